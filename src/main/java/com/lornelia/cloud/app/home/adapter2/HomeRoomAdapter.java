/*
 * Binds a room card: live flag, the recommended anchor's cover, names, heat, a room-type badge and
 * a red-envelope icon. The cover and the description are set in both branches of their conditions,
 * so a recycled view does not keep the previous room's values for them.
 */
package com.lornelia.cloud.app.home.adapter2;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.adapter.HomeModuleAdapter;
import com.lornelia.cloud.bean.HomeGameBean;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HomeRoomAdapter extends BaseRecyclerAdapter<HomeGameBean, BaseRecyclerViewHolder> {

    public HomeRoomAdapter(List<HomeGameBean> data) {
        super(R.layout.item_item_home_model_13, data);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, HomeGameBean item) {
        HomeModuleAdapter.bindLiveFlag(helper, item);
        // The cover needs both a non-null anchor and a non-empty cover URL. Otherwise the
        // controller is cleared to null.
        if (item.getRecommended_anchor() != null && !TextUtils.isEmpty(item.getRecommended_anchor().getCover())) {
            SimpleDraweeView imageView = helper.getView(R.id.iv_cover);
            imageView.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(item.getRecommended_anchor().getCover())
                    .setAutoPlayAnimations(true)
                    .build());
        } else {
            SimpleDraweeView imageView = helper.getView(R.id.iv_cover);
            imageView.setController(null);
        }
        helper.setText(R.id.tv_user_name, item.getRealname());
        helper.setText(R.id.tv_room_info, item.getRoom_name());
        helper.setText(R.id.tv_count, String.valueOf(item.getHotValue()));
        // ll_type's visibility follows room_type == 2. Type 2 shows the game name and starts the
        // animation_video_room frame animation on iv_room_flag. The instanceof check starts it
        // only when the background really is an AnimationDrawable, which avoids a
        // ClassCastException.
        helper.setGone(R.id.ll_type, item.getRoom_type() == 2);
        if (2 == item.getRoom_type()) {
            helper.setText(R.id.tv_room_desc, item.getGame_name());
            ImageView imageView = helper.getView(R.id.iv_room_flag);
            imageView.setBackgroundResource(R.drawable.animation_video_room);
            Drawable background = imageView.getBackground();
            if (background instanceof AnimationDrawable) {
                AnimationDrawable drawable = (AnimationDrawable) background;
                drawable.start();
            }
        }else {
            helper.setText(R.id.tv_room_desc, context.getString(R.string.chat_friend));
        }
        // The picture is chosen by the super flag, while the icon's visibility follows
        // getHasRedEnvelopes alone.
        ImageView imageView = helper.getView(R.id.iv_envelope);
        if (item.getHasSuperRedEnvelopes()) {
            imageView.setImageResource(R.mipmap.home_gold_envelopes);
        } else {
            imageView.setImageResource(R.mipmap.home_img_hongbao2);
        }
        helper.setGone(R.id.iv_envelope, item.getHasRedEnvelopes());
    }
}
