package com.ellelix.collaboration.bean;

public class UnitRoomBean extends MyTag {
}
