package hari.bounceview;

import android.view.MotionEvent;
import android.view.View;

/**
 * Small replacement for the bounce library, which no registry here serves: a view shrinks while
 * pressed and pops back when released. Clicks still reach the view.
 */
public class BounceView {
    public static void addAnimTo(View view) {
        view.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                v.animate().scaleX(1f).scaleY(1f).setDuration(100);
            }
            return false;
        });
    }
}
