/*
 * Shows recently used emoticons as images without their name label, loading each URL through Glide
 * into a target that is stored on the image view under the iv_img tag key. When a reused row is
 * bound again, the stored target is cleared before the new load starts.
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
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.EmoModel;

public class NearUseAdapter extends BaseAdapter<EmoModel> {
    /**
     * Uses the same item_emoticon layout as the custom emoticon list.
     */
    public NearUseAdapter() {
        super(R.layout.item_emoticon);
    }

    @Override
    protected void bindItem(BaseViewHolder helper, EmoModel item, int position) {
        super.bindItem(helper, item, position);
        final ImageView imageView = helper.getView(R.id.iv_img);
        TextView textView = helper.getView(R.id.tv_name);
        textView.setVisibility(View.GONE);
        // The row's previous load is cleared first, so its bitmap cannot land in the reused view.
        // Bitmaps that are already recycled are skipped, because drawing them throws.
        Object previous = imageView.getTag(R.id.iv_img);
        if (previous instanceof SimpleTarget) {
            Glide.with(context).clear((SimpleTarget<?>) previous);
        }
        // Glide's into returns the target it was given, and that target is stored as the tag for
        // the next bind of this view to clear.
        imageView.setTag(R.id.iv_img, Glide.with(context).asBitmap().load(item.getUrl())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> glideAnimation) {
                        if (!resource.isRecycled()) {
                            imageView.setImageBitmap(resource);
                        }

                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        super.onLoadCleared(placeholder);
                        // Emptying the view here drops the old picture until the new load delivers
                        // its bitmap.
                        imageView.setImageDrawable(null);
                    }
                }));
    }


}
