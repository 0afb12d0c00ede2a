/*
 * Binds each HomeGameBean into an item_home_model_2 grid cell. HomeModuleAdapterNew.bindLiveFlag
 * handles the live marker, then a corner tag, the title, the description and a Fresco image are
 * set. Last, HomeSectionHelper sets vertical margins chosen by whether the position is even or
 * odd. convert casts the item's layout params to GridLayoutManager.LayoutParams, so the host
 * RecyclerView must use a GridLayoutManager or binding throws ClassCastException.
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

public class HomeModuleSub2Adapter extends BaseQuickAdapter<HomeGameBean, BaseViewHolder> {
    public HomeModuleSub2Adapter(List<HomeGameBean> data) {
        super(R.layout.item_home_model_2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeGameBean bean) {
        HomeModuleAdapterNew.bindLiveFlag(helper, bean);
        // The tag shows only when one of the two flags equals exactly 1; any other value, such as
        // 0 or 2, hides it and skips both branches below.
        helper.setVisible(R.id.tv_tag, bean.is_often() == 1 || bean.is_show_superscript() == 1);
        // is_often is tested first, so a bean with both flags set to 1 shows the often-used text
        // on the fixed green colour and its superscript text is never used.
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
        // Even positions get px24 then px8, and odd ones get px8 then px24; position 3 gives 3 % 2
        // == 1 and takes the second pair. If getAdapterPosition returns -1, then -1 % 2 is -1 in
        // Java, so neither branch runs and the holder keeps its earlier margins.
        if (helper.getAdapterPosition() % 2 == 0) {
            HomeSectionHelper.INSTANCE.setVerticalMargins((GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams(), (int) mContext.getResources().getDimension(R.dimen.px24), (int) mContext.getResources().getDimension(R.dimen.px8));
        } else if (helper.getAdapterPosition() % 2 == 1) {
            HomeSectionHelper.INSTANCE.setVerticalMargins((GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams(), (int) mContext.getResources().getDimension(R.dimen.px8), (int) mContext.getResources().getDimension(R.dimen.px24));
        }
    }
}
