/*
 * Holds typed references to the dialog_onebtn_title layout: a FrameLayout root with a content
 * TextView, a Button and a title TextView. The inflate overloads create the tree and delegate to
 * bind. bind finds the three children in a fixed order and constructs the binding only if all
 * exist. A missing view makes bind throw with that view's resource name.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class DialogOnebtnTitleBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView dialogContent;

    @NonNull
    public final Button dialogOnebtnOk;

    @NonNull
    public final TextView dialogTitle;

    /**
     * Private; only bind constructs instances, after all three lookups succeed.
     */
    private DialogOnebtnTitleBinding(@NonNull FrameLayout rootView, @NonNull TextView dialogContent,
            @NonNull Button dialogOnebtnOk, @NonNull TextView dialogTitle) {
        this.rootView = rootView;
        this.dialogContent = dialogContent;
        this.dialogOnebtnOk = dialogOnebtnOk;
        this.dialogTitle = dialogTitle;
    }

    /**
     * Returns the FrameLayout root without a cast, overriding the View-typed ViewBinding.getRoot.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflating with a null parent and attachToParent false.
     */
    @NonNull
    public static DialogOnebtnTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogOnebtnTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root; attaching is done below by addView, which needs a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_onebtn_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogOnebtnTitleBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run content, button, then title; whichever is absent first is reported, even if
        // later ones are absent too.
        missingId: {
            id = R.id.dialog_content;
            TextView dialogContent = ViewBindings.findChildViewById(rootView, id);
            if (dialogContent == null) {
                break missingId;
            }

            id = R.id.dialog_onebtn_ok;
            Button dialogOnebtnOk = ViewBindings.findChildViewById(rootView, id);
            if (dialogOnebtnOk == null) {
                break missingId;
            }

            id = R.id.dialog_title;
            TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }

            // The layout root must be a FrameLayout for this cast to succeed.
            return new DialogOnebtnTitleBinding((FrameLayout) rootView, dialogContent,
                    dialogOnebtnOk, dialogTitle);
        }
        // Example: if only dialog_title is absent, the first two lookups pass, id holds
        // R.id.dialog_title, and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
