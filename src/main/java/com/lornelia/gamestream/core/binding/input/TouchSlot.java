package com.lornelia.gamestream.core.binding.input;

import android.os.SystemClock;
import android.view.View;

import com.lornelia.games.communication.dlstream.NvConnection;

/**
 * One finger of the touch-pad mode of the stream screen. The finger of slot 0 moves the remote
 * mouse; a quick tap of one finger clicks the left button, of two fingers (slot 1) the right one.
 * A slot that is cancelled (more fingers, a gesture) sends nothing until its next touch-down.
 */
public class TouchSlot {
    /** A tap lasts at most this long and moves at most this far (view pixels). */
    private static final long TAP_TIME_THRESHOLD = 250;
    private static final int TAP_MOVEMENT_THRESHOLD = 20;

    private final NvConnection streamSender;
    private final int index;
    private final View targetView;
    private int contentWidth;
    private int contentHeight;

    private float downX, downY;
    private long downTime;
    private boolean cancelled;
    private boolean movedTooFar;

    public TouchSlot(NvConnection streamSender, int index, int contentWidth, int contentHeight, View targetView) {
        this.streamSender = streamSender;
        this.index = index;
        this.contentWidth = contentWidth;
        this.contentHeight = contentHeight;
        this.targetView = targetView;
    }

    public int getIndex() {
        return index;
    }

    public void setContentSize(int width, int height) {
        this.contentWidth = width;
        this.contentHeight = height;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }

    public void touchDown(float x, float y) {
        downX = x;
        downY = y;
        downTime = SystemClock.uptimeMillis();
        cancelled = false;
        movedTooFar = false;
    }

    /**
     * @param remoteX remote cursor x, already in stream pixels
     * @param remoteY remote cursor y, already in stream pixels
     * @param deltaX  move of the finger since the last event, scaled by the mouse speed
     */
    public void touchMove(int x, int y, int remoteX, int remoteY, float deltaX, float deltaY) {
        if (cancelled) {
            return;
        }
        if (Math.abs(x - downX) > TAP_MOVEMENT_THRESHOLD || Math.abs(y - downY) > TAP_MOVEMENT_THRESHOLD) {
            movedTooFar = true;
        }
        // Only the first finger moves the cursor; a second one only marks a right click.
        if (index == 0 && (deltaX != 0 || deltaY != 0)) {
            streamSender.sendMouseMove(clamp(remoteX, contentWidth), clamp(remoteY, contentHeight), 8, true, deltaX, deltaY);
        }
    }

    public void touchUp(float x, float y) {
        if (cancelled) {
            return;
        }
        boolean quick = SystemClock.uptimeMillis() - downTime <= TAP_TIME_THRESHOLD;
        if (quick && !movedTooFar) {
            byte button = (byte) (index == 0 ? 1 : 3);
            streamSender.sendMouseButtonDown(button, -1, -1);
            streamSender.sendMouseButtonUp(button, -1, -1);
        }
    }

    private static float clamp(int value, int max) {
        if (value < 0) {
            return 0;
        }
        return max > 0 && value > max ? max : value;
    }
}
