/*
 * Dialog for editing one on-screen control, held as the first child of a CustomMoveLayout. It
 * shows the control's label, lets the user step a size level between 1 and 10, and for key views
 * lets them choose response mode 1 (immediately) or 2 (hold). Size steps scale the layout at once
 * by the per-step length. Confirm commits the mode and level, cancel undoes the scaling and
 * restores the saved values, and remove asks the layout to delete the control. setCustomMoveLayout
 * must be called before the dialog is first shown, because onCreate reads the layout's child.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.util.CustomMoveLayout;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomRockerView;

public class CustomVirtualSettingDialog extends Dialog
            implements View.OnClickListener {

    private Context mContext;
    private TextView mSettingKeySizeLevel;
    private TextView mKeyLabel;
    private RadioButton mImmediately, mHold;
    /**
     * mKeySizeLevel is the working level; mTempKeySizeLevel is the last confirmed level, which
     * cancel restores.
     */
    private int mKeySizeLevel, mTempKeySizeLevel;
    private int mPerLenght;
    private CustomMoveLayout customMoveLayout;
    private View childView;
    /**
     * Working mode, 1 for immediately and 2 for hold, passed to the key view only on confirm.
     */
    private int mResponseMode = 1;
    /**
     * Last confirmed mode; -1 means no key view was read, so cancel leaves the radios alone.
     */
    private int mTempResponseMode = -1;

    /**
     * Stays true until the first size step after show, so the original size is captured once, and
     * tells cancel whether there is any scaling to undo.
     */
    private boolean isFirstScale = true;

    public CustomVirtualSettingDialog(@NonNull Context context, int perLenght, int keySizeLevel) {
        super(context, R.style.dl_style_base_dialog);
        mContext = context;
        mPerLenght = perLenght;
        mKeySizeLevel = keySizeLevel;
        mTempKeySizeLevel = keySizeLevel;
    }


    public void setCustomMoveLayout(CustomMoveLayout customMoveLayout) {
        this.customMoveLayout = customMoveLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_custom_virtual_setting_dialog);
        init();
    }

    private void init() {
        mKeyLabel = (TextView) findViewById(R.id.dl_virtual_setting_keylabel);
        mImmediately = (RadioButton) findViewById(R.id.dl_virtual_setting_immediately);
        mHold = (RadioButton) findViewById(R.id.dl_virtual_setting_hold);
        mSettingKeySizeLevel = (TextView) findViewById(R.id.dl_virtual_setting_size);
        // Only the working level is clamped; the saved level keeps the value passed in.
        if (mKeySizeLevel>10){
            mKeySizeLevel=10;
        }
        mSettingKeySizeLevel.setText(mKeySizeLevel+"");
        mHold.setOnClickListener(this);
        mImmediately.setOnClickListener(this);
        findViewById(R.id.dl_virtual_setting_cancel).setOnClickListener(this);
        findViewById(R.id.dl_virtual_setting_confirm).setOnClickListener(this);
        findViewById(R.id.dl_virtual_setting_remove).setOnClickListener(this);
        findViewById(R.id.dl_virtual_setting_expend).setOnClickListener(this);
        findViewById(R.id.dl_virtual_setting_reduce).setOnClickListener(this);

        // customMoveLayout must already be set here, or this call fails.
        childView = customMoveLayout.getChildAt(0);
        if (childView != null) {
            if (childView instanceof CustomKeyView) {
                // The fire key shows its label with hold disabled and returns early, leaving the
                // modes at 1 and -1 and neither radio checked.
                if (getContext().getString(R.string.dl_keylabel_keyboard_fire)
                        .equals(((CustomKeyView) childView).getText().toString())) {
                    mKeyLabel.setText(((CustomKeyView) childView).getText());
                    mHold.setClickable(false);
                    return;
                }
                mHold.setClickable(true);
                mKeyLabel.setText(((CustomKeyView) childView).getText());
                mResponseMode = ((CustomKeyView) childView).getRespondMode();
                mTempResponseMode = mResponseMode;
                if (mResponseMode == 2) {
                    mHold.setChecked(true);
                } else {
                    mImmediately.setChecked(true);
                }
            } else if (childView instanceof CustomRockerView) {
                // Rockers cannot use hold, and their mode values keep the defaults.
                mHold.setClickable(false);
                // rocker types: 100 mouse, 101/102 direction, 103/104 keys
                int type = ((CustomRockerView) childView).getRockerType();
                if (type == 100) {
                    mKeyLabel.setText(mContext.getString(R.string.dl_keylabel_keyboard_mouse));
                } else if (type == 102 || type == 101) {
                    mKeyLabel.setText(mContext.getString(R.string.dl_keylabel_keyboard_direction));
                } else if (type == 104 || type == 103) {
                    mKeyLabel.setText(mContext.getString(R.string.dl_keylabel_keyboard_key));
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.dl_virtual_setting_reduce) {
            reduce();

        } else if (i == R.id.dl_virtual_setting_expend) {
            expend();

        } else if (i == R.id.dl_virtual_setting_immediately) {
            // Radio clicks change only the working mode; nothing reaches the view until confirm.
            mResponseMode = 1;

        } else if (i == R.id.dl_virtual_setting_hold) {
            mResponseMode = 2;

        } else if (i == R.id.dl_virtual_setting_confirm) {
            doConfirm();
            dismiss();

        } else if (i == R.id.dl_virtual_setting_cancel) {
            doCancel();
            dismiss();

        } else if (i == R.id.dl_virtual_setting_remove) {
            // Remove neither undoes scaling nor restores the saved level.
            if (customMoveLayout != null) {
                customMoveLayout.notifyDelete();
            }
            dismiss();
        }
    }

    /**
     * Decrements and then clamps; at level 1 a click returns without scaling. From level 2 one
     * click scales once down to 1, and the next click changes nothing.
     */
    private void reduce() {
        mKeySizeLevel--;
        if (mKeySizeLevel < 1) {
            mKeySizeLevel = 1;
            return;
        }
        mSettingKeySizeLevel.setText(mKeySizeLevel + "");
        // Captures the layout's size before the first step of this showing, so cancel can return
        // to it.
        if (isFirstScale) {
            isFirstScale = false;
            if (customMoveLayout != null) {
                customMoveLayout.setTempOriginal();
            }
        }
        if (customMoveLayout != null) {
            customMoveLayout.scaleReduce(mPerLenght);
        }

    }

    /**
     * Same as reduce but upward, capped at 10; a click at 10 does nothing.
     */
    private void expend() {
        mKeySizeLevel++;
        if (mKeySizeLevel > 10) {
            mKeySizeLevel = 10;
            return;
        }
        mSettingKeySizeLevel.setText(mKeySizeLevel + "");
        if (isFirstScale) {
            isFirstScale = false;
            if (customMoveLayout != null) {
                customMoveLayout.setTempOriginal();
            }
        }
        if (customMoveLayout != null) {
            customMoveLayout.scaleExpend(mPerLenght);
        }
    }

    /**
     * Only a key view receives the mode; for rockers only the level is committed.
     */
    private void doConfirm() {
        if (childView instanceof CustomKeyView) {
            ((CustomKeyView) childView).setRespondMode(mResponseMode);
            mTempResponseMode = mResponseMode;
        }
        mTempKeySizeLevel = mKeySizeLevel;
    }

    private void doCancel() {
        // cancelScale runs only if a size step happened since show.
        if (customMoveLayout != null && !isFirstScale) {
            customMoveLayout.cancelScale();
        }

        if (mTempResponseMode != -1) {
            mResponseMode = mTempResponseMode;
            if (mTempResponseMode == 2) {
                mHold.setChecked(true);
            } else {
                mImmediately.setChecked(true);
            }
        }

        mKeySizeLevel = mTempKeySizeLevel;
        mSettingKeySizeLevel.setText(mKeySizeLevel + "");

    }


    @Override
    public void show() {
        // Reset before showing, so each opening takes a fresh size snapshot on its first step.
        isFirstScale = true;
        super.show();
        if (getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width is 60% of the screen width and height is the full screen; at 1920 px wide that is
        // 1152 px.
        lp.width = (int) (this.getContext().getResources().getDisplayMetrics().widthPixels * 0.6);
        lp.height = this.getContext().getResources().getDisplayMetrics().heightPixels;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }
}
