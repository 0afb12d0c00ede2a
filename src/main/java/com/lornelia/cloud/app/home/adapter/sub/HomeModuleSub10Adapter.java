/*
 * Binds game cards in a grid: live flag, optional corner tag, title, description, and an image
 * loaded through Fresco with animations that play on their own. From adapter position 1 on, the
 * image gets a fixed aspect ratio and horizontal margins chosen by position modulo 3, so each
 * group of three gets wide outer gutters and narrow inner ones. Position 0 keeps whatever ratio
 * and margins the layout defines. Item layout params are cast to GridLayoutManager.LayoutParams,
 * so the list must use a GridLayoutManager.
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

public class HomeModuleSub10Adapter extends BaseQuickAdapter<HomeGameBean, BaseViewHolder> {


    public HomeModuleSub10Adapter(List<HomeGameBean> data) {
        super(R.layout.item_home_model_9, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, HomeGameBean item) {
        HomeModuleAdapterNew.bindLiveFlag(helper, item);
        // The tag is visible when either flag is 1; when both are 1, the "often used" text with
        // its fixed colour wins over the server's superscript text and colour.
        helper.setGone(R.id.tv_tag, item.is_often() == 1 || item.is_show_superscript() == 1);
        if (item.is_often() == 1) {
            HomeSectionHelper.INSTANCE.bindTagView(helper.getView(R.id.tv_tag), StringResHelper.getString(R.string.module_tag_often_use), "#30CE89");
        } else if (item.is_show_superscript() == 1) {
            HomeSectionHelper.INSTANCE.bindTagView(helper.getView(R.id.tv_tag), item.getSuperscript_text(), item.getSuperscript_bg_color());
        }
        helper.setText(R.id.tv_title, item.getProduct_name());
        helper.setText(R.id.tv_desc, item.getDesc());

        SimpleDraweeView imageView = (SimpleDraweeView) helper.getView(R.id.iv_picture);
        // A new controller is built on every bind, so a recycled view switches to this item's
        // image URI.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(item.getProduct_main_image())
                .build();
        imageView.setController(controller);


        // Position 0 skips this whole block and keeps the layout's own ratio and margins.
        if (helper.getAdapterPosition() > 0) {
            imageView.setAspectRatio(0.751f);

            // Example: position 4 gives 4 % 3 = 1, so the item gets px24 on the left and px2 on
            // the right. Positions 2, 5, 8 get px13 on both sides, and positions 3, 6, 9 get px2
            // left and px24 right.
            if (helper.getAdapterPosition() % 3 == 1) {
                HomeSectionHelper.INSTANCE.setHorizontalMargins((GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams(), (int) mContext.getResources().getDimension(R.dimen.px24), (int) mContext.getResources().getDimension(R.dimen.px2));
            }
            if (helper.getAdapterPosition() % 3 == 2) {
                HomeSectionHelper.INSTANCE.setHorizontalMargins((GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams(), (int) mContext.getResources().getDimension(R.dimen.px13), (int) mContext.getResources().getDimension(R.dimen.px13));
            }
            if (helper.getAdapterPosition() % 3 == 0) {
                HomeSectionHelper.INSTANCE.setHorizontalMargins((GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams(), (int) mContext.getResources().getDimension(R.dimen.px2), (int) mContext.getResources().getDimension(R.dimen.px24));
            }
        }

    }

}
