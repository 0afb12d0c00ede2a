/*
 * Asks the user to confirm an unfollow in a bottom-anchored dialog. The confirm view calls the
 * listener's onConfirm and then dismisses, while the cancel view and the framework's cancel path
 * only dismiss. Every dismiss also unbinds the ButterKnife views.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.utils.ScreenUtil;

public class UnFollowDialog extends Dialog {


    private Unbinder unbinder;
    private UnFollowListener listener;

    public interface UnFollowListener {
        void onConfirm();
    }

    public void setListener(UnFollowListener listener) {
        this.listener = listener;
    }

    public UnFollowDialog(@NonNull Context context) {
        super(context, R.style.dark_CommonDialog);
        initView(context);
        initWindow();
    }

    /**
     * Overriding cancel without calling super sends the back key, outside touches and the cancel
     * view straight to dismiss, so any OnCancelListener is not notified.
     */
    @OnClick(R.id.tv_cancel)
    @Override
    public void cancel() {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // A second dismiss makes unbind throw IllegalStateException; it is caught and printed, so
        // dismissing twice is harmless.
        try {
            if (unbinder!=null){
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_un_follow)
    public void unFollow(){
        // The listener runs before dismiss, while the views are still bound; with no listener set
        // the tap just closes.
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_un_follow, null);
        setContentView(rootView);
        unbinder = ButterKnife.bind(this, rootView);
    }

    private void initWindow() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The width comes from ScreenUtil's screen width rather than MATCH_PARENT, with content
        // height at the bottom edge.
        params.width = ScreenUtil.getScreenW();
        params.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }
}
