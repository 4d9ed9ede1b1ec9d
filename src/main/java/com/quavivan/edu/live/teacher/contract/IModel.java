/*
 * Contract for models whose pending requests can be abandoned.
 */
package com.quavivan.edu.live.teacher.contract;

public interface IModel {

    /** Keeps the answers of this model's requests still in flight from coming back. */
    void cancelRequests();
}
