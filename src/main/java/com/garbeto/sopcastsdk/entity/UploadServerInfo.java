/*
 * Mutable holder for the upload server's address and port, the stream id and the token, filled
 * field by field.
 */
package com.garbeto.sopcastsdk.entity;

/**
 * The upload server to connect to, the stream id and the token the handshake carries.
 */
public class UploadServerInfo {
    public String stream_id;
    public String uploader_ip;
    public int uploader_port;
    public String token;
}
