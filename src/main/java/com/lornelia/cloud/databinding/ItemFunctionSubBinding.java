/*
 * Binds a RelativeLayout row with two ImageViews, two TextViews and one plain View, each reached
 * through a final field. The inflate overloads inflate the item layout and always finish in bind.
 * bind resolves the children in the order arrow, tag, name, second name, point. If any child is
 * absent it throws instead of returning a partial binding, so every field of a returned instance
 * is non-null.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class ItemFunctionSubBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final ImageView tag;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView secondName;

    @NonNull
    public final View pointView;

    private ItemFunctionSubBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
            @NonNull ImageView tag, @NonNull TextView name, @NonNull TextView secondName,
            @NonNull View pointView) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.tag = tag;
        this.name = name;
        this.secondName = secondName;
        this.pointView = pointView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFunctionSubBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFunctionSubBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater receives the parent only to compute layout params, and attach is false. The
        // row is added afterwards by addView when requested, so a null parent with attachToParent
        // true fails there.
        View root = inflater.inflate(R.layout.item_function_sub, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFunctionSubBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before every lookup, so when a lookup returns null and breaks out, id
        // still names that view. If view_point alone is missing, all four earlier checks pass and
        // the exception reports view_point.
        missingId: {
            id = R.id.iv_arrow;
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.iv_tag;
            ImageView tag = ViewBindings.findChildViewById(rootView, id);
            if (tag == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.tv_second_name;
            TextView secondName = ViewBindings.findChildViewById(rootView, id);
            if (secondName == null) {
                break missingId;
            }

            id = R.id.view_point;
            View pointView = ViewBindings.findChildViewById(rootView, id);
            if (pointView == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout. A layout with a different top view type throws
            // ClassCastException here.
            return new ItemFunctionSubBinding((RelativeLayout) rootView, arrow, tag, name,
                    secondName, pointView);
        }
        // Turns the ID of the first missing view into its resource name so the error identifies
        // it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
