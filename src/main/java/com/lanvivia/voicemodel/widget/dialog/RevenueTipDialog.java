/*
 * Shows a centered, cancelable tip dialog with three tappable entries. One entry closes the
 * dialog, one hands a fixed route string to ActUtils, and one opens GiftReportActivity. The
 * constructor inflates and binds the layout, then sizes the window. The Unbinder returned by
 * binding is released in dismiss().
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.ui.activity.GiftReportActivity;
import com.lanvivia.voicemodel.utils.ActUtils;
import com.lanvivia.voicemodel.utils.ScreenUtil;

public class RevenueTipDialog extends Dialog {

    private Context context;

    private Unbinder unbinder;

    public RevenueTipDialog(@NonNull Context context) {
        super(context, R.style.dark_CommonDialog);
        this.context = context;
        initView();
        initWindow();
    }

    private void initWindow() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Leaves a margin on both sides. For example, if dp2px(104) returns 312 on a
        // 1080-pixel-wide screen, the dialog is 768 pixels wide.
        int width = ScreenUtil.getScreenW() - ScreenUtil.dp2px(104);
        params.width = width;
        params.gravity = Gravity.CENTER;
        // Zeroing the decor padding makes the width above the dialog's visible width, instead of
        // keeping the theme's inset inside it.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }


    private void initView() {
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_revenue_tip, null));
        unbinder = ButterKnife.bind(this);
    }


    /**
     * Dialog routes back presses and outside touches through cancel(), so those also end here and
     * go straight to dismiss().
     */
    @Override
    @OnClick(R.id.tv_cancel)
    public void cancel() {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        {
            // The unbinder is kept after unbind(), so a second dismiss makes unbind() throw
            // "Bindings already cleared"; this catch prints and swallows that.
            try {
                if (unbinder != null) {
                    unbinder.unbind();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The dialog stays open after this tap, because nothing here dismisses it.
     */
    @OnClick(R.id.envelope_income)
    public void envelope() {
        ActUtils.startActivity(
            "dalong://webview?webViewActUrl=http://test.example/socialAffair/starlightRevenue&webViewActTitle=红包收益记录");
    }

    /**
     * Launches from the context given to the constructor; as with envelope(), the dialog stays
     * open.
     */
    @OnClick(R.id.my_gift_record)
    public void giftRecord() {
        Intent intent = new Intent(context, GiftReportActivity.class);
        context.startActivity(intent);
    }
}
