package com.ellelix.collaboration.bean;

public class VersionBean extends MyTag {
}
