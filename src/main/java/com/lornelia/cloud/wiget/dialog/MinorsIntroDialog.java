/*
 * Dialog on the library BaseDialog that shows a title, a body text and an optional explanatory
 * link about minors' protection rules. The caller picks the mode with showPlayTimeTip (mode 0,
 * caller-supplied rules) or showMinorsIntro (mode 1, fixed recharge rules text). Tapping the link
 * opens a second instance of this class that carries rulesText under a title chosen by mode. The
 * text setters write to views assigned in bindViews, so they work only once those views are bound.
 */
package com.lornelia.cloud.wiget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.dlbaselib.dialog.BaseDialog;
import com.lornelia.dlbaselib.util.DisplayUtil;

public class MinorsIntroDialog extends BaseDialog implements View.OnClickListener {
    private TextView contentTextView;
    private TextView titleView;
    private TextView introduceView;
    private TextView clickView;
    private String noticeText;
    private String extraText;
    private String rulesText;
    private int mode;

    public MinorsIntroDialog(Context context) {
        super(context, R.style.recharge_dialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_minors_limit;
    }


    public void setContent(String content) {
        contentTextView.setText(content);
    }

    /**
     * Makes the link visible; rulesText becomes the body of the dialog that the link opens.
     */
    public void showPlayTimeTip(String gameEndTips) {
        mode = 0;
        rulesText = gameEndTips;
        introduceView.setVisibility(View.VISIBLE);
        introduceView.setText("什么是今日游戏结束时间？");
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        setCancelBehavior(false, false);
        // The width is the screen width less DisplayUtil.dp2px(context, 104).
        setWidthCentered(DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dp2px(context, 104.0F));
    }

    /**
     * Title and content also get this listener, but onClick acts only on the link and the confirm
     * view.
     */
    @Override
    protected void bindViews() {
        titleView = findViewById(com.kf5.sdk.R.id.tv_title);
        contentTextView = findViewById(R.id.tv_content);
        introduceView = findViewById(R.id.tv_introduce);
        clickView = findViewById(R.id.tv_click);
        titleView.setOnClickListener(this);
        contentTextView.setOnClickListener(this);
        introduceView.setOnClickListener(this);
        clickView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Both modes pass the same rulesText; only the title differs. Mode 1 gives the
        // consumption-protection title and any other mode gives the anti-addiction one. The
        // setters come after show() and need the new dialog's views to be bound.
        if (v == introduceView) {
            MinorsIntroDialog introDialog = new MinorsIntroDialog(context);
            if (1 == mode) {
                introDialog.show();
                introDialog.setTitle("未成年人消费保护说明");
                introDialog.setContent(rulesText);
            } else {
                introDialog.show();
                introDialog.setTitle("未成年人防沉迷保护说明");
                introDialog.setContent(rulesText);
            }
        } else if (v == clickView) {
            dismiss();
        }
    }


    public void setTitle(String content) {
        titleView.setText(content);
    }

    /**
     * minorType 1 labels the link as a question about consumption protection; any other value
     * labels it as a question about recharge limits.
     */
    public void showMinorsIntro(int minorType) {
        mode = 1;
        rulesText = "根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》，对未成年人充值进行以下保护：\n" +
                "1.8周岁以下（不含）无法进行充值。\n" +
                "2.8周岁至16周岁（含8周岁，不含16周岁）单次不超过50元，每月累计不超过200元。\n" +
                "3.16周岁至18周岁（含16周岁，不含18周岁）单次不超过100元，每月累计不超过400元。";
        introduceView.setVisibility(View.VISIBLE);
        if (1 == minorType) {
            introduceView.setText("什么是未成年人消费保护？");
        } else {
            introduceView.setText("什么是充值限额？");
        }
    }

}
