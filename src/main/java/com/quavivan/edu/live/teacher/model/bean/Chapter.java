/*
 * A chapter bean with a getter and setter per field and a fixed list item type for the adapters.
 */
package com.quavivan.edu.live.teacher.model.bean;

import com.quavivan.edu.live.teacher.widget.adapter.ItemType;

/**
 * A chapter of a course: one live lesson, with its start time, length in minutes, whether it is
 * free, and the live room it is given when saved.
 */
public class Chapter implements ItemType {

    private int id;
    private int courseId;
    private String name;
    /**
     * Kept as text, unlike Live.startTime, which is a number of seconds; its format is whatever
     * the filler gives.
     */
    private String startTime;
    /**
     * An int of minutes, so parts of a minute cannot be held.
     */
    private int length;
    private boolean free;
    private String room;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    /**
     * Every Chapter reports item type 0, so an adapter keyed on this value shows all chapters as
     * one kind of row.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
