/*
 * Binds HomeGameBean items into image-only item_item_home_model_8 cards: a live flag, a corner tag
 * and a Fresco image, with no title or description text. Padding follows a first/last/middle rule.
 * The layout's own padding is captured once into defaultPadding on the first bind and reused to
 * reset middle items.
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

public class HomeModuleSub8Adapter extends BaseQuickAdapter<HomeGameBean, BaseViewHolder> {

    /**
     * The item layout's own padding, taken from the first bound view before any change.
     */
    private int[] defaultPadding;

    public HomeModuleSub8Adapter(List<HomeGameBean> data) {
        super(R.layout.item_item_home_model_8, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeGameBean bean) {
        HomeModuleAdapterNew.bindLiveFlag(helper, bean);
        // The tag shows only when a flag is exactly 1; any other value hides it and skips both
        // branches.
        helper.setVisible(R.id.tv_tag, bean.is_often() == 1 || bean.is_show_superscript() == 1);
        // Often-used is tested first, so when both flags are 1 the fixed text and green colour
        // replace the superscript text and colour.
        if (bean.is_often() == 1) {
            HomeSectionHelper.INSTANCE.bindTagView(helper.getView(R.id.tv_tag), StringResHelper.getString(R.string.module_tag_often_use), "#30CE89");
        } else if (bean.is_show_superscript() == 1) {
            HomeSectionHelper.INSTANCE.bindTagView(helper.getView(R.id.tv_tag), bean.getSuperscript_text(), bean.getSuperscript_bg_color());
        }

        SimpleDraweeView simpleDraweeView = helper.getView(R.id.iv_picture);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(bean.getProduct_main_image())
                .build();
        simpleDraweeView.setController(controller);


        // Filled once per adapter instance and then shared by every holder.
        if (defaultPadding == null) {
            defaultPadding = new int[]{helper.itemView.getPaddingLeft(), helper.itemView.getPaddingTop(),
                    helper.itemView.getPaddingRight(), helper.itemView.getPaddingBottom()};
        }
        // The first item gets px24 as the first value and px16 as the third. The last gets px24 as
        // the third. Items in between get back the layout's own padding.
        if (helper.getAdapterPosition() == 0) {
            // A single-item list only ever reaches this branch, so its one card never gets the
            // px24 third value from the last-item branch.
            HomeSectionHelper.INSTANCE.setViewPadding(helper.itemView, StringResHelper.getDimen(R.dimen.px24), 0, StringResHelper.getDimen(R.dimen.px16), 0);
        } else if (helper.getAdapterPosition() == getData().size() - 1) {
            HomeSectionHelper.INSTANCE.setViewPadding(helper.itemView, 0, 0, StringResHelper.getDimen(R.dimen.px24), 0);
        } else {
            // A holder whose position is -1 fails both edge tests and also lands here, taking the
            // captured layout padding.
            helper.itemView.setPadding(defaultPadding[0], defaultPadding[1], defaultPadding[2], defaultPadding[3]);
        }
    }
}
