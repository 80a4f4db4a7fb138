/*
 * Extends BaseVO with an image field for one room model entry.
 */
package com.ellelix.collaboration.bean;

public class RoomModelBean extends BaseVO {
    private String image;

    public String getImage() {
        return image;
    }
}
