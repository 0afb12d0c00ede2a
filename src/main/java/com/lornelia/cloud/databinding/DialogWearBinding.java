/*
 * Binds the dialog_wear layout: title, description and OK texts under a LinearLayout root. inflate
 * builds the view tree and forwards its root to bind. bind resolves the three texts by id in a
 * fixed order and returns an immutable holder only if all are present. Otherwise it throws on the
 * first missing id.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class DialogWearBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView descText;

    @NonNull
    public final TextView okText;

    /**
     * Private; bind supplies the three texts after confirming each is non-null.
     */
    private DialogWearBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
            @NonNull TextView descText, @NonNull TextView okText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.descText = descText;
        this.okText = okText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWearBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload that inflates detached, with no parent to supply layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWearBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent for layout params only. Attaching happens below and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_wear, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogWearBinding bind(@NonNull View rootView) {
        // Leaving the block early keeps the id of the first missing view.
        int id;
        missingId: {
            // Order is dialog_title, tv_des, tv_ok; the first one returning null ends binding.
            id = R.id.dialog_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tv_des;
            TextView descText = ViewBindings.findChildViewById(rootView, id);
            if (descText == null) {
                break missingId;
            }

            id = R.id.tv_ok;
            TextView okText = ViewBindings.findChildViewById(rootView, id);
            if (okText == null) {
                break missingId;
            }

            // Expects a LinearLayout root; another root type throws ClassCastException at this
            // cast.
            return new DialogWearBinding((LinearLayout) rootView, titleText, descText, okText);
        }
        // For example, if dialog_title resolves but tv_des does not, id equals R.id.tv_des, its
        // resource name goes into the message, and tv_ok is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
