// Stand-in for the Audience Network SDK's start-up call: there is no ad service here, it only logs.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class q {

    /** Starts the SDK for the app of this context. */
    public static void a(Context context) {
        Log.i("AudienceNetwork", "SDK start (stand-in) for " + context.getPackageName());
    }
}
