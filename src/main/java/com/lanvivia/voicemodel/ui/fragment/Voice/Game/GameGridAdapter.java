/*
 * Adapter that shows EntertainModel.Room items as cards in a RecyclerView. bindItem passes each
 * item to bindRoom, which fills the cover, names, hot value and lock icon. bindRoom also shows a
 * gradient tag with an SVGA animation only for one room type and subtype pair. Cards are spaced by
 * an item decoration. When a card that shows the tag is attached to the window again, its
 * animation is loaded again.
 */
package com.lanvivia.voicemodel.ui.fragment.Voice.Game;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class GameGridAdapter extends BaseAdapter<EntertainModel.Room> {
    public GameGridAdapter() {
        super(R.layout.item_game_grild);
    }

    @Override
    protected void bindItem(BaseViewHolder helper, EntertainModel.Room item, int position) {
        super.bindItem(helper, item, position);
        // The instanceof test also rejects a null item; only rows of view type 0 are bound as
        // rooms.
        if (item instanceof EntertainModel.Room && helper.getItemViewType() == 0) {
            bindRoom(helper, item, position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every card gets an 8dp gap above it.
                outRect.top = ScreenUtil.dp2px(8.0F);
                int pos = parent.getChildLayoutPosition(view);
                // Even positions such as 0 and 2 get an 8dp right gap and odd ones such as 1 and 3
                // get none, which spaces the pairs when items alternate between two columns.
                if (pos % 2 == 0)
                    outRect.right = ScreenUtil.dp2px(8.0F);
            }
        });
    }

    private void bindRoom(BaseViewHolder helper, EntertainModel.Room item, int position) {
        RoundImageView rivCover = helper.getView(R.id.iv_room_cover);
        TextView tvRoomName = helper.getView(R.id.tv_room_name);
        TextView tvGameType = helper.getView(R.id.tv_game_type);
        TextView tvGameName = helper.getView(R.id.tv_game_name);
        FixSvgaImageView svg_flag = helper.getView(R.id.svg_flag);
        LinearLayout ll_tag = helper.getView(R.id.ll_tag);
        TextView hotValue = helper.getView(R.id.tv_hot);
        ImageView ivEnvelope = helper.getView(R.id.iv_envelope);
        TextView tvName = helper.getView(R.id.tv_owner_name);
        ViewUtil.isSuperEnvelope(item.getIs_redEnvelop(), ivEnvelope);
        GlideUtil.loadImage(context, item.getLogo(), rivCover);
        tvRoomName.setText(item.getRoom_name());
        tvGameType.setText(item.getGame_name());
        // Appending an empty string passes text to setText, so the value is not read as a string
        // resource id.
        hotValue.setText(item.getHotValue() + "");
        // TextUtils.isEmpty treats a null password as empty, so the lock icon is hidden for rooms
        // without a password.
        ViewUtil.setGone(TextUtils.isEmpty(item.getPassword()), helper.getView(R.id.iv_pwd_lock));
        // The owner name is set only when a user with a non-empty real name is present; otherwise it is cleared.
        if (item.getUser() != null && !TextUtils.isEmpty(item.getUser().getRealName()))
            tvName.setText(item.getUser().getRealName());
        else
            tvName.setText("");
        // Only rooms with room type 2 and sub type 2 show the tag; all other rooms take the else
        // branch.
        if (item.getRoom_type() == 2 && item.getRoom_sub_type() == 2) {
            int[] colors = {Color.parseColor("#36E699"), Color.parseColor("#00BD9D")};
            tvGameName.setText(Utils.getString(R.string.voice_relay_state_success));
            SvgaKit.getInstance().loadAssetSvga("room_cover_relay.svga", svg_flag);
            // The gradient runs horizontally from the first color to the second.
            GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            // The eight values are x and y radius pairs for the top-left, top-right, bottom-right
            // and bottom-left corners: 4dp at top-left and bottom-right, 1dp at the other two.
            bgDrawable.setCornerRadii(new float[]{ScreenUtil.dp2px(4.0F), ScreenUtil.dp2px(4.0F), ScreenUtil.dp2px(1.0F),
                    ScreenUtil.dp2px(1.0F), ScreenUtil.dp2px(4.0F), ScreenUtil.dp2px(4.0F), ScreenUtil.dp2px(1.0F), ScreenUtil.dp2px(1.0F)});
            ll_tag.setBackground(bgDrawable);
            ll_tag.setVisibility(View.VISIBLE);
        } else {
            // Cards are reused for other rooms, so the tag must be hidden explicitly or one room's
            // tag would stay on another.
            ll_tag.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        FixSvgaImageView svg_flag = holder.getView(R.id.svg_flag);
        LinearLayout ll_tag = holder.getView(R.id.ll_tag);
        // ll_tag is null-checked before use, and the animation is reloaded only for cards whose
        // tag bindRoom left visible, so each time such a card comes back on screen its animation
        // is loaded again.
        if (ll_tag != null && ll_tag.getVisibility() == View.VISIBLE) {
            SvgaKit.getInstance().loadAssetSvga("room_cover_relay.svga", svg_flag);
        }
    }
}
