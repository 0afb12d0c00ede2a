/*
 * Loads each image URL through ImageLoader with the stored activity. It sets a fresh click
 * listener on every bind, so a recycled view never keeps another row's handler.
 */
package com.lornelia.cloud.wiget.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.util.ImageLoader;
import com.lornelia.gamestream.core.ui.gallery.GalleryActivity;
import com.zhihu.matisse.view.adapter.RecyclerAdapter;

/**
 * Shows one image per URL. A tap opens GalleryActivity at the tapped position, passing getData().
 */
public class ServiceInfoActRVAdapter extends RecyclerAdapter<String> {

	private final Activity activity;

	public ServiceInfoActRVAdapter(Activity activity, RecyclerView recyclerView) {
		super(recyclerView, R.layout.view_gameinfo_recycview_item);
		this.activity = activity;
	}

	@Override
	public void convert(ViewHolder holder, final String imageUrl, final int position) {
		final ImageView imageView = holder.getImageView(R.id.gameInfoAct_item_img);
		ImageLoader.load(activity, imageView, imageUrl);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position captured at bind time indexes into the whole list from getData(),
				// so the gallery opens on the tapped image.
				GalleryActivity.start(imageView.getContext(), position, getData());
			}
		});
	}
}
