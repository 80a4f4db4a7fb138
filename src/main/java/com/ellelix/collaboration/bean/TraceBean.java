package com.ellelix.collaboration.bean;

public class TraceBean extends MyTag {
}
