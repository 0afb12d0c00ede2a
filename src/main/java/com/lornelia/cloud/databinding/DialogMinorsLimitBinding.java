/*
 * Holds typed references to the views of the dialog_minors_limit layout, whose root is a
 * FrameLayout. Either inflate overload builds the view tree and passes it to bind. bind looks up
 * eight child views by ID in a fixed order and calls the private constructor only after every
 * lookup succeeds, so each instance holds all nine references. A layout lacking any of those IDs
 * makes bind throw instead of returning a partial binding.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class DialogMinorsLimitBinding implements ViewBinding {
    /**
     * Root of the inflated tree, kept private and exposed through getRoot.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final TextView tvClick;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvDismiss;

    @NonNull
    public final TextView tvGetMoney;

    @NonNull
    public final TextView tvIntroduce;

    @NonNull
    public final TextView tvTitle;

    /**
     * Only bind calls this, and only after each lookup returned a non-null view, which is what
     * keeps the NonNull promise on the public fields.
     */
    private DialogMinorsLimitBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBg,
            @NonNull LinearLayout llContent, @NonNull TextView tvClick,
            @NonNull TextView tvContent, @NonNull TextView tvDismiss,
            @NonNull TextView tvGetMoney, @NonNull TextView tvIntroduce,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.llContent = llContent;
        this.tvClick = tvClick;
        this.tvContent = tvContent;
        this.tvDismiss = tvDismiss;
        this.tvGetMoney = tvGetMoney;
        this.tvIntroduce = tvIntroduce;
        this.tvTitle = tvTitle;
    }

    /**
     * Narrows the View return type of ViewBinding.getRoot to FrameLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to the three-argument overload with a null parent and attachToParent false, so
     * the returned root is detached.
     */
    @NonNull
    public static DialogMinorsLimitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMinorsLimitBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach; a given parent only supplies layout params
        // for the root. Attaching happens below, so parent must be non-null whenever
        // attachToParent is true, or addView throws.
        View root = inflater.inflate(R.layout.dialog_minors_limit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMinorsLimitBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id before the lookup, so a break leaves id naming the first
        // absent view; checks run from iv_bg through tv_title.
        missingId: {
            id = R.id.iv_bg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.ll_content;
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.tv_click;
            TextView tvClick = ViewBindings.findChildViewById(rootView, id);
            if (tvClick == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_dismiss;
            TextView tvDismiss = ViewBindings.findChildViewById(rootView, id);
            if (tvDismiss == null) {
                break missingId;
            }

            id = R.id.tv_get_money;
            TextView tvGetMoney = ViewBindings.findChildViewById(rootView, id);
            if (tvGetMoney == null) {
                break missingId;
            }

            id = R.id.tv_introduce;
            TextView tvIntroduce = ViewBindings.findChildViewById(rootView, id);
            if (tvIntroduce == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast assumes the layout root is a FrameLayout; any other root type fails here
            // with a ClassCastException.
            return new DialogMinorsLimitBinding((FrameLayout) rootView, ivBg, llContent, tvClick,
                    tvContent, tvDismiss, tvGetMoney, tvIntroduce, tvTitle);
        }
        // Example: if tv_click is absent, iv_bg and ll_content are found first, id holds
        // R.id.tv_click, and getResourceName turns it into a package:id/tv_click name appended to
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
