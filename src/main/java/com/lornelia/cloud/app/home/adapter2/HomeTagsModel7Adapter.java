/*
 * Binds each HomeGameBean into a card with the live flag, the title, an auto-playing image, a row
 * of tag chips and an operation button. The chips are rebuilt from the item's tag list on every
 * bind. A click on the button stores the item's info icon URL in preferences, starts a connection
 * for the product code through ServiceHelper, and then logs the connect event.
 */
package com.lornelia.cloud.app.home.adapter2;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.adapter.HomeModuleAdapter;
import com.lornelia.cloud.bean.HomeGameBean;
import com.lornelia.cloud.components.ServiceHelper;
import com.lornelia.cloud.util.ConnectEventTracker;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HomeTagsModel7Adapter extends BaseRecyclerAdapter<HomeGameBean, BaseRecyclerViewHolder> {


    public HomeTagsModel7Adapter(List<HomeGameBean> data) {
        super(R.layout.item_home_model_7, data);
    }


    @Override
    protected void convert(BaseRecyclerViewHolder helper, HomeGameBean item) {
        HomeModuleAdapter.bindLiveFlag(helper, item);
        helper.setText(com.kf5.sdk.R.id.tv_title, item.getProduct_name());
        SimpleDraweeView mSimpleDraweeView = helper.getView(R.id.iv_picture);
        DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(item.getProduct_main_image())
                .build();
        mSimpleDraweeView.setController(mDraweeController);
        LinearLayout ll = helper.getView(R.id.ll_tags);
        // Clearing first stops a recycled holder from piling up chips from earlier binds, and
        // leaves ll_tags empty for null or empty tags.
        ll.removeAllViews();
        if (item.getTags() == null || item.getTags().isEmpty()) {
        } else {
            for (String s : item.getTags()) {
                // Inflating against ll with attachToRoot false gives the chip ll's layout params
                // without adding it, so the addView below adds it exactly once. The root of the
                // layout must be a TextView for the cast.
                TextView tvAdd = (TextView) LayoutInflater.from(context).inflate(R.layout.item_game_tag, ll, false);
                tvAdd.setText(s);
                ll.addView(tvAdd);
            }
        }

        // Each bind replaces the old listener with one that captures this item, so a recycled view
        // acts on the product it now shows.
        helper.getView(R.id.tv_operation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpUtils.putValue("KEY_FLOATING_IMG_URL", item.getProduct_info_icon());
                // The adapter's context must be an AppCompatActivity, or this cast throws
                // ClassCastException on click.
                ServiceHelper.getInstance().connect(((AppCompatActivity) context), item.getProduct_code());
                ConnectEventTracker.trackConnectPage(item.getProduct_name(), "1", "图标",item.getProduct_code());
            }
        });

    }
}
