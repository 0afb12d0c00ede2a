/*
 * Backs a two-tab pager of refreshable grids: tab 0 lists products in three columns and tab 1
 * lists meals in four. Each tab is a TwinklingRefreshLayout holding a RecyclerView with its own
 * ProductAdapter. Both are built once in the constructor and kept in pages, so instantiateItem
 * only reattaches them. The meal tab is shown only while the local meal list is non-empty. Most
 * public calls forward to the product grid's adapter and do nothing while it is null, and
 * pull-to-refresh on either tab reports the tab index through onRefreshTab.
 */
package com.lornelia.cloud.wiget.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.Meal;
import com.lornelia.cloud.bean.Products;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.lornelia.cloud.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class CloudPcVPAdapter extends PagerAdapter {

    /**
     * Extends the product adapter's page callbacks, so one object can be handed to both grid
     * adapters and to the refresh handlers.
     */
    public interface CloudPcPageListener extends ProductAdapter.PageListener {
        void onTabSelected(int position, Object product);
        void onRefreshTab(int position);
        void onProductBuy(Products product);
        void onProductRenew(Products product);
        void onProductDetail(Products product);

        void onMealClick(Meal meal);

        void onProductClick(Products product);

    }

    private CloudPcPageListener pageListener;
    private Fragment fragment;
    /**
     * Holds the tab views by index. Entries 0 and 1 are added in the constructor and never
     * removed, so each tab view and its adapter live as long as this pager adapter.
     */
    private List<View> pages;
    /**
     * Local copies used for counting pages; the grid adapters get their own copies from
     * ListUtils.copyOf.
     */
    private List<Products> products = new ArrayList<>();
    private List<Meal> meals = new ArrayList<>();

    private ProductAdapter productAdapter;
    private ProductAdapter mealAdapter;

    private ProductAdapter.OnProductClickListener productListener;

    /**
     * Both tabs are built here, so the fragment must already be attached: its activity and context
     * are used for the header and the inflated layout.
     */
    public CloudPcVPAdapter(Fragment fragment, ProductAdapter.OnProductClickListener productListener,
                            CloudPcPageListener pageListener) {
        this.fragment = fragment;
        pages = new ArrayList<>();
        this.productListener = productListener;
        this.pageListener = pageListener;
        pages.add(createTabView(0));
        pages.add(createTabView(1));
    }

    /**
     * Pushes copies straight into the grid adapters without touching the local lists or calling
     * notifyDataSetChanged, so whether the meal tab is shown is not re-evaluated here.
     */
    public void setProductsAndMeals(List<Products> products, List<Meal> meals) {
        if (productAdapter != null) {
            productAdapter.setItems(ListUtils.copyOf(products));
        }
        if (mealAdapter != null) {
            mealAdapter.setItems(ListUtils.copyOf(meals));
        }
    }

    public void setProducts(List<Products> products) {
        this.products.clear();
        // A null list empties the local list and redraws, but the product grid keeps the items it
        // already held.
        if (products == null) {
            notifyDataSetChanged();
        } else {
            this.products.addAll(products);
            notifyDataSetChanged();
            if (productAdapter != null) {
                productAdapter.setItems(ListUtils.copyOf(this.products));
            }
        }
    }

    public void setMeals(List<Meal> meals) {
        this.meals.clear();
        if (meals == null) {
            notifyDataSetChanged();
        } else {
            this.meals.addAll(meals);
            notifyDataSetChanged();
            // An empty meal list is not pushed to the meal grid; getCount hides the meal tab
            // instead.
            if (!this.meals.isEmpty() && mealAdapter != null) {
                mealAdapter.setItems(ListUtils.copyOf(this.meals));
            }
        }
    }

    public void setRefreshing(boolean refreshing) {
        if (productAdapter != null) productAdapter.setRefreshing(refreshing);
    }

    public boolean isRefreshing() {
        return productAdapter == null ? false : productAdapter.isRefreshing();
    }

    public int getProductCount() {
        return productAdapter == null ? 0 : productAdapter.getProductCount();
    }

    public void scrollToPosition(int position) {
        if (productAdapter != null) productAdapter.scrollToPosition(position);
    }

    public void setLoadMoreEnabled(boolean loadmoreEnabled) {
        if (productAdapter != null) productAdapter.setLoadMoreEnabled(loadmoreEnabled);
    }

    public void finishRefreshing() {
        if (productAdapter != null) productAdapter.finishRefreshing();
    }

    public void finishLoadingMore() {
        if (productAdapter != null) productAdapter.finishLoadingMore();
    }

    public void setKeyword(String keyword) {
        if (productAdapter != null) {
            productAdapter.setKeyword(keyword);
        }
    }

    public String getKeyword() {
        return productAdapter == null ? null : productAdapter.getKeyword();
    }

    public void startProductRefresh() {
        refreshTab(0);
    }

    public void startMealRefresh() {
        refreshTab(1);
    }

    /**
     * Ends the pull-to-refresh animation of the tab at this index; indexes outside the page list
     * are ignored.
     */
    private void refreshTab(int position) {
        if (position < pages.size() && pages.get(position) != null) {
            TwinklingRefreshLayout page = (TwinklingRefreshLayout) pages.get(position);
            page.finishRefreshing();
        }
    }

    @Override
    public int getCount() {
        // One product tab, plus the meal tab when meals exist: no meals gives 1 page, and five
        // meals give 2.
        return 1 + (meals.isEmpty() ? 0 : 1);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returns the cached tab view. It is detached from any earlier parent first, because a
        // View can have only one parent and addView throws otherwise.
        View page = createTabView(position);
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    private View createTabView(final int position) {
        // Only the constructor's two calls find pages too short and build a new view; later calls
        // get the cached one.
        TwinklingRefreshLayout page = position < pages.size() ? (TwinklingRefreshLayout) pages.get(position) : null;
        if (page == null) {
            ProgressLayout headerView = new ProgressLayout(fragment.getActivity());
            page = (TwinklingRefreshLayout) LayoutInflater.from(fragment.getContext()).inflate(R.layout.fragment_cloudpc_item, null);
            page.setHeaderView(headerView);
            page.setOverScrollBottomShow(false);
            page.setEnableLoadmore(false);
            // The tag carries the tab index, so the shared refresh listener can tell which tab was
            // pulled.
            page.setTag(position);
            page.setOnRefreshListener(new RefreshListenerAdapter() {
                @Override
                public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                    pageListener.onRefreshTab((int) refreshLayout.getTag());
                }
            });

            RecyclerView recyclerView
                    = (RecyclerView) page.findViewById(R.id.cloudpcFrag_item_RecyclerView);
            int columnCount = position == 0 ? 3 : 4;
            if (position == 0) {
                productAdapter = new ProductAdapter(fragment.getActivity(), recyclerView, columnCount);
                productAdapter.setDisplayFlag(true);
                productAdapter.setOnProductClickListener(productListener);
                productAdapter.setPageListener(pageListener);
            } else {
                mealAdapter = new ProductAdapter(fragment.getActivity(), recyclerView, columnCount);
                mealAdapter.setDisplayFlag(true);
                mealAdapter.setOnProductClickListener(productListener);
                mealAdapter.setPageListener(pageListener);
            }
        }
        return page;
    }

}
