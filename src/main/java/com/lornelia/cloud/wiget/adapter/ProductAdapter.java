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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows of products, or of the user's meals (the meal list screen): both show a name and a picture.
 */
public class ProductAdapter<T> extends CommonRecyclerAdapter<T> {

    private final Activity activity;
    private boolean itemClickable;
    private OnMealClickListener mealClickListener;
    /** The cloud-PC tab's rows: taps go to productListener (products) or pageListener (meals). */
    private boolean displayFlag;
    private OnProductClickListener productListener;
    private PageListener pageListener;
    /** Choose mode of the cloud-PC tab's often-used products (the host's edit button). */
    private boolean chooseMode;
    private final Set<Integer> chosen = new LinkedHashSet<>();

    /** A tap on a meal row of the cloud-PC tab: its tab and the meal (the tab pager's listener is one). */
    public interface PageListener {
        void onTabSelected(int position, Object item);
    }

    /** A tap on a row of products: its view (tag: the item), position and page (3: the cloud-PC tab, 0: the home tab's often-used list). */
    public interface OnProductClickListener {
        void onProductClick(View v, int position, int from);
    }

    /** A tap on a meal row, with its position and item (the meal list screen's listener is one). */
    public interface OnMealClickListener {
        void onItemClick(int position, Object data);
    }

    public ProductAdapter(Activity activity, RecyclerView rcv) {
        super(rcv, R.layout.servicelistact_list_item);
        this.activity = activity;
    }

    /** A grid of columnCount columns (0: one row, as the home tab's often-used products). */
    public ProductAdapter(Activity activity, RecyclerView rcv, int columnCount) {
        this(activity, rcv);
        if (columnCount > 0) {
            setUseGridLayoutManager(true, columnCount);
        } else {
            setUseLinearLayoutManager(false);
        }
    }

    public void setItemClickable(boolean itemClickable) {
        this.itemClickable = itemClickable;
    }

    public void setOnItemClickListener(OnMealClickListener listener) {
        this.mealClickListener = listener;
    }

    public void setDisplayFlag(boolean displayFlag) {
        this.displayFlag = displayFlag;
    }

    public void setOnProductClickListener(OnProductClickListener listener) {
        this.productListener = listener;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    /** New rows; the choice made in choose mode is cleared. */
    public void setItems(List<?> items) {
        chosen.clear();
        setData(items);
    }

    /** Choose mode on or off (off clears the choice). */
    public void setRefreshing(boolean chooseMode) {
        this.chooseMode = chooseMode;
        chosen.clear();
        notifyDataSetChanged();
    }

    /** Whether the rows are in choose mode. */
    public boolean isRefreshing() {
        return chooseMode;
    }

    /** How many rows there are (the host's edit button starts choose mode only when there are some). */
    public int getProductCount() {
        return getDataCount();
    }

    /** In choose mode: chooses the row at position, or un-chooses it. */
    public void scrollToPosition(int position) {
        if (!chosen.remove(position)) {
            chosen.add(position);
        }
        notifyDataSetChanged();
    }

    /** Chooses every row (true) or none (false). */
    public void setLoadMoreEnabled(boolean all) {
        chosen.clear();
        if (all) {
            for (int i = 0; i < getDataCount(); i++) {
                chosen.add(i);
            }
        }
        notifyDataSetChanged();
    }

    /** Leaves choose mode. */
    public void finishRefreshing() {
        setRefreshing(false);
    }

    /** All rows were removed (every one was chosen). */
    public void finishLoadingMore() {
        chosen.clear();
        setData(new ArrayList<T>());
    }

    /** Removes the rows of these product codes (comma-separated), as the server removed them. */
    public void setKeyword(String productCodes) {
        if (productCodes == null) return;
        List<String> codes = java.util.Arrays.asList(productCodes.split(","));
        List<T> left = new ArrayList<>();
        for (T item : getDatas()) {
            if (!(item instanceof Products) || !codes.contains(((Products) item).getProductcode())) {
                left.add(item);
            }
        }
        chosen.clear();
        setData(left);
    }

    /** The product codes of the chosen rows, comma-separated (null when none is chosen). */
    public String getKeyword() {
        StringBuilder codes = new StringBuilder();
        for (Iterator<Integer> it = chosen.iterator(); it.hasNext(); ) {
            int position = it.next();
            if (position < getDataCount() && getData(position) instanceof Products) {
                codes.append(codes.length() > 0 ? "," : "").append(((Products) getData(position)).getProductcode());
            }
        }
        return codes.length() > 0 ? codes.toString() : null;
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
                if (itemClickable && mealClickListener != null) {
                    mealClickListener.onItemClick(position, data);
                }
                if (displayFlag && pageListener != null) {
                    pageListener.onTabSelected(1, data);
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
        helper.getItemView().setSelected(chosen.contains(position));
        if (productListener != null) {
            helper.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (productListener != null) {
                        productListener.onProductClick(v, position, displayFlag ? 3 : 0);
                    }
                }
            });
        }
    }

}
