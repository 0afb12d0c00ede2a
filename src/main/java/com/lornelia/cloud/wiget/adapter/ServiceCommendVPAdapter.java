/*
 * Pages groups of products for a recommendation pager, with one two-column product grid per group.
 * Each page's RecyclerView is built on its first display and cached in views at its group index.
 * setProductGroups clears that cache, and since getItemPosition returns POSITION_NONE, the pager
 * then rebuilds every page from the new groups.
 */
package com.lornelia.cloud.wiget.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lornelia.cloud.bean.Products;
import com.fennevia.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ServiceCommendVPAdapter extends PagerAdapter {

    private Fragment fragment;
    private List<View> views;
    private List<List<Products>> productGroups;
    private ProductAdapter.OnProductClickListener listener;

    public ServiceCommendVPAdapter(Fragment fragment, List<List<Products>> productGroups, ProductAdapter.OnProductClickListener listener) {
        this.fragment = fragment;
        // The caller's list is copied, so later changes to it show only after setProductGroups is
        // called.
        this.productGroups = new ArrayList<>();
        if (productGroups != null) this.productGroups.addAll(productGroups);
        this.listener = listener;
        views = new ArrayList<>();
    }

    public void setProductGroups(List<List<Products>> productGroups) {
        this.productGroups.clear();
        this.productGroups.addAll(productGroups);
        views.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return productGroups == null ? 0 : productGroups.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // pages stay cached in views and are only detached from the container here
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = createPage(position);
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    private View createPage(int position) {
        RecyclerView recyclerView = null;
        if (position < productGroups.size()) {
            // A cached page for this index is reused; a null slot left by the padding below counts
            // as not yet built.
            recyclerView = position < views.size() ? (RecyclerView) views.get(position) : null;
            if (recyclerView == null) {
                recyclerView = new RecyclerView(fragment.getActivity());
                // Full width and content height.
                recyclerView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                ProductAdapter adapter = new ProductAdapter(fragment.getActivity(), recyclerView, 2);
                adapter.setDisplayOption(true, 2);
                adapter.setOnProductClickListener(listener);
                recyclerView.setAdapter(adapter);
                adapter.setItems(ListUtils.from(productGroups.get(position)));
                // Pages are stored at their group index, whatever the build order.
                while (views.size() <= position) views.add(null);
                // Example: with two cached pages and position 4, the loop pads views to five
                // entries with nulls, and this view fills index 4; the gaps are built when their
                // own positions are requested.
                views.set(position, recyclerView);
            }
        }

        return recyclerView;
    }
}
