package com.ellelix.collaboration.bean;

public class TraceReplyBean extends MyTag {
}
