package com.quavivan.edu.live.teacher.support.http;

import com.android.volley.w;

/**
 * Adds a typed success callback to what w declares.
 */
public interface ResultListener<T> extends w<T> {

    public void onSuccess(T result);

}
