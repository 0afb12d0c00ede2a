/*
 * Fills each product row with its name, an optional list tag and its service list image. It then
 * stores the product as the row view's tag, so code holding that view can read it back.
 */
package com.lornelia.cloud.wiget.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.Products;
import com.lornelia.cloud.util.ImageLoader;
import com.zhihu.matisse.view.adapter.RecyclerAdapter;

public class ServiceListAdapter extends RecyclerAdapter<Products> {

	private final Activity activity;

	public ServiceListAdapter(Activity activity, RecyclerView recyclerView) {
		super(recyclerView, R.layout.servicelistact_list_item);
		this.activity = activity;
	}

	@Override
	public void convert(ViewHolder holder, Products product, int position) {
		// A null product returns before any view is touched, so a recycled row keeps its previous
		// content.
		if (product == null) return;

		holder.getTextView(R.id.servicecommend_item_name).setText(product.getName());
		// The tag view is shown only for a non-null, non-empty tag and set to GONE otherwise, so a
		// recycled row never shows an earlier product's tag.
		if (product.getList_tag() != null && !"".equals(product.getList_tag())) {
			holder.getTextView(R.id.servicecommend_item_freeuse).setVisibility(View.VISIBLE);
			holder.getTextView(R.id.servicecommend_item_freeuse).setText(product.getList_tag());
		} else {
			holder.getTextView(R.id.servicecommend_item_freeuse).setVisibility(View.GONE);
		}
		ImageView imageView = holder.getImageView(R.id.servicecommend_item_img);
		ImageLoader.load(activity, imageView, product.getPic_service_list());
		// holder.getItemView() carries the bound Products as its tag.
		holder.getItemView().setTag(product);
	}
}
