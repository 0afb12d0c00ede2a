/*
 * Binds each Found item to a view_foundfrag_item row by loading its picture into the row's image
 * through ImageLoader, tied to the owning fragment. It then tags the row view with the item so
 * click handling can get the bound item back from the view.
 */
package com.lornelia.cloud.wiget.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.Found;
import com.lornelia.cloud.util.ImageLoader;
import com.fennevia.view.adapter.CommonRecyclerAdapter;

/**
 * 类描述：发现adapter
 */
public class FoundAdapter extends CommonRecyclerAdapter<Found> {

	private Fragment fragment;

	public FoundAdapter(Fragment fragment, RecyclerView recyclerView) {
		super(recyclerView, R.layout.view_foundfrag_item);
		this.fragment = fragment;
	}

	@Override
	public void convert(CommonRecyclerAdapter.RecyclerViewHolder holder, Found item, int position) {
		ImageView img = holder.getImageView(R.id.foundFrag_img);
		ImageLoader.load(fragment, img, item.getPic(), 3);
		holder.getConvertView().setTag(item);
	}

}
