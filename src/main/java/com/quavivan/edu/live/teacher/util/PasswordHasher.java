/*
 * Turns a password into a 32-character lower-case hex string with one static call and no state.
 */
package com.quavivan.edu.live.teacher.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The form a password is sent and stored in: the MD5 of its UTF-8 bytes in lower-case hex.
 */
public class PasswordHasher {

    public static String hash(String password) {
        try {
            // A null password throws a NullPointerException here.
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff gives 0 to 255, and %02x pads to two digits. For example, byte
                // 0x0a gives "0a", not "a". So the 16 digest bytes always give exactly 32
                // characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
