/*
 * Resolves a named app storage directory. It prefers the app's external files area when external
 * storage is mounted, and falls back to a subdirectory of the internal files area. The result is a
 * path string, or null when context is null or no directory is available.
 */
package com.quavivan.edu.live.teacher.util;

import android.content.Context;

import java.io.File;

/**
 * 储存空间类
 */
public abstract class StorageDirs {

    public static String getStorageDir(Context context, String dir) {
        String dirPath = null;
        if (context != null) {
            if (ExternalStorage.isMounted()) {
                File externalFilesDir = context.getExternalFilesDir(dir);
                if (externalFilesDir != null)
                    dirPath = externalFilesDir.getPath();
            } else
                dirPath = getInternalDir(context, dir);
        }
        return dirPath;
    }

    private static String getInternalDir(Context context, String dir) {
        String dirPath = null;
        File filesDir = context.getFilesDir();
        if (filesDir != null) {
            File dirFile = new File(filesDir.getPath() + "/" + dir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            dirPath = dirFile.getPath();
        }
        return dirPath;
    }

}
