// Stand-in for the AdMob SDK's ad request: the test devices it names.
package com.google.android.gms.ads;

import java.util.List;

public final class AdRequest {
    final List<String> testDevices;

    AdRequest(List<String> testDevices) {
        this.testDevices = testDevices;
    }
}
