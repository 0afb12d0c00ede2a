/*
 * Backs the feedback form's picture grid: each selected Image becomes a thumbnail with a delete
 * button, and an add-photo footer inflated once in the constructor follows them. The footer's
 * visibility is recomputed every time the RecyclerView asks for the item count, so it disappears
 * once three images are held and comes back after a removal. Thumbnails and getImageFiles both use
 * the compressed path when an image reports being compressed, so the files returned match the
 * pictures shown.
 */
package com.lornelia.cloud.app.about.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dalong.matisse.internal.model.Image;
import com.lornelia.cloud.R;
import com.lornelia.cloud.core.base.MultiTypeAdapter;
import com.lornelia.cloud.util.GlideImageLoader;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedbackImageAdapter extends MultiTypeAdapter<Image> {

  
    private static final int MAX_IMAGE_COUNT = 3;
    private final View footView;

    public FeedbackImageAdapter(Context context) {
        super(R.layout.item_feedback_image);
        footView = View.inflate(context, R.layout.foot_add_photo,null);
        addFooterView(footView);
        setFootVisible(true);
    }

    public View getFootView() {
        return footView;
    }

    public List<File> getImageFiles() {
        List<File> result = new ArrayList<>();
        for (Image image : mData) {
            result.add(new File(getImagePath(image)));
        }
        return result;
    }

    /**
     * With two images held, 3 - 2 gives 1.
     */
    public int getRemainingCount() {
        return MAX_IMAGE_COUNT - mData.size();
    }

    @Override
    public int getItemCount() {
        setFootVisible(canAddImage());
        return super.getItemCount();
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, Image image) {
        GlideImageLoader.loadObjectImage(mContext, getImagePath(image),
                (ImageView) holder.getView(R.id.iv_picture));

        // Only registers the delete icon for the adapter's child-click callback; the removal
        // itself happens in whatever listener the owner sets.
        holder.addOnClickListener(R.id.iv_delete);
    }

    private void setFootVisible(boolean visible) {
        footView.setVisibility(visible? View.VISIBLE : View.GONE);
    }

    private String getImagePath(Image image) {
        return image.isCompressed() ? image.getCompressPath() : image.getPath();
    }

    private boolean canAddImage() {
        return mData.size() < MAX_IMAGE_COUNT;
    }
}
