/*
 * Share-success hint with two action buttons and a close icon over a transparent window
 * background. The action buttons report BUTTON_LEFT or BUTTON_RIGHT to the listener, and all three
 * controls dismiss.
 */
package com.lornelia.cloud.wiget.dialog;

import android.content.Context;
import android.view.View;

import com.lornelia.cloud.R;

/**
 * 分享成功提示框
 */
public class ShareSuccessDialog extends BaseHintDialog implements View.OnClickListener{
    private ShareSuccessDialog.OnShareListener listener;
    public static final int BUTTON_LEFT = 1;
    public static final int BUTTON_RIGHT = 2;
    public ShareSuccessDialog(Context context) {
        super(context, R.layout.dialog_share_success);
        // getWindow() is usable in the constructor because a Dialog creates its window when
        // constructed.
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        View leftButton = findView(R.id.dialog_hint_leftBtn);
        View rightButton = findView(R.id.dialog_hint_rightBtn);
        View closeButton = findView(R.id.iv_close);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }
    public void setListener(ShareSuccessDialog.OnShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_hint_leftBtn) {
            if (listener != null) {
                // Here the listener runs before dismiss, the reverse of the order in the other
                // prompt dialogs.
                listener.onButtonClick(BUTTON_LEFT);
            }
            dismiss();
        } else if (v.getId() == R.id.dialog_hint_rightBtn) {
            if (listener != null) {
                listener.onButtonClick(BUTTON_RIGHT);
            }
            dismiss();
        }else if (v.getId() == R.id.iv_close) {
            // Close does not notify the listener.
            dismiss();
        }
    }
    public interface OnShareListener {
        void onButtonClick(int whichBtn);
    }
}
