/*
 * Shared base for screens, built on the parent's layout and transition setup. Each instance is
 * registered with ActivityStack on create and removed by class on destroy, and resume and pause
 * are reported to the analytics agent. LoadingView calls go to the parent's in-page loading and
 * error toggles, while the blocking loading dialog is one lazily built PromptDialog.
 * checkException turns network and parsing failures into a localized toast.
 */
package com.lornelia.base.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.lornelia.cloud.util.ActivityStack;
import com.lornelia.base.LoadingView;
import com.lornelia.base.components.AppInfo;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;
import com.lornelia.gamestream.core.utils.ToastUtil;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * BaseActivity 所有的Activity的基类，这里主要来实现公用的代码，大家都需要的代码
 * <p>
 * 加载对话框viewHelp继承
 */
public abstract class BaseActivity extends BaseAppCompatActivity implements LoadingView {
    protected final String TAG = getClass().getSimpleName();
    /**
     * Built on the first showLoadingDialog call and then reused for the activity's lifetime; stays
     * null if no loading dialog was ever requested.
     */
    private PromptDialog mLoadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy because a dialog still attached when its
        // activity is torn down leaks its window.
        if (mLoadingDialog != null && mLoadingDialog.isShowing())
            mLoadingDialog.dismiss();
        super.onDestroy();
        // Removal is keyed by the class, not by this instance.
        ActivityStack.getInstance().removeActivity(getClass());
    }

    @Override
    public void showloading(String msg) {
        toggleShowLoading(true, msg);
    }

    @Override
    public void hideloading() {
        toggleShowLoading(false, null);
    }

    @Override
    public void showError(String errorMsg, View.OnClickListener onRetryListener) {
        toggleShowError(true, errorMsg, onRetryListener);
    }

    @Override
    public void showNetError(String errorMsg, View.OnClickListener onRetryListener) {
        toggleShowNetworkError(true, errorMsg, onRetryListener);
    }

    @Override
    public void showLoadingDialog(String msg) {
        // The prompt type and settings are reapplied on every call because the same instance is
        // reused; show is skipped if the dialog is already visible or the activity is finishing.
        if (mLoadingDialog == null)
            mLoadingDialog = new PromptDialog(this, 5);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setContentText(msg);
        mLoadingDialog.changePromptType(5);
        if (!mLoadingDialog.isShowing() && !isFinishing())
            mLoadingDialog.show();
    }

    @Override
    public void hideLoadingDialog() {
        if (mLoadingDialog != null && !isFinishing())
            mLoadingDialog.dismiss();
    }

    public PromptDialog getLoadingDialog() {
        return mLoadingDialog;
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.getInstance().show(msg);
    }

    /**
     * 统一归纳的错误提示，包括网络
     */
    public void checkException(Throwable e) {
        String msg;
        // A null throwable matches none of these checks and falls into the unknown-error branch,
        // where the null test keeps it from failing. UnknownHostException and ConnectException
        // both map to the same network message.
        if (e instanceof UnknownHostException) {
            msg = getString(R.string.exception_msg_net_error);
        } else if (e instanceof JsonSyntaxException || e instanceof JsonParseException) {
            msg = getString(R.string.exception_msg_data_parsing_error);
        } else if (e instanceof SocketTimeoutException) {
            msg = getString(R.string.exception_msg_time_out);
        } else if (e instanceof ConnectException) {
            msg = getString(R.string.exception_msg_net_error);
        } else {
            msg = getString(R.string.exception_msg_unknow_error);
            // Only in develop mode is the raw exception message appended to the unknown-error
            // text, and only when there is one.
            if (AppInfo.isDevelopMode()) {
                if (e != null && e.getMessage() != null) {
                    msg += e.getMessage();
                }
            }
        }
        showToast(msg);
    }

}
