/*
 * Builds a form from the app's package, the SDK version, the error, and whichever ids are
 * non-null, then posts it synchronously through one shared OkHttp client. StatisticsReporter
 * reuses add and post, so both reporters share the client, the server override and the logging.
 */
package com.garbeto.sopcastsdk.report;

import android.content.Context;

import com.garbeto.sopcastsdk.SopLog;
import com.garbeto.sopcastsdk.config.SdkConstants;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends one error report and waits for the answer; callers run it on their own thread.
 */
public class ErrorReporter {
    /**
     * Shared by every report of both reporters, so they use one client's connection pool.
     */
    static final OkHttpClient client = new OkHttpClient();

    public static void report(Context context, String deviceId, String roomId, String appId,
                              String userId, String code, String message) {
        FormBody.Builder body = new FormBody.Builder()
                .add("package", context.getPackageName())
                .add("sdk_version", SdkConstants.sdkVersion)
                .add("code", code)
                .add("message", message);
        // Code and message are always added, but each id only when it is non-null.
        add(body, "device_id", deviceId);
        add(body, "room_id", roomId);
        add(body, "app_id", appId);
        add(body, "user_id", userId);
        post(SdkConstants.errorReportUrl, body);
    }

    /**
     * Skips only null; an empty string is still sent as an empty field.
     */
    static void add(FormBody.Builder body, String name, String value) {
        if (value != null) {
            body.add(name, value);
        }
    }

    /**
     * The blocking execute is why callers need their own thread. Any failure is logged, never
     * thrown, and the log shows the url as it was before the override.
     */
    static void post(String url, FormBody.Builder body) {
        Request request = new Request.Builder()
                .url(SdkConstants.serverUrl(url)).post(body.build()).build();
        try (Response response = client.newCall(request).execute()) {
            SopLog.info("SopCast", "report " + url + ": " + response.code());
        } catch (Exception e) {
            SopLog.error("SopCast", "report " + url + " failed: " + e);
        }
    }
}
