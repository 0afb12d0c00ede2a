/*
 * Extends the platform switch with its own listener interface and one call that both disables and
 * dims it.
 */
package com.lornelia.gamestream.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * On/off switch of the key-setting panels. A disabled switch is dimmed and ignores taps.
 */
public class SwitchView extends Switch {

    public interface OnCheckChangedListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }

    public SwitchView(Context context) {
        super(context);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCheckChangedListener(final OnCheckChangedListener listener) {
        if (listener == null) {
            setOnCheckedChangeListener(null);
            return;
        }
        // Wraps the listener in the platform one, replacing any checked-change listener set
        // before; null removes it.
        setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onCheckedChanged(buttonView, isChecked);
            }
        });
    }

    public void setEnable(boolean enable) {
        setEnabled(enable);
        // Half alpha marks the disabled state; enabling restores full opacity.
        setAlpha(enable ? 1f : 0.5f);
    }
}
