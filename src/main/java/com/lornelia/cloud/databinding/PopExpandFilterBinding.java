/*
 * Binds the pop_expand_filter layout: a RecyclerView and a plain View under a FrameLayout root.
 * Both inflate overloads end in bind, which looks up rv_expand_filter and then v_bg. It builds the
 * binding only when both are found.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class PopExpandFilterBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final RecyclerView rvExpandFilter;
    /**
     * Typed as plain View, so a view of any class with id v_bg satisfies the lookup.
     */
    @NonNull
    public final View vBg;

    private PopExpandFilterBinding(@NonNull FrameLayout rootLayout, @NonNull RecyclerView rvExpandFilter,
            @NonNull View vBg) {
        this.rootLayout = rootLayout;
        this.rvExpandFilter = rvExpandFilter;
        this.vBg = vBg;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PopExpandFilterBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form that leaves the root detached and gives the inflater no parent for
        // layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopExpandFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.pop_expand_filter, parent, false);
        // Attaching happens after inflation, so parent must be non-null whenever this flag is
        // true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopExpandFilterBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        missingId: {
            id = R.id.rv_expand_filter;
            // If the view with this id is not a RecyclerView, the generic result of
            // findChildViewById fails with ClassCastException at this assignment.
            RecyclerView rvExpandFilter = ViewBindings.findChildViewById(rootView, id);
            if (rvExpandFilter == null) {
                break missingId;
            }

            id = R.id.v_bg;
            View vBg = ViewBindings.findChildViewById(rootView, id);
            if (vBg == null) {
                break missingId;
            }

            // Reached only when both children are found. The root must still be a FrameLayout for
            // the cast to pass.
            return new PopExpandFilterBinding((FrameLayout) rootView, rvExpandFilter, vBg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
