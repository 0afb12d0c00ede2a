/*
 * Dialog that hosts at most one content view, chosen by a DialogType at construction: a timeout,
 * page, list, game-start or progress view, each filling the window. The child views report through
 * the shared actionCallback, which forwards confirm, negative or cancel to the owner's
 * DialogResultListener and then dismisses. The typed setters pass data only to the view that
 * matches the type and do nothing otherwise. Back and gamepad B are handled here as cancel, and
 * other key presses reach the child only for the list and game-start types.
 */
package com.ralveria.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ralveria.ui.baseUi.Logger;
import com.ralveria.ui.data.AppConstants.DialogType;
import com.ralveria.ui.data.AppConstants.SettingChangeType;
import com.ralveria.ui.widget.dialog.callback.DialogActionCallback;
import com.ralveria.ui.widget.dialog.callback.DialogProgress;
import com.ralveria.ui.widget.dialog.callback.DialogResultListener;
import com.ralveria.ui.widget.dialog.callback.ListItemCallback;

import java.util.ArrayList;
import java.util.List;

public class TypedPromptDialog extends Dialog {
    private String tag = "xlh*PromDialog";

    /**
     * At most one of these is non-null, the one built for the type; the rest stay null, which is
     * why the setters check for null.
     */
    private DialogList listDialog;
    private DialogProgress progressDialog;
    private DialogPage pageDialog;
    private DialogTimeout timeoutDialog;
    private DialogGameStart gameStartDialog;

    /**
     * Null unless the DialogType constructor was used, in which case no content view exists
     * either.
     */
    private DialogType type;

    public TypedPromptDialog(Context context) {
        super(context);
    }

    public TypedPromptDialog(Context context, int theme) {
        super(context, theme);
    }

    public TypedPromptDialog(Context context, DialogType type) {
        // A translucent full-screen theme with no title bar lets the child's MATCH_PARENT layout
        // cover the whole screen.
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        Logger.log(tag, "PromDialog type="+type);

        this.type = type;
        switch (type) {
            case TYPE_DIALOG_TIMEOUT:
                timeoutDialog = new DialogTimeout(this.getContext());
                setContentView(timeoutDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                timeoutDialog.setCallback(actionCallback);
                break;
            case TYPE_DIALOG_PAGE:
                pageDialog = new DialogPage(this.getContext());
                setContentView(pageDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                pageDialog.setCallback(actionCallback);
                break;
            case TYPE_DIALOG_LIST:
                listDialog = new DialogList(context);
                setContentView(listDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listDialog.setCallback(actionCallback);
                listDialog.setItemClickListener(listCallback);
                break;
            // Built exactly like TYPE_DIALOG_LIST. However, key forwarding acts only when the
            // type is TYPE_DIALOG_LIST.
            case TYPE_DIALOG_LIST_ONEBUTTON:
                listDialog = new DialogList(context);
                setContentView(listDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listDialog.setCallback(actionCallback);
                listDialog.setItemClickListener(listCallback);
                break;
            case TYPE_DIALOG_TIMEOUTGAME:
                gameStartDialog = new DialogGameStart(context);
                setContentView(gameStartDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                gameStartDialog.setCallback(actionCallback);
                break;
            case TYPE_DIALOG_PROGRESS:
                progressDialog = new DialogProgress(this.getContext());
                setContentView(progressDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                progressDialog.setCallback(actionCallback);
                break;
            // Any other type leaves the dialog without content, though the window type below is
            // still set.
            default:
                break;
        }

        // TYPE_APPLICATION_PANEL makes the window a panel shown above the application window it is
        // attached to.
        Window window = this.getWindow();
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
    }

    protected TypedPromptDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private DialogResultListener dialogListener;
    public void setDialogListener(DialogResultListener listener) {
        this.dialogListener = listener;
    }
    private ListItemCallback itemListener;
    public void setItemListener(ListItemCallback listener) {
        this.itemListener = listener;
    }

    /**
     * Does nothing unless built as TYPE_DIALOG_TIMEOUT; the callback was already set in the
     * constructor, so the countdown can start right away.
     */
    public void setTimeoutContent(String desc, int time) {
        if (timeoutDialog != null) {
            timeoutDialog.setContent(desc, time);
        }
    }

    public void setGameStartTime(int time) {
        Logger.log(tag, "setDataTimeOutGameStart time="+time);

        if (gameStartDialog != null) {
            // actionCallback is set again right before starting, so the countdown reports to this
            // dialog.
            gameStartDialog.setCallback(actionCallback).startCountdown(time);
        }
    }

    public void setMultiTextData(String creditName, String creditVal, String levelName, String levelVal, ArrayList<String> summary) {
        // No dialog type uses this data.
        switch (type) {
            default:
                break;
        }
    }

    public void setListData(String title, List<?> dataList, SettingChangeType changeType) {
        Logger.log(tag, "setDataList title="+title+"/type="+changeType);
        if ((type == DialogType.TYPE_DIALOG_LIST || type == DialogType.TYPE_DIALOG_LIST_ONEBUTTON) && listDialog != null) {
            listDialog.setDataList(title, dataList, changeType);
        }
    }

    public void setProgressData(String title, List<?> dataList) {
        Logger.log(tag, "setDataProgress title="+title);
        if (type == DialogType.TYPE_DIALOG_PROGRESS && progressDialog != null) {
            progressDialog.setTitle(title, dataList);
        }
    }

    public void setProgressValue(int value) {
        if (type == DialogType.TYPE_DIALOG_PROGRESS && progressDialog != null) {
            progressDialog.setProgressValue(value);
        }
    }

    /**
     * Returns 0 both for a bar at zero and for a dialog with no progress view, so the value alone
     * cannot tell the two apart.
     */
    public int getProgressValue() {
        if (type == DialogType.TYPE_DIALOG_PROGRESS && progressDialog != null) {
            return progressDialog.getProgressValue();
        }

        return 0;
    }

    public void setPageData(String title, List<?> dataList) {
        Logger.log(tag, "setData title="+title);
        if (type == DialogType.TYPE_DIALOG_PAGE && pageDialog != null) {
            pageDialog.setDataList(title, dataList);
        }
    }

    public DialogType getDialogType() {
        return type;
    }

    /**
     * Given to every child view. Each method forwards the same-named result to dialogListener when
     * one is set and then dismisses, so every reported result closes the dialog.
     */
    DialogActionCallback actionCallback = new DialogActionCallback() {
        @Override
        public void onConfirm() {
            if (dialogListener != null)
                dialogListener.onConfirm();

            TypedPromptDialog.this.dismiss();
        }

        @Override
        public void onNegative() {
            if (dialogListener != null)
                dialogListener.onNegative();

            TypedPromptDialog.this.dismiss();
        }

        @Override
        public void onCancel() {
            if (dialogListener != null)
                dialogListener.onCancel();

            TypedPromptDialog.this.dismiss();
        }
    };

    /**
     * After passing the pick to itemListener, it closes through actionCallback.onCancel, so the
     * owner's DialogResultListener also gets onCancel. For example, choosing row 2 calls
     * itemListener.onItemAction(2, data, changeType), then dialogListener.onCancel(), then
     * dismiss().
     */
    private ListItemCallback listCallback = new ListItemCallback() {
        @Override
        public void onItemAction(int position, Object data, Object changeType) {
            if (itemListener != null)
                itemListener.onItemAction(position, data, changeType);

            actionCallback.onCancel();
        }
    };

    /**
     * Losing the window also dismisses the dialog.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        dismiss();
    }

    @Override
    public void onAttachedToWindow () {
        super.onAttachedToWindow();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN is handled; key-up events return false. Super is never called, so the
        // child's own Back handling is never reached through this dialog; for example,
        // DialogProgress reports Back as onNegative, but here Back arrives first and becomes
        // onCancel.
        boolean ret = false;

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            // Consumed here and reported straight to the owner instead of through actionCallback,
            // with the same effect: onCancel, then dismiss.
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_BUTTON_B) {
                if (dialogListener != null)
                    dialogListener.onCancel();

                ret = true;
                this.dismiss();
            } else if (type != null) {
                // Only list and game-start views receive other key presses; for every other type
                // the event is left unconsumed.
                switch (type) {
                    case TYPE_DIALOG_LIST:
                        ret = listDialog.dispatchKeyEvent(event);
                        break;
                    case TYPE_DIALOG_TIMEOUTGAME:
                        ret = gameStartDialog.dispatchKeyEvent(event);
                        break;
                    default:
                        break;
                }
            }
        }

        return ret;
    }
}
