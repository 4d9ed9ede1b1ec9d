package com.quavivan.edu.live.teacher.model.bean;

import com.quavivan.edu.live.teacher.widget.adapter.ItemType;

/**
 * A user: the signed-in teacher (with the session cookie of the sign-in) or one in a live's
 * user list.
 */
public class User implements ItemType {

    private int uid;
    private String cookie;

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

    @Override
    public int getItemType() {
        return 0;
    }
}
