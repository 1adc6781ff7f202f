package speed.booster.fast.cleaner.battery.saver.security.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Memory figures in bytes. memoryBefore and memoryAfter hold the available memory around a boost.
 */
public final class MemoryUtils {

    public static long memoryBefore;
    public static long memoryAfter;

    public static long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.availMem;
    }

    public static long getTotalMemory() {
        return readMemInfo("MemTotal:");
    }

    public static long getFreeMemory() {
        return readMemInfo("MemFree:");
    }

    /** memoryAfter - memoryBefore, formatted; a drop shows as zero. */
    public static String getReleasedSizeText(Context context) {
        return Formatter.formatFileSize(context, Math.max(0, memoryAfter - memoryBefore));
    }

    /**
     * The memory a clean freed: the size CleanningService measured (available memory after the
     * clean minus before), never negative.
     */
    public static long computeReleasedMemory(Context context, long size) {
        return Math.max(0, size);
    }

    /** The /proc/meminfo value of the field in bytes, 0 when it cannot be read. */
    private static long readMemInfo(String field) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(field)) {
                    // e.g. "MemTotal:        3809036 kB"
                    String[] parts = line.substring(field.length()).trim().split("\\s+");
                    return Long.parseLong(parts[0]) * 1024;
                }
            }
        } catch (Exception e) {
            // Unreadable: 0 below.
        }
        return 0;
    }
}
