package com.garbeto.sopcastsdk.camera;

/**
 * The open camera: its preview size and facing.
 */
public class CameraInfo {
    public int cameraWidth;
    public int cameraHeight;
    public int facing;
}
