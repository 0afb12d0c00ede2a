/*
 * Binds layout_progress_bar: a LinearLayout root holding one text view. inflate builds the tree
 * and passes it to bind, which finds the text view by id and wraps both in the binding. A missing
 * text view is reported as a NullPointerException naming its id.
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

public final class LayoutProgressBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvProgressText;

    private LayoutProgressBarBinding(@NonNull LinearLayout rootView, @NonNull TextView tvProgressText) {
        this.rootView = rootView;
        this.tvProgressText = tvProgressText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutProgressBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout's root, not parent. Attaching,
        // when asked, is a separate addView call.
        View root = inflater.inflate(R.layout.layout_progress_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutProgressBarBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.tv_progress_text;
        // findChildViewById yields null when no descendant has this id, which is what sends
        // control to the exception below.
        TextView tvProgressText = ViewBindings.findChildViewById(rootView, id);
        if (tvProgressText != null) {
            // The root is cast only after the child is found, so a missing text view is reported
            // before a wrong root type would be.
            return new LayoutProgressBarBinding((LinearLayout) rootView, tvProgressText);
        }
        // With one lookup, id can only be tv_progress_text here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
