/*
 * Binds the dialog_two_select layout: a close icon, a content text and two option texts under a
 * LinearLayout root. inflate creates the view tree and hands its root to bind. bind resolves the
 * four children by id in a fixed order and builds an immutable holder only if every lookup
 * succeeds. Otherwise it throws an exception naming the first id it could not find, so callers
 * never see a partly filled binding.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class DialogTwoSelectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView leftText;

    @NonNull
    public final TextView rightText;

    /**
     * Private constructor reached only from bind, after all four views have been found.
     */
    private DialogTwoSelectBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeImage,
            @NonNull TextView contentText, @NonNull TextView leftText,
            @NonNull TextView rightText) {
        this.rootView = rootView;
        this.closeImage = closeImage;
        this.contentText = contentText;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTwoSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the returned root is detached and has no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTwoSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is handled here rather than by the inflater. If it is true, parent must
        // not be null, since addView is called on it.
        View root = inflater.inflate(R.layout.dialog_two_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTwoSelectBinding bind(@NonNull View rootView) {
        // Leaving the block early keeps the id of the first missing view.
        int id;
        missingId: {
            // Lookup order is img_close, tv_content, tv_left, tv_right; whichever is missing first
            // is the one reported.
            id = R.id.img_close;
            ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.tv_left;
            TextView leftText = ViewBindings.findChildViewById(rootView, id);
            if (leftText == null) {
                break missingId;
            }

            id = R.id.tv_right;
            TextView rightText = ViewBindings.findChildViewById(rootView, id);
            if (rightText == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; a different root type throws
            // ClassCastException.
            return new DialogTwoSelectBinding((LinearLayout) rootView, closeImage, contentText,
                    leftText, rightText);
        }
        // For example, if img_close and tv_content resolve but tv_left does not, id equals
        // R.id.tv_left. The message then carries its resource name, and tv_right is never looked
        // up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
