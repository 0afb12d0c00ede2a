/*
 * Binds a three-column grid of game tiles, each with a name, a description and a Fresco image. All
 * widths come from the screen width, read again on every bind. The image and the inner container
 * each get one third of the screen minus 12dp, and the item view's params get a full third. The
 * column, from position modulo 3, sets the inner container's edge margin: 12dp left in the first
 * column, 6dp left in the middle one, 12dp right in the last.
 */
package com.lornelia.cloud.app.home.adapter.sub;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.HomeGameBean;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;
import com.lornelia.dlbaselib.util.DisplayUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HomeModuleSub17Adapter extends BaseQuickAdapter<HomeGameBean, BaseViewHolder> {

    /**
     * Screen width in pixels, recomputed on every bind; it is only read inside convert.
     */
    private int columnWidth;

    public HomeModuleSub17Adapter(List<HomeGameBean> data) {
        super(R.layout.item_item_home_module_17, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeGameBean item) {


        helper.setText(R.id.tv_game_name, item.getProduct_name());
        helper.setText(R.id.tv_game_des, item.getDesc());


        SimpleDraweeView imageView = helper.getView(R.id.iv_picture);
        Context x = helper.itemView.getContext();
        columnWidth = DisplayUtil.getScreenWidth(x);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // Example: a 1080px screen where 12dp is 36px gives 1080 / 3 - 36 = 324px.
        params.width = (int) (columnWidth / 3 - DisplayUtil.dp2px(x, 12));
        imageView.setLayoutParams(params);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(item.getProduct_main_image())
                .build();
        imageView.setController(controller);

        LinearLayout ll_item = helper.getView(R.id.ll_item);

        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
        GridLayoutManager.LayoutParams lp_ = (GridLayoutManager.LayoutParams) ll_item.getLayoutParams();


        lp_.width = (int) (columnWidth / 3 - DisplayUtil.dp2px(x, 12));
        lp.width = (int) (DisplayUtil.getScreenWidth(x) / 3);
        // Both margins are reset first because a recycled view may carry a margin from a different
        // column.
        lp_.leftMargin = 0;
        lp_.rightMargin = 0;
        // Example: position 4 gives 4 % 3 = 1, the middle column, so it gets a 6dp left margin and
        // no right margin.
        if ((helper.getAdapterPosition() % 3) == 0) {

            lp_.leftMargin = (int) DisplayUtil.dp2px(x, 12);
        } else if ((helper.getAdapterPosition() % 3) == 1) {
            lp_.leftMargin = (int) DisplayUtil.dp2px(x, 6);
            lp_.leftMargin = (int) DisplayUtil.dp2px(x, 6);
        } else if ((helper.getAdapterPosition() % 3) == 2) {
            lp_.rightMargin = (int) DisplayUtil.dp2px(x, 12);
        }
        ll_item.setLayoutParams(lp_);
    }

}
