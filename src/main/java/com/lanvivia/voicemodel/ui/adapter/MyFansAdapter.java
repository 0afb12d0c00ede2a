/*
 * Binds follow or fan list rows: avatar, name, an optional fan-group level badge, an online or
 * playing status line, and an animated or still header frame. The follow button is hidden for
 * items flagged as part of the user's own attention list. convert stores the frame url in the view
 * tag, and onViewAttachedToWindow reads it back to restart or reload the frame when a row comes
 * back on screen.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.FollowModel;
import com.lanvivia.voicemodel.utils.FansAnimManager;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.SystemUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;

/**
 * 关注/粉丝列表适配器
 */
public class MyFansAdapter extends BaseAdapter<FollowModel.DataBean> {

    /**
     * Reassigned on every convert, so these fields point at the views of the row bound most
     * recently.
     */
    private RelativeLayout followButtonLayout;
    private ImageView followButtonIcon;
    private TextView nameText;
    private TextView onlineTypeText;
    private ImageView levelIcon;
    private RelativeLayout levelLayout;
    private TextView fanNameText;
    /**
     * Label shown beside the fan-group badge. It defaults to a string resource, and
     * setFanGroupLabel replaces it only for rows bound afterwards.
     */
    private String fanGroupLabel = Utils.getString(R.string.voice_text_fan_group);

    public MyFansAdapter() {
        super(R.layout.item_fans);
    }

    public void setFanGroupLabel(String fanGroupLabel) {
        this.fanGroupLabel = fanGroupLabel;
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowModel.DataBean item) {
        super.convert(helper, item);
        levelIcon = (ImageView) helper.getView(R.id.iv_level);
        levelLayout = (RelativeLayout) helper.getView(R.id.rl_level);
        fanNameText = (TextView) helper.getView(R.id.tv_fan_name);
        nameText = (TextView) helper.getView(R.id.tv_name);
        followButtonLayout = (RelativeLayout) helper.getView(R.id.rl_btn);
        followButtonIcon = (ImageView) helper.getView(R.id.iv_btn_icon);
        onlineTypeText = (TextView) helper.getView(R.id.tv_online_type);
        // getUser() is used here and below without a null check, so every item needs a user.
        nameText.setText(item.getUser().getRealname());
        GlideUtil.loadImage(context, item.getUser().getAvatar(), (ImageView) helper.getView(R.id.iv_follow_icon), null, ScreenUtil.dp2px(56));
        item.getAttention_user();
        if (item.isMyAttentionList()) {
            followButtonLayout.setVisibility(View.GONE);
        } else {
            followButtonLayout.setVisibility(View.VISIBLE);
        }

        // Sends taps on the follow button and on the avatar to the adapter's child click listener.
        helper.addOnClickListener(R.id.rl_btn);
        helper.addOnClickListener(R.id.iv_follow_icon);
        // Only isFansGroup == 1 shows the badge. SystemUtil.getFanGroupLevel turns the intimacy
        // into a level, and FansAnimManager maps that level to an icon.
        if (item.getIsFansGroup() == 1) {
            int fanLevel = SystemUtil.getFanGroupLevel(item.getIntimacy());
            levelLayout.setVisibility(View.VISIBLE);
            fanNameText.setText(fanGroupLabel);
            levelIcon.setImageResource(FansAnimManager.getLevelIcon(fanLevel));
        } else {
            levelLayout.setVisibility(View.GONE);
        }

        // The status line is filled only when online == 1. Any other value clears the text and
        // passes true to ViewUtil.setGone.
        if (item.getOnline() == 1) {
            ViewUtil.setGone(false, onlineTypeText);
            String playProduct = item.getPlay_product();
            if (TextUtils.isEmpty(playProduct)) {
                String bs = context.getString(R.string.chat_online);
                SpannableString ss = new SpannableString(bs);
                // With no play product, the whole online string gets one fixed color.
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#23AE71")), 0, bs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                onlineTypeText.setText(ss);
            } else {
                // Example: play product "ABC" gives "ABC " followed by the playing string.
                // Characters 0 to 2 (end index 3) get the first color, the space at index 3 stays
                // plain, and index 4 to the end gets the second color.
                String bs = playProduct + " " + context.getString(R.string.playing);
                SpannableString ss = new SpannableString(bs);
                ForegroundColorSpan fss = new ForegroundColorSpan(Color.parseColor("#FF9914"));
                ForegroundColorSpan fsEnd = new ForegroundColorSpan(Color.parseColor("#FF5050"));
                ss.setSpan(fss, 0, playProduct.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(fsEnd, playProduct.length() + 1, bs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                onlineTypeText.setText(ss);
            }

        } else {
            onlineTypeText.setText("");
            ViewUtil.setGone(true, onlineTypeText);
        }
        // The frame url goes into the tag before loading so that onViewAttachedToWindow can find
        // it. Utils.isCheckImgType then loads it into the frame view at 40dp.
        FixSvgaImageView mSvg = helper.getView(R.id.svg_wear);
        String wearUrl = item.getUser().getHeader_frame();
        mSvg.setTag(wearUrl);
        Utils.isCheckImgType(context, wearUrl, mSvg, ScreenUtil.dp2px(40));
    }

    /**
     * When the frame view is visible, a loaded drawable has its animation stopped and started
     * again. Without a drawable, the url kept in the tag is loaded again; a null or empty tag
     * skips the load.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FixSvgaImageView mSvg = holder.getView(R.id.svg_wear);
        if (mSvg.getVisibility() == View.VISIBLE) {
            if (mSvg.getDrawable() != null) {
                mSvg.stopAnimation();
                mSvg.startAnimation();
            } else {
                String u = mSvg.getTag() != null ? mSvg.getTag().toString() : "";
                if (!TextUtils.isEmpty(u)) {
                    Utils.isCheckImgType(context, u, mSvg, ScreenUtil.dp2px(40));
                }
            }
        }
    }
}
