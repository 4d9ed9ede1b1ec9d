/*
 * A bean that LiveModel builds with fastjson from each element of data.list, filling the private
 * fields through the setters; fields the element lacks keep 0 or null.
 */
package com.quavivan.edu.live.teacher.model.bean;

import com.quavivan.edu.live.teacher.widget.adapter.ItemType;

/**
 * One of the teacher's recent live lessons (a period of a course); startTime in seconds.
 */
public class Live implements ItemType {

    private int id;
    private int productId;
    private int courseId;
    private String courseName;
    private String periodName;
    /**
     * A long, so second counts past the int range still fit; 0 when the element has no start time.
     */
    private long startTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Item type 0 like the other list beans, so all lives form one kind of row.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
