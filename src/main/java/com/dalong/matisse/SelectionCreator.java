package com.dalong.matisse;

import android.app.Activity;
import android.app.FragmentManager;

import com.dalong.matisse.filter.Filter;
import com.dalong.matisse.internal.model.Image;
import com.dalong.matisse.internal.ui.PickerFragment;
import com.dalong.matisse.listener.OnSelectedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The options of one round of picking, set in a chain and ended by forResult, which opens the
 * system's picker and hands the picked images to the listener.
 */
public final class SelectionCreator {

    private final Matisse mMatisse;
    final Set<MimeType> mimeTypes;
    int maxSelectable = 1;
    boolean countable;
    boolean capture;
    boolean originalEnable;
    boolean showSingleMediaType;
    final List<Filter> filters = new ArrayList<>();

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        mMatisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    /** At most this many images; less than 1 counts as 1. */
    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = Math.max(1, maxSelectable);
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    public SelectionCreator capture(boolean capture) {
        this.capture = capture;
        return this;
    }

    public SelectionCreator originalEnable(boolean originalEnable) {
        this.originalEnable = originalEnable;
        return this;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        this.showSingleMediaType = showSingleMediaType;
        return this;
    }

    public SelectionCreator addFilter(Filter filter) {
        if (filter != null) {
            filters.add(filter);
        }
        return this;
    }

    public Set<MimeType> getMimeTypes() {
        return mimeTypes;
    }

    public int getMaxSelectable() {
        return maxSelectable;
    }

    public List<Filter> getFilters() {
        return filters;
    }

    public void forResult(OnSelectedListener listener) {
        forResult(null, listener);
    }

    /**
     * Images already chosen (selected) are not handed back again; the listener gets only the new
     * ones, at most maxSelectable of them.
     */
    public void forResult(List<? extends Image> selected, OnSelectedListener listener) {
        Activity activity = mMatisse.getActivity();
        if (activity == null || activity.isFinishing() || listener == null) {
            return;
        }
        PickerFragment fragment = PickerFragment.newInstance(this, selected, listener);
        FragmentManager manager = activity.getFragmentManager();
        manager.beginTransaction().add(fragment, PickerFragment.TAG).commitAllowingStateLoss();
    }
}
