/*
 * Turns touch events on a view into swipe callbacks. onTouch passes each event to a
 * GestureDetector, whose listener calls onSwipeStart on every press. On a fling, it picks the axis
 * with the larger movement and calls one of the four direction hooks. The hooks do nothing here; a
 * subclass overrides the ones it needs.
 */
package red.green.game.ads;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;

    public SwipeListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }

    public void onSwipeStart() {
    }

    public void onSwipeTop() {
    }

    public void onSwipeBottom() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector's return value tells the view whether the event was consumed.
        return gestureDetector.onTouchEvent(event);
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        private static final int SWIPE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        @Override
        public boolean onDown(MotionEvent e) {
            onSwipeStart();
            // Returning true claims the gesture, so the later move and up events reach the
            // detector and onFling can fire.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent event, MotionEvent event2, float swipeX, float swipeY) {
            boolean result = false;
            try {
                float diffY = event2.getY() - event.getY();
                float diffX = event2.getX() - event.getX();
                // Example: a drag from (100,200) to (300,250) gives diffX 200 and diffY 50, so it
                // counts as horizontal. If the x velocity is also above 100, onSwipeRight runs.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(swipeX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                    }
                } else {
                    if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(swipeY) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffY > 0) {
                            onSwipeBottom();
                        } else {
                            onSwipeTop();
                        }
                    }
                }

                // Result is true whenever no exception occurs, even when the movement stayed under
                // both thresholds and no hook ran.
                result = true;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return result;
        }
    }
}
