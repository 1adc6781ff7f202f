/*
 * Assigns the device to a BucketGroup from the last character of its Settings.Secure android_id.
 * The character's numeric code modulo 10 picks the group: remainders 0–2 give C, 3–5 give B, and
 * 6–9 give A.
 */
package speed.booster.fast.cleaner.battery.saver.security.utils.a;

import android.content.Context;
import android.provider.Settings;

public final class DeviceBucket {

    public static BucketGroup getBucket(Context context) {

        String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        // A null or empty id falls back to a space, code 32, which gives remainder 2 and so group
        // C.
        char lastChar = (androidId != null && !androidId.equals("")) ? androidId.charAt(androidId.length()-1) : ' ';
        BucketGroup bucket;
        // This uses the character code, not the digit value. For example, '7' is code 55, so 55 %
        // 10 = 5 gives B; '2' is code 50, giving 0 and C; 'a' is code 97, giving 7 and A.
        int charInt = lastChar % 10;
        switch (charInt) {
            case 0: bucket = BucketGroup.C; break;
            case 1: bucket = BucketGroup.C; break;
            case 2: bucket = BucketGroup.C; break;
            case 3: bucket = BucketGroup.B; break;
            case 4: bucket = BucketGroup.B; break;
            case 5: bucket = BucketGroup.B; break;
            default: bucket = BucketGroup.A; break;
        }
        return bucket;
    }
}
