/*
 * A model call reports either a typed value or an error code with its message.
 */
package com.quavivan.edu.live.teacher.contract;

/**
 * The answer of a model call: the value, or the code and message of what failed.
 */
public interface ResultCallback<T> {

    void onSuccess(T result);

    void onError(int code, String message);
}
