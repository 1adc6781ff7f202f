package speed.booster.fast.cleaner.battery.saver.security.services;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import speed.booster.fast.cleaner.battery.saver.security.utils.MemoryUtils;
import speed.booster.fast.cleaner.battery.saver.security.utils.apps.InstalledAppsLoader;

/**
 * Bound service whose CleanTask kills background processes outside the whitelist and reports the
 * memory that became available to the listener.
 */
public class CleanningService extends Service {
    public ReleaseCallback listener;

    @Override
    public IBinder onBind(Intent intent) {
        return new ServiceBinder(this);
    }

    public static class CleanTask extends AsyncTask<Void, Void, Long> {
        private final CleanningService service;

        public CleanTask(CleanningService service) {
            this.service = service;
        }

        @Override
        protected Long doInBackground(Void... params) {
            long before = MemoryUtils.getAvailableMemory(service);
            InstalledAppsLoader.releaseMemory(service);
            long after = MemoryUtils.getAvailableMemory(service);
            // Other apps may take memory meanwhile; a drop counts as nothing freed.
            return Math.max(after - before, 0L);
        }

        @Override
        protected void onPostExecute(Long size) {
            if (service.listener != null) {
                service.listener.onReleased(size);
            }
        }
    }
}
