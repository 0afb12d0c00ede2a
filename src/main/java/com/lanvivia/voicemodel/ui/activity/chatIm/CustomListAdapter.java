/*
 * Grid adapter for custom emoticons with two modes. In normal mode, position 0 is drawn as the
 * upload icon and tapping it calls UploadClickListener.onUploadClick, while other cells only show
 * their image. In manage mode every cell shows a selection mark, and tapping a cell flips its
 * isShow flag, which the activity later reads to build the delete list. Images load as bitmaps
 * through loadImage.
 */
package com.lanvivia.voicemodel.ui.activity.chatIm;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.CustomEmoModel;

public class CustomListAdapter extends BaseAdapter<CustomEmoModel> {

    private boolean manageMode = false;
    private UploadClickListener listener;

    public CustomListAdapter() {
        super(R.layout.item_emoticon);
    }

    /**
     * Every cell's look and tap behaviour depends on this flag, so the whole grid is redrawn.
     */
    public void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
        notifyDataSetChanged();
    }

    @Override
    protected void bindItem(BaseViewHolder helper, CustomEmoModel item, int pos) {
        super.bindItem(helper, item, pos);
        ImageView imageView = helper.getView(R.id.iv_img);
        TextView textView = helper.getView(R.id.tv_name);
        ImageView ivSelect = helper.getView(R.id.iv_select);
        // The name label is hidden for every cell.
        textView.setVisibility(View.GONE);
        if (manageMode) {
            ivSelect.setVisibility(View.VISIBLE);
            if (item.isShow()) {
                // 选中
                ivSelect.setImageResource(R.mipmap.guan_icon_xuan_pre);
            } else {
                // 未选中
                ivSelect.setImageResource(R.mipmap.guan_icon_xuan_disable);

            }
            loadImage(item, imageView);
        } else {
            ivSelect.setVisibility(View.GONE);
            // The upload tile is picked by position alone, so the caller must keep the placeholder
            // at index 0 while manage mode is off.
            if (pos == 0) {
                Glide.with(context).asBitmap().load(R.mipmap.ic_upload).into(imageView);
            } else {
                loadImage(item, imageView);
            }
        }

        // manageMode is read when the tap happens, while pos is fixed at bind time.
        // notifyItemChanged(pos) rebinds the cell so the mark follows the flipped flag.
        helper.itemView.setOnClickListener(v -> {
            if (manageMode) {
                // 可编辑模式直接选中
                item.setShow(!item.isShow());
                notifyItemChanged(pos);
            } else if (pos == 0) {
                if (listener != null) {
                    listener.onUploadClick();
                }
            }
        });
    }

    private void loadImage(CustomEmoModel item, ImageView imageView) {
        Glide.with(context).asBitmap().load(item.getImageUrl()).into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(@Nullable Bitmap resource) {
                // Drawing a recycled bitmap would fail, so such a result is skipped.
                if (resource != null && !resource.isRecycled()) {
                    imageView.setImageBitmap(resource);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                super.onLoadCleared(placeholder);
                // When Glide clears the request, the view is emptied so it no longer shows the
                // released bitmap.
                imageView.setImageDrawable(null);
            }
        });
    }

    public void setListener(UploadClickListener listener) {
        this.listener = listener;
    }

    public interface UploadClickListener {

        void onUploadClick();
    }
}
