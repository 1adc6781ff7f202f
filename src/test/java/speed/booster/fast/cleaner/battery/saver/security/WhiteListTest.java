/*
 * Tests the white list from both places it can change: a tap on a main-grid cell, and the
 * IgnoreListActivity and WhiteListAddAppActivity screens. tap clicks a row and drains the looper.
 * saved reads the stored package list. iconAlpha reads a cell's icon alpha, 0.3 when white-listed
 * and 1 otherwise. next builds the activity another one just started. launchable registers
 * launcher activities. After each change the tests check that the grid, the counter and the saved
 * list agree.
 */
package speed.booster.fast.cleaner.battery.saver.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import speed.booster.fast.cleaner.battery.saver.security.prefs.WhiteListPrefs;

@RunWith(RobolectricTestRunner.class)
public class WhiteListTest {

    static void tap(AdapterView<?> list, int position) {
        // getChildAt only sees laid-out rows, so the position must be on screen.
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String[] saved() {
        return WhiteListPrefs.getWhiteListPackages(RuntimeEnvironment.getApplication());
    }

    static float iconAlpha(MainActivity main, int position) {
        return main.appGrid.getChildAt(position).findViewById(R.id.appIcon).getAlpha();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so a second call sees the next start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lists the installed packages' launcher activities, as the launcher query of the phone does. */
    static void launchable(String... packageNames) {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (String pkg : packageNames) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.name = pkg + ".Main";
            info.activityInfo.packageName = pkg;
            info.activityInfo.applicationInfo = new ApplicationInfo();
            info.activityInfo.applicationInfo.packageName = pkg;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, info);
        }
    }

    @Test
    public void tappingAGridAppWhiteListsItAndTappingAgainRestoresIt() {
        Device.runApps("com.example.mail", "com.example.maps");
        // "com.example.old" is not running but stays first in the saved list.
        WhiteListPrefs.saveWhiteListPackages(RuntimeEnvironment.getApplication(), "com.example.old");
        MainActivity main = MainActivityTest.launch();
        View row = main.appGrid.getChildAt(1);
        TextView memory = row.findViewById(R.id.appMemory);
        String memoryText = memory.getText().toString();

        // Tapping maps (cell 1) adds a flying copy of its icon to contentLayout.
        main.appGrid.performItemClick(row, 1, 1);
        ImageView flying = (ImageView) main.flyingIcon;
        assertTrue(flying.getParent() == main.contentLayout);
        assertTrue(flying.getDrawable() == ((ImageView) row.findViewById(R.id.appIcon)).getDrawable());
        // One second of looper time lets the flying icon land and then be removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0.3f, iconAlpha(main, 1), 0f);
        assertEquals(main.getString(R.string.activity_main_has_ignore), memory.getText().toString());
        // The newly white-listed package is added after the existing entry.
        assertArrayEquals(new String[]{"com.example.old", "com.example.maps"}, saved());
        assertEquals("1", main.appNumText.getText().toString());
        assertNull(flying.getParent());

        // A second tap on the same cell takes it off the list and restores its memory text.
        tap(main.appGrid, 1);
        assertEquals(1f, iconAlpha(main, 1), 0f);
        assertEquals(memoryText, memory.getText().toString());
        assertArrayEquals(new String[]{"com.example.old"}, saved());
        assertEquals("2", main.appNumText.getText().toString());
    }

    @Test
    public void whiteListScreenRemovesAndAddScreenAddsAppsInTheMainGrid() {
        Device.runApps("com.example.mail", "com.example.maps");
        Device.install("com.example.notes", false);
        launchable("com.example.mail", "com.example.maps", "com.example.notes", RuntimeEnvironment.getApplication().getPackageName());
        // "com.example.gone" is not installed; the list screen shows only notes and mail, so it is
        // left out.
        WhiteListPrefs.saveWhiteListPackages(RuntimeEnvironment.getApplication(), "com.example.gone;com.example.notes");
        MainActivity main = MainActivityTest.launch();
        // White-listing mail (cell 0) drops the count to 1.
        tap(main.appGrid, 0);
        assertEquals("1", main.appNumText.getText().toString());

        main.findViewById(R.id.whiteList).performClick();
        IgnoreListActivity ignore = next(main, IgnoreListActivity.class);
        AdapterView<?> list = ignore.findViewById(R.id.whiteList);
        assertEquals(2, list.getCount());
        assertEquals("notes", ((TextView) list.getChildAt(0).findViewById(R.id.appName)).getText().toString());
        assertEquals("mail", ((TextView) list.getChildAt(1).findViewById(R.id.appName)).getText().toString());
        // Two taps on the same row select it and then deselect it, so the remove button is
        // disabled and pressing it only shows a toast.
        tap(list, 0);
        tap(list, 0);
        assertFalse(ignore.removeButton.isEnabled());
        ignore.removeButton.performClick();
        assertEquals(ignore.getString(R.string.please_select_apps), ShadowToast.getTextOfLatestToast());
        assertFalse(ignore.isFinishing());
        // Select 0, select 1, deselect 0: only mail stays selected.
        tap(list, 0);
        tap(list, 1);
        tap(list, 0);
        assertTrue(ignore.removeButton.isEnabled());
        ignore.removeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After removing mail, only notes is saved; "com.example.gone" is gone from the saved list
        // as well.
        assertArrayEquals(new String[]{"com.example.notes"}, saved());
        assertEquals(1f, iconAlpha(main, 0), 0f);
        assertEquals("2", main.appNumText.getText().toString());
        assertTrue(ignore.isFinishing());

        main.findViewById(R.id.btnAddWhiteList).performClick();
        ignore = next(main, IgnoreListActivity.class);
        ignore.findViewById(R.id.toAddWhiteList).performClick();
        WhiteListAddAppActivity add = next(ignore, WhiteListAddAppActivity.class);
        AdapterView<?> all = add.findViewById(R.id.allAppList);
        assertEquals(3, all.getCount());
        // Pressing add with nothing selected only shows a toast.
        add.addButton.performClick();
        assertEquals(add.getString(R.string.please_select_apps), ShadowToast.getTextOfLatestToast());
        tap(all, 1);
        add.addButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Adding row 1 puts maps into the saved list, ahead of notes.
        assertArrayEquals(new String[]{"com.example.maps", "com.example.notes"}, saved());
        // maps is grid cell 1, now dimmed, and the count drops to 1.
        assertEquals(0.3f, iconAlpha(main, 1), 0f);
        assertEquals("1", main.appNumText.getText().toString());
        // After adding, the add screen opens the list screen again and finishes itself.
        next(add, IgnoreListActivity.class);
        assertTrue(add.isFinishing());
    }
}
