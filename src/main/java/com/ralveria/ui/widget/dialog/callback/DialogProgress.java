/*
 * Progress dialog content view with a message, a progress bar, a dismiss button and one action
 * button. The dismiss button maps to onCancel and the action button to onConfirm, while Back maps
 * to onNegative. The owner sets the callback, the title and the bar's maximum, and progress is
 * read and written straight through to the ProgressBar.
 */
package com.ralveria.ui.widget.dialog.callback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.ralveria.ui.R;
import com.ralveria.ui.baseUi.Logger;
import com.ralveria.ui.baseUi.MAbsoluteLayout;
import com.ralveria.ui.baseUi.MTextView;

import java.util.List;

public class DialogProgress extends MAbsoluteLayout {

    private View contentView;
    private MTextView messageText;
    private ImageButton dismissButton;
    private Button oneButton;
    private ProgressBar progressBar;
    private DialogActionCallback callback;
    private List<?> dataList;
    private String tag = "xlh*DialogProgress";

    public DialogProgress(Context context) {
        super(context);
        initViews();
    }

    public DialogProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DialogProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_dialog_progress, this, true);

        messageText = (MTextView) findViewById(R.id.view_dialog_progress_text_discirt);
        dismissButton = (ImageButton) findViewById(R.id.view_dialog_progress_button_dismiss);
        // Both buttons share one listener that tells them apart by view id.
        dismissButton.setOnClickListener(clickListener);
        oneButton = (Button) findViewById(R.id.view_dialog_progress_button_one);
        oneButton.setOnClickListener(clickListener);
        progressBar = (ProgressBar) findViewById(R.id.view_dialog_progress_progressbar);
    }

    public DialogProgress setCallback(DialogActionCallback callback) {
        this.callback = callback;
        return this;
    }

    public void setTitle(String title, List<?> dataList) {
        Logger.log(tag, "setDataProgress title="+title);
        messageText.setText(title);
    }

    /**
     * ProgressBar keeps the value inside its range, which is 0 to 100 unless setProgressMax
     * changes the top. For example, after setProgressMax(50), setProgressValue(80) shows a full
     * bar and getProgressValue returns 50.
     */
    public void setProgressValue(int val) {
        progressBar.setProgress(val);
    }

    public void setProgressMax(int max) {
        progressBar.setMax(max);
    }

    public int getProgressValue() {
        return progressBar.getProgress();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Logger.log(tag, "onClick id="+v.getId());

            // With no callback set, a click only logs.
            if (v.getId() == R.id.view_dialog_progress_button_dismiss) {
                if (callback != null)
                    callback.onCancel();
            } else if (v.getId() == R.id.view_dialog_progress_button_one) {
                if (callback != null)
                    callback.onConfirm();
            }
        }
    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            // Back is reported as onNegative, unlike the dismiss button, which reports onCancel.
            // The key is still dispatched as usual.
            if (keyCode == KeyEvent.KEYCODE_BACK && callback != null) {
                callback.onNegative();
            }
        }
        // The return value comes from normal view dispatch, so the Back callback above fires
        // whether or not a child consumes the event.
        return super.dispatchKeyEvent(event);
    }
}
