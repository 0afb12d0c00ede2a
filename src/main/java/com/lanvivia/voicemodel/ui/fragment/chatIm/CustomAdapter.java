/*
 * Shows custom emoticons in a list where position 0 is an upload tile and every later position
 * loads the item's image and sends it as a group emoticon when tapped. Images load through Glide
 * into a bitmap target that skips recycled bitmaps and blanks the view when the load is cleared.
 * Taps on the upload tile are passed to an UploadListener that the caller sets.
 */
package com.lanvivia.voicemodel.ui.fragment.chatIm;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.CustomEmoModel;
import com.lanvivia.voicemodel.utils.DbEmotionUtils;
import com.lanvivia.voicemodel.utils.ImGroupManager;

public class CustomAdapter extends BaseAdapter<CustomEmoModel> {

    /**
     * Null until setUploadListener is called; until then, taps on the upload tile do nothing.
     */
    private UploadListener uploadListener;
    private int maxCount = 10;

    public CustomAdapter() {
        super(R.layout.item_emoticon);
    }

    public void setUploadListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    @Override
    protected void bindItem(BaseViewHolder helper, final CustomEmoModel item, final int position) {
        super.bindItem(helper, item, position);
        final ImageView imageView = helper.getView(R.id.iv_img);
        TextView textView = helper.getView(R.id.tv_name);
        textView.setVisibility(View.GONE);
        // Position 0 always shows the fixed upload icon, whatever the item at that index holds.
        if (position == 0) {
            Glide.with(context).asBitmap().load(R.mipmap.ic_upload).into(imageView);
        } else {
            Glide.with(context).asBitmap().load(item.getImageUrl())
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> glideAnimation) {
                            // Drawing a recycled bitmap throws, so such a bitmap is skipped and
                            // the view keeps what it showed before.
                            if (!resource.isRecycled()) {
                                imageView.setImageBitmap(resource);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            super.onLoadCleared(placeholder);
                            // Blanking the view on clear keeps it from showing a bitmap that Glide
                            // may reuse elsewhere.
                            imageView.setImageDrawable(null);
                        }
                    });
        }

        // The first item is the upload entry, the others send their emoticon
        helper.itemView.setOnClickListener(v -> {
            // Uses the position captured when the row was bound, not the position at tap time.
            if (position == 0) {
                if (uploadListener != null) uploadListener.onUpload();
            } else {
                // A value of exactly 1 marks a still image; any other value, such as 0 or 2, is
                // sent as a GIF.
                boolean isGif = item.getIsStatic() != 1;
                // The picture id becomes a string by concatenation with "", so an id of 42 is sent
                // as "42".
                ImGroupManager.INSTANCE().sendEmoticonGroupIm("[自定义图]", item.getImageUrl(), isGif,
                        item.getPicId() + "", item.getSign(), false, null);
                onEmoticonSent(item);
            }
        });
    }

    /**
     * 删除表情
     */
    private void deleteEmoticon(String imageUrl, CustomEmoModel item) {
        // Removes the stored emoticon keyed by its image URL, then calls the removal hook.
        DbEmotionUtils.getInstance().delete(imageUrl);
        onEmoticonRemoved(item);
    }

    private void onEmoticonRemoved(CustomEmoModel emoticon) {

    }

    /**
     * Callback for the upload tile, invoked from that tile's click listener.
     */
    public interface UploadListener {
        void onUpload();
    }

    private void onEmoticonSent(CustomEmoModel emoticon) {

    }

}
