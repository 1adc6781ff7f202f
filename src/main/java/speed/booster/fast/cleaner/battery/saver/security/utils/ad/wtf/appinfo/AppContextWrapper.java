package speed.booster.fast.cleaner.battery.saver.security.utils.ad.wtf.appinfo;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The context handed to the ad SDK; the app's own ad code unwraps baseContext again.
 */
public final class AppContextWrapper extends ContextWrapper {
    public final Context baseContext;

    public AppContextWrapper(Context base) {
        super(base);
        this.baseContext = base;
    }
}
