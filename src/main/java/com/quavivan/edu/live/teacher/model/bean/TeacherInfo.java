/*
 * A bean with a getter and setter per field; courseCount is 0 and the texts are null until set.
 */
package com.quavivan.edu.live.teacher.model.bean;

/**
 * The signed-in teacher as the home header shows it: cover, name, course count, organisation.
 */
public class TeacherInfo {

    private String cover;
    private String name;
    /**
     * A plain int; nothing here checks its range.
     */
    private int courseCount;
    private String organization;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }
}
