/*
 * Holds typed references to the dialog_payresult layout: a RelativeLayout root with a plain View,
 * a TextView, an ImageView and a Button. The inflate overloads build the tree and hand it to bind.
 * bind looks up the four children in order and constructs the binding only after all are found. A
 * missing child makes bind throw with that child's resource name.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class DialogPayresultBinding implements ViewBinding {
    /**
     * Private root; getRoot returns it typed as RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as plain View, so any view class under dialog_payresult_divider satisfies the lookup.
     */
    @NonNull
    public final View dialogPayresultDivider;

    @NonNull
    public final TextView dialogPayresultHint;

    @NonNull
    public final ImageView dialogPayresultImg;

    @NonNull
    public final Button dialogPayresultOk;

    /**
     * Private; bind is the only caller, after each lookup has succeeded.
     */
    private DialogPayresultBinding(@NonNull RelativeLayout rootView,
            @NonNull View dialogPayresultDivider, @NonNull TextView dialogPayresultHint,
            @NonNull ImageView dialogPayresultImg, @NonNull Button dialogPayresultOk) {
        this.rootView = rootView;
        this.dialogPayresultDivider = dialogPayresultDivider;
        this.dialogPayresultHint = dialogPayresultHint;
        this.dialogPayresultImg = dialogPayresultImg;
        this.dialogPayresultOk = dialogPayresultOk;
    }

    /**
     * Covariant override of ViewBinding.getRoot, sparing callers a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPayresultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Shorthand for inflating with no parent and no attachment.
     */
    @NonNull
    public static DialogPayresultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach even when a parent is passed; the parent only
        // supplies layout params, and attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.dialog_payresult, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPayresultBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup, so after a break it names the first absent child,
        // checked from the divider to the OK button.
        missingId: {
            id = R.id.dialog_payresult_divider;
            // Unlike the typed lookups below, this one cannot fail on view class, only on absence.
            View dialogPayresultDivider = ViewBindings.findChildViewById(rootView, id);
            if (dialogPayresultDivider == null) {
                break missingId;
            }

            id = R.id.dialog_payresult_hint;
            TextView dialogPayresultHint = ViewBindings.findChildViewById(rootView, id);
            if (dialogPayresultHint == null) {
                break missingId;
            }

            id = R.id.dialog_payresult_img;
            ImageView dialogPayresultImg = ViewBindings.findChildViewById(rootView, id);
            if (dialogPayresultImg == null) {
                break missingId;
            }

            id = R.id.dialog_payresult_ok;
            Button dialogPayresultOk = ViewBindings.findChildViewById(rootView, id);
            if (dialogPayresultOk == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout.
            return new DialogPayresultBinding((RelativeLayout) rootView, dialogPayresultDivider,
                    dialogPayresultHint, dialogPayresultImg, dialogPayresultOk);
        }
        // Example: if dialog_payresult_img is absent, the divider and hint are found, id holds
        // R.id.dialog_payresult_img, and its resource name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
