package com.ellelix.collaboration.bean;

public class SaleContactBean extends MyTag {
}
