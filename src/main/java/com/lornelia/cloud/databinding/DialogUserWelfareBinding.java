/*
 * Binds the dialog_user_welfare layout, a LinearLayout root holding a close image and a welfare
 * image. inflate builds that layout and hands the root to bind. bind finds both images by id and
 * returns an immutable holder. If either is missing, it throws naming the first missing id instead
 * of returning.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class DialogUserWelfareBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final ImageView welfareImage;

    /**
     * Private; bind is the only caller and passes two views it has already found.
     */
    private DialogUserWelfareBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeImage,
            @NonNull ImageView welfareImage) {
        this.rootView = rootView;
        this.closeImage = closeImage;
        this.welfareImage = welfareImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUserWelfareBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is supplied, so the root stays detached without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUserWelfareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment happens in the check below. attachToParent set to true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.dialog_user_welfare, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUserWelfareBinding bind(@NonNull View rootView) {
        // Leaving the block early keeps the id of the first missing view.
        int id;
        missingId: {
            // The ids here are close and user_welfare, and the close image is checked first, so if
            // both are missing only close is reported.
            id = R.id.close;
            ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.user_welfare;
            ImageView welfareImage = ViewBindings.findChildViewById(rootView, id);
            if (welfareImage == null) {
                break missingId;
            }

            // The cast expects the layout root to be a LinearLayout; any other type throws
            // ClassCastException.
            return new DialogUserWelfareBinding((LinearLayout) rootView, closeImage, welfareImage);
        }
        // If close is found but user_welfare is not, id holds R.id.user_welfare and its resource
        // name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
