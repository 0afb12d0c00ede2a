/*
 * Binds the two-column game grid, where each card shows a name, a description and an image loaded
 * with Fresco. The image is sized to half the usable width, and margins are chosen by column so
 * the gaps line up.
 */
package com.lornelia.cloud.app.home.adapter;

import android.widget.LinearLayout;

import android.support.v7.widget.GridLayoutManager;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.HomeGameBean;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;
import com.lornelia.dlbaselib.util.DisplayUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MoreGameAdapter extends BaseQuickAdapter<HomeGameBean, BaseViewHolder> {

    private int itemWidth;
    public MoreGameAdapter(List<HomeGameBean> data) {
        super(R.layout.item_more_game, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeGameBean item) {
        helper.setText(R.id.tv_game_name,item.getProduct_name())
                .setText(R.id.tv_game_des,item.getDesc());
        //设置图片显示大小
        SimpleDraweeView pictureView = (SimpleDraweeView) helper.getView(R.id.iv_picture);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)pictureView.getLayoutParams();
        //横向两条
        itemWidth = DisplayUtil.getScreenWidth(mContext)-DisplayUtil.dp2px(mContext,32);
        lp.width = itemWidth / 2;
        pictureView.setLayoutParams(lp);
        // 使用Fresco加载图片
        pictureView.setController(
                Fresco.newDraweeControllerBuilder()
                        .setAutoPlayAnimations(true)
                        .setUri(item.getProduct_main_image())
                        .build());

        LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.ll_item);

        // This cast holds only while the item is laid out by a GridLayoutManager, as
        // MoreGameActivity sets up.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams)linearLayout.getLayoutParams();
        // Even positions form the left column with 12dp outside and 4dp inside, and odd positions
        // mirror that, so the middle gap is 8dp. A position of -1 gives -1 in Java, which matches
        // neither branch and leaves the margins as they were.
        if(helper.getAdapterPosition() % 2 == 0) {
            layoutParams.leftMargin = DisplayUtil.dp2px(mContext, 12);
            layoutParams.rightMargin = DisplayUtil.dp2px(mContext, 4);
        }
        else if(helper.getAdapterPosition() % 2 == 1) {
            layoutParams.leftMargin = DisplayUtil.dp2px(mContext, 4);
            layoutParams.rightMargin = DisplayUtil.dp2px(mContext, 12);
        }
        linearLayout.setLayoutParams(layoutParams);

    }

}
