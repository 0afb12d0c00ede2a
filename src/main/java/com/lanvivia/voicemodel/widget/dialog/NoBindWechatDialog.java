/*
 * Shows a small centred prompt with a bind action and a cancel action. The bind action opens a
 * screen through ActUtils with a fixed route string and then closes the dialog. Dismissing by
 * either action also unbinds the ButterKnife views.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.utils.ActUtils;
import com.lanvivia.voicemodel.utils.ScreenUtil;

public class NoBindWechatDialog extends Dialog {

    private Unbinder m_unbinder;

    public NoBindWechatDialog(@NonNull Context context) {
        super(context, R.style.dark_CommonDialog);
        initContent();
        initWindow();
    }

    private void initWindow() {
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        android.view.WindowManager.LayoutParams l_wlp = getWindow().getAttributes();
        l_wlp.height = ScreenUtil.dp2px(104);
        // The width leaves 40dp on each side: on a 1080px-wide screen at density 3 that is 1080 -
        // 240 = 840px, and the height is fixed at 104dp.
        l_wlp.width = ScreenUtil.getScreenW() - ScreenUtil.dp2px(80);
        l_wlp.gravity = Gravity.CENTER;
        // Clearing the decor padding makes the content fill exactly the width and height set here.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(l_wlp);
    }

    private void initContent() {
        View l_view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_no_bind_wechat, null);
        setContentView(l_view);
        m_unbinder = ButterKnife.bind(this, l_view);
    }

    @OnClick(R.id.tv_bind)
    public void bind() {
        ActUtils.startActivity("dalong://account_security");
        dismiss();
    }

    @OnClick(R.id.tv_cancel)
    @Override
    public void cancel() {
        dismiss();

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // m_unbinder is not reset, so a second dismiss makes unbind() throw, and the catch keeps
        // that exception from escaping.
        try {
            if (m_unbinder != null) {
                m_unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
