/*
 * Saves a snapshot of one ad as a Java-serialized object in the app's private file storage and
 * reads it back later by the same file name. The snapshot holds the title, description, action
 * text and two encoded images. saveToFile stamps the current time and then writes the object.
 * loadFromFile reads it back. Both methods log and swallow I/O errors, so a failed load shows up
 * only as a null result and a failed save not at all.
 */
package speed.booster.fast.cleaner.battery.saver.security.utils.ad;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * Temporary storage of Facebook ad data
 */
public final class AdDataStore implements Serializable {
    /**
     * Milliseconds since the epoch, set by saveToFile just before writing, so a loaded record
     * tells when it was saved.
     */
    public long timestamp;
    /**
     * Bytes from ImageUtils.bitmapToBytes; stays null when the matching download returned no
     * bitmap, as does iconImage.
     */
    public byte[] mainImage;
    public byte[] iconImage;
    public String title;
    public String description;
    public String actionText;

    /**
     * Returns null when the file cannot be opened or read or its class cannot be resolved;
     * filename must match the one given to saveToFile, such as "fbad_Notify".
     */
    public static AdDataStore loadFromFile(Context c, String filename) {
        FileInputStream fis = null;
        ObjectInputStream in = null;
        AdDataStore res;
        try {
            fis = c.openFileInput(filename);
            in = new ObjectInputStream(fis);
            res = (AdDataStore) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            res = null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return res;
    }

    public static void saveToFile(Context c, AdDataStore store, String filename) {
        OutputStream fos = null;
        ObjectOutputStream out = null;
        // The timestamp is written into the caller's object before the write is tried, so it
        // changes even when saving fails.
        store.timestamp = System.currentTimeMillis();
        try {
            // MODE_PRIVATE replaces any earlier file of the same name, so each name holds only the
            // latest snapshot.
            fos = c.openFileOutput(filename, Context.MODE_PRIVATE);
            out = new ObjectOutputStream(fos);
            out.writeObject(store);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
