/*
 * Binds the load-more layout, whose FrameLayout root contains two FrameLayouts, a LinearLayout, a
 * progress bar and three text views. Both inflate overloads end in bind, which searches the seven
 * children by id in a set order. Binding fails at the first missing id with a NullPointerException
 * naming it. The binding only holds references and does not change visibility or text.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

/**
 * The root is kept private and reached through getRoot. The seven child views are public final
 * fields for callers to update.
 */
public final class LayoutLoadMoreViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ProgressBar pbLoadingView;
    @NonNull
    public final TextView tvLoadMoreEnd;
    @NonNull
    public final TextView tvLoadMoreLoadingText;
    @NonNull
    public final TextView tvPrompt;
    @NonNull
    public final FrameLayout frameLoadMoreEnd;
    @NonNull
    public final FrameLayout frameLoadMoreFailed;
    @NonNull
    public final LinearLayout llLoadMoreLoadingView;

    private LayoutLoadMoreViewBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar pbLoadingView,
            @NonNull TextView tvLoadMoreEnd, @NonNull TextView tvLoadMoreLoadingText, @NonNull TextView tvPrompt,
            @NonNull FrameLayout frameLoadMoreEnd, @NonNull FrameLayout frameLoadMoreFailed, @NonNull LinearLayout llLoadMoreLoadingView) {
        this.rootView = rootView;
        this.pbLoadingView = pbLoadingView;
        this.tvLoadMoreEnd = tvLoadMoreEnd;
        this.tvLoadMoreLoadingText = tvLoadMoreLoadingText;
        this.tvPrompt = tvPrompt;
        this.frameLoadMoreEnd = frameLoadMoreEnd;
        this.frameLoadMoreFailed = frameLoadMoreFailed;
        this.llLoadMoreLoadingView = llLoadMoreLoadingView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLoadMoreViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLoadMoreViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false returns this layout's root itself. A non-null parent
        // is used only for layout params until addView below.
        View root = inflater.inflate(R.layout.layout_load_more_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutLoadMoreViewBinding bind(@NonNull View rootView) {
        int id;
        // The three container views are searched before the progress bar and text views, so a
        // missing container is reported even if the inner views are also absent.
        id = R.id.frame_load_more_end;
        FrameLayout frameLoadMoreEnd = ViewBindings.findChildViewById(rootView, id);
        if (frameLoadMoreEnd != null) {
            id = R.id.frame_load_more_failed;
            FrameLayout frameLoadMoreFailed = ViewBindings.findChildViewById(rootView, id);
            if (frameLoadMoreFailed != null) {
                id = R.id.ll_load_more_loading_view;
                LinearLayout llLoadMoreLoadingView = ViewBindings.findChildViewById(rootView, id);
                if (llLoadMoreLoadingView != null) {
                    id = R.id.pb_loading_view;
                    // The progress bar must resolve to a ProgressBar. A view of another type under
                    // this id would fail on assignment rather than be reported as missing.
                    ProgressBar pbLoadingView = ViewBindings.findChildViewById(rootView, id);
                    if (pbLoadingView != null) {
                        id = R.id.tv_load_more_end;
                        TextView tvLoadMoreEnd = ViewBindings.findChildViewById(rootView, id);
                        if (tvLoadMoreEnd != null) {
                            id = R.id.tv_load_more_loading_text;
                            TextView tvLoadMoreLoadingText = ViewBindings.findChildViewById(rootView, id);
                            if (tvLoadMoreLoadingText != null) {
                                id = R.id.tv_prompt;
                                TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
                                if (tvPrompt != null) {
                                    // The root is cast to FrameLayout here, so a layout whose root
                                    // is another type throws ClassCastException after all seven
                                    // lookups succeed.
                                    return new LayoutLoadMoreViewBinding((FrameLayout) rootView, pbLoadingView, tvLoadMoreEnd,
                                            tvLoadMoreLoadingText, tvPrompt, frameLoadMoreEnd, frameLoadMoreFailed, llLoadMoreLoadingView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message uses the id of the failed step. If frame_load_more_end and
        // frame_load_more_failed resolve but ll_load_more_loading_view does not, the name of the
        // third id is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
