package com.dralebex.module_entitys;

/**
 * A banner ad of the conversation list: image path and the notice it opens.
 */
public class AdvertisementInfo {
    private String photo;
    private String content;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
