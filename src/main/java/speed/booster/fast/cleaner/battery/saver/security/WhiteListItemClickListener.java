/*
 * Toggles an app row in the main list between ignored and not ignored. The icon's alpha holds the
 * state: a fully opaque icon means not yet ignored. Clicking such a row dims it, keeps its memory
 * text in a hidden backup view, appends the package to the stored white list and flies a copy of
 * the icon towards the white-list button. A row at any other alpha is restored and its package
 * removed. Each path logs an analytics event and then sends a message to MainActivity's static
 * handler: 6 after adding, 5 after removing.
 */
package speed.booster.fast.cleaner.battery.saver.security;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;

import speed.booster.fast.cleaner.battery.saver.security.prefs.WhiteListPrefs;
import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.UmengHelper;

final class WhiteListItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity mainActivity;

    WhiteListItemClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * Toggles the clicked row. When ViewHelper.getAlpha(imageView) equals 1.0F the package is added to the white
     * list, otherwise it is removed.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageView imageView = (ImageView) view.findViewById(R.id.appIcon);
        TextView textViewName = (TextView) view.findViewById(R.id.appName);
        TextView textViewMemory = (TextView) view.findViewById(R.id.appMemory);
        TextView txtPkgName = (TextView) view.findViewById(R.id.appPackageName);
        TextView textViewBackup = (TextView) view.findViewById(R.id.appNameBack);
        // The package name is read from the row's appPackageName text view, so the row layout must
        // fill it.
        String pkgName = txtPkgName.getText().toString();
        if (ViewHelper.getAlpha(imageView) == 1.0F) {
            ViewHelper.setAlpha(imageView, 0.3F);
            textViewName.setTextColor(this.mainActivity.getResources().getColor(R.color.font_color_app_memory));
            // The memory text is kept in appNameBack so the remove branch can put it back.
            textViewBackup.setText(textViewMemory.getText().toString());
            textViewMemory.setText(R.string.activity_main_has_ignore);
            Context context = this.mainActivity;
            // Append the package to the stored ';'-separated white list
            if (pkgName != null && !"".equals(pkgName)) {
                String saved = context.getSharedPreferences("white_list", Context.MODE_PRIVATE).getString("white_pacakges", "");
                if (!"".equals(saved)) {
                    pkgName = saved + ";" + pkgName;
                }
            }
            WhiteListPrefs.saveWhiteListPackages(context, pkgName);
            MainActivity activity = this.mainActivity;
            ImageView iconView = (ImageView) view.findViewById(R.id.appIcon);
            View whiteListImg = this.mainActivity.findViewById(R.id.whileListImg);
            // Fly a copy of the app icon towards the white-list button
            if (activity.contentLayout != null) {
                // An earlier flying icon still on screen is removed first, so a new copy replaces
                // it.
                activity.contentLayout.removeView(activity.flyingIcon);
                activity.flyingIcon = new ImageView(activity);
                int[] from = new int[2];
                // Both positions are window coordinates, so their difference does not depend on
                // which layout holds each view.
                iconView.getLocationInWindow(from);
                int[] to = new int[2];
                whiteListImg.getLocationInWindow(to);
                int width = iconView.getWidth();
                int height = iconView.getHeight();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                params.leftMargin = from[0];
                // The copy starts half its height above the icon; a 96 px icon at y 400 starts at
                // y 352.
                params.topMargin = from[1] - height / 2;
                activity.flyingIcon.setImageDrawable(iconView.getDrawable());
                activity.contentLayout.addView(activity.flyingIcon, params);
                // The move is twice the gap between icon and button: an icon at (100, 400) and a
                // button at (600, 50) give 1000 px right and 700 px up.
                TranslateAnimation translate = new TranslateAnimation(0.0F, (to[0] - from[0]) * 2, 0.0F,
                        (to[1] - from[1]) * 2);
                translate.setDuration(600L);
                // No pivot is given, so the copy shrinks to half size about its top-left corner.
                ScaleAnimation scale = new ScaleAnimation(1.0F, 0.5F, 1.0F, 0.5F);
                scale.setDuration(600L);
                // Passing true makes the set's decelerating interpolator apply to both child
                // animations, which each run 600 ms.
                AnimationSet set = new AnimationSet(true);
                set.setInterpolator(new DecelerateInterpolator(2.0F));
                set.addAnimation(translate);
                set.addAnimation(scale);
                // When the set finishes, AnimationEndListener removes the copy and resets the main
                // view.
                set.setAnimationListener(new AnimationEndListener(activity));
                activity.flyingIcon.startAnimation(set);
            }
            UmengHelper.trackEvent(this.mainActivity, "Main_event_itemClicked_addWhite");
            MainActivity.mainHandler.sendEmptyMessage(6);
            // Returning here keeps the restore steps below from running.
            return;
        }
        ViewHelper.setAlpha(imageView, 1.0F);
        textViewName.setTextColor(this.mainActivity.getResources().getColor(R.color.font_color_app_name));
        textViewMemory.setTextColor(this.mainActivity.getResources().getColor(R.color.font_color_app_memory));
        // The memory text comes back from the backup saved when the row was dimmed.
        textViewMemory.setText(textViewBackup.getText());
        WhiteListPrefs.removeWhiteListPackage(this.mainActivity, pkgName);
        UmengHelper.trackEvent(this.mainActivity, "Main_event_itemClicked_removeWhite");
        MainActivity.mainHandler.sendEmptyMessage(5);
    }
}
