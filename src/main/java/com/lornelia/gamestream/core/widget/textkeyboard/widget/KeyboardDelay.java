/*
 * Delays every press of a non-function key by 100 ms so that a scroll of the surrounding
 * ObservableScrollView can cancel it before it reaches the listener. A touch down queues message
 * 10, which sends onKey unless a scroll happened. A touch up or cancel queues message 20, which
 * sends onRelease only if that press went out. Both messages share the same delay, so the release
 * arrives after the press of the same touch, even for a quick tap. Function keys keep the base
 * Keyboard touch handling.
 */
package com.lornelia.gamestream.core.widget.textkeyboard.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class KeyboardDelay extends Keyboard {

    private ObservableScrollView scrollView;
    /**
     * Set by the scroll callback and cleared on each touch down.
     */
    private boolean scrolled = false;
    /**
     * True only between a delivered press and its release, so no release goes out for a canceled
     * press.
     */
    private boolean longPressed = false;

    private final Handler delayHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10) {
                String format = "handleMessage: " + (KeyboardDelay.this.scrollView != null ? KeyboardDelay.this.scrollView.getScrollY() : 0);
                // A scroll that came too late to remove the message still stops the press here.
                if (KeyboardDelay.this.scrolled) {
                    KeyboardDelay.this.longPressed = false;
                    return;
                }
                KeyboardDelay.this.longPressed = true;
                KeyboardDelay.this.setPressed(true);
                if (KeyboardDelay.this.listener != null) {
                    KeyEventListener keyEventListener = KeyboardDelay.this.listener;
                    KeyboardDelay keyboardDelay = KeyboardDelay.this;
                    keyEventListener.onKey(keyboardDelay, keyboardDelay.code);
                }
            } else if (msg.what == 20 && KeyboardDelay.this.longPressed) {
                KeyboardDelay.this.longPressed = false;
                if (KeyboardDelay.this.listener != null) {
                    KeyEventListener keyEventListener = KeyboardDelay.this.listener;
                    KeyboardDelay keyboardDelay = KeyboardDelay.this;
                    keyEventListener.onRelease(keyboardDelay.code);
                }
                KeyboardDelay.this.setPressed(false);
            }
        }
    };
    
    public KeyboardDelay(Context context) {
        this(context, null);
    }

    public KeyboardDelay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardDelay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollView(ObservableScrollView scrollView) {
        this.scrollView = scrollView;
    }

    // a scroll cancels the pending press
    private ObservableScrollView.ScrollCallback scrollCallback = new ObservableScrollView.ScrollCallback() {
        @Override
        public void onScroll() {
            KeyboardDelay.this.scrolled = true;
            // Only the pending press is removed; if it already ran, the release still follows.
            KeyboardDelay.this.delayHandler.removeMessages(10);
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isFunctionKey()) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        // Moves are consumed and ignored.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                sendDelayedMessage(20);
            }
        } else {
            String format = "onTouchEvent: " + (this.scrollView != null ? this.scrollView.getScrollY() : 0);
            this.scrolled = false;
            ObservableScrollView observableScrollView = this.scrollView;
            if (observableScrollView != null) {
                // The callback is set on each touch down, so the scroll view reports to the key
                // being touched.
                observableScrollView.setScrollCallback(this.scrollCallback);
            }
            sendDelayedMessage(10);
        }
        // Returns true for every action, so the key keeps receiving the rest of the gesture.
        return true;
    }

    private void sendDelayedMessage(int what) {
        Message message = Message.obtain();
        message.what = what;
        // Both messages use the same 100 ms delay, which keeps each press ahead of its release in
        // queue order.
        this.delayHandler.sendMessageDelayed(message, 100L);
    }
}
