/*
 * Inflates the prize dialog's layout and forwards each of its two buttons to a listener, together
 * with the dialog itself.
 */
package com.lornelia.cloud.wiget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.lornelia.cloud.R;

/** Offers a prize for a review in the app market; the other button asks the help center instead. */
public class CommentPrizeDialog extends Dialog {

    public interface Listener {
        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }

    /**
     * May stay null, in which case both buttons do nothing.
     */
    private Listener listener;

    public CommentPrizeDialog(Activity activity) {
        super(activity);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_island_comment_prize);
        // Neither button closes the dialog here; the listener receives the dialog so it can
        // dismiss it.
        findViewById(R.id.comment_prize_confirm).setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm(this);
            }
        });
        findViewById(R.id.comment_prize_cancel).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel(this);
            }
        });
    }
}
