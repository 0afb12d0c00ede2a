/*
 * Wraps the dialog_safetycode_verify layout so callers reach its cancel and OK buttons, check box
 * and code input through typed fields instead of repeated id lookups. inflate builds the view tree
 * and passes it to bind, which resolves each child by id and stops at the first one that is
 * absent; when all are found, bind builds the holder, and getRoot returns the top-level
 * FrameLayout to use as the dialog content.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class DialogSafetycodeVerifyBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final EditText codeInput;

    @NonNull
    public final Button okButton;

    /**
     * Private, so every instance comes from bind with all four children already found and
     * non-null.
     */
    private DialogSafetycodeVerifyBinding(@NonNull FrameLayout rootView,
            @NonNull Button cancelButton, @NonNull CheckBox checkBox, @NonNull EditText codeInput,
            @NonNull Button okButton) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.checkBox = checkBox;
        this.codeInput = codeInput;
        this.okButton = okButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSafetycodeVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSafetycodeVerifyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while always using false lets the inflater take layout params from
        // parent, and attaching happens separately below; when attachToParent is true, parent must
        // be non-null.
        View root = inflater.inflate(R.layout.dialog_safetycode_verify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSafetycodeVerifyBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Lookups run in a fixed order and id is overwritten before each one, so if several views
        // are absent only the first in this order is reported.
        missingId: {
            id = R.id.safetycode_verify_id_cancel;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.safetycode_verify_id_check;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.safetycode_verify_id_code;
            EditText codeInput = ViewBindings.findChildViewById(rootView, id);
            if (codeInput == null) {
                break missingId;
            }

            id = R.id.safetycode_verify_id_ok;
            Button okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            // The cast requires the layout's top-level view to be a FrameLayout; any other root
            // type throws ClassCastException here.
            return new DialogSafetycodeVerifyBinding((FrameLayout) rootView, cancelButton, checkBox,
                    codeInput, okButton);
        }
        // Turns the failing integer id into its resource name, of the form package:id/entry, so
        // the exception message says which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
