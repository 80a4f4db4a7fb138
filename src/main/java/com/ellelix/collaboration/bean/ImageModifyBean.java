/*
 * Adds no fields or methods; its whole content comes from MyTag.
 */
package com.ellelix.collaboration.bean;

public class ImageModifyBean extends MyTag {
}
