// Stand-in for the Audience Network SDK's native ads manager: the state the app's controller drives
// (its loader p and the u$1 callback fill it). It has no anonymous classes, so u$1 stays free.
package com.facebook.a;

import android.content.Context;

import com.facebook.a.a.p;

import java.util.ArrayList;
import java.util.List;

public final class u {
    /** The placement type the manager's loader asks for. */
    public static final String a = "native";

    public final Context b;
    public final String c;
    /** How many ads to ask for. */
    public final int d = 1;
    /** The loaded ads. */
    public List<k> e = new ArrayList<k>();
    /** Index of the next ad to show. */
    public int f;
    public v g;
    public p h;
    /** When set, a new loader's pending delivery is cancelled. */
    public boolean i;

    public u(Context context, String placementId) {
        this.b = context;
        this.c = placementId;
    }
}
