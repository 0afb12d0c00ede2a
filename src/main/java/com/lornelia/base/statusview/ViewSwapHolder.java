/*
 * Shows a replacement view in the exact place of a target view by swapping children of the
 * target's parent. The first showView() records the parent, the child index and the target's
 * layout params; every swap then replaces the child at that index, applying those params.
 * restore() swaps the target back in.
 */
package com.lornelia.base.statusview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 *
 * <p> 视图内容切换类
 * <p> 基于原View的Layout,使用需要切换的View进行替换
 */
public class ViewSwapHolder implements ContentHolder {

    private ViewGroup.LayoutParams layoutParams;
    private ViewGroup parentGroup;
    private int childIndex;
    private View targetView;
    private View currentView;

    public ViewSwapHolder(View targetView) {
        this.targetView = targetView;
    }

    /**
     * Runs once, lazily; a detached target falls back to the window's content view, and if the
     * target is not found among the children childIndex stays 0.
     */
    private void captureLayout() {
        layoutParams = targetView.getLayoutParams();
        if (targetView.getParent() != null) {
            parentGroup = (ViewGroup) targetView.getParent();
        } else {
            parentGroup = (ViewGroup) (targetView.getRootView().findViewById(android.R.id.content));
        }
        int childCount = parentGroup.getChildCount();
        for (int index = 0; index < childCount; index++) {
            if (targetView == parentGroup.getChildAt(index)) {
                childIndex = index;
                break;
            }
        }
        currentView = targetView;
    }

    @Override
    public View getCurrentView() {
        return currentView;
    }

    @Override
    public void restore() {
        showView(targetView);
    }

    @Override
    public Context getContext() {
        return targetView.getContext();
    }

    @Override
    public View getView() {
        return targetView;
    }

    @Override
    public View inflateLayout(int resource) {
        // A null root leaves the inflated view with no parent and no layout params of its own;
        // showView() applies the target's params when inserting it.
        return LayoutInflater.from(targetView.getContext()).inflate(resource, null);
    }

    @Override
    public void showView(View view) {
        // Made visible first so a target hidden earlier shows again on restore().
        view.setVisibility(View.VISIBLE);
        if (parentGroup == null) {
            captureLayout();
        }
        this.currentView = view;
        // A view already in place needs no swap; otherwise it is detached from any old parent
        // first, since ViewGroup.addView rejects a view that still has one.
        if (parentGroup.getChildAt(childIndex) != view) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            parentGroup.removeViewAt(childIndex);
            parentGroup.addView(view, childIndex, layoutParams);
        }
    }
}
