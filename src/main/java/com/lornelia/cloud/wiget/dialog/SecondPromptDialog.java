/*
 * Hint dialog with a tip text, a close icon and a welfare button; either button dismisses the
 * dialog and then tells the optional listener which one was pressed.
 */
package com.lornelia.cloud.wiget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.cloud.R;

public class SecondPromptDialog extends BaseHintDialog implements View.OnClickListener {
    private OnPromptListener listener;
    private final TextView tipView;
    public SecondPromptDialog(Context context) {
        super(context, R.layout.dialog_second_prompt);
        ImageView closeImageView = (ImageView) findView(R.id.prompt_dialog_close);
        Button button = (Button) findView(R.id.prompt_dialog_get_welfare);
        tipView = (TextView) findView(R.id.prompt_dialog_tips);
        closeImageView.setOnClickListener(this);
        button.setOnClickListener(this);
    }
    public void setListener(OnPromptListener listener) {
        this.listener = listener;
    }

    /**
     * Writes into the tip view found in the constructor, so it can be called before show.
     */
    public void setTipText(String text) {
        this.tipView.setText(text);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.prompt_dialog_close) {
            // Dismissal comes before the listener call, so the listener sees an already dismissed
            // dialog; with no listener set, the click only dismisses.
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        } else if (vId == R.id.prompt_dialog_get_welfare) {
            dismiss();
            if (listener != null) {
                listener.onGetWelfare();
            }
        }
    }

    public interface OnPromptListener {
        void onGetWelfare();
        void onCancel();
    }
}
