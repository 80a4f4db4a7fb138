package com.ellelix.collaboration.bean;

public class SalePhaseBean extends MyTag {
}
