/*
 * Mutable holder for an error code and the returned upload url.
 */
package com.garbeto.sopcastsdk.entity;

/**
 * Answer of the upload url request.
 */
public class UploadUrlInfo {
    public int error_code;
    public String upload_url;
}
