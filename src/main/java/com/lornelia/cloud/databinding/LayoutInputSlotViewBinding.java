/*
 * Binds layout_input_slot_view. A LinearLayout root holds a text view and a plain view. inflate
 * builds the tree and hands it to bind, which finds both children by id and fails with a
 * NullPointerException naming whichever is absent.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class LayoutInputSlotViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvInputSlot;
    @NonNull
    public final View viewInputSlot;

    private LayoutInputSlotViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvInputSlot,
            @NonNull View viewInputSlot) {
        this.rootView = rootView;
        this.tvInputSlot = tvInputSlot;
        this.viewInputSlot = viewInputSlot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutInputSlotViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutInputSlotViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag keeps the inflated root as the return value. Attaching to parent, when
        // asked, happens in the next step.
        View root = inflater.inflate(R.layout.layout_input_slot_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutInputSlotViewBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.tv_input_slot;
        // The text view is searched first, so if both children are missing, the error names
        // tv_input_slot.
        TextView tvInputSlot = ViewBindings.findChildViewById(rootView, id);
        if (tvInputSlot != null) {
            id = R.id.view_input_slot;
            View viewInputSlot = ViewBindings.findChildViewById(rootView, id);
            if (viewInputSlot != null) {
                // Only the root is cast. A root that is not a LinearLayout throws
                // ClassCastException instead of the missing-view error.
                return new LayoutInputSlotViewBinding((LinearLayout) rootView, tvInputSlot, viewInputSlot);
            }
        }
        // id holds whichever id was last assigned: tv_input_slot if the text view failed,
        // view_input_slot if only the second lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
