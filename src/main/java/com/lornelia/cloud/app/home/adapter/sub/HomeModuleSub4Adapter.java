/*
 * Binds HomeGameBean items into item_item_home_model_4 cards with a live flag, a corner tag, the
 * title, the description and a Fresco image. One card is highlighted by showing iv_bg when its
 * adapter position equals selectedPosition. The first and last cards get edge padding from
 * HomeSectionHelper, while middle cards are reset to the layout padding captured on the first
 * bind. Callers move the highlight through setSelectedPosition, which rebinds every item.
 */
package com.lornelia.cloud.app.home.adapter.sub;

import android.annotation.SuppressLint;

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

public class HomeModuleSub4Adapter extends BaseQuickAdapter<HomeGameBean, BaseViewHolder> {
    /**
     * Adapter position whose iv_bg is visible. It starts at 0, so the first card is highlighted
     * before any call to setSelectedPosition, and a value outside 0..size-1 highlights none.
     */
    private int selectedPosition = 0;

    /**
     * The item layout's own padding, taken from the first bound view before any change.
     */
    private int[] defaultPadding;

    public HomeModuleSub4Adapter(List<HomeGameBean> data) {
        super(R.layout.item_item_home_model_4, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeGameBean bean) {
        HomeModuleAdapterNew.bindLiveFlag(helper, bean);
        helper.setVisible(R.id.tv_tag, bean.is_often() == 1 || bean.is_show_superscript() == 1);
        // Often-used wins when both flags are 1, using the fixed green colour instead of the
        // bean's own superscript colour.
        if (bean.is_often() == 1) {
            HomeSectionHelper.INSTANCE.bindTagView(helper.getView(R.id.tv_tag), StringResHelper.getString(R.string.module_tag_often_use), "#30CE89");
        } else if (bean.is_show_superscript() == 1) {
            HomeSectionHelper.INSTANCE.bindTagView(helper.getView(R.id.tv_tag), bean.getSuperscript_text(), bean.getSuperscript_bg_color());
        }

        helper.setText(R.id.tv_title, bean.getProduct_name());
        helper.setText(R.id.tv_des, bean.getDesc());
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.iv_picture);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(bean.getProduct_main_image())
                .build();
        simpleDraweeView.setController(controller);

        // Evaluated on every bind, so a recycled holder hides the background again unless it now
        // sits at selectedPosition.
        helper.setVisible(R.id.iv_bg, selectedPosition == helper.getAdapterPosition());

        // Captured only once per adapter and shared by all holders, which relies on every item
        // inflating the same layout with the same padding.
        if (defaultPadding == null) {
            defaultPadding = new int[]{helper.itemView.getPaddingLeft(), helper.itemView.getPaddingTop(),
                    helper.itemView.getPaddingRight(), helper.itemView.getPaddingBottom()};
        }

        // The first and last items get edge padding; others get back the layout's own padding. The first gets px24 as the first value and
        // px16 as the third, and the last gets px24 as the third. With a single item only the
        // first branch runs.
        if (helper.getAdapterPosition() == 0) {
            HomeSectionHelper.INSTANCE.setViewPadding(helper.itemView, StringResHelper.getDimen(R.dimen.px24), 0, StringResHelper.getDimen(R.dimen.px16), 0);
        } else if (helper.getAdapterPosition() == getData().size() - 1) {
            HomeSectionHelper.INSTANCE.setViewPadding(helper.itemView, 0, 0, StringResHelper.getDimen(R.dimen.px24), 0);
        } else {
            // Restores the captured left, top, right and bottom padding, so a holder that earlier
            // showed the first or last card does not carry that card's edge values into the
            // middle.
            helper.itemView.setPadding(defaultPadding[0], defaultPadding[1], defaultPadding[2], defaultPadding[3]);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
