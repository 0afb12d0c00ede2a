/*
 * Binds the dialog_scoring_system layout, so callers get typed access to its close image, star
 * rating bar, reason list and the text views for title, comment, commit and used service, area,
 * time and yundou. inflate creates the view tree and hands it to bind, which looks up eleven
 * children in a fixed order. The first one not found raises an exception; otherwise bind builds
 * the holder in one step. The class only locates views and never sets their text, listeners or
 * adapters.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.serviceinfo.scorsystem.CustomRatingBar;

/**
 * Instances are immutable: every field is final and set once, in the private constructor that bind
 * calls.
 */
public final class DialogScoringSystemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView closeImage;

    /**
     * Declared as the app's CustomRatingBar, so the rb_stars view in the layout must be that class
     * or a subclass.
     */
    @NonNull
    public final CustomRatingBar ratingBar;

    /**
     * bind sets no adapter or layout manager on this list, so the caller must supply both before
     * it can show any rows.
     */
    @NonNull
    public final RecyclerView reasonList;

    @NonNull
    public final TextView commentText;

    @NonNull
    public final TextView commentTipText;

    @NonNull
    public final TextView commitText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView usedServiceText;

    @NonNull
    public final TextView usedServiceAreaText;

    @NonNull
    public final TextView usedTimeText;

    @NonNull
    public final TextView usedYundouText;

    /**
     * Reached only through bind, after all eleven lookups have succeeded, so no field is ever
     * null.
     */
    private DialogScoringSystemBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView closeImage, @NonNull CustomRatingBar ratingBar,
            @NonNull RecyclerView reasonList, @NonNull TextView commentText,
            @NonNull TextView commentTipText, @NonNull TextView commitText,
            @NonNull TextView titleText, @NonNull TextView usedServiceText,
            @NonNull TextView usedServiceAreaText, @NonNull TextView usedTimeText,
            @NonNull TextView usedYundouText) {
        this.rootView = rootView;
        this.closeImage = closeImage;
        this.ratingBar = ratingBar;
        this.reasonList = reasonList;
        this.commentText = commentText;
        this.commentTipText = commentTipText;
        this.commitText = commitText;
        this.titleText = titleText;
        this.usedServiceText = usedServiceText;
        this.usedServiceAreaText = usedServiceAreaText;
        this.usedTimeText = usedTimeText;
        this.usedYundouText = usedYundouText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogScoringSystemBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with a null parent and false, which leaves the
        // root detached and without parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogScoringSystemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so the inflater returns the inflated root itself
        // rather than the parent; attaching, if requested, is done by hand just below.
        View root = inflater.inflate(R.layout.dialog_scoring_system, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, so a null parent with attachToParent true
            // throws here before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogScoringSystemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Each id is stored before its lookup, so after a break, id holds the first absent view in
        // this order; for example, with rb_stars and tv_title both missing, only rb_stars is
        // reported.
        missingId: {
            id = R.id.img_close;
            ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.rb_stars;
            // findChildViewById is generic, so the result is cast to the declared type at this
            // assignment; a view of the wrong class under this id throws ClassCastException, not
            // the missing-view error.
            CustomRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }

            id = R.id.rv_reason;
            RecyclerView reasonList = ViewBindings.findChildViewById(rootView, id);
            if (reasonList == null) {
                break missingId;
            }

            id = R.id.tv_comment;
            TextView commentText = ViewBindings.findChildViewById(rootView, id);
            if (commentText == null) {
                break missingId;
            }

            id = R.id.tv_comment_tip;
            TextView commentTipText = ViewBindings.findChildViewById(rootView, id);
            if (commentTipText == null) {
                break missingId;
            }

            id = R.id.tv_commit;
            TextView commitText = ViewBindings.findChildViewById(rootView, id);
            if (commitText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tv_used_service;
            TextView usedServiceText = ViewBindings.findChildViewById(rootView, id);
            if (usedServiceText == null) {
                break missingId;
            }

            id = R.id.tv_used_service_area;
            TextView usedServiceAreaText = ViewBindings.findChildViewById(rootView, id);
            if (usedServiceAreaText == null) {
                break missingId;
            }

            id = R.id.tv_used_time;
            TextView usedTimeText = ViewBindings.findChildViewById(rootView, id);
            if (usedTimeText == null) {
                break missingId;
            }

            id = R.id.tv_used_yundou;
            TextView usedYundouText = ViewBindings.findChildViewById(rootView, id);
            if (usedYundouText == null) {
                break missingId;
            }

            // The root itself is cast to FrameLayout, so the layout's top-level element must be
            // one.
            return new DialogScoringSystemBinding((FrameLayout) rootView, closeImage, ratingBar,
                    reasonList, commentText, commentTipText, commitText, titleText,
                    usedServiceText, usedServiceAreaText, usedTimeText, usedYundouText);
        }
        // getResourceName gives the readable name of the failing id, so the message carries
        // something like package:id/tv_used_time rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
