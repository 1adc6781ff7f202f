// Stand-in for the AdMob SDK's ad size.
package com.google.android.gms.ads;

public final class AdSize {
    /** The standard banner, 320x50 dp. */
    public static final AdSize e = new AdSize(320, 50);

    final int width;
    final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
