/*
 * Binds the simplest home product card: an optional corner tag, title, description and a Fresco
 * image with animation autoplay. The constructor passes only the layout and no list, and no
 * margins are set by position.
 */
package com.lornelia.cloud.app.home.adapter2;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.HomeGameBean;
import com.lornelia.cloud.extensions.ResourcesKt;
import com.lornelia.cloud.util.HomeSectionHelper;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

public class HomeSimpleAdapter extends BaseRecyclerAdapter<HomeGameBean, BaseRecyclerViewHolder> {

    public HomeSimpleAdapter() {

        super(R.layout.item_home_model_1);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, HomeGameBean item) {
        // 标签
        helper.setGone(R.id.tv_tag, item.is_often() == 1 || item.is_show_superscript() == 1);
        // When both flags are 1, the often-used label wins. The item's superscript text and
        // background color are used only when is_often is not 1.
        if (item.is_often() == 1) {
            HomeSectionHelper.INSTANCE.bindTagView(helper.getView(R.id.tv_tag),
                    ResourcesKt.getResourceString(R.string.module_tag_often_use) , "#30CE89");
        } else if (item.is_show_superscript() == 1) {
            HomeSectionHelper.INSTANCE.bindTagView(helper.getView(R.id.tv_tag),
                    item.getSuperscript_text(), item.getSuperscript_bg_color());
        }
        helper.setText(R.id.tv_title, item.getProduct_name());
        helper.setText(R.id.tv_desc, item.getDesc());
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.iv_picture);
        simpleDraweeView.setController(Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(item.getProduct_main_image())
                .build());

    }
}
