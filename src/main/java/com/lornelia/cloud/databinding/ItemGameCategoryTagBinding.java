/*
 * Binds a layout whose only view is a TextView, so there are no children to look up. Both inflate
 * paths end in bind, which rejects null and casts the view.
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
 * View binding for item_game_category_tag.xml
 */
public final class ItemGameCategoryTagBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ItemGameCategoryTagBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGameCategoryTagBinding bind(@NonNull View rootView) {
        // An explicit check throws a NullPointerException named after the parameter for a null
        // view, despite the annotation.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the layout's top view is not a TextView.
        return new ItemGameCategoryTagBinding((TextView) rootView);
    }

    @NonNull
    public static ItemGameCategoryTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGameCategoryTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean addToParent) {
        // The parent sets layout params only. addView attaches the view when requested, so
        // addToParent true needs a parent.
        View root = inflater.inflate(R.layout.item_game_category_tag, parent, false);
        if (addToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
