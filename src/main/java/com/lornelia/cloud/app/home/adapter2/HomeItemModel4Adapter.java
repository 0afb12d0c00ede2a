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

/**
 * Binds an item with a tag badge, title and image. The first, middle and last positions each get
 * their own margins.
 */
public class HomeItemModel4Adapter extends BaseRecyclerAdapter<HomeGameBean, BaseRecyclerViewHolder> {


    public HomeItemModel4Adapter(List<HomeGameBean> data) {
        super(R.layout.item_item_home_model_4, data);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, HomeGameBean item) {
        HomeModuleAdapter.bindLiveFlag(helper, item);
        // The tag view's visibility depends on either flag being 1, and the often-used label takes
        // precedence. The superscript flag is unboxed and must be non-null.
        helper.setGone(R.id.tv_tag,item.is_often() == 1 || item.is_show_superscript() == 1);
        if(item.is_often() == 1) {//Check whether it is often used
            HomeSectionHelper.INSTANCE.bindTagView(helper.getView(R.id.tv_tag), ResourcesKt.getResourceString(R.string.module_tag_often_use), "#30CE89");
        }else if(item.is_show_superscript().intValue() == 1) {
            HomeSectionHelper.INSTANCE.bindTagView((TextView) helper.getView(R.id.tv_tag), item.getSuperscript_text(), item.getSuperscript_bg_color());
        }
        // This id belongs to com.kf5.sdk.R, so item_item_home_model_4 has to use it for the title.
        helper.setText(com.kf5.sdk.R.id.tv_title, item.getProduct_name());

        SimpleDraweeView mSimpleDraweeView = helper.getView(R.id.iv_picture);
        DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(item.getProduct_main_image())
                .build();
        mSimpleDraweeView.setController(mDraweeController);

        // Middle positions get the same spacing as the first item's end margin, so recycled views
        // are reset. With a single item, position 0 is also the last, but only the first branch runs:
        // px24 and px16.
        if (helper.getAdapterPosition() == 0) {
            HomeSectionHelper.INSTANCE.setViewMargins(helper.itemView,  ResourcesKt.getDimenPixelOffset( R.dimen.px24), 0, ResourcesKt.getDimenPixelOffset( R.dimen.px16), 0);
        } else if (helper.getAdapterPosition() == getData().size() - 1) {
            HomeSectionHelper.INSTANCE.setViewMargins(helper.itemView, 0, 0, ResourcesKt.getDimenPixelOffset( R.dimen.px24), 0);
        } else {
            HomeSectionHelper.INSTANCE.setViewMargins(helper.itemView, 0, 0, ResourcesKt.getDimenPixelOffset( R.dimen.px16), 0);
        }
    }
}
