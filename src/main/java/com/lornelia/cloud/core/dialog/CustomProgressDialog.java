package com.lornelia.cloud.core.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lornelia.cloud.core.common.CommonUtils;
import com.lornelia.cloud.core.common.component.dialoglayer.DLProgressbarLayer;
import com.lornelia.gamestream.core.utils.GSLog;

/**
 * 自定义进度条弹框
 */
public class CustomProgressDialog extends CustomDialog {

    private static final String TAG = CustomProgressDialog.class.getSimpleName();

    private DLProgressbarLayer progressbar;

    private static final int PROGRESS_DIALOG_WIDTH = 150;
    private static final int PROGRESS_DIALOG_HEIGHT = 90;
    private static final int PROGRESS_DIALOG_NO_TXT_WIDTH = 75;

    public CustomProgressDialog(@NonNull Activity context) {
        // Wrap-content window, so the dialog size comes from the layout params set in showLoading.
        super(context, null, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        progressbar = new DLProgressbarLayer(getContext());
        setView(progressbar);
        // The back key cancels the dialog; touches outside it do not.
        setCancelable(true);
        // 可设置点其它消失
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        showLoading("");
    }

    public void showLoading(String msg) {
        // A dialog that is already showing keeps its current text and size.
        if(isShowing()){
            return;
        }
        if(!TextUtils.isEmpty(msg)){
            progressbar.setText(msg);
            // With text, 150x90 dp; without text, a 75x75 dp square.
            progressbar.setLayoutParams(new FrameLayout.
                    LayoutParams(CommonUtils.dip2px(getContext(), PROGRESS_DIALOG_WIDTH), CommonUtils.dip2px(getContext(), PROGRESS_DIALOG_HEIGHT)));
        }else{
            progressbar.setText("");
            progressbar.setLayoutParams(new FrameLayout.
                    LayoutParams(CommonUtils.dip2px(getContext(), PROGRESS_DIALOG_NO_TXT_WIDTH), CommonUtils.dip2px(getContext(), PROGRESS_DIALOG_NO_TXT_WIDTH)));
        }
        // Showing on a finishing Activity fails, so this is skipped. The layout params are already
        // set by this point.
        if(getContext() instanceof Activity && ((Activity) getContext()).isFinishing()){
            return;
        }
        try {
            // A failure here is only logged, and callers are not told.
            super.show();
        }catch (Exception e){
            GSLog.info(TAG + " e: " + e.getMessage());
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
