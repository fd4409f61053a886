/*
 * Moves a view by changing its translation so that it follows the finger, measured from where the
 * press began. A press that never leaves the touch slop counts as a tap, and performClick runs
 * when the finger lifts.
 */
package creative.photo.video.tools.valentinephotoframe.MyTouch;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Drags the touched view with the finger. A touch that does not move past the touch slop is a tap
 * and reaches the view's click listener.
 */
public class TouchMoveListener implements View.OnTouchListener {

    private float downX, downY, startX, startY;
    private boolean dragging;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Raw screen coordinates are used because the view itself moves; coordinates relative
            // to the view would shift under the finger as it is dragged.
            downX = event.getRawX();
            downY = event.getRawY();
            startX = v.getTranslationX();
            startY = v.getTranslationY();
            dragging = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            float dx = event.getRawX() - downX;
            float dy = event.getRawY() - downY;
            int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
            // Once the slop is passed, the drag stays on even if the finger comes back near the
            // start. For example, with a slop of 8 px a move of (5, 5) gives 50, which is below
            // 64, so the view does not move yet.
            if (dragging || dx * dx + dy * dy > slop * slop) {
                dragging = true;
                v.setTranslationX(startX + dx);
                v.setTranslationY(startY + dy);
            }
        } else if (action == MotionEvent.ACTION_UP && !dragging) {
            v.performClick();
        }
        // Every event is consumed, so the view goes on receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }
}
