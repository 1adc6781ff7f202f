// Stand-in for the install guard: it always refuses.
package app.guard.core;

import android.content.Context;

public final class wtf {

    /** Whether the install passes the guard: never, here. */
    public static boolean iswtfok(Context context) {
        return false;
    }
}
