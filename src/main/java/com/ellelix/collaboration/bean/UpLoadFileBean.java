package com.ellelix.collaboration.bean;

public class UpLoadFileBean extends MyTag {
}
