/*
 * A bean that LiveRoomModel fills with fastjson from each element of the data array through these
 * setters. A field an event does not carry, such as content of a join, stays null or 0.
 */
package com.quavivan.edu.live.teacher.model.bean;

/**
 * One event of a live room, numbered in order (seq): type "join" or "leave" (a user, with uid,
 * name and avatar), "comment" (a user's text in content), "message" (a text for the room) or
 * "like" (one like of a user).
 */
public class RoomEvent {

    /**
     * A long, the same type as the since cursor that fetchEvents sends.
     */
    private long seq;
    /**
     * A plain string; nothing here limits it to the five known kinds.
     */
    private String type;
    private int uid;
    private String name;
    private String avatar;
    private String content;

    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
