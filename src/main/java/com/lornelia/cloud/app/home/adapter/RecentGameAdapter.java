/*
 * Binds the horizontal row of recent games. Each row shows a live flag, a cover image and a
 * blurred background, the last-use time, a playing or queued badge, and position-based margins. A
 * delete button appears only in edit mode. toggleEditMode and exitEditMode flip the shared
 * editMode flag and rebind everything. Delete clicks pass the product code to the listener from
 * setOnDeleteListener. Binding a playing game also stores its code and icon through SpUtils and
 * notifies QueueFloatingManager.
 */
package com.lornelia.cloud.app.home.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.queuefloating.QueueFloatingManager;
import com.lornelia.cloud.bean.ProductCodeBeanNew;
import com.lornelia.cloud.util.ActionThrottle;
import com.lornelia.cloud.util.GlideImageLoader;
import com.lornelia.cloud.util.HomeSectionHelper;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.ViewUtils;
import com.lornelia.cloud.extensions.ResourcesKt;
import com.lornelia.cloud.wiget.view.RoundedImageView;
import com.lornelia.cloud.wiget.view.TextImageView;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;

public class RecentGameAdapter extends BaseRecyclerAdapter<ProductCodeBeanNew.ProductBean, BaseRecyclerViewHolder> {

    /**
     * Read by every convert call, so each change needs a full refresh; both mutators do this.
     */
    private boolean editMode = false;
    private OnDeleteListener deleteListener;

    public RecentGameAdapter() {
        super(R.layout.item_hometab_recent_games);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void toggleEditMode() {
        editMode = !editMode;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, ProductCodeBeanNew.ProductBean item) {
        LinearLayout liveContainer = helper.getView(R.id.ll_game_live_container);
        ImageView flag = helper.getView(R.id.iv_game_live_flag);
        ImageView delete = helper.getView(R.id.iv_delete);
        // The delete button appears only in edit mode, and never for status 3 (playing) or 2
        // (queued).
        delete.setVisibility(editMode && item.getStatus() != 3 && item.getStatus() != 2 ? View.VISIBLE : View.GONE);
        // The attention check comes before the live count, so an item with both shows the
        // attention text. Both branches restart the flag animation.
        if (item.getAttention() == 1) {
            //直播引导
            ViewUtils.setViewsVisible(false, liveContainer);
            helper.setText(R.id.tv_game_live_flag, R.string.live_flag_attention);
            ViewUtils.restartAnimation(flag);
        } else if (item.getLiveCount() != 0) {
            //正在直播
            ViewUtils.setViewsVisible(false, liveContainer);
            helper.setText(R.id.tv_game_live_flag, ResourceUtils.getStringRes(R.string.live_flag_live_count, item.getLiveCount()));
            ViewUtils.restartAnimation(flag);
        } else {
            //未开播
            ViewUtils.setViewsVisible(true, liveContainer);
        }
        FrameLayout makeAppointmentView = helper.getView(R.id.fl_game_status);
        TextView tvStatus = (TextImageView) helper.getView(R.id.tv_game_status);
        RoundedImageView image = helper.getView(R.id.item_oftenuse_icon);
        RoundedImageView ivBg = helper.getView(R.id.iv_bg);

        // Each view's tag holds the URL last loaded into it, so a rebind with the same URL skips a
        // new load. A fresh view's null tag simply counts as a mismatch.
        String imageTag = (String) image.getTag();
        if (!item.getOften_image().equals(imageTag)) {
            image.setTag(item.getOften_image());
            GlideImageLoader.loadImageNoAnimation(image.getContext(), image, item.getOften_image());
        }

        String bgTag = (String) ivBg.getTag();
        if (!item.getGame_icon().equals(bgTag)) {
            ivBg.setTag(item.getGame_icon());
            // Blur radius 3. The callback sets the bitmap on ivBg only if ivBg still shows this icon.
            final String bgUrl = item.getGame_icon();
            GlideImageLoader.loadBlurredBitmapRadius(image.getContext(), bgUrl, 3.0F, bitmap -> {
                if (bgUrl.equals(ivBg.getTag())) {
                    ivBg.setImageBitmap(bitmap);
                }
            });
        }

        helper.setText(R.id.item_oftenuse_name, item.getGame_name());
        // The time view is shown only when last_use_time is non-empty.
        helper.setGone(R.id.item_oftenuse_time, !TextUtils.isEmpty(item.getLast_use_time()));
        helper.setText(R.id.item_oftenuse_time, item.getLast_use_time());

        //3->游戏中 2->队列中
        if (3 == item.getStatus()) {
            //游戏中
            SpUtils.putValue("my_current_product_code", item.getProduct_code());
            // These writes and notifyOnce(106) run on every bind of a playing item. That includes
            // rebinds from scrolling and the full refresh on entering or leaving edit mode.
            SpUtils.putValue("KEY_FLOATING_IMG_URL", item.getGame_icon());
            QueueFloatingManager.getInstance().notifyOnce(106);
            makeAppointmentView.setVisibility(View.VISIBLE);
            tvStatus.setText(mContext.getString(R.string.playing));
            tvStatus.setBackground(mContext.getResources().getDrawable(R.drawable.shape_status_gaming));
        } else if (2 == item.getStatus()) {
            makeAppointmentView.setVisibility(View.VISIBLE);
            tvStatus.setText(mContext.getString(R.string.queueing));
            tvStatus.setBackground(mContext.getResources().getDrawable(R.drawable.shape_status_waiting));
        } else {
            makeAppointmentView.setVisibility(View.GONE);
        }

        // Margins are set on every branch because holders are recycled. The first item gets a px24
        // left margin, the last a px8 right margin, and the rest none. In a one-item list only the
        // first branch runs, so there is no right margin.
        if (helper.getAdapterPosition() == 0) {
            HomeSectionHelper.INSTANCE.setViewMargins(helper.itemView, ResourcesKt.getDimenPixelOffset(R.dimen.px24), 0, 0, 0);
        } else if (helper.getAdapterPosition() == getData().size() - 1) {
            HomeSectionHelper.INSTANCE.setViewMargins(helper.itemView, 0,
                    0, ResourcesKt.getDimenPixelOffset(R.dimen.px8), 0);
        } else {
            HomeSectionHelper.INSTANCE.setViewMargins(helper.itemView, 0, 0, 0, 0);
        }
        // A new listener is attached on each bind and captures this bind's item. Rapid repeat
        // clicks are dropped by ActionThrottle.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActionThrottle.isRapidClick()){
                    return;
                }
                // deleteListener is called with no null check, so setOnDeleteListener must run
                // before a delete button can be clicked.
                deleteListener.onDeleteClick(item.getProduct_code());
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    public void exitEditMode() {
        editMode = false;
        notifyDataSetChanged();
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    public interface OnDeleteListener {
        void onDeleteClick(String productCode);
    }
}
