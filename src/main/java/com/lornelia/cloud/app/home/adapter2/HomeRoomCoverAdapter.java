/*
 * Binds a room cover card with live flag, anchor cover, game name, real name, heat and a
 * red-envelope icon. Unlike HomeRoomAdapter, it has no room-type badge.
 */
package com.lornelia.cloud.app.home.adapter2;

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

public class HomeRoomCoverAdapter extends BaseRecyclerAdapter<HomeGameBean, BaseRecyclerViewHolder> {


    public HomeRoomCoverAdapter(List<HomeGameBean> data) {
        super(R.layout.item_item_home_model_12, data);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, HomeGameBean item) {
        HomeModuleAdapter.bindLiveFlag(helper, item);
        // The cover is loaded only when a recommended anchor exists and its cover URL is
        // non-empty. Otherwise iv_cover is cleared in this bind.
        if (item.getRecommended_anchor()!=null&&!TextUtils.isEmpty(item.getRecommended_anchor().getCover())){
            SimpleDraweeView imageView = helper.getView(R.id.iv_cover);
            imageView.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(item.getRecommended_anchor().getCover())
                    .setAutoPlayAnimations(true)
                    .build());
        }else {
            SimpleDraweeView imageView = helper.getView(R.id.iv_cover);
            // The cast picks the String overload of setImageURI for the null argument, which would
            // otherwise be ambiguous with its Uri overload.
            imageView.setImageURI((String) null);
        }
        helper.setText(R.id.tv_game,item.getGame_name());
        // tv_room_name receives getRealname, not getRoom_name.
        helper.setText(R.id.tv_room_name,item.getRealname());
        helper.setText(R.id.tv_count,String.valueOf(item.getHotValue()));
        // The gold picture is used when getHasSuperRedEnvelopes is true and the plain one
        // otherwise. Whether the icon shows at all is then decided by getHasRedEnvelopes.
        ImageView imageView = helper.getView(R.id.iv_envelope);
        if (item.getHasSuperRedEnvelopes()){
            imageView.setImageResource(R.mipmap.home_gold_envelopes);
        }else {
            imageView.setImageResource(R.mipmap.home_img_hongbao2);
        }
        helper.setGone(R.id.iv_envelope,item.getHasRedEnvelopes());

    }
}
