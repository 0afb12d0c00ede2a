/*
 * Renders hot games with a shortened name and a cover image. The cover is applied by a Glide
 * RequestListener rather than loaded straight into the view. Each bind stores a fresh token in the
 * view's tag, and the listener drops any result whose token no longer matches, so a slow load from
 * an earlier bind of a recycled row cannot overwrite the current one. The spacing decoration is
 * one shared instance, removed before it is added, so repeated attaches keep a single copy.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.GameBean;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;

public class HotGameAdapter extends BaseAdapter<GameBean> {
    public HotGameAdapter() {
        super(R.layout.item_hot_game);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameBean item) {
        super.convert(helper, item);
        String sss = item.getName();
        // Splits on the middle dot first, and falls back to a hyphen when that gives fewer than
        // two parts. Only the trimmed first part is shown: "Alpha · Beta" shows "Alpha". "Alpha·"
        // splits to one part, because Java drops trailing empty strings, so with no hyphen the
        // whole name is shown.
        String[] split = sss.split("·");
        if (split.length < 2) {
            split = sss.split("-");
        }
        TextView tv_game_name = helper.getView(R.id.tv_game_name);
        if (split.length > 1 && null != tv_game_name) {
            tv_game_name.setText(split[0].trim());
        } else if (null != tv_game_name) {
            tv_game_name.setText(sss);
        }
        ImageView coverView = helper.getView(R.id.iv_cover);
        // A new token for each bind, stored under the R.id.iv_cover tag key.
        final Object loadToken = new Object();
        coverView.setTag(R.id.iv_cover, loadToken);
        // coverView is not passed to this call, and the listener below sets the image itself.
        GlideUtil.loadImage(context, item.getPic_service_main(), null
                , 0, 0, new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A different tag means the row was rebound since this load started, so
                        // the result is ignored. Returning false leaves Glide's own handling in
                        // place.
                        if (coverView.getTag(R.id.iv_cover) != loadToken) {
                            return false;
                        }
                        // On failure the cover shows a centred fallback logo.
                        coverView.setScaleType(ImageView.ScaleType.CENTER);
                        coverView.setImageResource(R.mipmap.position_img_logo_02);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (coverView.getTag(R.id.iv_cover) != loadToken) {
                            return false;
                        }
                        // On success the cover is stretched to fill the view.
                        coverView.setScaleType(ImageView.ScaleType.FIT_XY);
                        coverView.setImageDrawable(resource);
                        return false;
                    }
                });
    }

    /**
     * A single field instance, so the remove-then-add in onAttachedToRecyclerView can find and
     * replace it. Every child except position 0 gets an 8dp left gap.
     */
    private final RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildPosition(view) != 0) {
                    outRect.left = ScreenUtil.dp2px(8);
                }
            }
        };

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Removing a decoration that is not present does nothing, so the first attach is
        // unaffected.
        recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.addItemDecoration(itemDecoration);
    }
}
