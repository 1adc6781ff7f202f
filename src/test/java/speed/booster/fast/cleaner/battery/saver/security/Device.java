/*
 * Simulates the phone for the Robolectric tests. runApps installs any package not yet installed
 * and lists all given packages as running processes with pids from 1000 upward, recording a memory
 * size per pid in PSS_KB; the Memory shadow returns those sizes from getProcessMemoryInfo. runApps
 * also sets the device-wide memory figures. install registers a package together with a launcher
 * activity, so launcher queries find it. waitFor alternates draining the main looper with short
 * real sleeps, so the app's background threads can finish, and fails after ten seconds.
 */
package speed.booster.fast.cleaner.battery.saver.security;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/** Test helper: the phone the app runs on (installed and running apps) and waiting for its threads. */
final class Device {

    /** Each running process's memory in KB, as the phone reports it. */
    static final Map<Integer, Integer> PSS_KB = new HashMap<>();

    /** The phone's per-process memory figures, which Robolectric does not keep (robolectric.properties). */
    @Implements(ActivityManager.class)
    public static class Memory extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            // One MemoryInfo per requested pid, in the same order as the pids.
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                // A pid missing from PSS_KB reports 0 KB. Only dalvikPss is filled, so the other
                // fields keep their defaults.
                infos[i].dalvikPss = PSS_KB.getOrDefault(pids[i], 0);
            }
            return infos;
        }
    }

    /** Lists the apps as running processes, installing as user apps those not installed yet. */
    static void runApps(String... packageNames) {
        Application app = RuntimeEnvironment.getApplication();
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        // Pids start at 1000 and rise by one in argument order, so the first package listed is
        // always pid 1000.
        int pid = 1000;
        for (String pkg : packageNames) {
            try {
                // The lookup only decides whether to install, so a package installed earlier, for
                // example as a system app, keeps its flags.
                app.getPackageManager().getApplicationInfo(pkg, 0);
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                install(pkg, false);
            }
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(pkg, pid++, new String[]{pkg});
            processes.add(process);
            // processes.size() is read after the add, so the nth app gets 30 MB + 12n MB: the
            // first gets 43008 KB, the second 55296 KB, the third 67584 KB.
            PSS_KB.put(process.pid, 30 * 1024 + 12 * 1024 * processes.size());
        }
        ActivityManager manager = (ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE);
        // setProcesses replaces the list, so each call describes the whole set of running apps.
        shadowOf(manager).setProcesses(processes);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 900 MB is available out of 3 GB total.
        memory.availMem = 900L * 1024 * 1024;
        memory.totalMem = 3L * 1024 * 1024 * 1024;
        shadowOf(manager).setMemoryInfo(memory);
    }

    static void install(String pkg, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.name = pkg;
        // The label is whatever follows the last dot, so "com.example.mail" becomes "mail"; a name
        // without a dot gives lastIndexOf -1 and keeps the whole string.
        info.applicationInfo.nonLocalizedLabel = pkg.substring(pkg.lastIndexOf('.') + 1);
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // The launcher intent is limited to this package, so a query for the package's launch
        // activity resolves to the ResolveInfo built below.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, resolveInfo(pkg));
    }

    private static android.content.pm.ResolveInfo resolveInfo(String pkg) {
        android.content.pm.ResolveInfo ri = new android.content.pm.ResolveInfo();
        ri.activityInfo = new android.content.pm.ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        ri.activityInfo.applicationInfo = new ApplicationInfo();
        ri.activityInfo.applicationInfo.packageName = pkg;
        return ri;
    }

    /** Runs the main looper until the condition holds, giving the app's own threads real time. */
    static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, because the app's own threads run in real time, not
        // looper time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // idle runs whatever the background threads have posted to the main thread; the sleep
            // then gives those threads time to move on.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more pass drains work posted while the condition was turning true, so views are up
        // to date when the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
