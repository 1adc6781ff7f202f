/*
 * Prints the main screen as text for a phone running three apps: the app count with its
 * description, the percentage, each grid cell's name and memory, and the one-tap button's label.
 * It waits like MainActivityTest.launch, but also for the grid to exist. It asserts nothing and
 * only prints.
 */
package speed.booster.fast.cleaner.battery.saver.security;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: launches MainActivity as the launcher does, on a phone running three apps,
 * and prints what the main screen shows once its scan has finished. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Device.runApps("com.example.mail", "com.example.maps", "com.example.music");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // appGrid is checked first because the field may still be null while the scan runs.
        Device.waitFor(() -> main.appGrid != null && main.percentText.getVisibility() == View.VISIBLE);
        StringBuilder screen = new StringBuilder("\n== " + main.getString(R.string.app_name) + " ==\n");
        screen.append(main.appNumText.getText()).append(' ')
                .append(((TextView) main.findViewById(R.id.appNumDescription)).getText()).append('\n');
        screen.append("percent: ").append(main.percentText.getText()).append('\n');
        GridView grid = main.appGrid;
        // getChildCount counts only the cells laid out on screen, not every adapter item.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            screen.append("  ").append(((TextView) item.findViewById(R.id.appName)).getText())
                    .append("  ").append(((TextView) item.findViewById(R.id.appMemory)).getText()).append('\n');
        }
        screen.append("[").append(main.oneTapText.getText()).append("]\n");
        System.out.println(screen);
    }
}
