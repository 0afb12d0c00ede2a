/*
 * Binds product cards for a grid whose first cell is treated apart from the rest. Position 0 keeps
 * its layout shape, while each later cell is set to a 0.751 image aspect ratio and gets side
 * margins from its place in a three-column cycle. Tag, title, description and Fresco image are
 * bound the same way at every position.
 */
package com.lornelia.cloud.app.home.adapter2;

import android.support.v7.widget.GridLayoutManager;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.adapter.HomeModuleAdapter;
import com.lornelia.cloud.bean.HomeGameBean;
import com.lornelia.cloud.extensions.ResourcesKt;
import com.lornelia.cloud.util.HomeSectionHelper;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HomeGameGridAdapter extends BaseRecyclerAdapter<HomeGameBean, BaseRecyclerViewHolder> {


    public HomeGameGridAdapter(List<HomeGameBean> data) {
        super(R.layout.item_home_model_9, data);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, HomeGameBean item) {
        HomeModuleAdapter.bindLiveFlag(helper, item);
        // 标签
        helper.setGone(R.id.tv_tag, item.is_often() == 1 || item.is_show_superscript() == 1);
        // is_often is checked first, so when both flags are 1 the fixed often-used label with
        // color #30CE89 is bound instead of the item's superscript.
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

        // Position 0, and -1 when the holder has no adapter position, skip this whole block.
        // Positions 1, 4 and 7 get px24 and px2, positions 2 and 5 get px13 on both sides, and
        // positions 3 and 6 get px2 and px24. For example, position 5 gives 5 % 3 == 2.
        if (helper.getAdapterPosition() > 0) {
            simpleDraweeView.setAspectRatio(0.751f);
            if (helper.getAdapterPosition() % 3 == 1) {
                HomeSectionHelper.INSTANCE.setHorizontalMargins((GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams(),
                        (int) context.getResources().getDimension(R.dimen.px24), (int) context.getResources().getDimension(R.dimen.px2));
            } else if (helper.getAdapterPosition() % 3 == 2) {
                HomeSectionHelper.INSTANCE.setHorizontalMargins((GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams(),
                        (int) context.getResources().getDimension(R.dimen.px13), (int) context.getResources().getDimension(R.dimen.px13));
            } else if (helper.getAdapterPosition() % 3 == 0) {
                HomeSectionHelper.INSTANCE.setHorizontalMargins((GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams(),
                        (int) context.getResources().getDimension(R.dimen.px2), (int) context.getResources().getDimension(R.dimen.px24));
            }
        }
    }
}
