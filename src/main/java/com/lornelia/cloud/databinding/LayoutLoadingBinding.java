/*
 * Binds layout_loading, which has no child views listed, so the binding holds only its FrameLayout
 * root. inflate builds the view, and bind casts it without any id lookups.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornelia.cloud.R;

import java.util.Objects;

public final class LayoutLoadingBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    private LayoutLoadingBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutLoadingBinding bind(@NonNull View rootView) {
        // Explicit null check, as there is no child lookup to fail first. A null root throws
        // NullPointerException with the message rootView before the cast is attempted.
        Objects.requireNonNull(rootView, "rootView");
        // The cast is the only check on the root's shape: any non-FrameLayout root throws
        // ClassCastException.
        return new LayoutLoadingBinding((FrameLayout) rootView);
    }
}
