/*
 * Binds a single game card: an optional corner tag, a title, a description, and a product image
 * loaded through Fresco with animations that play on their own. The constructor passes only the
 * item layout and no data list. The card's layout does not depend on its position.
 */
package com.lornelia.cloud.app.home.adapter.sub;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.HomeGameBean;
import com.lornelia.cloud.util.HomeSectionHelper;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import resources.StringResHelper;

public class HomeModuleSub1Adapter extends BaseQuickAdapter<HomeGameBean, BaseViewHolder> {

    public HomeModuleSub1Adapter() {
        super(R.layout.item_home_model_1);
    }


    @Override
    protected void convert(BaseViewHolder helper, HomeGameBean item) {
        // Visible when either flag is 1; when both are 1, the "often used" text with its fixed
        // colour takes precedence over the server's superscript text and colour.
        helper.setGone(R.id.tv_tag, item.is_often() == 1 || item.is_show_superscript()==1);
        if (item.is_often() == 1) {
            HomeSectionHelper.INSTANCE.bindTagView(helper.getView(R.id.tv_tag), StringResHelper.getString(R.string.module_tag_often_use), "#30CE89");
        } else if (item.is_show_superscript() == 1) {
            HomeSectionHelper.INSTANCE.bindTagView(helper.getView(R.id.tv_tag), item.getSuperscript_text(), item.getSuperscript_bg_color());
        }
        helper.setText(R.id.tv_title, item.getProduct_name());
        helper.setText(R.id.tv_desc, item.getDesc());
        SimpleDraweeView imageView = helper.getView(R.id.iv_picture);
        // A new controller is built on every bind, so a recycled view switches to this item's
        // image URI.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(item.getProduct_main_image())
                .build();
        imageView.setController(controller);


    }
}
