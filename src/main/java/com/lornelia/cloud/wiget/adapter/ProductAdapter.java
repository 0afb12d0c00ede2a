package com.lornelia.cloud.wiget.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.fennevia.view.adapter.CommonRecyclerAdapter;
import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.Meal;
import com.lornelia.cloud.bean.Products;
import com.lornelia.cloud.util.GlideImageLoader;

import java.util.List;

/**
 * Rows of products, or of the user's meals (the meal list screen): both show a name and a picture.
 */
public class ProductAdapter<T> extends CommonRecyclerAdapter<T> {

    private final Activity activity;
    private boolean itemClickable;
    private OnItemClickListener2 itemClickListener2;

    /** A tap on a row, with its position and item (the meal list screen's listener is one). */
    public interface OnItemClickListener2 {
        void onItemClick(int position, Object data);
    }

    public ProductAdapter(Activity activity, RecyclerView rcv) {
        super(rcv, R.layout.servicelistact_list_item);
        this.activity = activity;
    }

    /** A grid of columnCount columns (0: the list keeps its own layout manager). */
    public ProductAdapter(Activity activity, RecyclerView rcv, int columnCount) {
        this(activity, rcv);
        if (columnCount > 0) {
            setUseGridLayoutManager(true, columnCount);
        }
    }

    public void setItemClickable(boolean itemClickable) {
        this.itemClickable = itemClickable;
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.itemClickListener2 = listener;
    }

    @SuppressWarnings("unchecked")
    public void setData(List<?> data) {
        setDatas((List<T>) data);
    }

    @Override
    public void convert(CommonRecyclerAdapter.ViewHolder helper, T data, int position) {
        if (data instanceof Meal) {
            convertMeal(helper, (Meal) data, position);
        } else {
            convertProduct(helper, (Products) data, position);
        }
    }

    private void convertMeal(CommonRecyclerAdapter.ViewHolder helper, final Meal data, final int position) {
        helper.getTextView(R.id.servicecommend_item_name).setText(data.getProductName());
        helper.getTextView(R.id.servicecommend_item_freeuse).setVisibility(View.GONE);
        GlideImageLoader.loadCircleImage(activity, helper.getImageView(R.id.servicecommend_item_img), data.getImgUrl());
        helper.getItemView().setTag(data);
        helper.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickable && itemClickListener2 != null) {
                    itemClickListener2.onItemClick(position, data);
                }
            }
        });
    }

    private void convertProduct(CommonRecyclerAdapter.ViewHolder helper, Products data, int position) {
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
