/*
 * Binds HomeGameBean items into item_item_home_model_5 cards: a live flag, a corner tag, the
 * title, the description and a Fresco image, then padding that depends on whether the item is
 * first, last or in between. The layout's original padding is read once into defaultPadding, so
 * middle items can be restored after a holder is reused from an edge position.
 */
package com.lornelia.cloud.app.home.adapter.sub;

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

public class HomeModuleSub5Adapter extends BaseQuickAdapter<HomeGameBean, BaseViewHolder> {

    /**
     * The item layout's own padding, taken from the first bound view before any change.
     */
    private int[] defaultPadding;

    public HomeModuleSub5Adapter(List<HomeGameBean> data) {
        super(R.layout.item_item_home_model_5, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeGameBean bean) {
        HomeModuleAdapterNew.bindLiveFlag(helper, bean);
        // Visible only when a flag is exactly 1; when both are 1, the often-used text and green
        // colour below win over the bean's superscript.
        helper.setVisible(R.id.tv_tag, bean.is_often() == 1 || bean.is_show_superscript() == 1);
        if (bean.is_often() == 1) {
            HomeSectionHelper.INSTANCE.bindTagView(helper.getView(R.id.tv_tag), StringResHelper.getString(R.string.module_tag_often_use), "#30CE89");
        } else if (bean.is_show_superscript() == 1) {
            HomeSectionHelper.INSTANCE.bindTagView(helper.getView(R.id.tv_tag), bean.getSuperscript_text(), bean.getSuperscript_bg_color());
        }
        helper.setText(R.id.tv_title, bean.getProduct_name());
        helper.setText(R.id.tv_desc, bean.getDesc());
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.iv_picture);
        // A fresh controller is built on every bind and replaces the view's previous one;
        // auto-play starts animated images once they load.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(bean.getProduct_main_image())
                .build();
        simpleDraweeView.setController(controller);


        // Runs on the first bind only; later binds reuse the same four values for every middle
        // item.
        if (defaultPadding == null) {
            defaultPadding = new int[]{helper.itemView.getPaddingLeft(), helper.itemView.getPaddingTop(),
                    helper.itemView.getPaddingRight(), helper.itemView.getPaddingBottom()};
        }
        // Position 0 and the last position receive edge padding; others get back the layout's own
        // padding. Position 0 gets px24 first and px16 third, and the last gets px24 third. A
        // one-item list takes only the first branch.
        if (helper.getAdapterPosition() == 0) {
            HomeSectionHelper.INSTANCE.setViewPadding(helper.itemView, StringResHelper.getDimen(R.dimen.px24), 0, StringResHelper.getDimen(R.dimen.px16), 0);
        } else if (helper.getAdapterPosition() == getData().size() - 1) {
            HomeSectionHelper.INSTANCE.setViewPadding(helper.itemView, 0, 0, StringResHelper.getDimen(R.dimen.px24), 0);
        } else {
            // The order is left, top, right, bottom, matching how defaultPadding was filled; a
            // holder whose position is -1 fails both edge tests and also lands here.
            helper.itemView.setPadding(defaultPadding[0], defaultPadding[1], defaultPadding[2], defaultPadding[3]);
        }
    }
}
