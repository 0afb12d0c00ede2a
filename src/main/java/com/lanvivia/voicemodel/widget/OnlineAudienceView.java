/*
 * Shows one audience member as an avatar plus a count label, styled by the member's rank position.
 * All three constructors end in the three-argument one, which inflates the layout and keeps
 * references to the avatar and the label. setData then picks the border colour and label
 * background from the index, loads the avatar, and turns the user's room crystal count into a
 * short label, hiding the label when the text is empty.
 */
package com.lanvivia.voicemodel.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.model.UserBean;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;

public class OnlineAudienceView extends FrameLayout {

    private final Context context;
    private RoundedImageView rivHead;
    private TextView tvValue;

    public OnlineAudienceView(@NonNull Context context) {
        this(context, null);
    }

    public OnlineAudienceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnlineAudienceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_online_audience, this, true);
        rivHead = findViewById(R.id.iv_head);
        tvValue = findViewById(R.id.tv_value);
    }

    @SuppressLint("SetTextI18n")
    public void setData(int index, UserBean userBean) {
        // Index 0 and index 1 each get their own colour and background; every other index,
        // negative ones included, shares the third style.
        int borderColor = Utils.getColor(index == 0 ? R.color.ffc050 : index == 1 ? R.color.clf4f4 : R.color.d3aeae);
        int bgRes = index == 0 ? R.drawable.solid_ffa90d_r6 : index == 1 ? R.drawable.solid_6fc6db_r6 : R.drawable.solid_9c7b7b_r6;

        rivHead.setBorderColor(borderColor);
        tvValue.setBackgroundResource(bgRes);

        // The avatar loads through GlideUtil with a 24dp value converted to pixels.
        GlideUtil.loadImage(context, userBean.getAvatar(), rivHead, null, ScreenUtil.dp2px(24));
        String value = formatCount(userBean.getRoomCrystal());
        tvValue.setText(value);
        // The label is hidden exactly when formatCount returned an empty string, which happens for
        // counts of zero or below.
        ViewUtil.setVisible(!TextUtils.isEmpty(tvValue.getText()), tvValue);
    }

    @SuppressLint("DefaultLocale")
    private String formatCount(int count) {
        // Counts from 1 to 9999 are shown as plain digits, so 4321 gives "4321".
        if (count < 10000 && count > 0) {
            return String.valueOf(count);
        }
        if (count <= 0) {
            return "";
        }
        // Larger counts are scaled to units of ten thousand with one decimal and a w suffix: 25000
        // becomes 2.5 and so "2.5w", and 10000 gives "1.0w". String.format uses the default
        // locale, so the decimal separator follows the device locale.
        float formatNum = count / 10000f;
        String formatStr = "%.1fw";
        return String.format(formatStr, formatNum);
    }
}
