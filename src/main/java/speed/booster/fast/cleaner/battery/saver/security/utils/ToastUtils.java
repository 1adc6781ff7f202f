package speed.booster.fast.cleaner.battery.saver.security.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {

    /** The toast for the string resource; the caller shows it. */
    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }
}
