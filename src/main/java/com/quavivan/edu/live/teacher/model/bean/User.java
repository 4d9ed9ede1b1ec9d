/*
 * A user bean with a getter and setter per field and a fixed adapter item type, so one class
 * serves both the signed-in teacher and list rows.
 */
package com.quavivan.edu.live.teacher.model.bean;

import com.quavivan.edu.live.teacher.widget.adapter.ItemType;

/**
 * A user: the signed-in teacher (with the session cookie of the sign-in) or one in a live's
 * user list.
 */
public class User implements ItemType {

    private int uid;
    /**
     * Holds whatever was set; getCookie returns null for a user that was never given one.
     */
    private String cookie;
    private String name;
    private String avatar;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
