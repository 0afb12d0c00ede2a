/*
 * Library-BaseDialog dialog that tells a user about minors' play or recharge limits. Depending on
 * rewardType, its main button either acknowledges or sends the user to a real-name verification
 * web page. The usual entry is showMinorsLimit, which shows the dialog and then fills in title,
 * content, reward type and listener, since those setters write to views found in bindViews.
 * dismiss() is the shared exit: it can post a MinorsCheckBean event and it records a certification
 * step. The explanatory link opens a fresh instance of this class holding rulesText.
 */
package com.lornelia.cloud.wiget.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.bean.MinorsCheckBean;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.ConnectEventTracker;
import com.lornelia.cloud.util.RxEventBus;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.SpanUtils;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.dlbaselib.util.DisplayUtil;

public class MinorsLimitDialog extends com.lornelia.dlbaselib.dialog.BaseDialog implements View.OnClickListener {
    public static final int TYPE_REAL_NAME = 0;
    public static final int TYPE_ACKNOWLEDGE = 1;
    private TextView contentTextView;
    private LinearLayout contentLayout;
    private TextView titleView;
    private TextView introduceView;
    private TextView clickView;
    private ImageView bgImage;
    private TextView dismissView;
    private String titleText;
    private String noticeText;
    private String rulesText;
    private int mode;
    /**
     * Set through setReportOnDismiss. When true, every dismiss() posts a MinorsCheckBean(0, 0, 0,
     * 0) on RxEventBus.
     */
    private boolean needsCheck;
    private MinorsLimitListener confirmListener;
    /**
     * Defaults to TYPE_ACKNOWLEDGE, so a dialog that is never given a type just dismisses on its
     * main button.
     */
    private int rewardType = TYPE_ACKNOWLEDGE;
    private TextView moneyView;

    public MinorsLimitDialog(Context context) {
        super(context, R.style.recharge_dialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_minors_limit;
    }

    public void setContent(String content) {
        contentTextView.setText(content);
    }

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
        setWidthCentered(DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dp2px(context, 104.0F));
    }

    @Override
    protected void bindViews() {
        bgImage = findViewById(R.id.iv_bg);
        contentLayout = findViewById(R.id.ll_content);
        titleView = findViewById(com.kf5.sdk.R.id.tv_title);
        contentTextView = findViewById(R.id.tv_content);
        introduceView = findViewById(R.id.tv_introduce);
        clickView = findViewById(R.id.tv_click);
        dismissView = findViewById(R.id.tv_dismiss);
        moneyView = findViewById(R.id.tv_get_money);
        titleView.setOnClickListener(this);
        contentTextView.setOnClickListener(this);
        introduceView.setOnClickListener(this);
        clickView.setOnClickListener(this);
        dismissView.setOnClickListener(this);
    }

    /**
     * Every close path goes through here: the main button in acknowledge mode, the test button and
     * direct calls. The event and the tracking value "2" are sent before the platform dismiss
     * runs.
     */
    @Override
    public void dismiss() {
        if (needsCheck) {
            RxEventBus.getInstance().post(new MinorsCheckBean(0, 0, 0, 0));
        }
        if (rewardType == TYPE_REAL_NAME) {
            ConnectEventTracker.trackCertification("2");
        }
        super.dismiss();
    }

    /**
     * Sets mode 1 and puts the fixed recharge-limit rules in rulesText. minorType 1 labels the
     * link as the consumption-protection question; any other value labels it as the recharge-limit
     * question.
     */
    public void showMinorsProtection(int minorType) {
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

    /**
     * Changes nothing in portrait. In landscape the background image is hidden and the window is
     * centered at half the screen width with wrap-content height; for example, 2400 px gives 1200
     * px. The title gets a 20 dp top margin and the content block loses its margins. The casts
     * require the title to sit in a LinearLayout and the content block in a FrameLayout.
     */
    public void adjustForLandscape() {
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            bgImage.setVisibility(View.GONE);
            int landscapeWidth = DisplayUtil.getScreenWidth(getContext()) / 2;
            setWindowLayout(landscapeWidth, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            titleParams.setMargins(0, DisplayUtil.dp2px(context, 20.0F), 0, 0);
            titleView.setLayoutParams(titleParams);
            FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            contentParams.setMargins(0, 0, 0, 0);
            contentLayout.setLayoutParams(contentParams);
        }

    }

    /**
     * Reveals the button whose click calls MinorsLimitListener.onConfirm and then dismisses;
     * showMinorsLimit calls this only when isTest is true.
     */
    public void showBottomLayout() {
        dismissView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // In mode 0 the new dialog also adapts to landscape, which mode 1 skips. Because it is a
        // new instance with default fields, its main button simply dismisses it and posts no
        // event.
        if (v == introduceView) {
            MinorsLimitDialog introDialog = new MinorsLimitDialog(context);
            if (1 == mode) {
                introDialog.show();
                introDialog.setTitle("未成年人消费保护说明");
                introDialog.setContent(rulesText);
            } else {
                introDialog.show();
                introDialog.setTitle("未成年人防沉迷保护说明");
                introDialog.setContent(rulesText);
                introDialog.adjustForLandscape();
            }
        } else if (v == clickView) {
            // TYPE_REAL_NAME and any other value besides TYPE_ACKNOWLEDGE open the verification
            // page and leave this dialog open. The tracking value "3" is sent only for
            // TYPE_REAL_NAME.
            if (rewardType == TYPE_ACKNOWLEDGE) {
                dismiss();
            } else {
                WebViewActivity.launch(getContext(), getContext().getString(R.string.verified),
                        AppConstants.AUTHENTICATION_URL);
                if (rewardType == TYPE_REAL_NAME) {
                    ConnectEventTracker.trackCertification("3");
                }
            }
        } else if (v == dismissView) {
            // The listener runs before dismiss(), so it runs while the dialog is still showing and
            // before the event posted there.
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            dismiss();
        }
    }

    public void setReportOnDismiss(boolean needsReport) {
        this.needsCheck = needsReport;
    }

    public void setConfirmListener(MinorsLimitListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Shows the dialog first; the setters that follow write to views assigned in bindViews.
     * setCancelBehavior(false, true) here differs from the (false, false) that initWindow passes.
     * setRewardType runs on every call, so the tracking value "1" is sent whenever rewardType is
     * TYPE_REAL_NAME.
     */
    public static void showMinorsLimit(Context context, String subTitle, String content, int rewardType, boolean isTest, MinorsLimitListener confirmListener) {
        MinorsLimitDialog MinorsLimitDialog = new MinorsLimitDialog(context);
        MinorsLimitDialog.show();
        MinorsLimitDialog.setTitle(subTitle);
        MinorsLimitDialog.setContent(content);
        if (isTest) {
            MinorsLimitDialog.showBottomLayout();
        }
        MinorsLimitDialog.setRewardType(rewardType);
        MinorsLimitDialog.setCancelBehavior(false, true);
        if (confirmListener != null) {
            MinorsLimitDialog.setConfirmListener(confirmListener);
        }
    }

    /**
     * Checks the keywords in the order 50元, 100元, 每月限额200元, 每月限额400元 and highlights only the first
     * one found. Example: "单次100元，每月限额400元" contains no "50元", so "100元" is colored and the
     * monthly part stays plain. Text with no keyword is set unchanged.
     */
    public void highlightAmount(String content) {
        SpannableString highlightedContent = null;
        if (content.contains("50元")) {
            highlightedContent = SpanUtils.INSTANCE.highlightKeyword(getColorRes(R.color.cl_3781ff), content, "50元");
        } else if (content.contains("100元")) {
            highlightedContent = SpanUtils.INSTANCE.highlightKeyword(getColorRes(R.color.cl_3781ff), content, "100元");
        } else if (content.contains("每月限额200元")) {
            highlightedContent = SpanUtils.INSTANCE.highlightKeyword(getColorRes(R.color.cl_3781ff), content, "每月限额200元");
        } else if (content.contains("每月限额400元")) {
            highlightedContent = SpanUtils.INSTANCE.highlightKeyword(getColorRes(R.color.cl_3781ff), content, "每月限额400元");
        }
        if (highlightedContent != null) {
            contentTextView.setText(highlightedContent);
        } else {
            contentTextView.setText(content);
        }
    }

    public void setTitle(String content) {
        titleView.setText(content);
    }

    /**
     * Reads the saved reward text on each call. moneyView shows it only for TYPE_REAL_NAME with a
     * non-blank value, though the text is set in every case. Real-name mode also sends tracking
     * value "1" and labels the main button for verification; any other type labels it as an
     * acknowledgement.
     */
    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
        String value = SpUtils.getValue("KEY_REAL_NAME_REWARD_CONTENT", "");
        if (rewardType == TYPE_REAL_NAME && !StringUtils.isBlank(value)) {
            moneyView.setVisibility(View.VISIBLE);
        } else {
            moneyView.setVisibility(View.GONE);
        }
        moneyView.setText(value);
        if (rewardType == TYPE_REAL_NAME) {
            ConnectEventTracker.trackCertification("1");
            clickView.setText("实名认证");
        } else {
            clickView.setText("我知道了");
        }
    }

    public interface MinorsLimitListener {
        void onConfirm();
    }

}
