/*
 * Binds the button, divider and text of the error page layout under a RelativeLayout root. inflate
 * builds the views and passes the root to bind. bind finds each child by id and returns them as
 * fields, or throws for the first one it cannot find.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class ViewErrorPageBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView text;

    private ViewErrorPageBinding(
            @NonNull RelativeLayout rootView,
            @NonNull Button btn,
            @NonNull View divider,
            @NonNull TextView tvText) {
        this.rootView = rootView;
        this.button = btn;
        this.divider = divider;
        this.text = tvText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewErrorPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewErrorPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A given parent only shapes layout params. Attaching is left to addView below, which runs
        // only for a true attachToParent and then needs a non-null parent.
        View root = inflater.inflate(R.layout.view_error_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewErrorPageBinding bind(@NonNull View rootView) {
        // The id being looked up is kept so a missing view can be reported by name.
        int id;
        // Checks the button, then the divider, then the text. The first null breaks out with id on
        // that view, so an absent divider is reported even if the text is absent too.
        missingId: {
            id = R.id.view_errpage_btn;
            Button btn = ViewBindings.findChildViewById(rootView, id);
            if (btn == null) {
                break missingId;
            }

            id = R.id.view_errpage_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.view_errpage_text;
            TextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }

            // The root must be a RelativeLayout or the cast throws ClassCastException.
            return new ViewErrorPageBinding((RelativeLayout) rootView, btn, divider, tvText);
        }
        // Turns the id of the view that was not found into its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
