/*
 * Shows a titled message dialog with a single confirm button that back presses cannot close, built
 * on BaseHintDialog from the one-button layout. Callers use the static show helpers, or set up an
 * instance with setContent, setOkText and setCallback and then call show. Pressing the button
 * dismisses the dialog unless setDismissOnClick(false) was called, then runs the ConfirmCallback
 * if one is set. show and dismiss also write a shared "OTHER_DIALOG_IS_SHOWING" flag through
 * SpUtils, so other code can tell that a dialog of this kind is open.
 */
package com.lornelia.cloud.wiget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.util.SpUtils;

public class OneButtonDialog extends BaseHintDialog {

    private final TextView contentView;
    private final Button okButton;

    public OneButtonDialog(Context context) {
        super(context, R.layout.dialog_onebtn);

        setTitle(getString(R.string.hint));
        // Back presses do not close the dialog, so the button or a direct dismiss call is the only
        // way out.
        setCancelable(false);

        contentView = (TextView) findView(R.id.dialog_onebtn_content);
        okButton = (Button) findView(R.id.dialog_onebtn_ok);

        // The listener reads dismissOnClick and callback at click time, not at construction, so
        // setters called after the constructor still take effect.
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismiss runs before the callback; with dismissOnClick false the dialog stays up,
                // and the callback can change it, for example through setContent.
                if(dismissOnClick) {
                    dismiss();
                }
                if(callback != null) {
                    callback.onConfirm();
                }
            }
        });
    }

    //设置按钮文字，为空时保持默认
    public void setOkText(String text) {
        // Null or "" leaves the button text the layout gave it.
        if(TextUtils.isEmpty(text)) {
            return;
        }

        okButton.setText(text);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The flag is written after the base call in both dismiss and show, so it changes only
        // after the window has actually been hidden or shown.
        SpUtils.putValue("OTHER_DIALOG_IS_SHOWING", false);
    }

    @Override
    public void show() {
        super.show();
        SpUtils.putValue("OTHER_DIALOG_IS_SHOWING", true);
    }

    public static void showMessage(Context context, String message) {
        OneButtonDialog dialog = new OneButtonDialog(context);
        dialog.setContent(message);
        dialog.show();
    }

    public static void showMessageAndFinish(final Context context,
                String message) {
        OneButtonDialog dialog = new OneButtonDialog(context);
        dialog.setContent(message);
        dialog.show();

        // The listener is attached after show and finishes the host on any dismissal; the context
        // must be an Activity, or the cast throws when the dialog closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                ((Activity) context).finish();
            }
        });
    }

    public static void showWithOkText(Context context, String message,
                String okText) {
        OneButtonDialog dialog = new OneButtonDialog(context);
        dialog.setContent(message);
        dialog.setOkText(okText);
        dialog.show();
    }

    public void setContent(String content) {
        // Null is ignored and keeps the current text, while "" clears it.
        if(content == null) {
            return;
        }

        contentView.setText(content);
    }

    //点击按钮后是否关闭对话框
    public void setDismissOnClick(boolean dismissOnClick) {
        this.dismissOnClick = dismissOnClick;
    }

    /**
     * Defaults to true, so the button closes the dialog unless a caller opts out.
     */
    private boolean dismissOnClick = true;

    public interface ConfirmCallback {
        void onConfirm();
    }

    public static void showWithOkTextAndCallback(Context context, String message,
            String okText, ConfirmCallback callback) {
        OneButtonDialog dialog = new OneButtonDialog(context);
        dialog.setContent(message);
        dialog.setOkText(okText);
        dialog.setCallback(callback);
        dialog.show();
    }

    public static void showWithCallback(Context context, String message,
            ConfirmCallback callback) {
        OneButtonDialog dialog = new OneButtonDialog(context);
        dialog.setContent(message);
        dialog.setCallback(callback);
        dialog.show();
    }

    public void setContentWithGravity(String content, int gravity) {
        // Same null rule as setContent; the gravity is applied only when content is non-null.
        if(content == null) {
            return;
        }

        contentView.setText(content);
        contentView.setGravity(gravity);
    }

    public String getContent() {
        // Returns the displayed text, which is the layout's text until setContent supplies some.
        return contentView.getText().toString();
    }

    private ConfirmCallback callback;

    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }
}
