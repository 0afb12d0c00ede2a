/*
 * Binds the single image of the game info list item layout under a FrameLayout root. inflate
 * builds the view and passes its root to bind, which returns the image as a field or throws if it
 * is absent.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class ViewGameinfoRecycviewItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView image;

    private ViewGameinfoRecycviewItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewGameinfoRecycviewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewGameinfoRecycviewItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, a parent only supplies layout params. addView attaches the root
        // only when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.view_gameinfo_recycview_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewGameinfoRecycviewItemBinding bind(@NonNull View rootView) {
        // With one child there is no label block; the id is written out directly in the lookup and
        // in the error.
        ImageView image = ViewBindings.findChildViewById(rootView, R.id.gameInfoAct_item_img);
        if (image == null) {
            String missingId =
                    rootView.getResources().getResourceName(R.id.gameInfoAct_item_img);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Throws ClassCastException if the root is not a FrameLayout.
        return new ViewGameinfoRecycviewItemBinding((FrameLayout) rootView, image);
    }
}
