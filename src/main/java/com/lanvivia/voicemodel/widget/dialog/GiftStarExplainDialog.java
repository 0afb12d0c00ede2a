/*
 * Shows three explanatory lines about gift star values, each filled from a string resource with
 * one number. Values go in through setExplainValues and are written into the text views only when
 * show runs, so they must be set before each show in order to appear.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.utils.ScreenUtil;

/**
 * 礼物星星值弹窗提示
 *
 */
public class GiftStarExplainDialog extends Dialog {


    private TextView explain1Text;
    private TextView explain2Text;
    private TextView explain3Text;
    private int value1, value2, value3;
    /**
     * Defaults to true, so the third line shows unless setExplainValues turns it off.
     */
    private boolean showExplain3 = true;
    private Context context;

    public GiftStarExplainDialog(Context context) {
        super(context, R.style.dark_CommonDialog);
        this.context = context;
        initView(context);
    }

    //设置数值 explain3是否显示
    public void setExplainValues(int value1, int value2, int value3, boolean explain3Visible) {
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.showExplain3 = explain3Visible;
    }

    @Override
    public void show() {
        super.show();
        explain1Text.setText(context.getString(R.string.gift_star_explain1, value1));
        explain2Text.setText(context.getString(R.string.gift_star_explain2, value2));
        // Visibility is set again on every show, so a dialog reused with a different flag does not
        // keep the earlier state.
        if (!showExplain3) {
            explain3Text.setVisibility(View.GONE);
        } else {
            explain3Text.setVisibility(View.VISIBLE);
        }
        explain3Text.setText(context.getString(R.string.gift_star_explain3, value3));
    }

    private void initView(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_gift_star_explain, null);
        explain1Text = view.findViewById(R.id.tv_explain1);
        explain2Text = view.findViewById(R.id.tv_explain2);
        explain3Text = view.findViewById(R.id.tv_explain3);
        setContentView(view);
        setCancelable(true);                //设置是否可以通过点击Back键取消
        setCanceledOnTouchOutside(true);     //设置在点击Dialog外是否取消Dialog
        /** * 设置宽高 */
        WindowManager.LayoutParams ll = getWindow().getAttributes();
        ll.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The width is the screen width less ScreenUtil.dp2px(80), and the height comes from the
        // content.
        ll.width = ScreenUtil.getScreenW() - ScreenUtil.dp2px(80);
        ll.gravity = Gravity.CENTER;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(ll);
        // Darkens the area behind the dialog to 0.8 of full dim.
        getWindow().setDimAmount(0.8f);
    }
}
