/*
 * Both reports build the same base form: package, SDK version and the non-null ids. Each adds an
 * event field, start or kbps, and is sent through ErrorReporter.post, so it uses that client and
 * server override and only logs failures.
 */
package com.garbeto.sopcastsdk.report;

import android.content.Context;

import com.garbeto.sopcastsdk.config.SdkConstants;

import okhttp3.FormBody;

/**
 * Sends statistics: one report when a stream goes live, then the upload rate now and then.
 * Callers run it on their own thread.
 */
public class StatisticsReporter {

    public static void report(Context context, String appId, String userId, String roomId) {
        ErrorReporter.post(SdkConstants.statisticsReportUrl,
                body(context, appId, userId, roomId).add("event", "start"));
    }

    /**
     * kbps is sent as decimal text, so 850 becomes "850"; tag and extra are added only when they
     * are non-null.
     */
    public static void reportKbps(Context context, String appId, String userId, String roomId,
                                  int kbps, String tag, String extra) {
        FormBody.Builder body = body(context, appId, userId, roomId)
                .add("event", "kbps")
                .add("kbps", String.valueOf(kbps));
        ErrorReporter.add(body, "tag", tag);
        ErrorReporter.add(body, "extra", extra);
        ErrorReporter.post(SdkConstants.statisticsReportUrl, body);
    }

    /**
     * Returns an open builder so each caller can append its own event fields before posting.
     */
    private static FormBody.Builder body(Context context, String appId, String userId, String roomId) {
        FormBody.Builder body = new FormBody.Builder()
                .add("package", context.getPackageName())
                .add("sdk_version", SdkConstants.sdkVersion);
        ErrorReporter.add(body, "app_id", appId);
        ErrorReporter.add(body, "user_id", userId);
        ErrorReporter.add(body, "room_id", roomId);
        return body;
    }
}
