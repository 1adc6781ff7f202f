package speed.booster.fast.cleaner.battery.saver.security.services;

import static org.robolectric.Shadows.shadowOf;

import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * Test stand-in for a window of the system Settings app as the accessibility service reads it:
 * Robolectric searches no node tree by id or text, so this root searches its own nodes.
 */
public final class SettingsScreen extends AccessibilityNodeInfo {
    private final List<AccessibilityNodeInfo> nodes = new ArrayList<>();
    private final int windowId;

    /** A window with this id: a new screen or dialog gets a new one, a window shown again keeps its own. */
    public SettingsScreen(int windowId) {
        this.windowId = windowId;
    }

    public AccessibilityNodeInfo button(String id, String text, boolean enabled) {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setViewIdResourceName(id);
        node.setText(text);
        node.setEnabled(enabled);
        node.setClickable(true);
        nodes.add(node);
        return node;
    }

    /** A clickable row without id holding a plain text; returns the row. */
    public AccessibilityNodeInfo row(String text) {
        AccessibilityNodeInfo row = button(null, null, true);
        AccessibilityNodeInfo label = AccessibilityNodeInfo.obtain();
        label.setText(text);
        shadowOf(row).addChild(label);
        nodes.add(label);
        return row;
    }

    @Override
    public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByViewId(String id) {
        List<AccessibilityNodeInfo> found = new ArrayList<>();
        for (AccessibilityNodeInfo node : nodes) {
            if (id.equals(node.getViewIdResourceName())) {
                found.add(node);
            }
        }
        return found;
    }

    @Override
    public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text) {
        List<AccessibilityNodeInfo> found = new ArrayList<>();
        for (AccessibilityNodeInfo node : nodes) {
            if (node.getText() != null && node.getText().toString().toLowerCase().contains(text.toLowerCase())) {
                found.add(node);
            }
        }
        return found;
    }

    /** Makes this the active window and sends the service an event of that type from the package. */
    public void show(BoostAccessibilityService service, String packageName, int eventType) {
        shadowOf(service).setRootInActiveWindow(this);
        AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
        event.setPackageName(packageName);
        event.setWindowId(windowId);
        service.onAccessibilityEvent(event);
    }

    /** A service built as Android builds it, then connected. */
    public static BoostAccessibilityService connect() {
        BoostAccessibilityService service = Robolectric.setupService(BoostAccessibilityService.class);
        service.onServiceConnected();
        return service;
    }
}
