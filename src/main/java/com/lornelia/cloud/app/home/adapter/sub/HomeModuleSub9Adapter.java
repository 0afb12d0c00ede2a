/*
 * Binds HomeGameBean items into item_home_model_9 grid cells with a live flag, a corner tag, the
 * title, the description and a Fresco image. Margins are then set by parity for every position
 * after the first. Position 0 is never given margins here, and the cast to
 * GridLayoutManager.LayoutParams requires a GridLayoutManager on the host RecyclerView.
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

public class HomeModuleSub9Adapter extends BaseQuickAdapter<HomeGameBean, BaseViewHolder> {
    public HomeModuleSub9Adapter(List<HomeGameBean> data) {
        super(R.layout.item_home_model_9, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeGameBean bean) {
        HomeModuleAdapterNew.bindLiveFlag(helper, bean);
        helper.setVisible(R.id.tv_tag, bean.is_often() == 1 || bean.is_show_superscript() == 1);
        // Often-used is tested first, so when both flags are 1 the fixed text and green colour win
        // over the bean's superscript.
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
        // Position 0 is skipped, so it keeps whatever margins its layout params already hold; a
        // position of -1 is skipped the same way.
        if (helper.getAdapterPosition() > 0) {
            // Odd positions get px24 then px8, and even ones get px8 then px24, so positions 1 and
            // 2 form the first pair and 3 and 4 the next. For example, position 4 gives 4 % 2 == 0
            // and takes px8 then px24.
            if (helper.getAdapterPosition() % 2 == 0) {
                HomeSectionHelper.INSTANCE.setVerticalMargins((GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams(), (int) mContext.getResources().getDimension(R.dimen.px8), (int) mContext.getResources().getDimension(R.dimen.px24));
            } else if (helper.getAdapterPosition() % 2 == 1) {
                HomeSectionHelper.INSTANCE.setVerticalMargins((GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams(), (int) mContext.getResources().getDimension(R.dimen.px24), (int) mContext.getResources().getDimension(R.dimen.px8));
            }
        }

    }
}
