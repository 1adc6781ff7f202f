// Stand-in for the AdMob SDK's banner view: every load fails with code 3 (no fill) unless a test has
// handed in an ad for the unit through serve(); then it shows a plain "Ad" placeholder. Results come
// later on the main looper, to the listener set at that time.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

public final class AdView extends FrameLayout {
    private static final Set<String> served = new HashSet<String>();

    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /** Test hook: the next load for adUnitId delivers an ad, then the hand-in is used up. */
    public static void serve(String adUnitId) {
        synchronized (served) {
            served.add(adUnitId);
        }
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void a(AdRequest request) {
        Log.d("AdMob", "load " + adUnitId + ", test devices: " + request.testDevices.size());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean fill;
                synchronized (served) {
                    fill = served.remove(adUnitId);
                }
                if (fill) {
                    showPlaceholder();
                    if (adListener != null) {
                        adListener.a();
                    }
                } else if (adListener != null) {
                    adListener.onAdFailedToLoad(3);
                }
            }
        });
    }

    private void showPlaceholder() {
        TextView text = new TextView(getContext());
        text.setText("Ad");
        text.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (adSize != null) {
            params.width = dp(adSize.width);
            params.height = dp(adSize.height);
        }
        removeAllViews();
        addView(text, params);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
