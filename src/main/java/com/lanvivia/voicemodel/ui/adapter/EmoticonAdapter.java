/*
 * Binds each emoticon row to its name and a bitmap loaded with Glide, and turns a row tap into a
 * group emoticon message sent through ImGroupManager. Each bind first cancels the Glide target
 * that the previous bind stored on the image view, then starts a new load and stores its target on
 * the same view, so the tag always holds the latest request for that view.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.EmoticonModel;
import com.lanvivia.voicemodel.utils.DbEmotionUtils;
import com.lanvivia.voicemodel.utils.ImGroupManager;

public class EmoticonAdapter extends BaseAdapter<EmoticonModel> {

    private int maxCount = 10;

    public EmoticonAdapter() {
        super(R.layout.item_emoticon);
    }

    @Override
    protected void bindItem(BaseViewHolder helper, EmoticonModel item,int position) {
        super.bindItem(helper, item, position);
          final  ImageView img = helper.getView(R.id.iv_img);
        helper.setText(R.id.tv_name,item.getName());
        // Recycled holders keep the old row's target here; clearing it stops a slow earlier load
        // from painting another emoticon's bitmap into this view, and its onLoadCleared empties
        // the image.
        Object previous = img.getTag(R.id.iv_img);
        if (previous instanceof SimpleTarget) {
            com.bumptech.glide.Glide.with(context).clear((SimpleTarget<?>) previous);
        }
        SimpleTarget<Bitmap> target = com.bumptech.glide.Glide.with(context).asBitmap().load(item.getS_img()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Skips a bitmap that has already been recycled, because drawing a recycled bitmap
                // throws.
                if (!resource.isRecycled()){
                    img.setImageBitmap(resource);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                super.onLoadCleared(placeholder);
                img.setImageDrawable(null);
            }
        });
        img.setTag(R.id.iv_img, target);
        //点击发送表情消息
        helper.itemView.setOnClickListener(v -> ImGroupManager.INSTANCE().sendEmoticonGroupIm("[" + item.getName() + "]", item.getD_img(),true,"","",true, null));

    }

    //删除某个元素
    private void removeEmoticon(String md5,EmoticonModel item){
        DbEmotionUtils.getInstance().delete(md5);
        removeFromList(item);
    }

    private void removeFromList(EmoticonModel item){
    }

    private void recycleItem(EmoticonModel item){
    }
}
