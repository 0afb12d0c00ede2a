/*
 * Holds direct references to the progress bar and the five segment views of the comments progress
 * layout, whose root must be a LinearLayout. Both inflate variants end in bind, which looks up
 * each child once. It either returns a filled binding or throws for the first view it cannot find.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class ViewCommentsProgressLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final View segment1;

    @NonNull
    public final View segment2;

    @NonNull
    public final View segment3;

    @NonNull
    public final View segment4;

    @NonNull
    public final View segment5;

    private ViewCommentsProgressLayoutBinding(
            @NonNull LinearLayout rootView,
            @NonNull ProgressBar pbComments,
            @NonNull View v1,
            @NonNull View v2,
            @NonNull View v3,
            @NonNull View v4,
            @NonNull View v5) {
        this.rootView = rootView;
        this.progressBar = pbComments;
        this.segment1 = v1;
        this.segment2 = v2;
        this.segment3 = v3;
        this.segment4 = v4;
        this.segment5 = v5;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCommentsProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCommentsProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets a non-null parent supply layout params
        // while leaving the view detached. Attaching is done by addView below, so a true
        // attachToParent needs a non-null parent or addView throws.
        View root = inflater.inflate(R.layout.view_comments_progress_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCommentsProgressLayoutBinding bind(@NonNull View rootView) {
        // The id being looked up is kept so a missing view can be reported by name.
        int id;
        // Lookups run pb_comments, then v_1 to v_5, and the first null breaks out with id still
        // holding that view's id. For example, an absent v_3 leaves id equal to R.id.v_3.
        missingId: {
            id = R.id.pb_comments;
            ProgressBar pbComments = ViewBindings.findChildViewById(rootView, id);
            if (pbComments == null) {
                break missingId;
            }

            id = R.id.v_1;
            View v1 = ViewBindings.findChildViewById(rootView, id);
            if (v1 == null) {
                break missingId;
            }

            id = R.id.v_2;
            View v2 = ViewBindings.findChildViewById(rootView, id);
            if (v2 == null) {
                break missingId;
            }

            id = R.id.v_3;
            View v3 = ViewBindings.findChildViewById(rootView, id);
            if (v3 == null) {
                break missingId;
            }

            id = R.id.v_4;
            View v4 = ViewBindings.findChildViewById(rootView, id);
            if (v4 == null) {
                break missingId;
            }

            id = R.id.v_5;
            View v5 = ViewBindings.findChildViewById(rootView, id);
            if (v5 == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout, which can
            // happen only after all six children were found.
            return new ViewCommentsProgressLayoutBinding((LinearLayout) rootView, pbComments, v1, v2,
                    v3, v4, v5);
        }
        // Only a break reaches here, so id names the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
