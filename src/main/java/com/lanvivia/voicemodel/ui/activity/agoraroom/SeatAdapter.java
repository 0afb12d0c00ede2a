/*
 * Binds each SeatBean to one seat cell of a RecyclerView grid, filling in the avatar, the label,
 * the mute icon, the speaking animation, the crystal count and the avatar frame from the bean's
 * fields. A seat index below 8 is drawn as an ordinary seat in one of three states: locked, empty
 * or occupied. Any higher index is drawn as the boss seat, which has its own locked, empty and
 * occupied styling, with an animation on the empty seat. Rows are recycled, so each branch sets
 * text size, padding and label background itself instead of relying on the layout's defaults.
 * Attaching the adapter also adds a decoration that adds top spacing to every item after the first
 * four.
 */
package com.lanvivia.voicemodel.ui.activity.agoraroom;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.SeatBean;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.SvgaKit;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;
import com.lanvivia.voicemodel.widget.RoundImageView;
import com.lanvivia.voicemodel.widget.VoiceView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * 展示类  （只负责UI的填充处理）
 * 座位的适配器
 */

public class SeatAdapter extends BaseAdapter<SeatBean> {

    private static final String TAG = "SeatAdapter";

    /**
     * Every row, ordinary or boss seat, inflates the same item_voice_seat layout, and convert
     * switches between the seat styles at bind time.
     */
    public SeatAdapter() {
        super(R.layout.item_voice_seat);
    }

    @Override
    protected void convert(BaseViewHolder helper, SeatBean item) {
        super.convert(helper, item);

        // When the avatar URL is empty nothing is loaded here, so the image is whatever the
        // branches below set or whatever the recycled view last showed.
        final RoundImageView roundImageView = helper.getView(R.id.iv_item_voice_man);
        if (!TextUtils.isEmpty(item.getUserAvatar())) {
            GlideUtil.loadImageUrl(context,
                    item.getUserAvatar(),
                    roundImageView, roundImageView.getDrawable(), ScreenUtil.dp2px(48f));
        }

        TextView tvCrystal = helper.getView(R.id.tv_crystal);//贡献值

        TextView tvDisc = helper.getView(R.id.tv_item_voice_man);
        VoiceView voiceView = helper.getView(R.id.voice_view);

        ImageView ivMute = helper.getView(R.id.iv_mute);

        // Only the value 1 counts as muted, and any other value hides the icon.
        if (item.getMute() == 1) {//静音
            ivMute.setVisibility(View.VISIBLE);

        } else {
            ivMute.setVisibility(View.GONE);

        }
        // The speaking animation also needs a non-empty user name, so an excited flag on an empty
        // seat never animates.
        if (item.isExcite() && !TextUtils.isEmpty(item.getUserName())) {//有人说话时显示动画
            voiceView.setVoiceVisible(true);
        } else {
            voiceView.hide();
        }


        // The seat number goes in as text through string concatenation, because an int argument to
        // setText would be treated as a resource id.
        helper.setText(R.id.tv_seat_num, item.getSeatIndex() + "");
        // Index 0 to 7 is an ordinary seat and 8 or more is the boss seat; for example index 7
        // takes this branch and index 8 takes the else branch.
        if (item.getSeatIndex() < 8) {//普通座位
            ViewUtil.setVisible(true, roundImageView);
            helper.setVisible(R.id.tv_boss_up_mic, false).setVisible(R.id.ll_seat_crystal, true);
            helper.setGone(R.id.iv_svga_seat,false);
            // These resets undo the boss seat's gradient background, padding, smaller text and
            // label background if this view last showed a boss seat.
            roundImageView.setBackgroundResource(0);
            tvDisc.setPadding(0, 0, 0, 0);
            tvDisc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tvDisc.setBackgroundResource(0);
            // The lock check comes before the user check, so a locked seat shows the lock icon and
            // the empty-seat label even if a userId is present.
            if (item.getLock()==1){//座位没开锁
                roundImageView.setImageResource(R.mipmap.room_icon_lock);
                // The empty-seat label is a string resource formatted with the seat index.
                tvDisc.setText(Utils.getString(R.string.voice_relay_empty_name,item.getSeatIndex()));
                // With BaseViewHolder's setGone, false makes the view GONE and true makes it
                // VISIBLE, so the number badge shows only on an occupied seat.
                helper.setGone(R.id.tv_seat_num,false);

            }else if (TextUtils.isEmpty(item.getUserId())) {//座位开锁了
                roundImageView.setImageResource(R.mipmap.room_icon_chair);
                tvDisc.setText(Utils.getString(R.string.voice_relay_empty_name,item.getSeatIndex()));
                helper.setGone(R.id.tv_seat_num,false);
            } else {//有人坐
                tvDisc.setText(item.getUserName());
                helper.setGone(R.id.tv_seat_num, true);
            }
        } else {//总裁位
            // A locked boss seat shows the lock icon with the small boss label and hides the
            // animation, the up-mic prompt and the crystal row.
            if (item.getLock()==1){//总裁位没开锁
                ViewUtil.setVisible(true, roundImageView);
                tvDisc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                roundImageView.setImageResource(R.mipmap.room_icon_lock);
                tvDisc.setText(R.string.voice_boss_seat);
                tvDisc.setBackgroundResource(R.drawable.solid_00_r12);
                helper.setGone(R.id.tv_seat_num,false);
                helper.setGone(R.id.iv_svga_seat,false);
                helper.setVisible(R.id.tv_boss_up_mic, false).setVisible(R.id.ll_seat_crystal, false);
                tvDisc.setPadding(ScreenUtil.dp2px(4), ScreenUtil.dp2px(2), ScreenUtil.dp2px(4), ScreenUtil.dp2px(2));
            }else {
                // An empty boss seat plays the bundled img_room_boss_seat.svga asset at 55 by 55,
                // shows a gradient behind a transparent avatar and shows the up-mic prompt in
                // place of the crystal row.
                if (TextUtils.isEmpty(item.getUserId())) {
                    tvDisc.setText(R.string.voice_boss_seat);
                    helper.setGone(R.id.iv_svga_seat,true);
                    SvgaKit.getInstance().loadAssetSvga("img_room_boss_seat.svga",(SVGAImageView) helper.getView(R.id.iv_svga_seat),55,55);
                    tvDisc.setBackgroundResource(R.drawable.solid_00_r12);
                    tvDisc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                    tvDisc.setPadding(ScreenUtil.dp2px(4), ScreenUtil.dp2px(2), ScreenUtil.dp2px(4), ScreenUtil.dp2px(2));
                    roundImageView.setBackgroundResource(R.drawable.grant_ff9750_ffbf00);
                    roundImageView.setImageResource(R.drawable.shape_transparent);
                    helper.setVisible(R.id.tv_boss_up_mic, true).setVisible(R.id.ll_seat_crystal, false);
                    helper.setGone(R.id.tv_seat_num, false);
                }else {
                    // An occupied boss seat reverts to ordinary-seat styling and shows the user's
                    // name and seat number like any occupied seat.
                    ViewUtil.setVisible(true, roundImageView);
                    helper.setGone(R.id.iv_svga_seat,false);
                    roundImageView.setBackgroundResource(0);
                    tvDisc.setPadding(0, 0, 0, 0);
                    tvDisc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    tvDisc.setBackgroundResource(0);
                    tvDisc.setText(item.getUserName());
                    helper.setVisible(R.id.tv_boss_up_mic, false).setVisible(R.id.ll_seat_crystal, true);
                    helper.setGone(R.id.tv_seat_num, true);
                }
            }
        }

        // A missing crystal value shows "0", and any other value is formatted through
        // Utils.crystalConvert.
        if (TextUtils.isEmpty(item.getSeatCrystal())) {
            tvCrystal.setText("0");
        } else {
            tvCrystal.setText(Utils.crystalConvert(item.getSeatCrystal()));
        }
        //设置头像框
        FixSvgaImageView ivWear=helper.getView(R.id.svg_wear);
        // Setting resource 0 clears a frame left over from a recycled row, and a non-empty frame
        // path is passed to Utils.isCheckImgType with a 40dp size.
        if (TextUtils.isEmpty(item.getHeader_frame())){
            ivWear.setImageResource(0);
        }else {
            Utils.isCheckImgType(context,item.getHeader_frame(), ivWear, ScreenUtil.dp2px(40));
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The decoration is added each time the adapter is attached, and it applies to every row
        // of the list.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Positions 0 to 3 keep the default offsets, and from position 4 on each item gets
                // a 6dp top gap; for example position 3 gets 0 and position 4 gets 6dp.
                int position = parent.getChildPosition(view);
                if (position > 3) {//偏移
                    outRect.top = ScreenUtil.dp2px(6);

                }

            }
        });

    }
}
