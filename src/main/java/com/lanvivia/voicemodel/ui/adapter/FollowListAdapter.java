/*
 * Binds each followed user to an item_follow row: the name with an optional VIP badge, the avatar,
 * a live or on-mic button chosen from the attention status, an online or now-playing caption, and
 * an animated header frame. convert fills the row and stores the frame URL as the frame view's
 * tag. onViewAttachedToWindow later reads that tag to restart or reload the frame when the row
 * comes back on screen. Clicks on the fun area, the button and the avatar are registered on the
 * holder, so they reach the host's child-click listener.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.FollowModel;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;

import common.logging.util.DebugLog;

public class FollowListAdapter extends BaseAdapter<FollowModel.DataBean> {


    /**
     * These view fields are overwritten from the holder on every convert call. They only refer to
     * the row currently being bound, so nothing outside convert should rely on them.
     */
    private TextView nameView;
    private RelativeLayout buttonLayout;
    private ImageView buttonIcon;
    private TextView buttonText;
    private LinearLayout funLayout;
    private TextView onlineTypeView;

    public FollowListAdapter() {
        super(R.layout.item_follow);
    }

    @Override
    protected void convert(BaseViewHolder holder, FollowModel.DataBean item) {
        super.convert(holder, item);
        buttonLayout = holder.getView(R.id.rl_btn);
        buttonIcon = holder.getView(R.id.iv_btn_icon);
        buttonText = holder.getView(R.id.tv_btn_text);
        funLayout = holder.getView(R.id.ll_fun);
        nameView = holder.getView(R.id.tv_name);
        onlineTypeView = holder.getView(R.id.tv_online_type);

        nameView.setText(item.getUser().getRealname());

        try {
            DebugLog.print("getVip_grade: " + item.getUser().getVip_grade());
            // The grade arrives as a string. A non-numeric value throws NumberFormatException and
            // a grade past the end of the icon table throws ArrayIndexOutOfBoundsException; both
            // are caught below, and the name then shows without a badge.
            int vipLevel = Integer.parseInt(item.getUser().getVip_grade());
            if (vipLevel > 0) {
                // Grade N uses entry N-1 of the shared icon table, so grade 3 picks index 2.
                // setBounds is required because setCompoundDrawables draws nothing for a drawable
                // whose bounds are empty.
                Drawable drawable = context.getResources().getDrawable(ChatRoomAdapter.VIP_ICON_RES[vipLevel - 1]);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                nameView.setCompoundDrawables(null, null, drawable, null);
            } else {
                // The badge is cleared explicitly because rows are recycled, and a previous VIP
                // user's icon would otherwise stay on the name.
                nameView.setCompoundDrawables(null, null, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            nameView.setCompoundDrawables(null, null, null, null);
        }


        GlideUtil.loadImage(context, item.getUser().getAvatar(), (ImageView) holder.getView(R.id.iv_follow_icon), null, ScreenUtil.dp2px(40));
        FollowModel.DataBean.AttentionUserBean attentionUser = item.getAttention_user();
        // Status 1 shows the live button with its icon, status 2 shows the on-mic button without
        // the icon, and any other value hides the whole button.
        if (attentionUser.getStatus() == 1) {
            buttonLayout.setVisibility(View.VISIBLE);
            buttonIcon.setVisibility(View.VISIBLE);
            buttonText.setText(Utils.getString(R.string.voice_text_live));
            buttonLayout.setBackgroundResource(R.drawable.solid_3781ff_14);
            buttonText.setTextColor(context.getResources().getColor(R.color.white));
        } else if (attentionUser.getStatus() == 2) {
            buttonLayout.setVisibility(View.VISIBLE);
            buttonIcon.setVisibility(View.GONE);
            buttonText.setText(Utils.getString(R.string.voice_text_on_mic));
            buttonLayout.setBackgroundResource(R.drawable.solid_3781ff_14_80);
            buttonText.setTextColor(context.getResources().getColor(R.color.cl_3781ff));
        } else {
            buttonLayout.setVisibility(View.GONE);
        }
        if (item.getOnline() == 1) {
            ViewUtil.setGone(false, onlineTypeView);
            String product = item.getPlay_product();
            if (TextUtils.isEmpty(product)) {
                String title = context.getString(R.string.chat_online);
                SpannableString titleSpan = new SpannableString(title);
                titleSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#23AE71")), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                onlineTypeView.setText(titleSpan);
            } else {
                // The caption is the product, one space, then the playing label. For product "Abc"
                // the first span covers characters 0 to 3 and the second starts at 4, so the
                // separating space is left uncolored.
                String title = product + " " + context.getString(R.string.playing);
                SpannableString titleSpan = new SpannableString(title);
                ForegroundColorSpan productColorSpan = new ForegroundColorSpan(Color.parseColor("#FF9914"));
                ForegroundColorSpan playingColorSpan = new ForegroundColorSpan(Color.parseColor("#FF5050"));
                titleSpan.setSpan(productColorSpan, 0, product.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleSpan.setSpan(playingColorSpan, product.length() + 1, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                onlineTypeView.setText(titleSpan);
            }
        } else {
            // The text is cleared as well as hidden, so a recycled row never carries a stale
            // caption.
            onlineTypeView.setText("");
            ViewUtil.setGone(true, onlineTypeView);
        }
        holder.addOnClickListener(R.id.ll_fun, R.id.rl_btn, R.id.iv_follow_icon);

        FixSvgaImageView svgImageView = holder.getView(R.id.svg_wear);
        String svgUrl = item.getUser().getHeader_frame();
        // The URL is kept as a tag because onViewAttachedToWindow receives only the holder and has
        // no item to read it from.
        svgImageView.setTag(svgUrl);
        Utils.isCheckImgType(context, svgUrl, svgImageView, ScreenUtil.dp2px(40));
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FixSvgaImageView svgaImageView = holder.getView(R.id.svg_wear);
        // Only a visible frame is handled. If a drawable is already loaded, the animation is
        // stopped and started again. If none is loaded, the URL saved in convert is loaded again,
        // which is skipped when the tag is missing or empty.
        if (svgaImageView.getVisibility() == View.VISIBLE) {
            if (svgaImageView.getDrawable() != null) {
                svgaImageView.stopAnimation();
                svgaImageView.startAnimation();
            } else {
                String headFrame = "";
                if (svgaImageView.getTag() != null) {
                    headFrame = svgaImageView.getTag().toString();
                }
                if (!TextUtils.isEmpty(headFrame)) {
                    Utils.isCheckImgType(context, headFrame, svgaImageView, ScreenUtil.dp2px(40));
                }
            }
        }
    }

}
