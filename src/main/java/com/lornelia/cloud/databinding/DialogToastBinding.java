/*
 * Wraps the dialog_toast layout, whose root is itself a single TextView. inflate builds that
 * layout and hands the root to bind, which exposes the same view both as the root and as
 * toastText.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornelia.cloud.R;

public final class DialogToastBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView toastText;

    private DialogToastBinding(@NonNull TextView rootView, @NonNull TextView toastText) {
        this.rootView = rootView;
        this.toastText = toastText;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogToastBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogToastBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root parent-based layout params. A
        // true attachToParent then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.dialog_toast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogToastBinding bind(@NonNull View rootView) {
        // The check runs even though the parameter is annotated non-null, because the annotation
        // is not enforced at run time.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup is needed here. The cast throws ClassCastException if the root is not a
        // TextView, and both fields end up pointing at one object.
        TextView toastText = (TextView) rootView;

        return new DialogToastBinding((TextView) rootView, toastText);
    }
}
