// Stand-in for the Audience Network SDK's ad loader: every load is "no fill" (error 1001) unless a
// test has handed in an ad for the placement (com.facebook.a.k.serve); results come later on the
// main looper.
package com.facebook.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.a.c;
import com.facebook.a.k;

import java.util.ArrayList;
import java.util.List;

public final class p {

    /** Receives the loaded ads or the error. */
    public interface Listener {
        void a(List<k> ads);

        void a(c error);
    }

    /** True while a load waits for its delivery. */
    public boolean b;
    public final Handler c = new Handler(Looper.getMainLooper());
    /** Delivers the result of the pending load. */
    public final Runnable d;
    public Listener e_3;

    public p(final Context context, final String placementId, f_2 template, String placementType, int count) {
        Log.d("AudienceNetwork", "loader " + placementId + " " + template + " " + placementType + " x" + count);
        d = new Runnable() {
            @Override
            public void run() {
                if (!b) {
                    return;
                }
                b = false;
                k ad = k.takeServed(context, placementId);
                if (e_3 == null) {
                    return;
                }
                if (ad == null) {
                    e_3.a(new c(1001, "No fill"));
                } else {
                    List<k> ads = new ArrayList<k>();
                    ads.add(ad);
                    e_3.a(ads);
                }
            }
        };
    }

    public void a() {
        b = true;
        c.post(d);
    }
}
