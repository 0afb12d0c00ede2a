/*
 * Binds each HomeGameBean into a list cell with the live flag, an optional tag badge, the title,
 * the description and an auto-playing image. The position sets the margins. The first item sets
 * the first margin slot to px24 and the third slot to px16. The last item sets only the third slot
 * to px24, and every other item sets only the third slot to px16.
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

public class HomeItemModel5Adapter extends BaseRecyclerAdapter<HomeGameBean, BaseRecyclerViewHolder> {


    public HomeItemModel5Adapter(List<HomeGameBean> data) {
        super(R.layout.item_item_home_model_5, data);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, HomeGameBean item) {
        HomeModuleAdapter.bindLiveFlag(helper, item);
        // True when either flag is 1. With both set, the often-used label in its fixed green color
        // is shown instead of the superscript.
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
        // Each branch writes all four values, so a recycled view never keeps a margin from its old
        // position. With one item, position 0 is also the last, but only the first branch runs.
        // With three items, positions 0, 1 and 2 take the first, the else and the last branch in
        // turn.
        if (helper.getAdapterPosition() == 0) {
            HomeSectionHelper.INSTANCE.setViewMargins(helper.itemView,  ResourcesKt.getDimenPixelOffset( R.dimen.px24), 0, ResourcesKt.getDimenPixelOffset( R.dimen.px16), 0);
        } else if (helper.getAdapterPosition() == getData().size() - 1) {
            HomeSectionHelper.INSTANCE.setViewMargins(helper.itemView, 0, 0, ResourcesKt.getDimenPixelOffset( R.dimen.px24), 0);
        } else {
            HomeSectionHelper.INSTANCE.setViewMargins(helper.itemView, 0, 0, ResourcesKt.getDimenPixelOffset( R.dimen.px16), 0);
        }

    }
}
