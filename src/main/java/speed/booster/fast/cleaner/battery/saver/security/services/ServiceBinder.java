package speed.booster.fast.cleaner.battery.saver.security.services;

import android.os.Binder;

/**
 * Hands the bound CleanningService to the activity that binds it.
 */
public final class ServiceBinder extends Binder {
    public CleanningService service;

    public ServiceBinder(CleanningService service) {
        this.service = service;
    }
}
