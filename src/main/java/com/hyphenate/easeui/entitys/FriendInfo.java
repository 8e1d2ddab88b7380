/*
 * Serializable holder of a friend's id, name and photo, with plain getters and setters and no
 * logic. All three start null and can travel as one object in an Intent or Bundle.
 */
package com.hyphenate.easeui.entitys;

import java.io.Serializable;

/**
 * The friend the web app opens the native chat with.
 */
public class FriendInfo implements Serializable {
    private String id;
    private String name;
    private String photo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
