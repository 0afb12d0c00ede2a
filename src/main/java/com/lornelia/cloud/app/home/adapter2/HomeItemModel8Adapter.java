/*
 * Binds each HomeGameBean into an image cell with the live flag and an optional tag badge, but no
 * title or description text. The tag branch picks the often-used label with a fixed green color
 * over the item's own superscript text and color. The adapter position, compared with the list
 * size, picks the margins.
 */
package com.lornelia.cloud.app.home.adapter2;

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

public class HomeItemModel8Adapter extends BaseRecyclerAdapter<HomeGameBean, BaseRecyclerViewHolder> {


    public HomeItemModel8Adapter(List<HomeGameBean> data) {
        super(R.layout.item_item_home_model_8, data);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, HomeGameBean item) {
        HomeModuleAdapter.bindLiveFlag(helper, item);
        // Passes true when either flag equals 1. The if/else below then fills the badge, so when
        // both are set only the often-used label shows.
        helper.setGone(R.id.tv_tag,item.is_often() == 1 || item.is_show_superscript() == 1);
        if(item.is_often() == 1) {//Check whether it is often used
            HomeSectionHelper.INSTANCE.bindTagView(helper.getView(R.id.tv_tag), ResourcesKt.getResourceString(R.string.module_tag_often_use), "#30CE89");
        }else if(item.is_show_superscript().intValue() == 1) {
            HomeSectionHelper.INSTANCE.bindTagView((TextView) helper.getView(R.id.tv_tag), item.getSuperscript_text(), item.getSuperscript_bg_color());
        }

        SimpleDraweeView mSimpleDraweeView = helper.getView(R.id.iv_picture);
        // The URI is the product's main image. Auto-play starts animated formats once they load,
        // and the new controller replaces any controller left on a recycled view.
        DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(item.getProduct_main_image())
                .build();
        mSimpleDraweeView.setController(mDraweeController);

        // The first item gets px24 and px16, the last only px24, and others only px16.
        // A single item takes only the first branch.
        if (helper.getAdapterPosition() == 0) {
            // Whether a position counts as last is read from getData().size() at bind time, so
            // with four items only position 3 gets its third slot set to px24.
            HomeSectionHelper.INSTANCE.setViewMargins(helper.itemView,  ResourcesKt.getDimenPixelOffset( R.dimen.px24), 0, ResourcesKt.getDimenPixelOffset( R.dimen.px16), 0);
        } else if (helper.getAdapterPosition() == getData().size() - 1) {
            HomeSectionHelper.INSTANCE.setViewMargins(helper.itemView, 0, 0, ResourcesKt.getDimenPixelOffset( R.dimen.px24), 0);
        } else {
            HomeSectionHelper.INSTANCE.setViewMargins(helper.itemView, 0, 0, ResourcesKt.getDimenPixelOffset( R.dimen.px16), 0);
        }
    }
}
