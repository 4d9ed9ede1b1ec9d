/*
 * A bean of three text fields with a getter and setter each, all null until set.
 */
package com.quavivan.edu.live.teacher.model.bean;

/**
 * A comment of the live room's audience, shown as a comment bubble: who wrote it (name, avatar)
 * and the text.
 */
public class Comments {

    private String username;
    /**
     * Spelled avator, unlike the avatar field of User and RoomEvent.
     */
    private String avator;
    private String content;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
