/*
 * Centered confirm dialog that shows a title and message given by the caller, with a confirm
 * button and a cancel button. Confirming closes the dialog and then calls the OnConfirmListener;
 * cancelling only closes it.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.utils.ScreenUtil;

public class CurrencyDialog extends Dialog {

    private String title;
    private String message;

    private OnConfirmListener listener;

    private Unbinder unbinder;

    public CurrencyDialog(Context context, String title, String message, OnConfirmListener listener) {
        super(context, R.style.dark_CommonDialog);
        this.listener = listener;
        this.title = title;
        this.message = message;
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_currency, null);
        setContentView(view);
        unbinder = ButterKnife.bind(this, view);
        // The title and message views are looked up directly rather than bound, so the binding
        // only wires the two click handlers.
        TextView mTvTitle = view.findViewById(R.id.lf_view1);
        TextView mTvMsg = view.findViewById(R.id.lf_view2);
        mTvTitle.setText(title);
        mTvMsg.setText(message);

        //设置宽和位置
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The width is the screen width less 104 dp, and the height follows the content.
        lp.width = ScreenUtil.getScreenW() - ScreenUtil.dp2px(104f);
        lp.gravity = Gravity.CENTER;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }

    /**
     * Dismisses before calling the listener, so the listener runs with the dialog already closed
     * and unbound. With a null listener the button only closes the dialog.
     */
    @OnClick(R.id.bind_id)
    public void bind() {
        dismiss();
        if (listener != null) {
            listener.onClick();
        }
    }

    /**
     * Overriding cancel without calling super means back presses and outside taps, which go
     * through cancel, only dismiss. Any OnCancelListener set on this dialog is not notified.
     */
    @Override
    @OnClick(R.id.cancel)
    public void cancel() {
        dismiss();
    }

    public interface OnConfirmListener {
        void onClick();
    }

    /**
     * A repeat dismiss makes the one-shot unbind throw; the exception is caught and printed.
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

}
