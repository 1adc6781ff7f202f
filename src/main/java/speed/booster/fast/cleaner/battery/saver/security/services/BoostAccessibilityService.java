package speed.booster.fast.cleaner.battery.saver.security.services;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.List;

/**
 * While a boost runs (state 1) it presses "Force stop" on each app-details screen, confirms the
 * dialog and reports the app with the appkilled broadcast. State 2 means the user was sent to the
 * accessibility settings from the guide: connecting then asks MainActivity to boost again.
 */
public class BoostAccessibilityService extends AccessibilityService {
    private static final String SETTINGS_PACKAGE = "com.android.settings";
    private static final String[] FORCE_STOP_IDS = {"com.android.settings:id/force_stop_button",
            "com.android.settings:id/right_button"};
    private static final String[] FORCE_STOP_TEXTS = {"Force stop"};
    private static final String[] CONFIRM_IDS = {"android:id/button1"};
    private static final String[] CONFIRM_TEXTS = {"OK", "Force stop"};

    public static boolean isConnected;
    private static int state;

    /** Force stop was pressed; the confirm dialog is awaited. */
    private boolean confirming;
    /** The current details screen is finished; it is skipped until the next screen opens. */
    private boolean done;
    /** The window of the current details screen, announced again when its dialog closes. */
    private int detailsWindow = -1;

    public static void setState(int newState) {
        state = newState;
    }

    public static void resetState() {
        state = 0;
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        isConnected = true;
        if (state == 2) {
            resetState();
            Intent intent = new Intent("com.nevergiveup.doit.restart");
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (state != 1 || event.getPackageName() == null
                || !SETTINGS_PACKAGE.equals(event.getPackageName().toString())) {
            return;
        }
        int type = event.getEventType();
        if (type == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            if (confirming) {
                // The dialog is a window of its own, the source of its state change.
                AccessibilityNodeInfo source = event.getSource();
                AccessibilityNodeInfo ok = findButton(source != null ? source : getRootInActiveWindow(),
                        CONFIRM_IDS, CONFIRM_TEXTS);
                if (ok != null && ok.isEnabled()) {
                    ok.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                    finishApp();
                    return;
                }
            }
            // Any other window shown is taken as the next details screen.
            confirming = false;
            done = done && event.getWindowId() == detailsWindow;
        } else if (type != AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED || confirming) {
            return;
        }
        if (done) {
            return;
        }
        AccessibilityNodeInfo forceStop = findButton(getRootInActiveWindow(), FORCE_STOP_IDS, FORCE_STOP_TEXTS);
        if (forceStop == null) {
            return;
        }
        detailsWindow = event.getWindowId();
        if (forceStop.isEnabled()) {
            forceStop.performAction(AccessibilityNodeInfo.ACTION_CLICK);
            confirming = true;
        } else {
            // A disabled button means the app is stopped already.
            finishApp();
        }
    }

    private void finishApp() {
        confirming = false;
        done = true;
        Intent intent = new Intent("com.nevergiveup.doit.appkilled");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        performGlobalAction(GLOBAL_ACTION_BACK);
    }

    /**
     * The first node with one of the ids, else the first whose whole text is one of the texts
     * (case ignored), climbing to its clickable parent.
     */
    private static AccessibilityNodeInfo findButton(AccessibilityNodeInfo root, String[] ids, String[] texts) {
        if (root == null) {
            return null;
        }
        for (String id : ids) {
            List<AccessibilityNodeInfo> nodes = root.findAccessibilityNodeInfosByViewId(id);
            if (nodes != null && !nodes.isEmpty()) {
                return nodes.get(0);
            }
        }
        for (String text : texts) {
            List<AccessibilityNodeInfo> nodes = root.findAccessibilityNodeInfosByText(text);
            if (nodes == null) {
                continue;
            }
            for (AccessibilityNodeInfo node : nodes) {
                if (node.getText() != null && text.equalsIgnoreCase(node.getText().toString())) {
                    while (node != null && !node.isClickable()) {
                        node = node.getParent();
                    }
                    if (node != null) {
                        return node;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onInterrupt() {
        // Feedback was interrupted: a pending confirmation is dropped.
        confirming = false;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        isConnected = false;
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        isConnected = false;
        super.onDestroy();
    }
}
