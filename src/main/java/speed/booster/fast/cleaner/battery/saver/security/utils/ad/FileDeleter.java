/*
 * Deletes a named file in the app's internal files directory when it exists and is not a
 * directory. A missing file is ignored.
 */
package speed.booster.fast.cleaner.battery.saver.security.utils.ad;

import android.content.Context;

import java.io.File;

public final class FileDeleter {

    public static void deleteFile(Context context, String fileName) {
        String path = context.getFilesDir().getAbsolutePath();
        // The separator is added only when the directory path lacks a trailing "/".
        if (path.endsWith("/")) {
            path += fileName;
        } else {
            path = path + "/" +fileName;
        }
        File f = new File(path);
        if(f.exists() && !f.isDirectory()) {
            f.delete();
        }
    }
}
