/*
 * Checks the USB input layer on Robolectric. The driver service's binder passes reports on to a
 * listener, and GyroController and Xbox360Controller turn raw report bytes into listener calls or
 * controller fields. Each test uses a Recorder as the listener and compares the strings it
 * collected, in order, with what the reports should produce. The controllers are fed byte arrays
 * or a ByteBuffer directly, with an explicit length where the handler takes one.
 */
package com.lornelia.games.binding.input.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.IBinder;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UsbDriverServiceTest {

    /** Records what a driver reports, as the stream screen's input tracker receives it. */
    static class Recorder implements UsbDriverListener {
        /**
         * One string per callback, in arrival order, so a test checks both which calls came and
         * their order; a controller state records only the device id.
         */
        final List<String> events = new ArrayList<>();

        @Override public void deviceAdded(int deviceId) { events.add("added " + deviceId); }
        @Override public void deviceRemoved(int deviceId) { events.add("removed " + deviceId); }
        @Override public void reportControllerState(int deviceId, short buttonFlags, float lx, float ly,
                                                    float rx, float ry, float lt, float rt) {
            events.add("state " + deviceId);
        }
        @Override public void keyboardEvent(boolean down, short keyCode) { events.add("key " + keyCode + (down ? " down" : " up")); }
        @Override public void mouseMove(int dx, int dy) { events.add("move " + dx + "," + dy); }
        @Override public void mouseButtonEvent(int button, boolean down) { events.add("button " + button + (down ? " down" : " up")); }
        @Override public void mouseScroll(byte clicks) { events.add("scroll " + clicks); }
    }

    @Test
    public void boundLikeTheStreamScreenWithNoControllerAttached() {
        // create() runs onCreate only, and onBind is then called by hand with an empty Intent; the
        // binder it returns must be a UsbDriverBinder for the cast below.
        ServiceController<UsbDriverService> controller = Robolectric.buildService(UsbDriverService.class,
                new Intent(RuntimeEnvironment.getApplication(), UsbDriverService.class)).create();
        IBinder binder = controller.get().onBind(new Intent());
        assertTrue(binder instanceof UsbDriverService.UsbDriverBinder);

        Recorder recorder = new Recorder();
        ((UsbDriverService.UsbDriverBinder) binder).setListener(recorder);
        // The service's own keyboardEvent is called, so this checks that the service forwards to
        // whatever listener was set through the binder.
        controller.get().keyboardEvent(true, (short) KeyEvent.KEYCODE_A);
        assertEquals(List.of("key " + KeyEvent.KEYCODE_A + " down"), recorder.events);

        // Once unbound, reports are dropped.
        ((UsbDriverService.UsbDriverBinder) binder).setListener(null);
        controller.get().mouseMove(3, 4);
        assertEquals(1, recorder.events.size());
        controller.destroy();
    }

    @Test
    public void gyroKeyboardReportsBecomeKeyDownAndUpWithModifiers() {
        Recorder recorder = new Recorder();
        // Only the last constructor argument, the listener, gets a real value here; each report is
        // handed over with its length.
        GyroController gyro = new GyroController(null, null, 0, recorder);

        // Left shift (modifier bit 1) and 'a' (usage 0x04) pressed, then all released.
        gyro.handleKeyboardReport(new byte[]{0x02, 0, 0x04, 0, 0, 0, 0, 0}, 8);
        // An all-zero report releases everything, and the expected list shows that modifiers come
        // before keys both on press and on release.
        gyro.handleKeyboardReport(new byte[]{0, 0, 0, 0, 0, 0, 0, 0}, 8);

        assertEquals(List.of(
                "key " + KeyEvent.KEYCODE_SHIFT_LEFT + " down",
                "key " + KeyEvent.KEYCODE_A + " down",
                "key " + KeyEvent.KEYCODE_SHIFT_LEFT + " up",
                "key " + KeyEvent.KEYCODE_A + " up"), recorder.events);
    }

    @Test
    public void gyroMouseReportsBecomeButtonsMovesAndScroll() {
        Recorder recorder = new Recorder();
        GyroController gyro = new GyroController(null, null, 0, recorder);

        // Right button (bit 1) down with a move of (-2, 5) and one wheel click down.
        gyro.handleMouseReport(new byte[]{0x02, -2, 5, -1}, 4);
        // Same buttons, no move: nothing new.
        gyro.handleMouseReport(new byte[]{0x02, 0, 0}, 3);
        // Too short to be a report.
        gyro.handleMouseReport(new byte[]{0x01}, 1);

        // Bit 1 of the button byte becomes button 3, and the signed bytes -2 and 5 are taken as
        // the move and the fourth byte as the wheel; the one-byte report adds nothing.
        assertEquals(List.of("button 3 down", "move -2,5", "scroll -1"), recorder.events);
    }

    @Test
    public void xbox360BumpersAndBothSticksUpAreRead() {
        Xbox360Controller pad = new Xbox360Controller(null, null, 0, new Recorder());
        // Fourteen bytes, little-endian and all zero except where set, so every other button and
        // axis reads as at rest.
        ByteBuffer report = ByteBuffer.allocate(14).order(ByteOrder.LITTLE_ENDIAN);
        report.put(3, (byte) 0x03); // second button byte: left and right bumper
        report.putShort(8, (short) 1000).putShort(12, (short) 1000); // left and right stick Y, same push
        assertTrue(pad.handleRead(report));
        // 0x03 in the second button byte lands in the high byte of the flags: bit 0 becomes 0x0100
        // and bit 1 becomes 0x0200.
        assertEquals(0x0100 | 0x0200, pad.buttonFlags);
        // The same raw value at the two Y offsets must give the same float, so both sticks are
        // scaled the same way.
        assertEquals(pad.leftStickY, pad.rightStickY, 0f);
    }

    @Test
    public void unknownKeyUsagesAreNotSent() {
        Recorder recorder = new Recorder();
        GyroController gyro = new GyroController(null, null, 0, recorder);
        // The only usage in the report is one the mapping does not know, and no modifier bit is
        // set, so the listener gets no call.
        gyro.handleKeyboardReport(new byte[]{0, 0, (byte) 0xE8, 0, 0, 0, 0, 0}, 8);
        assertTrue(recorder.events.isEmpty());
    }
}
