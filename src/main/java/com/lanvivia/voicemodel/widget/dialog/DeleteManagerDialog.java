/*
 * Full-width dialog at the bottom of the screen that offers delete and cancel. Delete closes the
 * dialog and then calls the OnDeleteListener if one is set; cancel, back and outside taps only
 * close it.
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

public class DeleteManagerDialog extends Dialog {
    private Unbinder unbinder;
    private OnDeleteListener listener;
    /**
     * initView must run first, because it sets the content and binds, and the click wiring depends
     * on both.
     */
    public DeleteManagerDialog(@NonNull Context context) {
        super(context, R.style.dark_CommonDialog);
        initView(context);
        onPrepare();
    }

    public interface OnDeleteListener{
        void delete();
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    @OnClick(R.id.tv_cancel)
    public void cancel() {
        dismiss();
    }

    /**
     * The listener runs after dismiss has already unbound the views; with none set, delete only
     * closes the dialog.
     */
    @OnClick(R.id.tv_delete)
    public void delete() {
        dismiss();
        if(listener != null) listener.delete();
    }


    /**
     * A repeat dismiss makes unbind throw; the exception is caught and printed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        try {
            if (unbinder != null)
                unbinder.unbind();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_delete_manager, null);
        setContentView(v);
        unbinder = ButterKnife.bind(this, v);
        // Back and outside taps are allowed, but both go through the overridden cancel, so they
        // only dismiss.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ScreenUtil.getScreenW();
        lp.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }

    private void onPrepare() {

    }
}
