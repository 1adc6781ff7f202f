/*
 * Tests QuickBoostActivity, the screen the home-screen shortcut opens. setUp creates a
 * CleanningService and makes a bind to that component return its binder, so the screen's bind
 * reaches a real instance. shortcut launches the main screen and takes the intent out of its
 * install-shortcut broadcast, adding icon bounds as a launcher would. run executes async tasks
 * inline and advances the main looper 10 s, so the animation and the popup both complete. The
 * tests check which apps are killed, the freed-memory text, and the early exits after a recent
 * clean or with no bounds.
 */
package speed.booster.fast.cleaner.battery.saver.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import speed.booster.fast.cleaner.battery.saver.security.prefs.EventTimePrefs;
import speed.booster.fast.cleaner.battery.saver.security.prefs.WhiteListPrefs;
import speed.booster.fast.cleaner.battery.saver.security.services.CleanningService;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Ads.Freeing.class)
public class QuickBoostActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Ads.reset();
        CleanningService service = Robolectric.buildService(CleanningService.class).create().get();
        // onBind(null) gives the binder any bindService to this component receives.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, CleanningService.class), service.onBind(null));
    }

    /** The shortcut's intent as the launcher starts it: with the icon's bounds. */
    private Intent shortcut() {
        MainActivity main = MainActivityTest.launch();
        // Its delayed tip message goes to the latest main screen's handler: let it land on this one.
        Device.waitFor(() -> main.tipsHolder != null);
        Intent install = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).findFirst().get();
        Intent intent = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // The bounds are a 96×96 icon with its top-left corner at (100, 300).
        intent.setSourceBounds(new Rect(100, 300, 196, 396));
        return intent;
    }

    /** Runs the screen with the clean done at once (before the 4 s animation ends) until the popup closes it. */
    private static QuickBoostActivity run(Intent intent) {
        // The executor runs each task on the calling thread, so the clean finishes during setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        QuickBoostActivity boost = Robolectric.buildActivity(QuickBoostActivity.class, intent).setup().get();
        // Ten seconds of looper time covers the 4 s animation and the popup's display.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(boost.isFinishing());
        return boost;
    }

    @Test
    public void shortcutCleansTheAppsOutsideTheWhiteListAndShowsTheMemoryFreedUntilThePopupCloses() {
        Device.runApps("com.example.mail", "com.example.maps", "com.example.kept");
        WhiteListPrefs.saveWhiteListPackages(app, "com.example.kept");
        QuickBoostActivity boost = run(shortcut());
        // kept is white-listed, so only mail and maps are killed, in the order they run.
        assertEquals(Arrays.asList("com.example.mail", "com.example.maps"), Ads.KILLED);
        Spanned text = (Spanned) boost.boostPopup.getText();
        // mail's 43008 KB plus maps' 55296 KB is 98304 KB, or 100,663,296 bytes, shown as 101 MB.
        assertEquals("Boost finished, freed 101 MB of memory", text.toString());
        // The coloured span covers just the size, "101 MB".
        ForegroundColorSpan size = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals("101 MB", text.subSequence(text.getSpanStart(size), text.getSpanEnd(size)).toString());
        // The clean records its time, so the 50-second window is open again.
        assertFalse(EventTimePrefs.isCleanTimeOver(app));
    }

    @Test
    public void within50SecondsOfACleanThereIsNothingToCleanAndWithoutBoundsItClosesAtOnce() {
        Device.runApps("com.example.mail");
        Intent intent = shortcut();
        // The clean is recorded after shortcut() has launched the main screen, so the quick boost
        // falls inside the 50-second window.
        EventTimePrefs.recordCleanTime(app);
        assertEquals(app.getString(R.string.cleanedNull), run(intent).boostPopup.getText().toString());

        intent.setSourceBounds(null);
        // The number of bound connections is taken before the launch, to show afterwards that a
        // shortcut without bounds binds nothing.
        int bound = shadowOf(app).getBoundServiceConnections().size();
        QuickBoostActivity unanchored = Robolectric.buildActivity(QuickBoostActivity.class, intent).setup().get();
        // Without source bounds, the screen finishes during setup.
        assertTrue(unanchored.isFinishing());
        assertEquals(bound, shadowOf(app).getBoundServiceConnections().size());
    }
}
