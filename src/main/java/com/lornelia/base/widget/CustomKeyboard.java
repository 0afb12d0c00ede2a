package com.lornelia.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lornelia.gamestream.core.widget.textkeyboard.widget.Keyboard;

/**
 * On-screen keyboard whose keys ({@link Keyboard} views in its layout) report each tap, with the
 * key's label and code, to a {@link SingleKeyCallback} instead of sending it to the stream: the
 * keyboard editor uses it to pick the key of a new button. Only the press is reported (action 0).
 */
public abstract class CustomKeyboard extends FrameLayout implements Keyboard.KeyEventListener {
    public static final int ACTION_DOWN = 0;
    public static final int ACTION_UP = 1;

    public interface SingleKeyCallback {
        /** Back to the game keyboard. */
        void switchToGameKeyboard();

        /** Another page of this keyboard was asked for. */
        void switchOtherLayout(int where);

        void onHide();

        void onKey(boolean longPressed, String charInfo, int code, int action);
    }

    protected SingleKeyCallback singleKeyCallback;
    private String lastLabel = "";

    public CustomKeyboard(Context context) {
        this(context, null);
    }

    public CustomKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        bindKeys(this);
    }

    protected abstract int getLayoutId();

    /** Every Keyboard view under the group reports to this keyboard. */
    protected void bindKeys(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Keyboard) {
                ((Keyboard) child).setListener(this);
            } else if (child instanceof ViewGroup) {
                bindKeys((ViewGroup) child);
            }
        }
    }

    public void setSingleKeyCallback(SingleKeyCallback callback) {
        this.singleKeyCallback = callback;
    }

    @Override
    public void onKey(Keyboard key, int code) {
        lastLabel = key.getText() == null ? "" : key.getText().toString();
        if (singleKeyCallback != null) {
            singleKeyCallback.onKey(false, lastLabel, code, ACTION_DOWN);
        }
    }

    @Override
    public void onRelease(int code) {
        // A tap picks one key: the callers take every onKey as a key picked, so the release is not reported.
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        if (getVisibility() == GONE) {
            return;
        }
        setVisibility(GONE);
        if (singleKeyCallback != null) {
            singleKeyCallback.onHide();
        }
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }
}
