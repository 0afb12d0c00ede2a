/*
 * Drives a 200-by-200 CustomRockerView with hand-made touch events and checks what it reports
 * through a BaseRockerEvent's VirtualKeyboardCall. setUp lays the view out so the knob's centre
 * sits at (100,100). It wires a call that records direction presses and mouse moves as strings in
 * sent, and puts the rocker in eight-direction key mode that reports only state changes. Each test
 * feeds touches through touch() and compares the recorded strings with key codes read from
 * resources. Two tests swap in their own event and listener before touching.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.BaseRockerEvent;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomRockerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The rocker of the official keyboards: moving the knob presses the direction's keys on the
 * stream's input and letting go releases them.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficalRockerTest {

    private Activity activity;
    private CustomRockerView rocker;
    /**
     * Filled by the setUp listener in call order, as "down <code>", "up <code>" or "move <pressed>
     * <dx> <dy>". The key test asserts on its order and size, so it is cleared between phases.
     */
    private final List<String> sent = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        rocker = new CustomRockerView(activity);
        // Measuring and laying out at exactly 200 by 200 puts the centre at (100,100), and every
        // touch coordinate below is chosen relative to it; for example (40,40) is 60 left and 60
        // up.
        rocker.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        rocker.layout(0, 0, 200, 200);
        BaseRockerEvent event = new BaseRockerEvent(activity);
        event.setVirtualKeyboardCall(new VirtualKeyboardCall() {
            @Override
            public void onKey(boolean isPressDown, Integer code, boolean isSupportMutilPress) {
            }

            @Override
            public void onMouse(boolean isPressDown, Byte button, boolean isSupportMutilPress) {
            }

            @Override
            public void onDiection(boolean isPressDown, Integer code) {
                sent.add((isPressDown ? "down " : "up ") + code);
            }

            @Override
            public void onMouseMove(boolean isPressDown, float deltaX, float deltaY) {
                sent.add("move " + isPressDown + " " + (int) deltaX + " " + (int) deltaY);
            }

            @Override
            public void onMouseScroll(byte distance) {
            }
        });
        // The key-mode tests run under rocker type 103; the mouse test switches to 100.
        rocker.setRockerType(103);
        // With state-change callbacks the rocker reports only when the direction changes, which is
        // why stayingInOneDirectionSendsNothingMore expects a single press.
        rocker.setCallBackMode(CustomRockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE)
                .setOnShakeListener(CustomRockerView.DirectionMode.DIRECTION_8,
                        CustomRockerView.ShakerDirectionMode.SHAKER_DIRECTION_KEY_MODE, event);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Calls onTouchEvent directly rather than dispatching, with down time and event time both
        // now and no meta state.
        rocker.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private int code(int res) {
        // Key codes come from integer resources, so the assertions follow whatever values the
        // resources hold.
        return activity.getResources().getInteger(res);
    }

    @Test
    public void diagonalPressesTwoKeysAndReleaseLetsThemGo() {
        int w = code(R.integer.dl_keycode_w);
        int a = code(R.integer.dl_keycode_a);
        // (40,40) is offset (-60,-60) from the centre, a diagonal in eight-direction mode, so two
        // keys go down, W before A.
        touch(MotionEvent.ACTION_DOWN, 40, 40);
        // Up-left holds W and A.
        assertEquals(2, sent.size());
        assertEquals("down " + w, sent.get(0));
        assertEquals("down " + a, sent.get(1));
        sent.clear();
        // (100,10) is offset (0,-90), so the direction changes from up-left to straight up.
        touch(MotionEvent.ACTION_MOVE, 100, 10);
        // Straight up: A is let go, W pressed again.
        assertEquals("up " + a, sent.get(0));
        assertEquals("down " + w, sent.get(1));
        sent.clear();
        // Releasing reports only the key still held, here W alone.
        touch(MotionEvent.ACTION_UP, 100, 10);
        assertEquals(1, sent.size());
        assertEquals("up " + w, sent.get(0));
    }

    @Test
    public void stayingInOneDirectionSendsNothingMore() {
        // (190,100) is offset (90,0), to the right; the moves to (80,5) and (95,-2) keep the same
        // direction, so no further callback fires.
        touch(MotionEvent.ACTION_DOWN, 190, 100);
        touch(MotionEvent.ACTION_MOVE, 180, 105);
        touch(MotionEvent.ACTION_MOVE, 195, 98);
        assertEquals(1, sent.size());
        assertEquals("down " + code(R.integer.dl_keycode_d), sent.get(0));
    }

    @Test
    public void arrowModeUsesTheArrowKeys() {
        BaseRockerEvent event = new BaseRockerEvent(activity);
        final List<Integer> codes = new ArrayList<>();
        event.setVirtualKeyboardCall(new VirtualKeyboardCall() {
            public void onKey(boolean d, Integer c, boolean m) { }
            public void onMouse(boolean d, Byte b, boolean m) { }
            public void onDiection(boolean d, Integer c) { if (d) codes.add(c); }
            public void onMouseMove(boolean d, float x, float y) { }
            public void onMouseScroll(byte s) { }
        });
        // Registering again with arrow mode and a fresh event replaces setUp's listener, so codes
        // collects only the presses from this touch.
        rocker.setOnShakeListener(CustomRockerView.DirectionMode.DIRECTION_8,
                CustomRockerView.ShakerDirectionMode.SHAKER_DIRECTION_ARROW_MODE, event);
        // (100,195) is offset (0,95), straight down.
        touch(MotionEvent.ACTION_DOWN, 100, 195);
        assertEquals(1, codes.size());
        assertEquals(code(R.integer.dl_keycode_arrow_down), (int) codes.get(0));
    }

    @Test
    public void mouseRockerReportsTheKnobOffsetAndItsRelease() {
        // Under type 100 the rocker reports the knob's offset through the coordinate listener
        // instead of direction keys.
        rocker.setRockerType(100);
        BaseRockerEvent event = new BaseRockerEvent(activity);
        final List<String> moves = new ArrayList<>();
        event.setVirtualKeyboardCall(new VirtualKeyboardCall() {
            public void onKey(boolean d, Integer c, boolean m) { }
            public void onMouse(boolean d, Byte b, boolean m) { }
            public void onDiection(boolean d, Integer c) { }
            public void onMouseMove(boolean d, float x, float y) { moves.add(d + " " + (int) x + " " + (int) y); }
            public void onMouseScroll(byte s) { }
        });
        rocker.setOnCoordinateListener(event);
        // A touch at (130,100) is offset (30,0) from the centre and is reported as a pressed move
        // of 30, 0; the release is reported as not pressed with -1, -1.
        touch(MotionEvent.ACTION_DOWN, 130, 100);
        touch(MotionEvent.ACTION_UP, 130, 100);
        assertEquals("true 30 0", moves.get(0));
        assertEquals("false -1 -1", moves.get(1));
    }
}
