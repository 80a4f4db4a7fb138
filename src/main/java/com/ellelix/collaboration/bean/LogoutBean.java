/*
 * Declares nothing of its own; everything comes from MyTag.
 */
package com.ellelix.collaboration.bean;

public class LogoutBean extends MyTag {
}
