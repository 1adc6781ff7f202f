package speed.booster.fast.cleaner.battery.saver.security;

import android.app.ActivityManager;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import speed.booster.fast.cleaner.battery.saver.security.utils.ad.AdPreloader;
import speed.booster.fast.cleaner.battery.saver.security.utils.ad.FacebookAdManager;
import speed.booster.fast.cleaner.battery.saver.security.utils.ad.wtf.FacebookAdCache;

/** Test helper: a phone whose killed apps free their memory, the ad state a test starts from, ad images. */
final class Ads {

    static final String BANNER = "ca-app-pub-0000000000000000/0000000000";
    static final List<String> KILLED = new ArrayList<>();

    /** Killing an app's background processes frees their memory (Device.PSS_KB). */
    @Implements(ActivityManager.class)
    public static class Freeing extends Device.Memory {
        @Implementation
        protected void killBackgroundProcesses(String pkg) {
            super.killBackgroundProcesses(pkg);
            KILLED.add(pkg);
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            getMemoryInfo(memory);
            for (ActivityManager.RunningAppProcessInfo p : getRunningAppProcesses()) {
                if (p.processName.equals(pkg)) {
                    memory.availMem += Device.PSS_KB.get(p.pid) * 1024L;
                }
            }
            setMemoryInfo(memory);
        }
    }

    /** Clears what the app keeps for its process's life (one process runs every test): ad caches, its context. */
    static void reset() throws Exception {
        KILLED.clear();
        FacebookAdManager.adCache.clear();
        field(FacebookAdCache.class, "appContext").set(null, null);
        ((Map<?, ?>) field(AdPreloader.class, "adCache").get(null)).clear();
    }

    private static Field field(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Waits for the app's own threads alone, the main looper (and so any animation) standing still. */
    static void awaitThreads(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
        }
    }

    /** A file: URL of a PNG of that size. */
    static String png(int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), width + "x" + height + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.toURI().toString();
    }
}
