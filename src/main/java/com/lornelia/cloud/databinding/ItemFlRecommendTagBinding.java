/*
 * Wraps a layout whose top view is a single TextView, so the binding keeps no child references and
 * getRoot returns the whole item. Both inflate overloads build the view from the layout and pass
 * it to bind, which performs the cast.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornelia.cloud.R;

/**
 * View binding for item_fl_recommend_tag.xml
 */
public final class ItemFlRecommendTagBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ItemFlRecommendTagBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFlRecommendTagBinding bind(@NonNull View rootView) {
        // A null view fails here with a NullPointerException that names the parameter, before the
        // cast can run.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root that is not a TextView throws ClassCastException at this cast.
        return new ItemFlRecommendTagBinding((TextView) rootView);
    }

    @NonNull
    public static ItemFlRecommendTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFlRecommendTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean addToParent) {
        // Passing the parent lets the inflater give the root layout params suited to it without
        // attaching it. Attaching is done by the explicit addView, so addToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_fl_recommend_tag, parent, false);
        if (addToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
