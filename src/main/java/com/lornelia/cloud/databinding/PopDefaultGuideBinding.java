/*
 * Binds the pop_default_guide layout, whose RelativeLayout root must contain a TextView with id
 * tv_guide_content. Inflation hands the new root to bind, which returns the binding or throws,
 * naming that id, if it is absent.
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

public final class PopDefaultGuideBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView tvGuideContent;

    private PopDefaultGuideBinding(@NonNull RelativeLayout rootLayout, @NonNull TextView tvGuideContent) {
        this.rootLayout = rootLayout;
        this.tvGuideContent = tvGuideContent;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PopDefaultGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopDefaultGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // False keeps the return value as the layout's root. Asking the inflater to attach would
        // return parent, and bind would search the wrong view.
        View root = inflater.inflate(R.layout.pop_default_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopDefaultGuideBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        // With a single lookup, the only path to the throw is a missing tv_guide_content.
        missingId: {
            id = R.id.tv_guide_content;
            TextView tvGuideContent = ViewBindings.findChildViewById(rootView, id);
            if (tvGuideContent == null) {
                break missingId;
            }

            // Throws ClassCastException if the root of the bound view is not a RelativeLayout.
            return new PopDefaultGuideBinding((RelativeLayout) rootView, tvGuideContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
