package com.garbeto.sopcastsdk.camera;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.garbeto.sopcastsdk.SopLog;

import java.io.IOException;
import java.util.List;

/**
 * The one camera the SDK uses: opens it with the preview size nearest the wanted one and NV21
 * frames, shows the preview and hands each frame to the preview callback.
 */
public class CameraHolder {
    private static final CameraHolder instance = new CameraHolder();

    private Camera camera;
    private CameraInfo cameraInfo;
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean flashOn;
    private SurfaceHolder display;
    private Camera.PreviewCallback previewCallback;

    public static CameraHolder getInstance() {
        return instance;
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public synchronized Camera getCamera() {
        return camera;
    }

    /** Opens the camera of the current facing and starts its preview; false when there is none. */
    public synchronized boolean open(int width, int height, Camera.PreviewCallback callback) {
        if (camera != null) {
            return true;
        }
        previewCallback = callback;
        int id = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing || id < 0) {
                id = i;
            }
        }
        if (id < 0) {
            SopLog.error("SopCast", "No camera");
            return false;
        }
        Camera.getCameraInfo(id, info);
        facing = info.facing;
        camera = Camera.open(id);
        Camera.Parameters params = camera.getParameters();
        Camera.Size best = null;
        List<Camera.Size> sizes = params.getSupportedPreviewSizes();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (best == null || Math.abs(size.width * size.height - width * height)
                        < Math.abs(best.width * best.height - width * height)) {
                    best = size;
                }
            }
        }
        params.setPreviewSize(best == null ? width : best.width, best == null ? height : best.height);
        params.setPreviewFormat(ImageFormat.NV21);
        camera.setParameters(params);
        flashOn = false;

        cameraInfo = new CameraInfo();
        cameraInfo.cameraWidth = camera.getParameters().getPreviewSize().width;
        cameraInfo.cameraHeight = camera.getParameters().getPreviewSize().height;
        cameraInfo.facing = facing;
        camera.setPreviewCallback(previewCallback);
        setDisplay(display);
        camera.startPreview();
        return true;
    }

    /** Shows the preview on the surface, or on nothing when it is null. */
    public synchronized void setDisplay(SurfaceHolder holder) {
        display = holder;
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                SopLog.error("SopCast", "Preview display: " + e);
            }
        }
    }

    /** Reopens with the other facing; the preview size may change. */
    public synchronized void switchCamera() {
        if (camera == null) {
            return;
        }
        int width = cameraInfo.cameraWidth;
        int height = cameraInfo.cameraHeight;
        release();
        facing = facing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        open(width, height, previewCallback);
    }

    /** Turns the torch on or off; returns whether it is on. */
    public synchronized boolean switchFlash() {
        if (camera != null) {
            Camera.Parameters params = camera.getParameters();
            flashOn = !flashOn;
            params.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(params);
        }
        return flashOn;
    }

    public synchronized void release() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
            cameraInfo = null;
        }
    }
}
