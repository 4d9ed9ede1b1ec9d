/*
 * Formats byte counts as short strings in binary units, and deletes files by path.
 */
package com.quavivan.edu.live.teacher.util;

import android.text.TextUtils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件大小转换类
 *
 */
public abstract class FileUtils {
    public static String formatSize(long size) {
        if (0 == size) {
            // Zero is checked first because the #.0 pattern would render it as .0.
            return "0B";
        }
        // Gives one decimal place and no forced leading zero: 512 gives 512.0B, 1536 gives 1.5K,
        // and 3 × 1024³ gives 3.0G.
        DecimalFormat df = new DecimalFormat("#.0");

        if (size < 1024) {
            return df.format((double) size) + "B";
        } else if (size < 1024 * 1024) {
            double kbsize = size / 1024.0;
            return df.format(kbsize) + "K";
        } else if (size < 1024 * 1024 * 1024) {
            double mbsize = size / (1024.0 * 1024.0);
            return df.format(mbsize) + "M";
        } else {
            double gbsize = size / (1024.0 * 1024.0 * 1024.0);
            return df.format(gbsize) + "G";
        }
    }

    public static boolean deleteFile(String path) {

        boolean flag = false;
        // Returns false for an empty path, a missing file or a delete that fails.
        if (TextUtils.isEmpty(path))
            return false;
        File file = new File(path);
        if (file.exists()) {
            flag = file.delete();
        }
        return flag;
    }
}
