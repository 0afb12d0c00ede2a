/*
 * Binds room models to grid cells, but only for view type 0. It sizes the cover from the screen
 * width and fills in the room name, owner, hot value, lock and envelope indicators. It then picks
 * one corner tag by priority: relay room, then PK room, then a custom image badge from the group
 * entertainment URL, and otherwise a game-name tag. For a flag, showFlag sizes the animated view,
 * stores the flag type in the view's tag and loads the SVGA. onViewAttachedToWindow reads that tag
 * back to reload the animation whenever the cell reappears, so it depends on binding having run
 * first.
 */
package com.lanvivia.voicemodel.ui.fragment.Voice.GroupPet;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.EntertainModel;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.SvgaKit;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;
import com.lanvivia.voicemodel.widget.RoundImageView;

/**
 * @描述 房间宫格布局适配器
 */
public class RoomGridAdapter extends BaseAdapter<EntertainModel.Room> {

    public RoomGridAdapter() {
        super(R.layout.layout_item_room_grid);
    }

    @Override
    protected void bindItem(BaseViewHolder helper, EntertainModel.Room item, int position) {
        super.bindItem(helper, item, position);
        if (item instanceof EntertainModel.Room
                && helper.getItemViewType() == 0) {
            RoundImageView mIvRoomCover = helper.getView(R.id.iv_room_cover);
            TextView tvRoomName = helper.getView(R.id.tv_room_name);
            TextView tvUserName = helper.getView(R.id.tv_user_name);
            TextView tvHot = helper.getView(R.id.tv_hot);
            LinearLayout llTag = helper.getView(R.id.ll_tag);
            TextView tvGameName = helper.getView(R.id.tv_game_name);
            FixSvgaImageView svgFlag = helper.getView(R.id.svg_flag);
            ImageView mIvEnvelope = helper.getView(R.id.iv_envelope);
            RelativeLayout rlCustom = helper.getView(R.id.rl_custom);
            ImageView ivCustom = helper.getView(R.id.iv_custom);
            TextView tvCustom = helper.getView(R.id.tv_custom);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvRoomCover.getLayoutParams();
            // Only the height is set, from half the screen width minus 16sp. For example, on a
            // 1080px screen at 3x density this gives 540 - 48 = 492px.
            int width = ScreenUtil.getScreenW() / 2 - ScreenUtil.sp2px(16);
            layoutParams.height = width;
            mIvRoomCover.setLayoutParams(layoutParams);
            GlideUtil.loadImage(context, item.getLogo(), mIvRoomCover);
            tvRoomName.setText(item.getRoom_name());
            tvUserName.setText(item.getUser().getRealName());
            tvHot.setText(item.getHotValue() + "");
            // The lock icon is hidden when the password is empty and shown otherwise.
            ViewUtil.setGone(TextUtils.isEmpty(item.getPassword()), helper.getView(R.id.iv_pwd_lock));
            ViewUtil.isSuperEnvelope(item.getIs_redEnvelop(), mIvEnvelope);

            //重置
            rlCustom.setVisibility(View.GONE);
            // A recycled cell may still carry a previous room's custom-badge state, so the badge
            // is hidden and the tag restored before choosing again.
            llTag.setVisibility(View.VISIBLE);

            // An empty array means no gradient is built. Only the custom-badge branch leaves it
            // empty, and llTag is hidden there anyway.
            int[] color = {};
            GradientDrawable drawable;
            // A room with room type 2 and sub type 2 is treated as relay. This check comes first,
            // so it wins over a PK battle status.
            if (item.getRoom_type() == 2
                    && item.getRoom_sub_type() == 2) {
                //接力房间
                color = new int[]{Color.parseColor("#36E699"), Color.parseColor("#00BD9D")};
                tvGameName.setText(Utils.getString(R.string.voice_relay_state_success));
                showFlag(1, svgFlag);
            } else if (item.getBattle_status() == 2) {
                //PK房间
                color = new int[]{Color.parseColor("#47ACF4"), Color.parseColor("#3781FF")};
                tvGameName.setText(Utils.getString(R.string.voice_text_proceeding));
                showFlag(2, svgFlag);
            } else if(item.getRoomGroupEntertainment() != null &&
                    !TextUtils.isEmpty(item.getRoomGroupEntertainment().getUrl()) ) {
                //显示自定义角标
                rlCustom.setVisibility(View.VISIBLE);
                llTag.setVisibility(View.GONE);
                int minusWidth = 0;
                // The description is trimmed so that surrounding spaces do not widen the badge.
                String mTitle = item.getRoomGroupEntertainment().getDescription().trim();
                RelativeLayout.LayoutParams customLP = (RelativeLayout.LayoutParams) tvCustom.getLayoutParams();
                // The right margin is reset on every bind so that it does not depend on the
                // recycled view.
                customLP.rightMargin = ScreenUtil.dp2px(4);
                tvCustom.setLayoutParams(customLP);
                if (!TextUtils.isEmpty(mTitle)){
                    tvCustom.setText(mTitle);
                    //28 为固定间距，每个字按 10 计宽
                    minusWidth += 28 + mTitle.length() * 10;
                }
                RelativeLayout.LayoutParams mClp = (RelativeLayout.LayoutParams) ivCustom.getLayoutParams();
                mClp.height = ScreenUtil.dp2px(20);
                // For example, a 4-character title gives 28 + 40 = 68, so the image is 68dp wide.
                // An empty title leaves 0, which falls back to 30dp.
                if (minusWidth > 0) {
                    mClp.width = ScreenUtil.dp2px(minusWidth);
                } else {
                    mClp.width = ScreenUtil.dp2px(30);
                }
                ivCustom.setLayoutParams(mClp);
                GlideUtil.loadImage(context, item.getRoomGroupEntertainment().getUrl(), ivCustom, new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        // If the image fails, the whole custom badge is hidden. llTag stays gone,
                        // so the cell shows no tag. Returning false lets Glide continue its own
                        // handling.
                        rlCustom.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide set the loaded image on the view as usual.
                        return false;
                    }
                });
            } else {
                //其他
                if (TextUtils.isEmpty(item.getGame_name())) {
                    llTag.setVisibility(View.GONE);
                } else {
                    tvGameName.setText(item.getGame_name());
                }
                color = new int[]{Color.parseColor("#B3000000"), Color.parseColor("#B3000000")};
                // Room type 2 maps to flag 4, which loads the game asset; any other type maps to
                // flag 3, the voice asset.
                if (item.getRoom_type() == 2) {
                    showFlag(4, svgFlag);
                } else {
                    showFlag(3, svgFlag);
                }
            }
            //防止未创建 none
            if (color.length > 0) {
                drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                        color);
                // setCornerRadii takes x/y pairs in the order top-left, top-right, bottom-right,
                // bottom-left. This gives 4dp on the top-left and bottom-right corners and 1dp on
                // the other two.
                drawable.setCornerRadii(new float[]{ScreenUtil.dp2px(4), ScreenUtil.dp2px(4),
                        ScreenUtil.dp2px(1), ScreenUtil.dp2px(1),
                        ScreenUtil.dp2px(4), ScreenUtil.dp2px(4),
                        ScreenUtil.dp2px(1), ScreenUtil.dp2px(1)});
                llTag.setBackground(drawable);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FixSvgaImageView svgFlag = holder.getView(R.id.svg_flag);
        LinearLayout llTag = holder.getView(R.id.ll_tag);
        // The animation is reloaded only when the tag row is visible. Cells showing the custom
        // badge have llTag gone, so they skip this.
        if (llTag != null && llTag.getVisibility() == View.VISIBLE) {
            // The type comes from the tag written by showFlag during binding.
            loadFlagSvga((int)svgFlag.getTag(), svgFlag);
        }
    }

    /**
     * 显示角标
     * @param type 角标类型
     * @param mSvgFlag FixSvgaImageView
     */
    private void showFlag(int type, FixSvgaImageView mSvgFlag) {
        // Height is always 12dp. Width is 16dp for relay, 20dp for PK and 12dp for types 3 and 4;
        // any other type keeps its previous width.
        mSvgFlag.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mSvgFlag.getLayoutParams();
        lp.height = ScreenUtil.dp2px(12);
        //relay
        if (type == 1) {
            lp.width = ScreenUtil.dp2px(16);
        }
        //pk
        if (type == 2) {
            lp.width = ScreenUtil.dp2px(20);
        } else if (type == 3 || type == 4) {
            //normal
            lp.width = ScreenUtil.dp2px(12);
        }
        mSvgFlag.setLayoutParams(lp);
        // The type is saved on the view so that onViewAttachedToWindow can reload the same
        // animation later.
        mSvgFlag.setTag(type);
        loadFlagSvga(type, mSvgFlag);
    }

    /**
     * Types 1 to 4 each map to one bundled asset file; any other value loads nothing.
     */
    private void loadFlagSvga(int type, FixSvgaImageView mSvgFlag) {
        //relay
        if (type == 1) {
            SvgaKit.getInstance().loadAssetSvga("room_cover_relay.svga", mSvgFlag);
        }
        //pk
        if (type == 2) {
            SvgaKit.getInstance().loadAssetSvga("room_cover_pk.svga", mSvgFlag);
        }
        //voice normal
        if (type == 3) {
            SvgaKit.getInstance().loadAssetSvga("room_cover_voice.svga", mSvgFlag);
        }
        //game normal
        if (type == 4) {
            SvgaKit.getInstance().loadAssetSvga("room_cover_game.svga", mSvgFlag);
        }
    }
}
