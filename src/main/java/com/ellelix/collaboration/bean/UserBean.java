package com.ellelix.collaboration.bean;

public class UserBean extends MyTag {
}
