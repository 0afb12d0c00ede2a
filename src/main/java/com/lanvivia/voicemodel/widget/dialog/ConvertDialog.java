/*
 * Centered dialog that shows an exchange result, built from a money amount through the
 * voice_text_exchange_result string, with a button that closes it.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;

public class ConvertDialog extends Dialog {
    @BindView(R.id.tv_convert)
    TextView tv_convert;

    private Unbinder unbinder;

    public ConvertDialog(@NonNull Context context, int money) {
        super(context, R.style.dark_CommonDialog);
        // Content and bindings come first, so tv_convert exists before its text is set; the window
        // size is applied afterwards.
        setResultText(money);
        applyWindowLayout();
    }

    private void setResultText(int money) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_convert, null);
        setContentView(v);
        unbinder = ButterKnife.bind(this, v);
        tv_convert.setText(Utils.getString(R.string.voice_text_exchange_result, money));
    }

    /**
     * Unbinding after super.dismiss nulls tv_convert and removes the click listener. A repeat
     * dismiss makes unbind throw IllegalStateException, which is caught and printed here.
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

    @OnClick(R.id.tv_dismiss)
    public void tvDismiss() {
        dismiss();
    }

    /**
     * The window is a fixed 135 dp tall and the screen width less 80 dp wide. Decor padding is
     * zeroed so the content fills exactly that size, and back presses and outside taps close the
     * dialog.
     */
    private void applyWindowLayout() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = ScreenUtil.dp2px(135f);
        lp.width = ScreenUtil.getScreenW() - ScreenUtil.dp2px(80f);
        lp.gravity = Gravity.CENTER;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }

}
