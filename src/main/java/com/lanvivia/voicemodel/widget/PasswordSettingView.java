/*
 * Password panel for room creation: a vertical block on a light background, with 16 units of top
 * padding, whose layout is inflated and bound through ButterKnife. A tap on the title row, while
 * the arrow icon is visible, passes the icon to ViewUtil.setGone with true and passes the password
 * field and description with false; after that, the visibility check keeps further taps from doing
 * anything. Callers read what was typed with getSettingPwd and empty the field with clearPassword.
 */
package com.lanvivia.voicemodel.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;

public class PasswordSettingView extends LinearLayout {
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    private Context context;

    public PasswordSettingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater infl = LayoutInflater.from(context);
        View v = infl.inflate(R.layout.layout_password_setting_create_room, this, true);
        // Binding has to come after inflation, because the @BindView fields and the title-row
        // click handler are looked up inside the inflated view.
        ButterKnife.bind(this, v);
        setBackgroundColor(Utils.getColor(R.color.cl_f4f6f8));
        setPadding(0, Utils.getDimen(R.dimen.px16), 0, 0);
        setOrientation(LinearLayout.VERTICAL);

        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ScreenUtil.dp2px(14));
        SpannableString spannableString = new SpannableString(Utils.getString(R.string.voice_text_pwd_setting_desc));
        // Only the first two characters of the description get the 14dp absolute size; the rest
        // keep the TextView's own size. The string must be at least two characters long, or
        // setSpan throws.
        spannableString.setSpan(sizeSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvDesc.setText(spannableString);
    }

    public void clearPassword() {
        mEtPwd.setText("");
    }

    @OnClick(R.id.rl_title_container)
    public void click(View view) {
        int id = view.getId();
        // The visibility check makes this a one-shot switch: once the icon has been passed to
        // setGone, later taps fall through.
        if (id == R.id.rl_title_container && mIvMore.getVisibility() == View.VISIBLE) {
            ViewUtil.setGone(true, mIvMore);
            ViewUtil.setGone(false, mEtPwd, mTvDesc);
        }
    }

    public String getSettingPwd(){
        // Returns the raw text, which is an empty string rather than null when nothing was typed.
        return mEtPwd.getText().toString();
    }
}
