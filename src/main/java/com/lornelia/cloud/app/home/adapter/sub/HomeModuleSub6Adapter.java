/*
 * Binds HomeGameBean items into item_item_home_model_6 cells showing only the live flag, the
 * product name and a Fresco image, with no tag, description, padding or click handling.
 */
package com.lornelia.cloud.app.home.adapter.sub;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.adapter.HomeModuleAdapterNew;
import com.lornelia.cloud.bean.HomeGameBean;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HomeModuleSub6Adapter extends BaseQuickAdapter<HomeGameBean, BaseViewHolder> {
    public HomeModuleSub6Adapter(List<HomeGameBean> data) {
        super(R.layout.item_item_home_model_6, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeGameBean bean) {
        HomeModuleAdapterNew.bindLiveFlag(helper, bean);
        helper.setText(R.id.tv_title, bean.getProduct_name());
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.iv_picture);
        // A new controller is built on each bind and replaces the old one, so a recycled view
        // switches to this bean's image; animated images play automatically.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(bean.getProduct_main_image())
                .build();
        simpleDraweeView.setController(controller);

    }
}
