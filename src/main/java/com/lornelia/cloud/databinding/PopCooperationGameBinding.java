/*
 * Binds the pop_cooperation_game layout: four text views, a FrameLayout and a ProgressBar under a
 * LinearLayoutCompat root. Inflating delegates to bind, which resolves the six children in a fixed
 * order. Bind either returns a binding holding all six or throws for the first one missing.
 * Callers reach the child views through the public final fields and the root through getRoot.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class PopCooperationGameBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootLayout;
    @NonNull
    public final TextView tvCloseHint;
    @NonNull
    public final TextView tvContinueGame;
    @NonNull
    public final TextView tvDes;
    @NonNull
    public final TextView tvTitle;
    /**
     * findChildViewById returns a generic type, so a view with this id that is not a FrameLayout
     * makes the assignment in bind throw ClassCastException instead of yielding null.
     */
    @NonNull
    public final FrameLayout wbCooperation;
    @NonNull
    public final ProgressBar webViewActProgressBar;

    private PopCooperationGameBinding(@NonNull LinearLayoutCompat rootLayout, @NonNull TextView tvCloseHint,
            @NonNull TextView tvContinueGame, @NonNull TextView tvDes, @NonNull TextView tvTitle,
            @NonNull FrameLayout wbCooperation, @NonNull ProgressBar webViewActProgressBar) {
        this.rootLayout = rootLayout;
        this.tvCloseHint = tvCloseHint;
        this.tvContinueGame = tvContinueGame;
        this.tvDes = tvDes;
        this.tvTitle = tvTitle;
        this.wbCooperation = wbCooperation;
        this.webViewActProgressBar = webViewActProgressBar;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PopCooperationGameBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attaching. The caller then adds getRoot to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopCooperationGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always passes false so the inflater returns the layout's own root. Bind needs that root;
        // with true it would get parent instead.
        View root = inflater.inflate(R.layout.pop_cooperation_game, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopCooperationGameBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        // Every step assigns id before searching, so at any break id names exactly the child that
        // failed.
        missingId: {
            id = R.id.tv_close_hint;
            TextView tvCloseHint = ViewBindings.findChildViewById(rootView, id);
            if (tvCloseHint == null) {
                break missingId;
            }

            id = R.id.tv_continue_game;
            TextView tvContinueGame = ViewBindings.findChildViewById(rootView, id);
            if (tvContinueGame == null) {
                break missingId;
            }

            id = R.id.tv_des;
            TextView tvDes = ViewBindings.findChildViewById(rootView, id);
            if (tvDes == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.wb_cooperation;
            FrameLayout wbCooperation = ViewBindings.findChildViewById(rootView, id);
            if (wbCooperation == null) {
                break missingId;
            }

            // This is the last check. The binding is built only after it succeeds, so a partly
            // resolved binding never exists.
            id = R.id.webViewAct_progressBar;
            ProgressBar webViewActProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (webViewActProgressBar == null) {
                break missingId;
            }

            // Constructed only here, after all six lookups have succeeded, so no field of the
            // result is null.
            return new PopCooperationGameBinding((LinearLayoutCompat) rootView, tvCloseHint, tvContinueGame, tvDes,
                    tvTitle, wbCooperation, webViewActProgressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The NullPointerException carries the resource name, so the failure surfaces in bind
        // rather than at a later use of a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
