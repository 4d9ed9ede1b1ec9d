/*
 * A course bean with a getter and setter per field; ints stay 0 and texts null until set, and all
 * courses share one adapter item type.
 */
package com.quavivan.edu.live.teacher.model.bean;

import com.quavivan.edu.live.teacher.widget.adapter.ItemType;

/**
 * One of the teacher's courses as the course list shows it.
 */
public class Course implements ItemType {

    private int id;
    private String name;
    private String cover;
    private int lessonCount;
    /**
     * lessonCount and livedCount are independent ints; nothing here keeps one below the other.
     */
    private int livedCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getLessonCount() {
        return lessonCount;
    }

    public void setLessonCount(int lessonCount) {
        this.lessonCount = lessonCount;
    }

    public int getLivedCount() {
        return livedCount;
    }

    public void setLivedCount(int livedCount) {
        this.livedCount = livedCount;
    }

    /**
     * Returns 0 for every course, the same value Chapter, Live and User return.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
