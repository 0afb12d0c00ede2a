/*
 * Renders a grid of chests. Each chest's index picks a frame and box image, and its status picks
 * between an unsettled view and a reward view. When the adapter is attached, it stores the
 * `RecyclerView` and adds a decoration that draws 1px gaps as for a three-column grid. Detaching
 * removes that decoration and clears the stored reference. `updateTime` relies on that reference:
 * it finds the visible holder for a position and writes a mm:ss countdown into its `tv_content`.
 * Calls made while detached hit the null reference, and the exception is caught and printed.
 * Chests flagged `isAnimate` get a tilt-then-swing shake on the box and its text.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.ChestModel;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 宝箱列表Adapter
 */

public class ChestAdapter extends BaseAdapter<ChestModel> {
    private final static String TAG = "ChestAdapter";
    /**
     * Created on the first `updateTime` call and reused for every later tick.
     */
    private SimpleDateFormat timeFormat;
    /**
     * Set in `onAttachedToRecyclerView` and set back to null in `onDetachedFromRecyclerView`.
     */
    private RecyclerView recyclerView;
    /**
     * Kept so that detaching removes the exact decoration instance added on attach.
     */
    private RecyclerView.ItemDecoration itemDecoration;

    public ChestAdapter(List<ChestModel> data) {
        super(R.layout.item_chest_list, data);
    }


    @SuppressLint("SimpleDateFormat")
    private void initTimeFormat() {
        if (timeFormat == null) {
            // UTC stops the device's zone offset from leaking into the result. A +05:30 zone, for
            // example, would otherwise shift the minutes. Hours are dropped by the pattern, so
            // 3,690,000 ms (1h 1m 30s) shows 01:30.
            timeFormat = new SimpleDateFormat("mm:ss");
            timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ChestModel chestInfo) {
        super.convert(helper, chestInfo);
        View container = helper.getView(R.id.iv_container);

        ImageView ivBoxImg = helper.getView(R.id.iv_box_img);
        TextView tvContent = helper.getView(R.id.tv_reward_num);
        ImageView ivWaitBg = helper.getView(R.id.iv_wait_bg);
        // Both stay 0 when `chestIndex` is outside 0 to 5. Resource 0 then clears the frame
        // background and, on the unsettled path, the box image.
        int containerRes = 0,
                contentRes = 0;
        int boxImg;
        switch (chestInfo.getChestIndex()) {
            case 0:
                containerRes = R.mipmap.room_img_tie_kuang;
                contentRes = R.mipmap.room_img_tie;
                break;
            case 1:
                containerRes = R.mipmap.room_img_tong_kuang;
                contentRes = R.mipmap.room_img_tong;
                break;
            case 2:
                containerRes = R.mipmap.room_img_jin_kuang;
                contentRes = R.mipmap.room_img_jin;
                break;
            case 3:
                containerRes = R.mipmap.room_img_bo_kuang;
                contentRes = R.mipmap.room_img_bo;
                break;
            case 4:
                containerRes = R.mipmap.room_img_zuan_kuang;
                contentRes = R.mipmap.room_img_zuan;
                break;
            case 5:
                containerRes = R.mipmap.room_img_hei_kuang;
                contentRes = R.mipmap.room_img_hie;
                break;
        }
        container.setBackgroundResource(containerRes);
        View back = helper.getView(R.id.iv_bg);
        TextView tvReward = helper.getView(R.id.tv_content);
        String giftImg = "";
        // Status 0 is the unsettled case; any other status is treated as settled and shows the
        // reward.
        if (chestInfo.getStatus() == 0) {//未结算
            tvContent.setVisibility(View.INVISIBLE);
            // The scale type and bottom margin (5dp here, 15dp when settled) are set on every
            // bind, because holders move between the two states.
            ivBoxImg.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivBoxImg.getLayoutParams();
            lp.bottomMargin = ScreenUtil.dp2px(5);
            ivBoxImg.setLayoutParams(lp);
            ivBoxImg.setVisibility(View.VISIBLE);
            back.setVisibility(View.INVISIBLE);
            tvReward.setVisibility(View.VISIBLE);
            // A non-zero id means there is a chest to receive, so the text reads "receive". Id 0
            // shows the wait text. The two cases pass opposite flags to `ViewUtil.setGone` for the
            // wait background.
            if (chestInfo.getId() != 0) {//有宝箱
                tvReward.setText(Utils.getString(R.string.voice_text_receive));
                ViewUtil.setGone(true, ivWaitBg);
            } else {
                tvReward.setText(Utils.getString(R.string.voice_chest_list_wait));
                ViewUtil.setGone(false, ivWaitBg);
            }
            boxImg = contentRes;
        } else {
            ViewUtil.setGone(true, ivWaitBg);
            back.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.VISIBLE);
            tvReward.setVisibility(View.INVISIBLE);
            ivBoxImg.setScaleType(ImageView.ScaleType.CENTER);
            String rewardName = "";
            // 未知奖励类型时沿用宝箱图片
            int rewardIcon = contentRes;
            ChestModel.ChestReward reward = chestInfo.getReward();
            // A null reward or an empty type keeps the box image and an empty reward name. An
            // unrecognised type string also falls through the switch with those defaults.
            if (reward != null && !TextUtils.isEmpty(reward.getType())) {
                switch (reward.getType()) {
                    case "gifts":
                        rewardIcon = R.mipmap.room_icon_bang;
                        rewardName = reward.getGiftName();
                        // Only gift rewards set `giftImg`, so they are the only case that loads a
                        // remote image instead of a resource.
                        giftImg = reward.getGiftImg();
                        break;
                    case "points":
                        rewardIcon = R.mipmap.room_icon_jifen;
                        rewardName = Utils.getString(R.string.voice_text_jifen);
                        break;
                    case "yundou":
                        rewardIcon = R.mipmap.room_icon_dou;
                        rewardName = Utils.getString(R.string.voice_recharge_7);
                        break;
                    case "duration":
                        rewardIcon = R.mipmap.room_icon_duration;
                        rewardName = Utils.getString(R.string.voice_text_duration);
                        break;
                }

            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivBoxImg.getLayoutParams();
            lp.bottomMargin = ScreenUtil.dp2px(15);
            ivBoxImg.setLayoutParams(lp);
            // With a null reward the text is built with a count of 0 and an empty name.
            tvContent.setText(Utils.getString(R.string.voice_chest_reward, reward != null ? reward.getNum() : 0, rewardName));
            boxImg = rewardIcon;
        }
        // An empty `giftImg` uses the resource chosen above. Otherwise Glide loads the gift image,
        // and the scale type is forced to `CENTER`.
        if (TextUtils.isEmpty(giftImg)) {
            ivBoxImg.setImageResource(boxImg);
        } else {
            ivBoxImg.setScaleType(ImageView.ScaleType.CENTER);
            GlideUtil.loadImage(context, giftImg, ivBoxImg);
        }
        //是否需要播放抖动动画
        if (chestInfo.isAnimate() && ivBoxImg.getVisibility() == View.VISIBLE) {
            shake(ivBoxImg);
            shake(tvReward);
        } else if (ivBoxImg.getAnimation() != null) {
            ivBoxImg.clearAnimation();
        }
    }

    private void shake(View container) {
        // The first stage tilts from 0 to -8 degrees about the view's centre over 100ms.
        // `fillAfter` holds the tilt until the swing starts.
        RotateAnimation tiltAnimation = new RotateAnimation(0f, -8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        tiltAnimation.setDuration(100);
        tiltAnimation.setFillAfter(true);
        tiltAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                RotateAnimation swingAnimation = new RotateAnimation(-8f, 8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                swingAnimation.setDuration(200);
                // The swing starts at -8 degrees, matching where the tilt ended. It runs once plus
                // 5 reversing repeats, six 200ms passes in all, so about 1.2s of swing follows the
                // 100ms tilt.
                swingAnimation.setRepeatCount(5);
                swingAnimation.setRepeatMode(Animation.REVERSE);
                container.startAnimation(swingAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        container.startAnimation(tiltAnimation);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        this.recyclerView.addItemDecoration(itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Treats positions as a three-column grid. A position whose remainder by 3 is 0 or
                // 1 gets a 1px right gap, and any position after the first three gets a 1px top
                // gap. Position 4, for example, gets both gaps, while position 2 gets neither.
                int pos = parent.getChildPosition(view);
                if (pos % 3 <= 1) {
                    outRect.right = 1;
                }
                if (pos > 2) {
                    outRect.top = 1;
                }
            }
        });
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Removes the decoration added on attach and drops the stored view. After this,
        // `updateTime` fails on the null reference inside its try block.
        recyclerView.removeItemDecoration(itemDecoration);
        this.recyclerView = null;
    }

    /**
     * time is formatted as the mm:ss of a Date, so values under an hour read as a countdown. For
     * example, 90000 ms shows 01:30. pos is the chest's adapter position.
     */
    public void updateTime(long time, int pos) {
        initTimeFormat();
        String time2Str = timeFormat.format(new Date(time));
        try {
            // Returns null when the row is not laid out, in which case no text changes. The time
            // shares `tv_content` with the receive and wait text, so the next rebind of that row
            // overwrites it.
            BaseViewHolder vh = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(pos);
            if (vh != null) {
                TextView tvTime = vh.getView(R.id.tv_content);
                tvTime.setText(time2Str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        // Only delegates to the superclass.
        super.onViewDetachedFromWindow(holder);
    }
}
