/*
 * Shows the check-in rule text passed in by its caller in a fixed-width popup that can only be
 * closed with its close button; long text scrolls inside the text view.
 */
package com.lornelia.cloud.wiget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornelia.cloud.R;
import com.lanvivia.voicemodel.utils.ScreenUtil;

public class DailyCheckRuleDialog extends AlertDialog {
    /**
     * Held from construction until onCreate, because the text view is bound only there.
     */
    private final String ruleText;
    @BindView(R.id.tv_rule)
    TextView mTvRule;

    public DailyCheckRuleDialog(Context context, String rule) {
        super(context, R.style.loading_dialog);
        this.ruleText = rule;
    }

    @OnClick(R.id.btn_close)
    public void closeDialog(){
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_daily_check_rule);
        ButterKnife.bind(this);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The width is the screen width minus 104 dp, for example 1080 − 312 = 768 px at a density
        // of 3.
        params.width = ScreenUtil.getScreenW() - ScreenUtil.dp2px(104.0F);
        params.gravity = Gravity.CENTER;
        mTvRule.setText(ruleText);
        // Lets text taller than the view scroll inside it, without a surrounding ScrollView.
        mTvRule.setMovementMethod(ScrollingMovementMethod.getInstance()) ;
    }
}
