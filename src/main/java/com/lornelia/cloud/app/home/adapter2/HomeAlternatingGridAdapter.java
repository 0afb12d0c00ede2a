/*
 * Binds each product item of a two-column grid: the live flag, an optional corner tag, title,
 * description and a Fresco image that can autoplay animation, then side margins that alternate by
 * column. Each bind recomputes everything from the item and its adapter position, so a recycled
 * view takes on the margins of its new position.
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

public class HomeAlternatingGridAdapter extends BaseRecyclerAdapter<HomeGameBean, BaseRecyclerViewHolder> {

    public HomeAlternatingGridAdapter(List<HomeGameBean> data) {
        super(R.layout.item_home_model_2, data);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, HomeGameBean item) {
        HomeModuleAdapter.bindLiveFlag(helper, item);
        // 标签
        helper.setGone(R.id.tv_tag, item.is_often() == 1 || item.is_show_superscript() == 1);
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
        // Even positions get px24 then px8, and odd ones get px8 then px24. getDimension returns a
        // float, which the int cast truncates. A position of -1 gives -1 % 2 == -1 in Java, so
        // neither branch runs. The cast needs a GridLayoutManager as the list's layout manager, or
        // it throws ClassCastException.
        if (helper.getAdapterPosition() % 2 == 0) {
            HomeSectionHelper.INSTANCE.setHorizontalMargins((GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams(),
                    (int) context.getResources().getDimension(R.dimen.px24), (int) context.getResources().getDimension(R.dimen.px8));
        } else if (helper.getAdapterPosition() % 2 == 1) {
            HomeSectionHelper.INSTANCE.setHorizontalMargins((GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams(),
                    (int) context.getResources().getDimension(R.dimen.px8), (int) context.getResources().getDimension(R.dimen.px24));

        }



    }
}
