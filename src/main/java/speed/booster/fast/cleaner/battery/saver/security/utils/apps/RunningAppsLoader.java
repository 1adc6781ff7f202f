/*
 * Reads the running processes from the ActivityManager and maps each one to its packages. It drops
 * this app, the whitelisted packages, unknown packages and system apps, then sums each remaining
 * package's PSS over its processes. Insertion-ordered maps keep the apps in the order their first
 * process appeared. Each call also stores the current available memory in a static field that
 * getAvailableMemory returns, so that value is only as fresh as the last load.
 */
package speed.booster.fast.cleaner.battery.saver.security.utils.apps;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;
import android.text.format.Formatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import speed.booster.fast.cleaner.battery.saver.security.prefs.WhiteListPrefs;

public final class RunningAppsLoader {

    /**
     * Shared by all callers; it reads 0 until the first loadRunningApps.
     */
    private static long availableMemory;

    /**
     * The running apps a boost may close: every running process's packages but this app, system
     * apps and the whitelisted ones. Each app appears once, with the total PSS of its processes.
     */
    public static List<AppInfo> loadRunningApps(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        String[] whiteList = WhiteListPrefs.getWhiteListPackages(context);
        // A null whitelist becomes an empty list, so contains can be called without a null check.
        List<String> skipped = whiteList == null ? new ArrayList<String>() : Arrays.asList(whiteList);

        Map<String, Long> pssByPackage = new LinkedHashMap<String, Long>();
        Map<String, ApplicationInfo> infoByPackage = new LinkedHashMap<String, ApplicationInfo>();
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // A process without a package list runs the package it is named after ("pkg:sub").
                String[] packages = process.pkgList != null ? process.pkgList
                        : new String[]{process.processName.split(":")[0]};
                // Measured once per process and added in full to each package the process holds: a
                // 40 MB process hosting A and B counts 40 MB for both.
                long pss = processPss(manager, process.pid);
                for (String packageName : packages) {
                    if (packageName.equals(context.getPackageName()) || skipped.contains(packageName)) {
                        continue;
                    }
                    // Only accepted packages are cached, so a system or unknown package is looked
                    // up again for every later process that holds it.
                    if (!infoByPackage.containsKey(packageName)) {
                        ApplicationInfo info;
                        try {
                            info = pm.getApplicationInfo(packageName, 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            continue;
                        }
                        if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            continue;
                        }
                        infoByPackage.put(packageName, info);
                        // Seeded with 0 so that the addition below never unboxes a null.
                        pssByPackage.put(packageName, 0L);
                    }
                    // For example, two processes of 30 MB and 10 MB give their package 40 MB.
                    pssByPackage.put(packageName, pssByPackage.get(packageName) + pss);
                }
            }
        }

        List<AppInfo> apps = new ArrayList<AppInfo>();
        for (Map.Entry<String, ApplicationInfo> entry : infoByPackage.entrySet()) {
            AppInfo app = new AppInfo();
            app.packageName = entry.getKey();
            app.name = pm.getApplicationLabel(entry.getValue()).toString();
            app.memory = Formatter.formatFileSize(context, pssByPackage.get(entry.getKey()));
            apps.add(app);
        }

        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(memoryInfo);
        // Read after the scan, so it reflects memory at the end of the load.
        availableMemory = memoryInfo.availMem;
        return apps;
    }

    /** The available memory, in bytes, read by the last loadRunningApps. */
    public static long getAvailableMemory() {
        return availableMemory;
    }

    /** Total PSS of the process in bytes. */
    private static long processPss(ActivityManager manager, int pid) {
        Debug.MemoryInfo[] infos = manager.getProcessMemoryInfo(new int[]{pid});
        if (infos == null || infos.length == 0 || infos[0] == null) {
            return 0;
        }
        // getTotalPss is in kB; 2048 kB becomes 2,097,152 bytes.
        return infos[0].getTotalPss() * 1024L;
    }
}
