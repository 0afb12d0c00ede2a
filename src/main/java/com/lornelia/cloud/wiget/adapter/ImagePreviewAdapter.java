/*
 * Shows a list of image URLs as circular thumbnails. Tapping one opens GalleryActivity at that
 * position with the whole list, so the gallery can page through every image.
 */
package com.lornelia.cloud.wiget.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.fennevia.view.adapter.CommonRecyclerAdapter;
import com.lornelia.cloud.R;
import com.lornelia.cloud.util.GlideImageLoader;
import com.lornelia.gamestream.core.ui.gallery.GalleryActivity;

public class ImagePreviewAdapter extends CommonRecyclerAdapter<String> {
    private final Activity activity;

    public ImagePreviewAdapter(Activity activity, RecyclerView rcvSofts) {
        super(rcvSofts, R.layout.view_gameinfo_recycview_item);
        this.activity = activity;
    }

    @Override
    public void convert(CommonRecyclerAdapter.ViewHolder holder, String str, int position) {

        ImageView imgArrow = holder.getImageView(R.id.gameInfoAct_item_img);
        GlideImageLoader.loadCircleImage(activity, imgArrow, str);
        // The listener keeps the bound position but calls getData() only at tap time, so the
        // gallery gets the list as it stands when the tap happens.
        imgArrow.setOnClickListener(view -> GalleryActivity.start(imgArrow.getContext(), position, getData()));
    }

}
