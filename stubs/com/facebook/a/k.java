// Stand-in for the Audience Network SDK's native ad: every load is "no fill" (error 1001) unless a
// test has handed in an ad for the placement through serve(); results come later on the main looper.
package com.facebook.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class k extends a_2 {
    private static final Map<String, String[]> served = new HashMap<String, String[]>();

    public d a;
    public g b;

    private final Context context;
    private final String placementId;
    private boolean loaded;
    private String title;
    private String body;
    private String callToAction;
    private l cover;
    private l icon;
    private final List<View> registered = new ArrayList<View>();

    public k(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    /** A new instance showing the same ad. */
    public k(k ad) {
        this(ad.context, ad.placementId);
        loaded = ad.loaded;
        title = ad.title;
        body = ad.body;
        callToAction = ad.callToAction;
        cover = ad.cover;
        icon = ad.icon;
    }

    /**
     * Test hook: the next load for placementId (by a k or by the native ads manager) delivers this
     * ad, then the hand-in is used up. A later hand-in for the same placement replaces an unused one.
     * The cover is taken to be 1200x628, the icon 128x128.
     */
    public static void serve(String placementId, String title, String body, String callToAction,
                             String coverUrl, String iconUrl) {
        synchronized (served) {
            served.put(placementId, new String[]{title, body, callToAction, coverUrl, iconUrl});
        }
    }

    /** Takes the hand-in for placementId as a loaded ad, or null when there is none. */
    public static k takeServed(Context context, String placementId) {
        String[] offer;
        synchronized (served) {
            offer = served.remove(placementId);
        }
        if (offer == null) {
            return null;
        }
        k ad = new k(context, placementId);
        ad.fill(offer);
        return ad;
    }

    private void fill(String[] offer) {
        title = offer[0];
        body = offer[1];
        callToAction = offer[2];
        cover = new l(offer[3], 1200, 628);
        icon = new l(offer[4], 128, 128);
        loaded = true;
    }

    @Override
    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String[] offer;
                synchronized (served) {
                    offer = served.remove(placementId);
                }
                if (offer != null) {
                    fill(offer);
                    if (a != null) {
                        a.a(k.this);
                    }
                } else if (a != null) {
                    a.a(new c(1001, "No fill"));
                }
            }
        });
    }

    public boolean c() {
        return loaded;
    }

    public l d() {
        return icon;
    }

    public l e() {
        return cover;
    }

    public String f() {
        return title;
    }

    public String g() {
        return body;
    }

    public String h() {
        return callToAction;
    }

    /** Registers the view and its children: a click on any of them is the ad's click. */
    public void a(View view) {
        register(view);
        if (b != null) {
            b.a();
        }
    }

    private void register(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (a != null) {
                    a.a();
                }
            }
        });
        registered.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                register(group.getChildAt(i));
            }
        }
    }

    public void j() {
        for (View view : registered) {
            view.setOnClickListener(null);
        }
        registered.clear();
    }

    @Override
    public void b() {
        j();
        a = null;
        b = null;
        loaded = false;
    }

    /** Shows the image at image.a in the view; the bytes are fetched off the main thread. */
    public static void a(final l image, final ImageView view) {
        if (image == null || image.a == null || view == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try {
                    InputStream in = new URL(image.a).openStream();
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (bitmap != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        }).start();
    }
}
