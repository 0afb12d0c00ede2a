/*
 * Binds each HomeGameBean into a plain cell that shows only the live flag, the product name and an
 * auto-playing image, with no tag badge and no margins that depend on position.
 */
package com.lornelia.cloud.app.home.adapter2;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.adapter.HomeModuleAdapter;
import com.lornelia.cloud.bean.HomeGameBean;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HomeItemModel6Adapter extends BaseRecyclerAdapter<HomeGameBean, BaseRecyclerViewHolder> {


    public HomeItemModel6Adapter(List<HomeGameBean> data) {
        super(R.layout.item_item_home_model_6, data);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, HomeGameBean item) {
        HomeModuleAdapter.bindLiveFlag(helper, item);
        helper.setText(com.kf5.sdk.R.id.tv_title, item.getProduct_name());

        SimpleDraweeView mSimpleDraweeView = helper.getView(R.id.iv_picture);
        // Animated images start playing once loaded. A fresh controller on each bind points a
        // recycled view at this item's URI.
        DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(item.getProduct_main_image())
                .build();
        mSimpleDraweeView.setController(mDraweeController);


    }
}
