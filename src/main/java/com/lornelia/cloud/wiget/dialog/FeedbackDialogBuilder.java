/*
 * Collects the dialog's settings in a fluent builder and applies them only when show() builds a
 * fresh Dialog, so each show() uses the settings current at that moment. The submit button checks
 * the text, closes the dialog and then calls the listener's two methods in order.
 */
package com.lornelia.cloud.wiget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lornelia.cloud.R;

/**
 * A feedback dialog: a score (stars) and the user's words. Submitting hands both to the listener
 * (onSubmit), closes the dialog and tells the listener it was sent (onSubmitted).
 */
public class FeedbackDialogBuilder {

    public interface Listener {
        void onSubmit(int times, String question);

        void onSubmitted();
    }

    private final Context context;
    /**
     * WRAP_CONTENT in both directions unless setSize is called.
     */
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private String title;
    private boolean showTitle;
    private int type;
    private Drawable submitBackground;
    /**
     * True by default, so back closes the dialog unless this is turned off.
     */
    private boolean cancelable = true;
    private Listener listener;

    private FeedbackDialogBuilder(Context context) {
        this.context = context;
    }

    public static FeedbackDialogBuilder with(Context context) {
        return new FeedbackDialogBuilder(context);
    }

    /** The dialog's size in pixels. */
    public FeedbackDialogBuilder setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public FeedbackDialogBuilder setTitle(String title, boolean showTitle) {
        this.title = title;
        this.showTitle = showTitle;
        return this;
    }

    /** 1: feedback on the app. */
    public FeedbackDialogBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public FeedbackDialogBuilder setSubmitBackground(Drawable background) {
        this.submitBackground = background;
        return this;
    }

    public FeedbackDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public FeedbackDialogBuilder setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Each call builds and shows a new Dialog and returns it, so the caller can dismiss it.
     */
    public Dialog show() {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_home_island_feedback);
        dialog.setCancelable(cancelable);
        TextView titleView = dialog.findViewById(R.id.feedback_title);
        titleView.setText(title);
        titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        RatingBar score = dialog.findViewById(R.id.feedback_score);
        EditText question = dialog.findViewById(R.id.feedback_question);
        View submit = dialog.findViewById(R.id.feedback_submit);
        if (submitBackground != null) {
            submit.setBackground(submitBackground);
        }
        // An empty or blank text (after trim) only sets an error on the field and keeps the dialog
        // open; nothing reaches the listener.
        submit.setOnClickListener(v -> {
            String text = question.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                question.setError(context.getString(R.string.home_island_feedback_empty));
                return;
            }
            dialog.dismiss();
            if (listener != null) {
                // The rating is truncated to an int, so 3.5 stars becomes 3; onSubmitted follows
                // as soon as onSubmit returns, and neither runs without a listener.
                listener.onSubmit((int) score.getRating(), text);
                listener.onSubmitted();
            }
        });
        dialog.show();
        // Sets the window size after show(); if there is no window, the size from setSize is not
        // applied.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(width, height);
        }
        return dialog;
    }
}
