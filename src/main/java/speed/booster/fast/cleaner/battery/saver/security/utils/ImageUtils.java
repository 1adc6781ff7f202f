package speed.booster.fast.cleaner.battery.saver.security.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public final class ImageUtils {

    /**
     * Reads and decodes the image at the url (any scheme java.net.URL opens). Returns null on any
     * failure, including data that is no image.
     */
    public static Bitmap downloadBitmap(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** PNG bytes of the bitmap. */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Null when the bytes are missing or hold no decodable image. */
    public static Bitmap decodeBitmap(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Drops the view's drawable so it keeps no bitmap alive. A null view is ignored. */
    public static void clearImage(ImageView view) {
        if (view == null) {
            return;
        }
        Drawable drawable = view.getDrawable();
        if (drawable != null) {
            drawable.setCallback(null);
        }
        view.setImageDrawable(null);
    }
}
