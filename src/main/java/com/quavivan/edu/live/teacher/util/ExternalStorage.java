/*
 * Reports whether external storage is mounted with read and write access, as given by
 * Environment's MEDIA_MOUNTED state.
 */
package com.quavivan.edu.live.teacher.util;

import android.os.Environment;

/**
 * 外部储存空间类
 */
public abstract class ExternalStorage {

    public static boolean isMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
