/*
 * Wraps activity_gallary, whose root FrameLayout is itself the gallery container, so bind does no
 * id lookups and both fields refer to the same view.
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

public final class ActivityGallaryBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout galleryContainer;

    private ActivityGallaryBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout galleryContainer) {
        this.rootView = rootView;
        this.galleryContainer = galleryContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGallaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGallaryBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; it must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_gallary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGallaryBinding bind(@NonNull View rootView) {
        // The only check bind makes; a null root fails here with the message rootView instead of
        // at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The container is the root itself, so this field and getRoot return the same object; a
        // root that is not a FrameLayout throws ClassCastException.
        FrameLayout galleryContainer = (FrameLayout) rootView;

        return new ActivityGallaryBinding((FrameLayout) rootView, galleryContainer);
    }
}
