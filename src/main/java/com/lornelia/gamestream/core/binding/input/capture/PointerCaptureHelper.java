/*
 * Turns Android pointer capture on the stream view into calls on a PointerMoveListener. The
 * constructor registers the view's captured-pointer listener. enableCapture sets the inherited
 * flag, focuses the view and requests capture; captured events then reach onCapturedPointer, which
 * reports button changes, relative moves and wheel direction. disableCapture releases capture, and
 * destory also removes the listener.
 */
package com.lornelia.gamestream.core.binding.input.capture;

import android.os.Build;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import com.lornelia.gamestream.core.binding.input.pointer.PointerMoveListener;

/**
 * Mouse capture through Android's pointer capture (API 26+): while captured, the stream view gets
 * the mouse as relative moves, which are passed on to the {@link PointerMoveListener}. Below
 * Android 8 there is no pointer capture and the mouse stays a plain pointer.
 */
public class PointerCaptureHelper extends InputCaptureProvider {
    private final View targetView;
    private final PointerMoveListener listener;
    /**
     * Button state of the previous captured event; starting at 0 means a button already held at
     * the first event is reported as pressed.
     */
    private int lastButtons;

    public PointerCaptureHelper(View targetView, PointerMoveListener listener) {
        this.targetView = targetView;
        this.listener = listener;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            targetView.setOnCapturedPointerListener((view, event) -> onCapturedPointer(event));
        }
    }

    @Override
    public void enableCapture() {
        // Below API 26 this returns before setting the flag, so isCapturingEnabled stays false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        super.enableCapture();
        // Captured events are dispatched to the focused view, so the view takes focus before
        // asking for capture.
        targetView.requestFocus();
        targetView.requestPointerCapture();
    }

    @Override
    public void disableCapture() {
        super.disableCapture();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            targetView.releasePointerCapture();
        }
    }

    /**
     * These short methods forward to the inherited names, so both sets of names behave alike.
     */
    public boolean isCaptureEnabled() {
        return isCapturingEnabled();
    }

    public boolean hasRelativeAxes(MotionEvent event) {
        return eventHasRelativeMouseAxes(event);
    }

    public float getRelativeX(MotionEvent event) {
        return getRelativeAxisX(event);
    }

    public float getRelativeY(MotionEvent event) {
        return getRelativeAxisY(event);
    }

    public void release() {
        destory();
    }

    @Override
    public void destory() {
        disableCapture();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            targetView.setOnCapturedPointerListener(null);
        }
    }

    @Override
    public boolean eventHasRelativeMouseAxes(MotionEvent event) {
        // A relative-mouse source counts even with zero movement; other sources count only with a
        // nonzero relative axis.
        return event.getSource() == InputDevice.SOURCE_MOUSE_RELATIVE
                || event.getAxisValue(MotionEvent.AXIS_RELATIVE_X) != 0
                || event.getAxisValue(MotionEvent.AXIS_RELATIVE_Y) != 0;
    }

    @Override
    public float getRelativeAxisX(MotionEvent event) {
        // For a relative-mouse source, Android puts the movement since the last event in getX, so
        // a move of 3 right reads 3.
        return event.getSource() == InputDevice.SOURCE_MOUSE_RELATIVE
                ? event.getX() : event.getAxisValue(MotionEvent.AXIS_RELATIVE_X);
    }

    @Override
    public float getRelativeAxisY(MotionEvent event) {
        return event.getSource() == InputDevice.SOURCE_MOUSE_RELATIVE
                ? event.getY() : event.getAxisValue(MotionEvent.AXIS_RELATIVE_Y);
    }

    private boolean onCapturedPointer(MotionEvent event) {
        int buttons = event.getButtonState();
        // Listener buttons: 1 left, 2 middle, 3 right.
        reportButton(buttons, MotionEvent.BUTTON_PRIMARY, 1);
        reportButton(buttons, MotionEvent.BUTTON_TERTIARY, 2);
        reportButton(buttons, MotionEvent.BUTTON_SECONDARY, 3);
        lastButtons = buttons;

        // The cast truncates toward zero: 0.7 becomes 0 and is dropped, -1.5 becomes -1.
        int dx = (int) getRelativeAxisX(event);
        int dy = (int) getRelativeAxisY(event);
        if (dx != 0 || dy != 0) {
            listener.onMouseRelative(dx, dy);
        }
        float scroll = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
        if (scroll != 0) {
            // Only the direction goes on: 2.5 sends 1, -0.3 sends -1.
            listener.onMouseScroll((byte) Math.signum(scroll));
        }
        // Returning true marks every captured event as consumed.
        return true;
    }

    private void reportButton(int buttons, int mask, int button) {
        // Only a changed bit is reported: last PRIMARY, now PRIMARY plus SECONDARY sends just
        // button 3 down.
        if ((buttons & mask) != (lastButtons & mask)) {
            listener.onMouseButton(button, (buttons & mask) != 0);
        }
    }
}
