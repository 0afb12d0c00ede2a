/*
 * Binds HomeGameBean items into a grid whose margins cycle every three positions, reusing the
 * item_home_model_2 layout. It runs the same live-flag, tag, title, description and Fresco image
 * steps as the parity-based adapter, then fixes the image's aspect ratio. As there, the layout
 * params are cast to GridLayoutManager.LayoutParams, so any other layout manager makes convert
 * throw.
 */
package com.lornelia.cloud.app.home.adapter.sub;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.adapter.HomeModuleAdapterNew;
import com.lornelia.cloud.bean.HomeGameBean;
import com.lornelia.cloud.util.HomeSectionHelper;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import resources.StringResHelper;

public class HomeModuleSub3Adapter extends BaseQuickAdapter<HomeGameBean, BaseViewHolder> {
    public HomeModuleSub3Adapter(List<HomeGameBean> data) {
        super(R.layout.item_home_model_2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeGameBean bean) {
        HomeModuleAdapterNew.bindLiveFlag(helper, bean);
        // Visible only when a flag is exactly 1; other values hide the tag and skip both branches.
        helper.setVisible(R.id.tv_tag, bean.is_often() == 1 || bean.is_show_superscript() == 1);
        // Often-used is checked first, so when both flags are 1 the fixed text and green colour
        // replace the bean's superscript text and colour.
        if (bean.is_often() == 1) {
            HomeSectionHelper.INSTANCE.bindTagView(helper.getView(R.id.tv_tag), StringResHelper.getString(R.string.module_tag_often_use), "#30CE89");
        } else if (bean.is_show_superscript() == 1) {
            HomeSectionHelper.INSTANCE.bindTagView(helper.getView(R.id.tv_tag), bean.getSuperscript_text(), bean.getSuperscript_bg_color());
        }

        helper.setText(R.id.tv_title, bean.getProduct_name());
        helper.setText(R.id.tv_desc, bean.getDesc());
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.iv_picture);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(bean.getProduct_main_image())
                .build();
        simpleDraweeView.setController(controller);
        // Fresco's aspect ratio is width divided by height, so a 300px-wide image view is drawn
        // about 399px tall (300 / 0.751).
        simpleDraweeView.setAspectRatio(0.751f); // 宽高比

        // Position % 3 picks the pair: 0 gives px24 and px2, 1 gives px13 twice, and 2 gives px2
        // and px24. For example, position 8 gives 8 % 3 == 2 and takes the last pair. A position
        // of -1 yields -1 % 3 == -1, matches no branch and leaves the margins as they were.
        if (helper.getAdapterPosition() % 3 == 0) {
            HomeSectionHelper.INSTANCE.setVerticalMargins((GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams(), (int) mContext.getResources().getDimension(R.dimen.px24), (int) mContext.getResources().getDimension(R.dimen.px2));
        } else if (helper.getAdapterPosition() % 3 == 1) {
            HomeSectionHelper.INSTANCE.setVerticalMargins((GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams(), (int) mContext.getResources().getDimension(R.dimen.px13), (int) mContext.getResources().getDimension(R.dimen.px13));
        } else if (helper.getAdapterPosition() % 3 == 2) {
            HomeSectionHelper.INSTANCE.setVerticalMargins((GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams(), (int) mContext.getResources().getDimension(R.dimen.px2), (int) mContext.getResources().getDimension(R.dimen.px24));
        }


    }
}
