// Stand-in for the Audience Network SDK's test settings: test devices are only logged.
package com.facebook.a;

import android.util.Log;

public final class e {

    /** Marks a device (by its hashed id) as a test device. */
    public static void a(String deviceIdHash) {
        Log.d("AudienceNetwork", "test device " + deviceIdHash);
    }
}
