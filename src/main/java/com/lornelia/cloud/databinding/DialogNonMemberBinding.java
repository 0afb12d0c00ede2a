/*
 * Holds typed references to the dialog_non_member layout: a FrameLayout root with two ImageViews.
 * The inflate overloads create the tree and hand it to bind. bind finds both images before
 * constructing the binding, and throws if either is absent.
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

public final class DialogNonMemberBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ImageView ivClose;

    /**
     * Called only from bind once both images have been found.
     */
    private DialogNonMemberBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBg,
            @NonNull ImageView ivClose) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.ivClose = ivClose;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogNonMemberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, then adds the root to parent by hand when asked; parent must be
     * non-null if attachToParent is true.
     */
    @NonNull
    public static DialogNonMemberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_non_member, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNonMemberBinding bind(@NonNull View rootView) {
        int id;
        // iv_bg is checked before iv_close, so when both are absent the error names iv_bg.
        missingId: {
            id = R.id.iv_bg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            // Requires the layout root to be a FrameLayout; otherwise the cast throws.
            return new DialogNonMemberBinding((FrameLayout) rootView, ivBg, ivClose);
        }
        // id still holds the ID whose lookup returned null, and getResourceName turns it into a
        // readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
