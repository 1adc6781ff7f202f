// Stand-in for the AdMob SDK's ad listener: a() loaded, a(int) / onAdFailedToLoad(int) failed.
package com.google.android.gms.ads;

import android.util.Log;

public class AdListener {

    public void a() {
        Log.d("AdMob", "ad loaded");
    }

    public void a(int errorCode) {
        Log.d("AdMob", "ad failed to load: " + errorCode);
    }

    /** Hands the failure to a(int), so overrides of either method see it. */
    public void onAdFailedToLoad(int errorCode) {
        a(errorCode);
    }
}
