/*
 * Builds AppInfo lists from the PackageManager: apps with a launcher entry, and whitelisted
 * packages that are still installed, each deduplicated by package name. Only the package and label
 * are set; the icon is left to AppInfo.loadIcon and the memory text stays null. releaseMemory
 * kills the apps that RunningAppsLoader.loadRunningApps returns, so the whitelist, own-app and
 * system-app filtering happens there.
 */
package speed.booster.fast.cleaner.battery.saver.security.utils.apps;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

import speed.booster.fast.cleaner.battery.saver.security.prefs.WhiteListPrefs;

public final class InstalledAppsLoader {

    /** Every app with a launcher entry but this one, each once. */
    public static List<AppInfo> loadInstalledApps(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        List<String> added = new ArrayList<String>();
        List<AppInfo> apps = new ArrayList<AppInfo>();
        // An app with several launcher activities resolves once per activity; the added list keeps
        // only the first.
        for (ResolveInfo resolveInfo : pm.queryIntentActivities(launcher, 0)) {
            ApplicationInfo info = resolveInfo.activityInfo.applicationInfo;
            if (info.packageName.equals(context.getPackageName()) || added.contains(info.packageName)) {
                continue;
            }
            added.add(info.packageName);
            apps.add(toAppInfo(pm, info));
        }
        return apps;
    }

    /** The whitelisted packages that are still installed, each once. */
    public static List<AppInfo> getWhiteListApps(Context context) {
        PackageManager pm = context.getPackageManager();
        List<String> added = new ArrayList<String>();
        List<AppInfo> apps = new ArrayList<AppInfo>();
        String[] whiteList = WhiteListPrefs.getWhiteListPackages(context);
        // A missing whitelist yields an empty list.
        if (whiteList == null) {
            return apps;
        }
        for (String packageName : whiteList) {
            if (added.contains(packageName)) {
                continue;
            }
            try {
                apps.add(toAppInfo(pm, pm.getApplicationInfo(packageName, 0)));
                // The name is marked only after the lookup succeeds, so a repeated uninstalled
                // name fails again and is still skipped.
                added.add(packageName);
            } catch (PackageManager.NameNotFoundException e) {
                // Uninstalled since it was whitelisted: not listed.
            }
        }
        return apps;
    }

    /**
     * Kills the background processes of every running app outside the whitelist, this app and
     * the system apps (the apps RunningAppsLoader lists).
     */
    public static void releaseMemory(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (AppInfo app : RunningAppsLoader.loadRunningApps(context)) {
            // Needs the KILL_BACKGROUND_PROCESSES permission and leaves foreground processes
            // running.
            manager.killBackgroundProcesses(app.packageName);
        }
    }

    private static AppInfo toAppInfo(PackageManager pm, ApplicationInfo info) {
        AppInfo app = new AppInfo();
        app.packageName = info.packageName;
        app.name = pm.getApplicationLabel(info).toString();
        return app;
    }
}
