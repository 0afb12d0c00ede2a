/*
 * Binds the pop_game_lib_set layout, a FrameLayout root holding two TextViews. The inflate
 * overloads create the view tree and pass it to bind. Bind checks tv_account_manger and then
 * tv_game_feedback, and throws for the first one missing.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class PopGameLibSetBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final TextView tvAccountManger;
    @NonNull
    public final TextView tvGameFeedback;

    /**
     * Private, so only bind creates instances, after confirming that both views exist.
     */
    private PopGameLibSetBinding(@NonNull FrameLayout rootLayout, @NonNull TextView tvAccountManger,
            @NonNull TextView tvGameFeedback) {
        this.rootLayout = rootLayout;
        this.tvAccountManger = tvAccountManger;
        this.tvGameFeedback = tvGameFeedback;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PopGameLibSetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopGameLibSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with false so the returned view is this layout's root, which bind then searches
        // for the two text views.
        View root = inflater.inflate(R.layout.pop_game_lib_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopGameLibSetBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        missingId: {
            id = R.id.tv_account_manger;
            // Checked first, so when both ids are missing the error names tv_account_manger.
            TextView tvAccountManger = ViewBindings.findChildViewById(rootView, id);
            if (tvAccountManger == null) {
                break missingId;
            }

            id = R.id.tv_game_feedback;
            TextView tvGameFeedback = ViewBindings.findChildViewById(rootView, id);
            if (tvGameFeedback == null) {
                break missingId;
            }

            // Both text views are known to be present here. The cast requires a FrameLayout root.
            return new PopGameLibSetBinding((FrameLayout) rootView, tvAccountManger, tvGameFeedback);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the failed id's resource name, for example one ending in
        // id/tv_game_feedback when only that view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
