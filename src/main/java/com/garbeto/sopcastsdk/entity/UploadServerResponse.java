/*
 * Wraps the upload server details; callers must check params for null before using it.
 */
package com.garbeto.sopcastsdk.entity;

/**
 * Answer of the upload server request; params is missing when the server has none.
 */
public class UploadServerResponse {
    public UploadServerInfo params;
}
