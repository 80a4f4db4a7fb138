package com.ellelix.collaboration.bean;

public class SaleStatusBean extends MyTag {
}
