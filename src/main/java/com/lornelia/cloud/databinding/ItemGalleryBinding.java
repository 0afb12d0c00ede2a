/*
 * Binds a FrameLayout page that holds two image views, a MaterialProgressBar and an error
 * TextView. Inflation always goes through bind. bind looks each child up by ID in order: large
 * image, progress, PhotoView, error text. It returns a binding only if all four are found and
 * otherwise throws, naming the first missing ID. The getRoot result is the FrameLayout itself.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.SaveStateSubsamplingScaleIamgeView;
import com.github.chrisbanes.photoview.PhotoView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class ItemGalleryBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final SaveStateSubsamplingScaleIamgeView largeImage;

    @NonNull
    public final MaterialProgressBar progress;

    @NonNull
    public final PhotoView pvImage;

    @NonNull
    public final TextView tvError;

    private ItemGalleryBinding(@NonNull FrameLayout rootView,
            @NonNull SaveStateSubsamplingScaleIamgeView largeImage,
            @NonNull MaterialProgressBar progress, @NonNull PhotoView pvImage,
            @NonNull TextView tvError) {
        this.rootView = rootView;
        this.largeImage = largeImage;
        this.progress = progress;
        this.pvImage = pvImage;
        this.tvError = tvError;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGalleryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params here. Adding it to the parent is a
        // separate addView step, which dereferences parent, so attachToParent true requires one.
        View root = inflater.inflate(R.layout.item_gallery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGalleryBinding bind(@NonNull View rootView) {
        int id;
        // Setting id just before each search means a break carries the ID of the view that was not
        // found. For instance, if large_image and progress are found but pv_image is absent, id
        // equals R.id.pv_image when the block exits.
        missingId: {
            id = R.id.large_image;
            SaveStateSubsamplingScaleIamgeView largeImage = ViewBindings.findChildViewById(rootView, id);
            if (largeImage == null) {
                break missingId;
            }

            id = R.id.progress;
            MaterialProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.pv_image;
            PhotoView pvImage = ViewBindings.findChildViewById(rootView, id);
            if (pvImage == null) {
                break missingId;
            }

            id = R.id.tv_error;
            TextView tvError = ViewBindings.findChildViewById(rootView, id);
            if (tvError == null) {
                break missingId;
            }

            // The casts assume the root is a FrameLayout and each child has the declared type. A
            // mismatch throws ClassCastException rather than the missing-view error below.
            return new ItemGalleryBinding((FrameLayout) rootView, largeImage, progress, pvImage,
                    tvError);
        }
        // The numeric ID is converted into its resource name so the message says which view was
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
