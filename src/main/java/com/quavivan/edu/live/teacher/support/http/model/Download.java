/*
 * Mutable holder for one download's name, state and byte counts. The download callback writes it,
 * and its notification is rebuilt from it. Values are stored without any checks.
 */
package com.quavivan.edu.live.teacher.support.http.model;

/**
 * One download as its notification shows it: name, state, bytes loaded and total bytes.
 */
public class Download {

    /** Loading: the notification shows percent and size (any state but failed and done does). */
    public static final int STATE_LOADING = 3;
    /**
     * A new Download starts in state 0, which is none of these constants.
     */
    public static final int STATE_FAILED = 4;
    public static final int STATE_DONE = 5;

    private String resName;
    private int state;
    /**
     * Both counts start at 0 until the first progress call sets them.
     */
    private long currLength;
    private long length;

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getCurrLength() {
        return currLength;
    }

    public void setCurrLength(long currLength) {
        this.currLength = currLength;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }
}
