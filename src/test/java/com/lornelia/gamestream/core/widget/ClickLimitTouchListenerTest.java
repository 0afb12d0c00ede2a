/*
 * Feeds a click-or-drag touch listener hand-built events for a 50×50 view inside a laid-out
 * 200×200 frame, with 18 passed to the listener. A 5-pixel move on each axis must count as one
 * click and leave the view where it is. A long move must not click, and must move the view by the
 * finger's offset, held inside the parent.
 */
package com.lornelia.gamestream.core.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.lornelia.gamestream.core.widget.touch.ClickLimitTouchListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClickLimitTouchListenerTest {

    /**
     * Down time and event time are both now and the meta state is 0, so only the action and the
     * position vary.
     */
    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void smallMoveIsAClickAndLargeMoveDragsInsideTheParent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        View view = new View(activity);
        parent.addView(view, new FrameLayout.LayoutParams(50, 50));
        parent.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 200, 200);
        final int[] clicks = {0};
        ClickLimitTouchListener listener = new ClickLimitTouchListener(view, 18, new ClickLimitTouchListener.ClickListener() {
            @Override
            public void onClick() {
                clicks[0]++;
            }
        });

        listener.onTouch(view, event(MotionEvent.ACTION_DOWN, 10, 10));
        listener.onTouch(view, event(MotionEvent.ACTION_MOVE, 15, 15));
        listener.onTouch(view, event(MotionEvent.ACTION_UP, 15, 15));
        assertEquals(1, clicks[0]);
        assertEquals(0f, view.getX(), 0f);

        listener.onTouch(view, event(MotionEvent.ACTION_DOWN, 10, 10));
        listener.onTouch(view, event(MotionEvent.ACTION_MOVE, 400, 70));
        listener.onTouch(view, event(MotionEvent.ACTION_UP, 400, 70));
        assertEquals(1, clicks[0]);
        // The finger moves 390 to the right, but the view can only go as far as 200 − 50 = 150.
        // The 60-pixel drop (70 − 10) fits and is kept whole.
        assertEquals(150f, view.getX(), 0f);
        assertEquals(60f, view.getY(), 0f);
    }
}
