/*
 * Binds layout_queue_page: a LinearLayout root with a close image, a MarqueeView and five text
 * views. inflate builds the tree and passes it to bind, which looks up the seven children by id in
 * a fixed order, one nested null check per view. The binding is created only when every lookup
 * succeeds; otherwise a NullPointerException names the id that failed. The returned object holds
 * references only; it sets no text or listeners.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.gamestream.core.widget.marquee.MarqueeView;

/**
 * Construction goes through bind alone, so the seven public fields always come from a single root
 * and are never null after construction.
 */
public final class LayoutQueuePageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivCloseQueuePage;
    @NonNull
    public final MarqueeView marqueeQueuePage;
    @NonNull
    public final TextView tvAuxiliaryQueue;
    @NonNull
    public final TextView tvNumberOfQueues;
    @NonNull
    public final TextView tvQueuePageCancelQueue;
    @NonNull
    public final TextView tvQueuePageRecharge;
    @NonNull
    public final TextView tvTitle;

    private LayoutQueuePageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCloseQueuePage,
            @NonNull MarqueeView marqueeQueuePage, @NonNull TextView tvAuxiliaryQueue,
            @NonNull TextView tvNumberOfQueues, @NonNull TextView tvQueuePageCancelQueue,
            @NonNull TextView tvQueuePageRecharge, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivCloseQueuePage = ivCloseQueuePage;
        this.marqueeQueuePage = marqueeQueuePage;
        this.tvAuxiliaryQueue = tvAuxiliaryQueue;
        this.tvNumberOfQueues = tvNumberOfQueues;
        this.tvQueuePageCancelQueue = tvQueuePageCancelQueue;
        this.tvQueuePageRecharge = tvQueuePageRecharge;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutQueuePageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutQueuePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so inflate returns this layout's root. parent, when given, shapes
        // its layout params, and attachment is left to addView.
        View root = inflater.inflate(R.layout.layout_queue_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutQueuePageBinding bind(@NonNull View rootView) {
        int id;
        // The close image is sought first; a missing close view is reported ahead of any other
        // missing child.
        id = R.id.iv_close_queue_page;
        ImageView ivCloseQueuePage = ViewBindings.findChildViewById(rootView, id);
        if (ivCloseQueuePage != null) {
            // The view under marquee_queue_page must be the MarqueeView from the core widget
            // package to fit this assignment.
            id = R.id.marquee_queue_page;
            MarqueeView marqueeQueuePage = ViewBindings.findChildViewById(rootView, id);
            if (marqueeQueuePage != null) {
                id = R.id.tv_auxiliary_queue;
                TextView tvAuxiliaryQueue = ViewBindings.findChildViewById(rootView, id);
                if (tvAuxiliaryQueue != null) {
                    id = R.id.tv_number_of_queues;
                    TextView tvNumberOfQueues = ViewBindings.findChildViewById(rootView, id);
                    if (tvNumberOfQueues != null) {
                        id = R.id.tv_queue_page_cancel_queue;
                        TextView tvQueuePageCancelQueue = ViewBindings.findChildViewById(rootView, id);
                        if (tvQueuePageCancelQueue != null) {
                            id = R.id.tv_queue_page_recharge;
                            TextView tvQueuePageRecharge = ViewBindings.findChildViewById(rootView, id);
                            if (tvQueuePageRecharge != null) {
                                id = R.id.tv_title;
                                TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                                if (tvTitle != null) {
                                    // The constructor gets the children in lookup order after the
                                    // root. The root is cast to LinearLayout, and another root
                                    // type throws ClassCastException.
                                    return new LayoutQueuePageBinding((LinearLayout) rootView, ivCloseQueuePage,
                                            marqueeQueuePage, tvAuxiliaryQueue, tvNumberOfQueues, tvQueuePageCancelQueue,
                                            tvQueuePageRecharge, tvTitle);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still names the step that failed. If all views up to tv_queue_page_recharge are found
        // but tv_title is missing, id equals R.id.tv_title and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
