/*
 * Binds the body container, the text input and its label from the edit input layout, whose root is
 * a RelativeLayout. inflate creates the views and passes the root to bind. bind finds the three
 * children by id and returns them as fields, or throws naming the first one it cannot find.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class ViewEditInputBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout body;

    @NonNull
    public final EditText idInput;

    @NonNull
    public final TextView idText;

    private ViewEditInputBinding(
            @NonNull RelativeLayout rootView,
            @NonNull LinearLayout body,
            @NonNull EditText idInput,
            @NonNull TextView idText) {
        this.rootView = rootView;
        this.body = body;
        this.idInput = idInput;
        this.idText = idText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewEditInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewEditInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so a given parent only supplies layout params. The view is
        // attached by addView only when asked, and that path needs a non-null parent.
        View root = inflater.inflate(R.layout.view_edit_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewEditInputBinding bind(@NonNull View rootView) {
        // The id being looked up is kept so a missing view can be reported by name.
        int id;
        // The order is body, then the input, then its label. If the body is absent, the later two
        // are never searched and the error names the body id.
        missingId: {
            id = R.id.view_edit_input_body;
            LinearLayout body = ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                break missingId;
            }

            id = R.id.view_edit_input_id_input;
            EditText idInput = ViewBindings.findChildViewById(rootView, id);
            if (idInput == null) {
                break missingId;
            }

            id = R.id.view_edit_input_id_text;
            TextView idText = ViewBindings.findChildViewById(rootView, id);
            if (idText == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RelativeLayout.
            return new ViewEditInputBinding((RelativeLayout) rootView, body, idInput, idText);
        }
        // The break leaves id on the view that was not found, so this resolves its resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
