/*
 * Turns PagerAdapter into a view-based API. Each page is a plain View that also serves as its own
 * key. Subclasses implement createView and destroyView, and the final overrides route the pager's
 * calls to them.
 */
package com.lornelia.cloud.wiget.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewStatePagerAdapter extends PagerAdapter {
    /**
     * By default every page keeps its place on a data change; subclasses can return POSITION_NONE
     * here to have a page recreated.
     */
    protected int getViewPosition(@NonNull View view) {
        return POSITION_UNCHANGED;
    }

    protected abstract void destroyView(@NonNull ViewGroup viewGroup, int position, @NonNull View view);

    @NonNull
    protected abstract View createView(@NonNull ViewGroup viewGroup, int position);

    @Override
    public final int getItemPosition(@NonNull Object object) {
        return getViewPosition((View) object);
    }

    @Override
    public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        destroyView(container, position, view);
        // The view is removed from the container after the subclass hook runs.
        container.removeView(view);
    }

    @NonNull
    @Override
    public final View instantiateItem(@NonNull ViewGroup container, int position) {
        // The base does not add the view to the container, so createView has to add it itself.
        return createView(container, position);
    }
}
