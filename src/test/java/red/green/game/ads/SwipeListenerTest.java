/*
 * Drives a SwipeListener with a synthetic down, move and up gesture and records, as text, which
 * callbacks fire. This checks how the displacement of a quick gesture picks a direction and when
 * it counts as no swipe at all.
 */
package red.green.game.ads;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwipeListenerTest {

    /**
     * Every gesture starts at (200,200), passes the halfway point at 50 ms and ends at the full
     * offset (dx,dy) at 100 ms. Only the offset varies between calls, and the method returns the
     * callbacks heard in order.
     */
    private String swipe(float dx, float dy) {
        final StringBuilder heard = new StringBuilder();
        // Each callback appends its own word, so the result shows both which callbacks fired and
        // their order; onSwipeStart adds a trailing space that separates it from the direction.
        SwipeListener listener = new SwipeListener(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSwipeLeft() {
                heard.append("left");
            }

            @Override
            public void onSwipeRight() {
                heard.append("right");
            }

            @Override
            public void onSwipeStart() {
                heard.append("start ");
            }

            @Override
            public void onSwipeTop() {
                heard.append("top");
            }

            @Override
            public void onSwipeBottom() {
                heard.append("bottom");
            }
        };
        View view = new View(RuntimeEnvironment.getApplication());
        listener.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 200, 0));
        listener.onTouch(view, MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 200 + dx / 2, 200 + dy / 2, 0));
        listener.onTouch(view, MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 200 + dx, 200 + dy, 0));
        return heard.toString();
    }

    @Test
    public void theLongerAxisOfAFastSwipeDecidesItsDirection() {
        assertEquals("start right", swipe(150, 20));
        assertEquals("start left", swipe(-150, 20));
        assertEquals("start bottom", swipe(20, 150));
        assertEquals("start top", swipe(-20, -150));
        // When both axes move 150 px, the vertical branch wins, so the result is bottom and not
        // right.
        assertEquals("ties count as vertical", "start bottom", swipe(150, 150));
        // A 90 px horizontal move within 100 ms fires only the start callback, while 150 px is
        // enough, so the swipe threshold lies between those two distances.
        assertEquals("a short swipe is no swipe", "start ", swipe(90, 0));
    }
}
