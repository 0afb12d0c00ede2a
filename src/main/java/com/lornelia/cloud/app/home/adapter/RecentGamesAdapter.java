/*
 * Binds the recent games row, which has an edit mode switched from outside and redrawn with
 * notifyDataSetChanged. Each card shows an icon, a bitmap background, the name, the last use time,
 * a live flag and a playing or queueing badge. In edit mode a delete icon passes the game's
 * product code to the listener. Binding a game with status 3 also writes its product code and icon
 * into SpUtils.
 */
package com.lornelia.cloud.app.home.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.ProductCodeBeanNew;
import com.lornelia.cloud.util.ImageLoader;
import com.lornelia.cloud.util.HomeSectionHelper;
import com.lornelia.cloud.util.FastClickUtil;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.ViewUtils;
import com.lornelia.cloud.wiget.view.RoundedImageView;
import com.lornelia.cloud.wiget.view.TextImageView;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;
import res.StringResHelper;

public class RecentGamesAdapter extends BaseQuickAdapter<ProductCodeBeanNew.ProductBean, BaseViewHolder> {

    /**
     * Read only in convert, so a change shows after the data set is redrawn, which both mode
     * methods do.
     */
    private boolean editMode = false;
    private OnDeleteClickListener deleteListener;

    // 用于控制编辑模式
    @SuppressLint("NotifyDataSetChanged")
    public void toggleEditMode() {
        editMode = !editMode;
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void resetEditMode() {
        editMode = false;
        notifyDataSetChanged();
    }

    public RecentGamesAdapter() {
        super(R.layout.item_hometab_recent_games);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductCodeBeanNew.ProductBean item) {
        LinearLayout llLivecount = (LinearLayout) helper.getView(R.id.ll_game_live_container);
        ImageView ivFire = (ImageView) helper.getView(R.id.iv_game_live_flag);
        ImageView ivDelete = (ImageView) helper.getView(R.id.iv_delete);
        // The delete icon shows only in edit mode, and only for games whose status is neither 3
        // (playing) nor 2 (queueing).
        boolean visibility = editMode && (item.getStatus() != 3 &&  item.getStatus() != 2);
        ivDelete.setVisibility(visibility ? View.VISIBLE : View.GONE);
        if (item.getAttention() == 1) {
            ViewUtils.setGone(true, llLivecount);
            helper.setTextRes(R.id.tv_game_live_flag, R.string.live_flag_attention);
            ViewUtils.updateVisibility(ivFire);
        } else {
            if (item.getLiveCount() == 0) {
                ViewUtils.setGone(true, llLivecount);
            } else {
                ViewUtils.setGone(true, llLivecount);
                helper.setText(R.id.tv_game_live_flag, ResourceUtils.getString(R.string.live_flag_live_count, item.getLiveCount()));
                ViewUtils.updateVisibility(ivFire);
            }
        }

        FrameLayout flStatus = (FrameLayout) helper.getView(R.id.fl_game_status);
        TextView tvStatus = (TextImageView) helper.getView(R.id.tv_game_status);
        RoundedImageView ivIcon = (RoundedImageView) helper.getView(R.id.item_oftenuse_icon);
        RoundedImageView ivBg = (RoundedImageView) helper.getView(R.id.iv_bg);

        String imageTag = (String) ivIcon.getTag();
        // The URL stored in the view tag records what the view already shows, so rebinding the
        // same game skips reloading the icon.
        if (!item.getOften_image().equals(imageTag)) {
            ivIcon.setTag(item.getOften_image());
            ImageLoader.loadIcon(ivIcon.getContext(), ivIcon, item.getOften_image());
        }

        String bgTag = (String) ivBg.getTag();
        if (!item.getGame_icon().equals(bgTag)) {
            ivBg.setTag(item.getGame_icon());
            ImageLoader.loadBitmap(ivIcon.getContext(), item.getGame_icon(), 3, bitmap -> {
                // The load finishes later, and by then the holder may show another game. This tag
                // check drops a bitmap that no longer belongs to it.
                if (item.getGame_icon().equals(ivBg.getTag())) {
                    showBitmap(ivBg, bitmap);
                }
            });
        }

        helper.setText(R.id.item_oftenuse_name, item.getGame_name());

        helper.setVisible(R.id.item_oftenuse_time, !TextUtils.isEmpty(item.getLast_use_time()));
        helper.setText(R.id.item_oftenuse_time, item.getLast_use_time());


        if (3 == item.getStatus()) {
            // Status 3 stores this game's product code and icon as the current ones. If several
            // games have status 3, the last one bound wins.
            SpUtils.put("my_current_product_code", item.getProduct_code());
            SpUtils.put("KEY_FLOATING_IMG_URL", item.getGame_icon());
            // 畅玩中
            flStatus.setVisibility(View.VISIBLE);
            tvStatus.setText(mContext.getString(R.string.playing));
            tvStatus.setBackground(mContext.getResources().getDrawable(R.drawable.shape_status_gaming));
        } else if (2 == item.getStatus() || SpUtils.isQueueing(item.getProduct_code())) {
            // 等待中
            flStatus.setVisibility(View.VISIBLE);
            tvStatus.setText(mContext.getString(R.string.queueing));
            tvStatus.setBackground(mContext.getResources().getDrawable(R.drawable.shape_status_waiting));
        } else {
            flStatus.setVisibility(View.GONE);
        }

        // Position 0 gets only a left margin, even when it is also the last item. With three
        // items, the last gets a right margin and the middle one gets none.
        if (helper.getAdapterPosition() == 0) {
            HomeSectionHelper.INSTANCE.setViewMargins(helper.itemView, StringResHelper.getDimension(R.dimen.px24), 0, 0, 0);
        } else if (helper.getAdapterPosition() == getData().size() - 1) {
            HomeSectionHelper.INSTANCE.setViewMargins(helper.itemView, 0, 0, StringResHelper.getDimension(R.dimen.px8), 0);
        } else {
            HomeSectionHelper.INSTANCE.setViewMargins(helper.itemView, 0, 0, 0, 0);
        }

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that FastClickUtil flags as too fast are ignored. setDeleteListener must
                // have been called before any delete icon can be tapped.
                if (FastClickUtil.isFastClick()) return;
                deleteListener.onDeleteClick(item.getProduct_code());
            }
        });


    }


    public void setDeleteListener(OnDeleteClickListener listener) {
        this.deleteListener = listener;
    }

    /**
     * Receives the product code of the game whose delete icon was tapped.
     */
    public interface OnDeleteClickListener {
        void onDeleteClick(String productCode);
    }

    private static void showBitmap(RoundedImageView iv, Bitmap bitmap) {
        iv.setImageBitmap(bitmap);
    }

}
