/*
 * Shows an expiry explanation for a worn item, picks the text from wearType, and closes on its OK
 * button, a back press or an outside touch. Everything is built in the constructor, so the content
 * and window size are ready before show.
 */
package com.lornelia.cloud.wiget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lanvivia.voicemodel.utils.ScreenUtil;

/**
 * <p>Title:WearTipDialog </p>
 * <p>Description:佩戴弹窗  </p>
 */
public class WearTipDialog extends Dialog {
    /**
     * A value of 1 selects the first text and 2 selects the second. Any other value leaves the
     * layout's own text in tv_des.
     */
    private int wearType = 1;

    public WearTipDialog(Context context, int wearType) {
        super(context, R.style.dark_CommonDialog);
        this.wearType = wearType;
        initView(context);
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_wear, null);
        TextView tvDes = contentView.findViewById(R.id.tv_des);
        if (wearType == 1) {
            tvDes.setText("到期时间从第一次佩戴时间起算，往后会增加相应使用天数。中途卸下同样会计入时长哦~\n\n" +
                    "到期后，定制头像框将不在列表中展示。\n\n" +
                    "商城内所兑换的头像框，成功兑换后，立即开始倒计时计算");
        } else if (wearType == 2) {
            tvDes.setText("到期时间从第一次佩戴时间起算，往后会增加相应使用天数。中途卸下同样会计入时长哦~\n\n" +
                    "到期后，定制坐骑将不在列表中展示。");
        }
        setContentView(contentView);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width is the screen width minus 104 dp, which gives 52 dp margins on each side when
        // centered. Decor padding is cleared so the width is not reduced further.
        params.width = ScreenUtil.getScreenW() - ScreenUtil.dp2px(104);
        params.gravity = Gravity.CENTER;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
        TextView tvOk = contentView.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(v -> {
            dismiss();
        });
    }
}
