/*
 * Holds typed references to the dialog_onebtn layout: a FrameLayout root with one TextView and one
 * Button. The inflate overloads create the views and call bind. bind looks up both children in
 * turn and builds the binding only when both exist; otherwise it throws naming the missing ID.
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

public final class DialogOnebtnBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView dialogOnebtnContent;

    @NonNull
    public final Button dialogOnebtnOk;

    /**
     * Private; bind is the only caller, after both lookups succeed.
     */
    private DialogOnebtnBinding(@NonNull FrameLayout rootView,
            @NonNull TextView dialogOnebtnContent, @NonNull Button dialogOnebtnOk) {
        this.rootView = rootView;
        this.dialogOnebtnContent = dialogOnebtnContent;
        this.dialogOnebtnOk = dialogOnebtnOk;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogOnebtnBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent while inflating with attach false gives the root layout params from that
     * parent without adding it; the addView below attaches only when attachToParent is true, and
     * then parent must not be null.
     */
    @NonNull
    public static DialogOnebtnBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_onebtn, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogOnebtnBinding bind(@NonNull View rootView) {
        int id;
        // Content is looked up before the button, so that order decides which ID is reported when
        // both are absent.
        missingId: {
            id = R.id.dialog_onebtn_content;
            TextView dialogOnebtnContent = ViewBindings.findChildViewById(rootView, id);
            if (dialogOnebtnContent == null) {
                break missingId;
            }

            id = R.id.dialog_onebtn_ok;
            // The result is cast to Button, so a view of an incompatible class under this ID
            // throws a ClassCastException instead of reaching the null check.
            Button dialogOnebtnOk = ViewBindings.findChildViewById(rootView, id);
            if (dialogOnebtnOk == null) {
                break missingId;
            }

            return new DialogOnebtnBinding((FrameLayout) rootView, dialogOnebtnContent,
                    dialogOnebtnOk);
        }
        // Example: with dialog_onebtn_ok absent, the content view is found, id holds
        // R.id.dialog_onebtn_ok, and its resource name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
