/*
 * Checks the storage helpers the screens rely on. WhiteListPrefs must split the stored string,
 * keep duplicates, drop blanks and remove every copy of a name. AdDataStore must write an ad to
 * the files directory with a timestamp and read it back. FileDeleter must remove a file but leave
 * a directory, and ImageUtils must return null for input it cannot fetch or decode.
 */
package speed.booster.fast.cleaner.battery.saver.security.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import speed.booster.fast.cleaner.battery.saver.security.prefs.WhiteListPrefs;
import speed.booster.fast.cleaner.battery.saver.security.utils.ad.AdDataStore;
import speed.booster.fast.cleaner.battery.saver.security.utils.ad.FileDeleter;

/** The stored whitelist, the saved ad data and the image download, on which the screens rest. */
@RunWith(RobolectricTestRunner.class)
public class StorageRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void whiteListReadsBlankAsNoneAndRemovesEveryCopy() {
        // A whitespace-only string reads back as null, not as an empty array.
        WhiteListPrefs.saveWhiteListPackages(app, "  ");
        assertNull(WhiteListPrefs.getWhiteListPackages(app));
        // The trailing separator adds no empty entry, and duplicates stay in order: "a;b;a;" gives
        // a, b, a.
        WhiteListPrefs.saveWhiteListPackages(app, "a;b;a;");
        assertArrayEquals(new String[]{"a", "b", "a"}, WhiteListPrefs.getWhiteListPackages(app));
        // Removing "a" drops both copies, leaving only b.
        WhiteListPrefs.removeWhiteListPackage(app, "a");
        assertArrayEquals(new String[]{"b"}, WhiteListPrefs.getWhiteListPackages(app));
        // A blank name changes nothing. Once the last entry goes, the list reads as null rather
        // than empty.
        WhiteListPrefs.removeWhiteListPackage(app, " ");
        WhiteListPrefs.removeWhiteListPackage(app, "b");
        assertNull(WhiteListPrefs.getWhiteListPackages(app));
    }

    @Test
    public void savedAdDataIsStampedReadBackAndDeletedButAMissingFileReadsAsNone() {
        AdDataStore ad = new AdDataStore();
        ad.title = "Title";
        ad.iconImage = new byte[]{1, 2};
        long before = System.currentTimeMillis();
        // saveToFile stamps the save time, so the stored timestamp is at least the time taken just
        // before.
        AdDataStore.saveToFile(app, ad, "fbad_Test");
        AdDataStore read = AdDataStore.loadFromFile(app, "fbad_Test");
        assertEquals("Title", read.title);
        assertArrayEquals(new byte[]{1, 2}, read.iconImage);
        assertTrue(read.timestamp >= before);

        // A directory in the files directory must survive deleteFile, unlike the plain file.
        new File(app.getFilesDir(), "fbad_Dir").mkdirs();
        FileDeleter.deleteFile(app, "fbad_Test");
        FileDeleter.deleteFile(app, "fbad_Dir");
        // Loading a file that no longer exists returns null instead of throwing.
        assertNull(AdDataStore.loadFromFile(app, "fbad_Test"));
        assertTrue(new File(app.getFilesDir(), "fbad_Dir").isDirectory());
    }

    @Test
    public void imagesThatCannotBeFetchedOrShownAreNone() {
        // A file URI to a file that does not exist yields null, as does a null URL.
        assertNull(ImageUtils.downloadBitmap(new File(app.getFilesDir(), "missing.png").toURI().toString()));
        assertNull(ImageUtils.downloadBitmap(null));
        assertNull(ImageUtils.decodeBitmap(null));
        // Passing null must not throw.
        ImageUtils.clearImage(null);
    }
}
