package com.quavivan.edu.live.teacher.support.http;

/**
 * Adds a typed success callback to what FailureListener declares.
 */
public interface ResultListener<T> extends FailureListener<T> {

    public void handleResponse(T result);

}
