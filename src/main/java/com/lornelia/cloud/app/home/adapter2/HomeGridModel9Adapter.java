/*
 * Binds HomeGameBean items into two-column grid cells with the live flag, an optional tag badge,
 * the title, the description and an auto-playing image. From position 1 on, the parity of the
 * position picks mirrored horizontal margins, so each cell gets px24 on one side and px8 on the
 * other. Position 0 skips this step and keeps whatever margins its layout params already hold.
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

public class HomeGridModel9Adapter extends BaseRecyclerAdapter<HomeGameBean, BaseRecyclerViewHolder> {


    public HomeGridModel9Adapter( List<HomeGameBean> data) {
        super(R.layout.item_home_model_9, data);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, HomeGameBean item) {
        HomeModuleAdapter.bindLiveFlag(helper, item);
        // The badge shows when either flag is 1. If both are 1, the often-used text with its fixed
        // green color wins over the superscript text.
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
        // The new controller replaces whatever controller a recycled view held, so the view loads
        // this item's image.
        mSimpleDraweeView.setController(mDraweeController);

        // Position 3 is odd and gets px24 then px8, while position 4 gets px8 then px24.
        // NO_POSITION (-1) fails this check and changes nothing.
        if (helper.getAdapterPosition() > 0){
            if (helper.getAdapterPosition() % 2 == 0) {
                HomeSectionHelper.INSTANCE.setHorizontalMargins((GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams(), (int) context.getResources().getDimension(R.dimen.px8), (int) context.getResources().getDimension(R.dimen.px24));
            } else if (helper.getAdapterPosition() % 2 == 1) {
                HomeSectionHelper.INSTANCE.setHorizontalMargins((GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams(), (int) context.getResources().getDimension(R.dimen.px24), (int) context.getResources().getDimension(R.dimen.px8));
            }
        }
    }
}
