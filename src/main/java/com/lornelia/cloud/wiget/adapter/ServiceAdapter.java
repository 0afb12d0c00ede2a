package com.lornelia.cloud.wiget.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fennevia.view.adapter.CommonRecyclerAdapter;
import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.Products;
import com.lornelia.cloud.util.GlideImageLoader;

import java.util.List;

/**
 * Tiles of the products of a service (the older service list): name, list tag and picture; the
 * tile's view carries its Products as the tag, which the item click listener reads.
 */
public class ServiceAdapter extends CommonRecyclerAdapter<Products> {

    private final Activity activity;

    public ServiceAdapter(Activity activity, RecyclerView rcv) {
        super(rcv, R.layout.servicelistact_list_item);
        this.activity = activity;
    }

    /** A grid of spanCount columns. */
    public void setupLayout(boolean vertical, int spanCount) {
        setUseGridLayoutManager(vertical, spanCount);
    }

    public void setData(List<Products> data) {
        setDatas(data);
    }

    @Override
    public void convert(RecyclerViewHolder holder, Products data, int position) {
        if (data == null) return;
        holder.getTextView(R.id.servicecommend_item_name).setText(data.getName());
        if (data.getList_tag() != null && !"".equals(data.getList_tag())) {
            holder.getTextView(R.id.servicecommend_item_freeuse).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.servicecommend_item_freeuse).setText(data.getList_tag());
        } else {
            holder.getTextView(R.id.servicecommend_item_freeuse).setVisibility(View.GONE);
        }
        GlideImageLoader.loadCircleImage(activity, holder.getImageView(R.id.servicecommend_item_img), data.getPic_service_list());
        holder.getItemView().setTag(data);
    }
}
