/*
 * Builds single keys from a label string resource and records what each sends through a
 * VirtualKeyboardCall. Expected key codes are the integer resources that match the labels. Touch
 * events go straight to onTouchEvent. releaseHold ends a hold, mouse labels send a button or a
 * wheel step, and the keyboard-name filter is checked on mixed text.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.InputFilterUtil;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A key of the official keyboards sends its key (or mouse button) to the stream's input; in hold
 * mode a tap presses and the next tap releases.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyTouchTest {

    private Activity activity;
    private final List<String> sent = new ArrayList<>();
    private VirtualKeyboardCall call;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only key, mouse and scroll calls are recorded, in the order they are made; direction and
        // mouse-move calls are ignored.
        call = new VirtualKeyboardCall() {
            public void onKey(boolean d, Integer c, boolean m) { sent.add("key " + d + " " + c); }
            public void onMouse(boolean d, Byte b, boolean m) { sent.add("mouse " + d + " " + b); }
            public void onDiection(boolean d, Integer c) { }
            public void onMouseMove(boolean d, float x, float y) { }
            public void onMouseScroll(byte s) { sent.add("scroll " + s); }
        };
    }

    private CustomKeyView key(int label) {
        CustomKeyView key = new CustomKeyView(activity);
        key.setText(activity.getString(label));
        key.setVirtualKeyboardCall(call);
        return key;
    }

    private static void tap(CustomKeyView key, int action) {
        long now = SystemClock.uptimeMillis();
        // Sends one event at (5, 5) with equal down and event times, straight to onTouchEvent
        // rather than through dispatch.
        key.onTouchEvent(MotionEvent.obtain(now, now, action, 5, 5, 0));
    }

    @Test
    public void aTouchPressesAndReleasesTheKey() {
        CustomKeyView key = key(R.string.dl_keylabel_w);
        tap(key, MotionEvent.ACTION_DOWN);
        tap(key, MotionEvent.ACTION_UP);
        int w = activity.getResources().getInteger(R.integer.dl_keycode_w);
        assertEquals("key true " + w, sent.get(0));
        assertEquals("key false " + w, sent.get(1));
    }

    @Test
    public void holdModeKeepsTheKeyDownUntilTheNextTap() {
        CustomKeyView key = key(R.string.dl_keylabel_w);
        key.setRespondMode(2);
        tap(key, MotionEvent.ACTION_DOWN);
        tap(key, MotionEvent.ACTION_UP);
        assertEquals(1, sent.size());
        assertTrue(key.isPressed());
        // releaseHold sends the release, which gives the second entry, and clears the pressed
        // state.
        key.releaseHold();
        assertEquals(2, sent.size());
        assertEquals(false, key.isPressed());
    }

    @Test
    public void mouseLabelsSendMouseButtonsAndWheelClicks() {
        CustomKeyView left = key(R.string.dl_keylabel_leftkey);
        tap(left, MotionEvent.ACTION_DOWN);
        CustomKeyView wheel = key(R.string.dl_keylabel_scroll_down_show);
        tap(wheel, MotionEvent.ACTION_DOWN);
        // The left button is never lifted, and the wheel's up adds nothing, so the list holds just
        // two lines.
        tap(wheel, MotionEvent.ACTION_UP);
        assertEquals("mouse true 1", sent.get(0));
        assertEquals("scroll -1", sent.get(1));
        assertEquals(2, sent.size());
    }

    @Test
    public void keyboardNamesKeepOnlyLettersDigitsAndSpaces() {
        // Underscore and hyphen survive along with the letters, digits and space, while !@# and
        // the newline are dropped.
        assertEquals("my keys_1-A", InputFilterUtil.filter("my keys_1-A!@#\n"));
        // The CJK letters stay and the surrogate pair after them is dropped.
        assertEquals("键盘", InputFilterUtil.filter("键盘\uD83D\uDE00"));
        assertEquals("", InputFilterUtil.filter(null));
    }
}
