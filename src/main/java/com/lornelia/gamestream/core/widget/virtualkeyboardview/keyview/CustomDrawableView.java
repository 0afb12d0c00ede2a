package com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.VirtualKeyboardCall;

/**
 * A key of the official keyboards and the older custom keyboards: its text is the key label, and
 * a touch sends that key to the VirtualKeyboardCall. Mouse-button labels send mouse buttons, the
 * wheel labels one wheel click. respondMode 1 presses while touched, 2 holds: a tap presses, the
 * next tap (or releaseHold) releases.
 */
public class CustomDrawableView extends TextView {

    public static final int RESPOND_MODE_CLICK = 1;
    public static final int RESPOND_MODE_HOLD = 2;

    private VirtualKeyboardCall mCall;
    private int respondMode = RESPOND_MODE_CLICK;
    private boolean held;

    public CustomDrawableView(Context context) {
        this(context, null);
    }

    public CustomDrawableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        KeyCodeUtil.init(context);
    }

    public void setVirtualKeyboardCall(VirtualKeyboardCall call) {
        this.mCall = call;
    }

    public int getRespondMode() {
        return respondMode;
    }

    /**
     * Changing the mode lets go of a held key first.
     */
    public void setRespondMode(int respondMode) {
        releaseHold();
        this.respondMode = respondMode;
    }

    /**
     * Releases the key if it is held in hold mode.
     */
    public void releaseHold() {
        if (held) {
            held = false;
            setPressed(false);
            send(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (respondMode == RESPOND_MODE_HOLD) {
                    held = !held;
                    setPressed(held);
                    send(held);
                } else {
                    setPressed(true);
                    send(true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (respondMode != RESPOND_MODE_HOLD) {
                    setPressed(false);
                    send(false);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Maps the label to its code. Unknown labels send nothing.
     */
    private void send(boolean isPressDown) {
        if (mCall == null) {
            return;
        }
        String label = getText() == null ? "" : getText().toString();
        String code = KeyCodeUtil.getKeyCode(label);
        if (TextUtils.isEmpty(code)) {
            return;
        }
        if (isMouseButton(label)) {
            mCall.onMouse(isPressDown, Byte.valueOf(code), false);
        } else if (isWheel(label)) {
            if (isPressDown) {
                mCall.onMouseScroll(Byte.valueOf(code));
            }
        } else {
            try {
                mCall.onKey(isPressDown, Integer.valueOf(code), false);
            } catch (NumberFormatException e) {
                // Labels that map to no number send nothing.
            }
        }
    }

    private boolean isMouseButton(String label) {
        return label.equals(getResources().getString(R.string.dl_keylabel_leftkey))
                || label.equals(getResources().getString(R.string.dl_keylabel_rightkey))
                || label.equals(getResources().getString(R.string.dl_keyboard_mouse_right))
                || label.equals(getResources().getString(R.string.dl_keylabel_middlekey));
    }

    private boolean isWheel(String label) {
        return label.equals(getResources().getString(R.string.dl_keylabel_scroll_down_show))
                || label.equals(getResources().getString(R.string.dl_keylabel_scroll_up_show));
    }
}
