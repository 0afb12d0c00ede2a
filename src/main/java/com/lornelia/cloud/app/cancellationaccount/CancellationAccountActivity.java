/*
 * Shows the account-cancellation hint and makes the part matching a second string resource a blue
 * link, which opens a web page at the cancellation-rule URL. A separate "contact us" tap opens
 * KF5ChatActivity. The link is built once, from initData.
 */
package com.lornelia.cloud.app.cancellationaccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.ResourceUtils;
import com.kf5.sdk.im.ui.KF5ChatActivity;

public class CancellationAccountActivity extends BaseAcitivity {

    @BindView(R.id.cancellation_account_act_hint)
    TextView mHint;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancellation_account;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * The span covers only the first place point occurs in content. For example, if content is
     * "read ABC here" and point is "ABC", the span runs from 5 to 8. If point is not in content,
     * indexOf gives -1 and setSpan rejects the range.
     */
    private void initHintLink() {
        String content = getString(R.string.cancellation_account_hint_1);
        String point = getString(R.string.cancellation_account_apply_material);
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.launch(CancellationAccountActivity.this, getString(R.string.cancellation_account_apply_material_title),AppConstants.ACCOUNT_CANCEL_RULE_URL);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super is not called, so the link is drawn in this colour only, without the
                // default underline.
                ds.setColor(ResourceUtils.getColorRes(R.color.cl_0066ff));
            }
        }, content.indexOf(point), content.indexOf(point) + point.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, taps on the ClickableSpan would not reach its onClick.
        mHint.setMovementMethod(LinkMovementMethod.getInstance());
        mHint.setText(ssb);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initHintLink();
    }


    @OnClick(R.id.cancellation_account_act_contact_us)
    public void contactUs() {
        startActivity(new Intent(this, KF5ChatActivity.class));
    }

    @Override
    public void onRetry(int requestCode) {

    }

    /**
     * Static entry point that opens this screen from the given context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CancellationAccountActivity.class));
    }
}
