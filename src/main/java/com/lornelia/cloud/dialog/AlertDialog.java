/*
 * Builds a common alert from a fixed layout in its constructor, then lets callers fill texts and
 * visibility through setters. Both buttons get click handlers once, and these read the two
 * listener fields only when clicked, so a listener set before or after show() is the one used. The
 * window is made transparent and 85% as wide as the screen before the dialog is first shown.
 */
package com.lornelia.cloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lornelia.cloud.R;

import listener.DialogClickListener;

/**
 * Title, content, an optional tip line and two buttons (cancel, confirm). Everything can be set
 * before show(). A confirm click goes to the DialogClickListener if there is one, else to the
 * confirm listener, else closes the dialog; a cancel click goes to the DialogClickListener or
 * closes the dialog.
 */
public class AlertDialog extends Dialog {

    private final TextView titleView;
    private final TextView contentView;
    private final TextView tipView;
    private final TextView cancelView;
    private final TextView confirmView;
    private View.OnClickListener onConfirmListener;
    private DialogClickListener onDialogClickListener;

    public AlertDialog(Context context) {
        // The dialog style is fixed here and cannot be changed by callers.
        super(context, R.style.CommonDialogStyle);
        // Must come before the findViewById calls; otherwise they find nothing and the final view
        // fields are null, so every setter would throw.
        setContentView(R.layout.dialog_alert_common);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        tipView = findViewById(R.id.tv_tip);
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);
        // The handler reads onDialogClickListener and onConfirmListener at click time, not now, so
        // later setter calls still take effect.
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a DialogClickListener is set it takes over fully: the dialog does not close
                // itself, so the listener must call dismiss() if it should close.
                if (onDialogClickListener != null) {
                    onDialogClickListener.onConfirmClick(v);
                } else if (onConfirmListener != null) {
                    // Also does not dismiss; the confirm listener decides whether the dialog
                    // closes.
                    onConfirmListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        // Cancel ignores onConfirmListener; it goes only to the DialogClickListener or closes the
        // dialog.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickListener != null) {
                    onDialogClickListener.onCancelClick(v);
                } else {
                    dismiss();
                }
            }
        });
        // getWindow() can be null, and then the size and background are left as the style sets
        // them.
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets only the layout's own background show, not the
            // style's frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The width truncates toward zero, e.g. 1080 px gives 918 and 1081 px gives 918.85,
            // which becomes 918.
            WindowManager.LayoutParams params = window.getAttributes();
            // 85% of the screen width.
            params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
            // Needed to apply the changed width; editing params alone does not resize the window.
            window.setAttributes(params);
        }
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleVisible(boolean visible) {
        // GONE also frees the title's space, so the content moves up.
        titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setContentText(CharSequence content) {
        contentView.setText(content);
    }

    /**
     * Takes android.view.Gravity constants, e.g. Gravity.CENTER.
     */
    public void setContentGravity(int gravity) {
        contentView.setGravity(gravity);
    }

    public void setTipText(CharSequence tip) {
        tipView.setText(tip);
    }

    /**
     * GONE frees the tip line's space in the layout.
     */
    public void setTipVisible(boolean visible) {
        tipView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setConfirmText(CharSequence text) {
        confirmView.setText(text);
    }

    public void setCancelText(CharSequence text) {
        cancelView.setText(text);
    }

    public void setCancelVisible(boolean visible) {
        // With cancel gone only the confirm button is left, so the dialog can only close through
        // confirm unless it is cancelable.
        cancelView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        // Used only while no DialogClickListener is set.
        this.onConfirmListener = listener;
    }

    public void setOnDialogClickListener(DialogClickListener listener) {
        // Takes priority over onConfirmListener for confirm and handles cancel too; passing null
        // returns both buttons to their fallbacks.
        this.onDialogClickListener = listener;
    }
}
