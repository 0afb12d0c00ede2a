/*
 * Shows a notice that cannot be dismissed by back key or outside tap. Its only action, confirm,
 * notifies an optional listener, closes the dialog and finishes the given Activity, in that order.
 */
package com.lornelia.gamestream.core.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;

// 停止使用的弹框
public class StopUsingDialog extends PromptDialog {

    private OnConfirmClickListener listener;

    public StopUsingDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * An empty msg falls back to the default stop-using text. The listener field is read at click
     * time, so setOnConfirmClickListener can be called before or after this method.
     */
    public void showStopUsingDialog(final Activity activity, String msg) {
        setContentText(TextUtils.isEmpty(msg) ?
                getContext().getResources().getString(R.string.dl_tip_stop_using) : msg);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        show();
        setConfirmListener(new OnPromptClickListener(){

            @Override
            public void onClick(PromptDialog promptDialog) {
                if (listener != null) {
                    listener.onConfrim();
                }
                dismissWithAnimation();
                activity.finish();
            }
        });
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmClickListener {
        void onConfrim();
    }
}
