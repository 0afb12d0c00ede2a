/*
 * Holds typed references to the eleven views of the activity_expand_mall layout, rooted in a
 * LinearLayout. inflate builds the layout and delegates to bind. bind looks up each child by id in
 * a fixed order and throws a NullPointerException naming the first missing id, so every field of a
 * returned binding is non-null.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;

public final class ActivityExpandMallBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final EditText etExpand;
    @NonNull
    public final FrameLayout flContainer;
    @NonNull
    public final FrameLayout flSort;
    @NonNull
    public final DLTitleBar titleBar;
    @NonNull
    public final TextView tvFilter;
    @NonNull
    public final TextView tvMyExpand;
    @NonNull
    public final TextView tvReset;
    @NonNull
    public final TextView tvSearch;
    @NonNull
    public final TextView tvSort;
    @NonNull
    public final View vLine;
    @NonNull
    public final View vSort;

    /**
     * Private; only bind calls it, and only after every lookup has succeeded.
     */
    private ActivityExpandMallBinding(@NonNull LinearLayout rootView, @NonNull EditText etExpand,
                                      @NonNull FrameLayout flContainer, @NonNull FrameLayout flSort, @NonNull DLTitleBar titleBar,
                                      @NonNull TextView tvFilter, @NonNull TextView tvMyExpand, @NonNull TextView tvReset,
                                      @NonNull TextView tvSearch, @NonNull TextView tvSort, @NonNull View vLine, @NonNull View vSort) {
        this.rootView = rootView;
        this.etExpand = etExpand;
        this.flContainer = flContainer;
        this.flSort = flSort;
        this.titleBar = titleBar;
        this.tvFilter = tvFilter;
        this.tvMyExpand = tvMyExpand;
        this.tvReset = tvReset;
        this.tvSearch = tvSearch;
        this.tvSort = tvSort;
        this.vLine = vLine;
        this.vSort = vSort;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityExpandMallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout params to the inflated root, because attachment happens
     * afterwards through addView; when attachToParent is true, parent must be non-null.
     */
    @NonNull
    public static ActivityExpandMallBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_expand_mall, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityExpandMallBinding bind(@NonNull View rootView) {
        // Always holds the id of the most recent lookup, so after a break it names the view that
        // was not found.
        int id;
        missingId:
        {
            id = R.id.et_expand;
            // A null here means no descendant of rootView carries this id; the break then skips
            // every later lookup and the return.
            EditText etExpand = ViewBindings.findChildViewById(rootView, id);
            if (etExpand == null) {
                break missingId;
            }

            id = R.id.fl_container;
            FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
            if (flContainer == null) {
                break missingId;
            }

            id = R.id.fl_sort;
            FrameLayout flSort = ViewBindings.findChildViewById(rootView, id);
            if (flSort == null) {
                break missingId;
            }

            id = R.id.title_bar;
            DLTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_filter;
            TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
            if (tvFilter == null) {
                break missingId;
            }

            id = R.id.tv_my_expand;
            TextView tvMyExpand = ViewBindings.findChildViewById(rootView, id);
            if (tvMyExpand == null) {
                break missingId;
            }

            id = R.id.tv_reset;
            TextView tvReset = ViewBindings.findChildViewById(rootView, id);
            if (tvReset == null) {
                break missingId;
            }

            id = R.id.tv_search;
            TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
            if (tvSearch == null) {
                break missingId;
            }

            id = R.id.tv_sort;
            TextView tvSort = ViewBindings.findChildViewById(rootView, id);
            if (tvSort == null) {
                break missingId;
            }

            // vLine and vSort are typed as plain View, so any view class under these ids is
            // accepted without a ClassCastException.
            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            id = R.id.v_sort;
            View vSort = ViewBindings.findChildViewById(rootView, id);
            if (vSort == null) {
                break missingId;
            }

            // rootView must be a LinearLayout, or this cast throws ClassCastException.
            return new ActivityExpandMallBinding((LinearLayout) rootView, etExpand, flContainer, flSort,
                    titleBar, tvFilter, tvMyExpand, tvReset, tvSearch, tvSort, vLine, vSort);
        }
        // Example: if tv_search were missing, the first seven lookups would succeed, id would end
        // up as R.id.tv_search, and the exception message would end with id/tv_search.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
