/*
 * Binds a RelativeLayout item holding a plain View and a TextView. The layout field is not looked
 * up: it is the root itself, so layout and getRoot refer to the same object. Inflation ends in
 * bind, which requires both children and throws, naming the absent ID, if either is missing.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class ItemGameCategoryLeftBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View index;

    @NonNull
    public final RelativeLayout layout;

    @NonNull
    public final TextView tv;

    private ItemGameCategoryLeftBinding(@NonNull RelativeLayout rootView, @NonNull View index,
            @NonNull RelativeLayout layout, @NonNull TextView tv) {
        this.rootView = rootView;
        this.index = index;
        this.layout = layout;
        this.tv = tv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGameCategoryLeftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGameCategoryLeftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. The explicit addView does the attaching, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_game_category_left, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGameCategoryLeftBinding bind(@NonNull View rootView) {
        int id;
        // id holds the ID of the current lookup, so a break reports exactly that one. If index is
        // missing, tv is never searched and the error names index.
        missingId: {
            id = R.id.index;
            View index = ViewBindings.findChildViewById(rootView, id);
            if (index == null) {
                break missingId;
            }

            // The root view is reused as layout instead of searching for a child. A
            // non-RelativeLayout root fails at this cast.
            RelativeLayout layout = (RelativeLayout) rootView;

            id = R.id.tv;
            TextView tv = ViewBindings.findChildViewById(rootView, id);
            if (tv == null) {
                break missingId;
            }

            return new ItemGameCategoryLeftBinding((RelativeLayout) rootView, index, layout, tv);
        }
        // The resource name of the missing ID becomes part of the NullPointerException text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
