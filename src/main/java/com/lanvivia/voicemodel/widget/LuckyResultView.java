/*
 * Shows one prize entry over a fixed background: the prize image, its name, its quantity and a
 * marker whose visibility follows isLuck().
 */
package com.lanvivia.voicemodel.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.model.GiftDomain;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.ViewUtil;

/**
 * 抽獎結果獎項
 */

public class LuckyResultView extends RelativeLayout {

    private Context context;
    private GiftDomain.GiftInfo giftInfo;
    private ImageView resultImage;
    private ImageView luckyImage;
    private TextView nameText;
    private TextView countText;

    /**
     * The GiftInfo is stored before inflating because bindViews() reads it right away. Everything
     * is bound once here, and no setter rebinds it later.
     */
    public LuckyResultView(Context context, GiftDomain.GiftInfo giftInfo) {
        super(context);
        this.giftInfo = giftInfo;
        this.context = context;
        setBackgroundResource(R.mipmap.img_lucky_result_item_bg);
        LayoutInflater.from(this.context).inflate(R.layout.layout_lucky_result_item, this, true);
        bindViews();
    }

    private void bindViews() {
        resultImage = findViewById(R.id.iv_result);
        luckyImage = findViewById(R.id.iv_lucky);
        nameText = findViewById(R.id.tv_name);
        countText = findViewById(R.id.tv_count);
        GlideUtil.loadImage(context, giftInfo.getImg_url(), resultImage, null, ScreenUtil.dp2px(42));
        ViewUtil.setGone(!giftInfo.isLuck(), luckyImage);
        nameText.setText(giftInfo.getName());
        // A quantity of 3 is shown as "x3".
        countText.setText("x" + giftInfo.getQty());
    }
}
