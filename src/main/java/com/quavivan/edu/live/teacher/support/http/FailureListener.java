/*
 * Single-method callback that receives the result of a request that got no usable answer.
 */
package com.quavivan.edu.live.teacher.support.http;

/**
 * Told when a request fails on the way (no answer, or an HTTP error status).
 */
public interface FailureListener<T> {

    public void handleFailure(T result);
}
