/*
 * Renders product entries in a RecyclerView as a name, a product image loaded through the image
 * loader, and a free-use badge shown only when the product carries a non-empty list tag. Each
 * row's root view is tagged with its product, so a click handler elsewhere can read the bound
 * entry back.
 */
package com.lornelia.cloud.wiget.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.Products;
import com.lornelia.cloud.util.ImageLoader;
import com.fennevia.view.adapter.CommonRecyclerAdapter;

public class ServiceCommendAdapter extends CommonRecyclerAdapter<Products> {
    private Activity activity;

    public ServiceCommendAdapter(RecyclerView recyclerView, Activity activity) {
        super(recyclerView, R.layout.view_servicecommend_item);
        this.activity = activity;
    }

    @Override
    public void convert(RecyclerViewHolder holder, Products data, int position) {
        TextView tv = holder.getTextView(R.id.servicecommend_item_name);
        tv.setText(data.getName());
        tv = holder.getTextView(R.id.servicecommend_item_price);
        // The price label is hidden for every row, whatever the product's data holds.
        tv.setVisibility(View.GONE);
        if (data.getList_tag() != null && (!data.getList_tag().equals(""))) {
            holder.getTextView(R.id.servicecommend_item_freeuse).setVisibility(View.VISIBLE);
        } else {
            holder.getTextView(R.id.servicecommend_item_freeuse).setVisibility(View.GONE);
        }
        ImageView img = holder.getImageView(R.id.servicecommend_item_img);
        ImageLoader.load(activity,img,data.getPic_service_list());
        // Tagging the row's root view lets a listener on the whole row recover the product without
        // a position lookup.
        holder.getItemView().setTag(data);
    }
}
