/*
 * Binds a list of image URL strings to a RecyclerView, loading each into the row's image view and
 * opening the gallery at that index when the image is tapped. The activity from the constructor is
 * kept only to hand to the image loader.
 */
package com.lornelia.cloud.wiget.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.util.ImageLoader;
import com.lornelia.gamestream.core.ui.gallery.GalleryActivity;
import com.fennevia.view.adapter.CommonRecyclerAdapter;

public class GalleryImageAdapter extends CommonRecyclerAdapter<String> {

    private Activity activity;

    public GalleryImageAdapter(Activity activity, RecyclerView recyclerView) {
        super(recyclerView, R.layout.view_gameinfo_recycview_item);
        this.activity = activity;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final String data, final int position) {
        final ImageView img = holder.getImageView(R.id.gameInfoAct_item_img);
        ImageLoader.load(activity, img, data);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the whole adapter data list, not just this URL, so the gallery can page
                // through every image starting from the tapped index.
                GalleryActivity.start(img.getContext(), position, getDataList());
            }
        });
    }
}
