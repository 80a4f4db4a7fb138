package com.ellelix.collaboration.bean;

public class SeeRoomBean extends MyTag {
}
