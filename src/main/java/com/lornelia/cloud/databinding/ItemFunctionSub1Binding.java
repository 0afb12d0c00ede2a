/*
 * Gives typed access to five children of a RelativeLayout row: two ImageViews, two TextViews and
 * one plain View. Either inflate overload inflates the row and then calls bind. bind looks up each
 * child by ID in a fixed order and stops at the first one it cannot find, so a binding object
 * exists only when all five children are present. The fields are final and are set once in the
 * private constructor.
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

public final class ItemFunctionSub1Binding implements ViewBinding {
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

    private ItemFunctionSub1Binding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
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
    public static ItemFunctionSub1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFunctionSub1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only so the root gets matching layout params.
        // Attachment happens through addView, which means attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_function_sub1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFunctionSub1Binding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id before searching. A break therefore leaves id holding the
        // view that was missing. For example, if iv_arrow is found but iv_tag is not, the block
        // exits at the second check and the message names iv_tag.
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

            // Reaching this line means all five lookups succeeded. The cast assumes the layout's
            // top view is a RelativeLayout.
            return new ItemFunctionSub1Binding((RelativeLayout) rootView, arrow, tag, name,
                    secondName, pointView);
        }
        // getResourceName converts the numeric ID left in id into its readable resource name for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
