package speed.booster.fast.cleaner.battery.saver.security.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateFormatter {

    /** The date in a SimpleDateFormat pattern such as "HH:mm". */
    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Today's weekday, full name in the device language. */
    public static String getWeekdayName() {
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date());
    }
}
