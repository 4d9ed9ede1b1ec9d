/*
 * Turns null into an empty string and trims any other string.
 */
package com.quavivan.edu.live.teacher.util;

/**
 * 字符串转换类
 *
 */
public abstract class StringUtils {
    public static String trimSafely(String src) {
        return (null == src) ? "" : src.trim();
    }
}
