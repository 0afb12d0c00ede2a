/*
 * Shows a single app-wide loading dialog over the current top activity. Callers on any thread
 * request start or stop; the work is posted to a main-looper handler, which builds, shows or
 * dismisses the dialog while holding the instance lock. The dialog, its context and the context's
 * string form are shared state: startLoad records the context and skips re-creating the dialog
 * when the same activity already has one, and each dismissal path clears all three. A single
 * instance, created in a holder class, is reached through instance().
 */
package com.lanvivia.voicemodel.component;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.component.lifecycle.ActivityMgr;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.StringUtil;
import com.lanvivia.voicemodel.utils.SystemUtil;

public class ProgressHelper {
    private static final int START_DIALOG = 0;
    private static final int UPDATE_DIALOG = 1;
    private static final int STOP_DIALOG = 2;

    ProgressBar loadingView;

    private AlertDialog mDialog = null;
    private Context mContext = null;
    /**
     * The toString of the activity that owns the dialog, used by startLoad to detect a repeat
     * request for the same activity.
     */
    private String mContextAddress;

    /**
     * Dialog work runs on the main thread, and synchronizing on the instance keeps it from
     * interleaving with startLoad, which holds the same lock.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            synchronized (ProgressHelper.this) {
                switch (msg.what) {
                    case START_DIALOG:
                        LogUtil.e("---->START_DIALOG()");
                        init((String) msg.obj);
                        break;
                    case UPDATE_DIALOG:
                        if (!mDialog.isShowing()) {
                            mDialog.show();
                        }
                        break;
                    // Clears the dialog and context together so the next startLoad builds a fresh
                    // dialog.
                    case STOP_DIALOG:
                        try {
                            if (mDialog != null) {
                                LogUtil.e("---->STOP_DIALOG()");
                                mDialog.dismiss();
                                mDialog = null;
                                mContext = null;
                                mContextAddress = null;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    private void init(String msg) {
        // mContext may have been cleared by a stop processed before this message; then nothing is
        // shown.
        if (mContext == null) {
            return;
        }
        // A dialog left over from an earlier start is dismissed before a new one replaces it.
        if (mDialog != null) {
            mDialog.dismiss();
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.matisse_base_progress, null);
        LogUtil.e((loadingView == null) + "");
        mDialog = new AlertDialog.Builder(mContext, R.style.dialog_pregress).create();
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        // The content is set on the window after show() has applied the wrap-content, centered
        // layout.
        show();
        mDialog.getWindow().setContentView(view);

        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                synchronized (ProgressHelper.this) {
                    // Reacts only to the dialog currently held, so a late dismiss from a replaced
                    // dialog does not clear the newer dialog's state.
                    if (mDialog != null && mDialog == dialog) {
                        LogUtil.e("---->DISMISS()");
                        mDialog = null;
                        mContext = null;
                        mContextAddress = null;
                    }
                }
            }
        });
    }

    public static ProgressHelper instance() {
        return ProgressHolder.sInstance;
    }

    private ProgressHelper() {
    }

    private void show() {
        try {
            // If showing fails, a stop is queued so the dialog and context state are cleared.
            mDialog.show();
            Window window = mDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(ProgressHelper.STOP_DIALOG);
        }
    }

    public void isTouchDismiss(boolean isTouchDismiss) {
        if (mDialog != null) {
            mDialog.setCanceledOnTouchOutside(isTouchDismiss);
        }
    }

    public void openCancelable(boolean isCancelable) {
        if (mDialog != null) {
            mDialog.setCancelable(isCancelable);
        }
    }

    /**
     * Drops any queued start or stop messages before dismissing, so nothing reopens the dialog
     * afterwards; unlike the handler path, this runs on the caller's thread.
     */
    public void recycle() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        loadingView = null;
        if (mDialog != null) {
            mDialog.dismiss();
        }

        mDialog = null;
        mContext = null;
        mContextAddress = null;
    }

    public synchronized void startLoad(String msg) {
        try {
            // The top activity is read on each call; if there is none, or the app is in the
            // background, no dialog is shown.
            mContext = ActivityMgr.INST.getLastActivity();
            if (mContext == null || SystemUtil.isBackground(mContext)) {
                return;
            }

            // A repeat call for the same activity with a live dialog posts nothing. E.g. two
            // startLoad calls in one activity create one dialog, while a call after switching
            // activities posts a new start.
            if (StringUtil.equals(mContextAddress, mContext.toString()) && mDialog != null) {
                LogUtil.e("更新加载中");
            } else {
                mContextAddress = mContext.toString();
                Message message = new Message();
                message.what = START_DIALOG;
                message.obj = msg;
                handler.sendMessage(message);
                LogUtil.e("加载中");
            }
        } catch (Exception e) {
        }
    }

    public void startLoad() {
        startLoad(null);
    }

    public void stopLoad() {
        // Posted rather than run directly, so it is ordered after any start already queued.
        handler.sendEmptyMessage(ProgressHelper.STOP_DIALOG);
    }

    private static class ProgressHolder {
        private static final ProgressHelper sInstance = new ProgressHelper();
    }
}
