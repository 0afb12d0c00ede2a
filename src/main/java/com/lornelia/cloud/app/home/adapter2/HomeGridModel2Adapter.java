/*
 * Binds each HomeGameBean into a cell of a three-column grid, showing the live flag, an optional
 * tag badge, the title, the description and an auto-playing image at a fixed aspect ratio. The
 * column is the adapter position modulo 3, and it picks the horizontal margins. The outer sides of
 * the grid get the wide inset and the inner gaps get the narrow ones.
 */
package com.lornelia.cloud.app.home.adapter2;

import android.support.v7.widget.GridLayoutManager;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.adapter.HomeModuleAdapter;
import com.lornelia.cloud.bean.HomeGameBean;
import com.lornelia.cloud.extensions.ResourcesKt;
import com.lornelia.cloud.util.HomeSectionHelper;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HomeGridModel2Adapter extends BaseRecyclerAdapter<HomeGameBean, BaseRecyclerViewHolder> {


    public HomeGridModel2Adapter( List<HomeGameBean> data) {
        super(R.layout.item_home_model_2, data);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, HomeGameBean item) {
        HomeModuleAdapter.bindLiveFlag(helper, item);
        // Passes true when either flag is 1. The branches below then pick the tag's text and
        // color, and the often-used label wins when both flags are set.
        helper.setGone(R.id.tv_tag,item.is_often() == 1 || item.is_show_superscript() == 1);
        if(item.is_often() == 1) {//Check whether it is often used
            HomeSectionHelper.INSTANCE.bindTagView(helper.getView(R.id.tv_tag), ResourcesKt.getResourceString(R.string.module_tag_often_use), "#30CE89");
        }else if(item.is_show_superscript().intValue() == 1) {
            HomeSectionHelper.INSTANCE.bindTagView((TextView) helper.getView(R.id.tv_tag), item.getSuperscript_text(), item.getSuperscript_bg_color());
        }
        helper.setText(com.kf5.sdk.R.id.tv_title, item.getProduct_name());
        helper.setText(R.id.tv_desc, item.getDesc());


        SimpleDraweeView mSimpleDraweeView = helper.getView(R.id.iv_picture);
        DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(item.getProduct_main_image())
                .build();
        mSimpleDraweeView.setController(mDraweeController);
        // Fresco treats the ratio as width over height, so a cell 300 px wide is about 399 px
        // tall.
        mSimpleDraweeView.setAspectRatio(0.751F);

        // Position 4 gives 4 % 3 = 1, the middle column, which gets px13 on both sides. Columns 0
        // and 2 mirror px24 and px2. The cast needs a GridLayoutManager. NO_POSITION (-1) gives -1
        // % 3 = -1, so no branch runs.
        if (helper.getAdapterPosition() % 3 == 0) {
            HomeSectionHelper.INSTANCE.setHorizontalMargins((GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams(), (int) context.getResources().getDimension(R.dimen.px24), (int) context.getResources().getDimension(R.dimen.px2));
        } else if (helper.getAdapterPosition() % 3 == 1) {
            HomeSectionHelper.INSTANCE.setHorizontalMargins((GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams(), (int) context.getResources().getDimension(R.dimen.px13), (int) context.getResources().getDimension(R.dimen.px13));
        } else if (helper.getAdapterPosition() % 3 == 2) {
            HomeSectionHelper.INSTANCE.setHorizontalMargins((GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams(), (int) context.getResources().getDimension(R.dimen.px2), (int) context.getResources().getDimension(R.dimen.px24));
        }


    }
}
