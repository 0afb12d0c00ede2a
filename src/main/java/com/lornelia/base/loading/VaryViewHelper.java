/*
 * Puts a replacement view into the slot the original view holds in its parent, reusing that view's
 * layout params, and puts the original back on restoreView. The parent, slot index and params are
 * read once, lazily, on the first showLayout call.
 */
package com.lornelia.base.loading;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Swaps a view for another layout in the same place of its parent, with the same layout
 * params, and puts the original view back on restoreView().
 */
public class VaryViewHelper implements IVaryViewHelper {

    private final View view;
    private ViewGroup parentView;
    private int viewIndex;
    private ViewGroup.LayoutParams params;
    private View currentView;

    public VaryViewHelper(View view) {
        this.view = view;
    }

    /**
     * If the view has no parent, the content frame of its window root is used as the parent
     * instead; when the loop finds no match, viewIndex stays 0.
     */
    private void init() {
        params = view.getLayoutParams();
        if (view.getParent() != null) {
            parentView = (ViewGroup) view.getParent();
        } else {
            parentView = (ViewGroup) view.getRootView().findViewById(android.R.id.content);
        }
        int count = parentView.getChildCount();
        for (int index = 0; index < count; index++) {
            if (view == parentView.getChildAt(index)) {
                viewIndex = index;
                break;
            }
        }
        currentView = view;
    }

    @Override
    public View getCurrentLayout() {
        return currentView;
    }

    @Override
    public void restoreView() {
        showLayout(view);
    }

    @Override
    public void showLayout(View view) {
        if (parentView == null) {
            // Runs on the first call, so the parent and index are read when a layout is first
            // shown, not when the helper is built.
            init();
        }
        this.currentView = view;
        // Only the slot of the original view is replaced.
        if (parentView.getChildAt(viewIndex) != view) {
            // A view still attached elsewhere is detached first, since ViewGroup.addView throws
            // for a child that already has a parent.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            parentView.removeViewAt(viewIndex);
            parentView.addView(view, viewIndex, params);
        }
    }

    @Override
    public View inflate(int layoutId) {
        return LayoutInflater.from(view.getContext()).inflate(layoutId, null);
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

    @Override
    public View getView() {
        return view;
    }
}
