package com.lornelia.cloud.wiget.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.fennevia.view.adapter.CommonRecyclerAdapter;
import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.Products;
import com.lornelia.cloud.util.GlideImageLoader;

public class ProductAdapter extends CommonRecyclerAdapter<Products> {

    private final Activity activity;

    public ProductAdapter(Activity activity, RecyclerView rcv) {
        super(rcv, R.layout.servicelistact_list_item);
        this.activity = activity;
    }

    @Override
    public void convert(CommonRecyclerAdapter.ViewHolder helper, Products data, int position) {
        // A null item returns early, so a recycled holder keeps whatever it showed before.
        if (data == null) return;
        helper.getTextView(R.id.servicecommend_item_name).setText(data.getName());
        // The tag label is shown only for a non-null, non-empty tag. Otherwise it is set to GONE
        // so a recycled row does not keep another product's label.
        if (data.getList_tag() != null && !"".equals(data.getList_tag())) {
            helper.getTextView(R.id.servicecommend_item_freeuse).setVisibility(View.VISIBLE);
            helper.getTextView(R.id.servicecommend_item_freeuse).setText(data.getList_tag());
        } else {
            helper.getTextView(R.id.servicecommend_item_freeuse).setVisibility(View.GONE);
        }

        ImageView serviceCommendImg = helper.getImageView(R.id.servicecommend_item_img);
        GlideImageLoader.loadCircleImage(activity, serviceCommendImg, data.getPic_service_list());
        // The bound Products is stored as the item view's tag, so click handling can read the
        // product from the view.
        helper.getItemView().setTag(data);
    }

}
