/*
 * Gives typed access to the container and the delete text view of the pop_chat layout. Inflation
 * always goes through bind, which requires both ids under a LinearLayout root and throws, naming
 * the first id it cannot find.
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

public final class PopChatBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout llContainer;
    @NonNull
    public final TextView tvDelete;

    private PopChatBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout llContainer,
            @NonNull TextView tvDelete) {
        this.rootLayout = rootLayout;
        this.llContainer = llContainer;
        this.tvDelete = tvDelete;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PopChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Parent is used only for layout parameters here and attaching happens below. If
        // attachToParent is true while parent is null, the call fails at addView.
        View root = inflater.inflate(R.layout.pop_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopChatBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        // ll_container is checked before tv_delete, so if both are missing the message names
        // ll_container.
        missingId: {
            id = R.id.ll_container;
            LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
            if (llContainer == null) {
                break missingId;
            }

            id = R.id.tv_delete;
            TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            // The cast requires the root of pop_chat to be a LinearLayout. Any other root type
            // throws ClassCastException here.
            return new PopChatBinding((LinearLayout) rootView, llContainer, tvDelete);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message ends with the resource name in package:id/entry form, for example one ending
        // in id/tv_delete when only the delete view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
