// Stand-in for the AdMob SDK's ad request builder.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class e {
    private final List<String> testDevices = new ArrayList<String>();

    /** Adds a test device. */
    public e a(String deviceId) {
        testDevices.add(deviceId);
        return this;
    }

    public AdRequest a() {
        return new AdRequest(new ArrayList<String>(testDevices));
    }
}
