// Stand-in for the analytics back end (behind UmengHelper): each start, event and session
// resume/pause is written as one log line.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class AnalyticsService {
    private static final String TAG = "Analytics";

    public static void start(Context context) {
        Log.i(TAG, "start " + context.getPackageName());
    }

    /** params may be null. */
    public static void event(Context context, String name, Map<String, String> params) {
        Log.i(TAG, "event " + name + (params == null ? "" : " " + params));
    }

    public static void resume(Context context) {
        Log.i(TAG, "resume " + context.getClass().getName());
    }

    public static void pause(Context context) {
        Log.i(TAG, "pause " + context.getClass().getName());
    }
}
