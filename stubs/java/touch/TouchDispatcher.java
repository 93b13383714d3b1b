/*
 * Stand-in for an unidentified touch/session-analytics SDK that the app hands every touch event
 * to (AllListActivity.dispatchTouchEvent). The SDK is not available here; this stand-in records
 * nothing and never consumes an event, so normal touch dispatch always runs.
 */
package touch;

import android.app.Activity;
import android.view.MotionEvent;

public final class TouchDispatcher {

    private static final TouchDispatcher INSTANCE = new TouchDispatcher();

    private TouchDispatcher() {
    }

    public static TouchDispatcher getInstance() {
        return INSTANCE;
    }

    /** Returns true when the SDK consumed the event; the stand-in never does. */
    public boolean onTouch(MotionEvent event, Activity activity) {
        return false;
    }
}
