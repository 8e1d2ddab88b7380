/*
 * Mutable holder of an id, token and photo with no logic. It shares its simple name with the
 * module_sql UserInfo, so imports must name the right package.
 */
package com.hyphenate.easeui.entitys;

/**
 * The signed-in user of the chat socket.
 */
public class UserInfo {
    private String id;
    private String token;
    private String photo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
