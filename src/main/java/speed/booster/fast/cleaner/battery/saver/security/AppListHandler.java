/*
 * Marks rows in MainActivity's app grid as ignored or restores them. Each message's obj is a list
 * of package names: what 1 ignores those rows and what 2 restores them. A row is found by the text
 * of its package-name view, and its ignored state is kept in the icon alpha, 0.3 when ignored and
 * 1.0 when normal. Each real change is reported to the main handler, when one exists, as what 6
 * (ignored) or 5 (restored).
 */
package speed.booster.fast.cleaner.battery.saver.security;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

final class AppListHandler extends Handler {
    /**
     * Static, so all instances share one reference, and the handler constructed most recently
     * decides which MainActivity is updated.
     */
    private static WeakReference activityRef;

    public AppListHandler(MainActivity mainActivity) {
        activityRef = new WeakReference(mainActivity);
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // Messages with no obj are dropped, and an obj that is not a List would fail the cast.
        if (message.obj != null) {
            switch (message.what) {
                case 1:
                    updateAppItems(1, (List) message.obj);
                    return;
                case 2:
                    updateAppItems(2, (List) message.obj);
                    return;
                default:
                    return;
            }
        }
    }

    private static void updateAppItems(int mode, List packageNames) {
        MainActivity mainActivity = (MainActivity) activityRef.get();
        // Nothing happens if the activity has been collected, the grid is missing, or its
        // container is GONE.
        if (mainActivity != null && mainActivity.appListContainer != null && mainActivity.appListContainer.getVisibility() != View.GONE && mainActivity.appGrid != null && packageNames != null) {
            Iterator iterator = packageNames.iterator();
            GridView grid = mainActivity.appGrid;
            while (iterator.hasNext()) {
                String packageName = (String) iterator.next();
                // Only views that currently exist as grid children are searched, so items scrolled
                // off screen keep their old state.
                for (int index = 0; index < grid.getChildCount(); index++) {
                    View child = grid.getChildAt(index);
                    if (packageName.equals(((TextView) child.findViewById(R.id.appPackageName)).getText())) {
                        TextView nameView = (TextView) child.findViewById(R.id.appName);
                        TextView memoryView = (TextView) child.findViewById(R.id.appMemory);
                        TextView backNameView = (TextView) child.findViewById(R.id.appNameBack);
                        ImageView iconView = (ImageView) child.findViewById(R.id.appIcon);
                        if (mode == 1) {
                            // The alpha check makes ignoring idempotent: a repeated name or
                            // message finds alpha 0.3 and changes nothing, so 6 is sent once per
                            // row.
                            if (ViewHelper.getAlpha(iconView) == 1.0F) {
                                ViewHelper.setAlpha(iconView, 0.3F);
                                nameView.setTextColor(mainActivity.getResources().getColor(R.color.font_color_app_memory));
                                // The memory text is stashed in the back view before it is
                                // replaced, so a later restore can put it back.
                                backNameView.setText(memoryView.getText());
                                memoryView.setText(R.string.activity_main_has_ignore);
                                if (MainActivity.getMainHandler() != null) {
                                    MainActivity.getMainHandler().sendEmptyMessage(6);
                                }
                            }
                        } else if (ViewHelper.getAlpha(iconView) == 0.3F) {
                            // Any mode other than 1 restores, but only a row dimmed to exactly
                            // 0.3; a normal row is left alone and no 5 is sent.
                            ViewHelper.setAlpha(iconView, 1.0F);
                            nameView.setTextColor(mainActivity.getResources().getColor(R.color.font_color_app_name));
                            memoryView.setTextColor(mainActivity.getResources().getColor(R.color.font_color_app_memory));
                            memoryView.setText(backNameView.getText());
                            if (MainActivity.getMainHandler() != null) {
                                MainActivity.getMainHandler().sendEmptyMessage(5);
                            }
                        }
                    }
                }
            }
        }
    }
}
