/*
 * Binds HomeGameBean items into item_home_model_7 rows with a live flag, the title, a Fresco
 * image, a row of text tags built from getTags(), and an operation button. A click on the button
 * first saves the bean's info icon URL through SpUtils. It then asks GameLauncher to launch the
 * product code from the hosting activity, and last reports the click through StatisticsReporter.
 */
package com.lornelia.cloud.app.home.adapter.sub;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.adapter.HomeModuleAdapterNew;
import com.lornelia.cloud.bean.HomeGameBean;
import com.lornelia.cloud.components.GameLauncher;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.StatisticsReporter;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HomeModuleSub7Adapter extends BaseQuickAdapter<HomeGameBean, BaseViewHolder> {
    public HomeModuleSub7Adapter(List<HomeGameBean> data) {
        super(R.layout.item_home_model_7, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeGameBean bean) {
        HomeModuleAdapterNew.bindLiveFlag(helper, bean);
        helper.setText(R.id.tv_title, bean.getProduct_name());

        SimpleDraweeView simpleDraweeView = helper.getView(R.id.iv_picture);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(bean.getProduct_main_image())
                .build();
        simpleDraweeView.setController(controller);

        LinearLayout layoutTags = helper.getView(R.id.ll_tags);
        // Clears earlier children first, so a rebound holder shows neither a previous item's tags
        // nor this item's tags stacked onto them.
        layoutTags.removeAllViews();
        // The tag row is refilled only when the list holds at least one tag.
        if (bean.getTags() != null && !bean.getTags().isEmpty()) {
            for (String gameTag : bean.getTags()) {
                // Each tag inflates its own item_game_tag view with attachToRoot false, so ll_tags
                // supplies the layout params, and the view is then added explicitly. The cast
                // requires that layout's root to be a TextView.
                TextView tvTag = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_game_tag, layoutTags, false);
                tvTag.setText(gameTag);
                layoutTags.addView(tvTag);
            }
        }

        // A new listener is set on every bind, replacing the one from the holder's previous item.
        // It captures this bind's final bean, so a click always acts on the item currently shown.
        helper.getView(R.id.tv_operation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtils.putString("KEY_FLOATING_IMG_URL", bean.getProduct_info_icon());

                // mContext is cast to AppCompatActivity, so an adapter whose context is not such
                // an activity throws ClassCastException on click, after the URL has already been
                // stored.
                GameLauncher.getInstance().launch(((AppCompatActivity) mContext), bean.getProduct_code());
                StatisticsReporter.reportClick(bean.getProduct_name(), "1", "图标", bean.getProduct_code());
            }
        });
    }
}
