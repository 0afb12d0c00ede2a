/*
 * Binds the dialog_um_share_game_theme layout: five share-target rows, a RecyclerView and a cancel
 * text under a LinearLayout root. inflate builds the view tree from that layout and hands the root
 * to bind. bind resolves the seven children by id in a fixed order and builds an immutable holder
 * only when none are missing. On the first missing id it throws with that id's resource name. The
 * holder only finds views and sets nothing on them, so the RecyclerView comes back without an
 * adapter or layout manager assigned by this class.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class DialogUmShareGameThemeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout copyLinkLayout;

    @NonNull
    public final LinearLayout qqLayout;

    @NonNull
    public final LinearLayout qqZoneLayout;

    @NonNull
    public final LinearLayout weixinLayout;

    @NonNull
    public final LinearLayout weixinCircleLayout;

    /**
     * Bound from the id rv; anything shown in it has to be wired by the caller after binding.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView cancelText;

    /**
     * Private; bind passes in views that have each been found non-null.
     */
    private DialogUmShareGameThemeBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout copyLinkLayout, @NonNull LinearLayout qqLayout,
            @NonNull LinearLayout qqZoneLayout, @NonNull LinearLayout weixinLayout,
            @NonNull LinearLayout weixinCircleLayout, @NonNull RecyclerView recyclerView,
            @NonNull TextView cancelText) {
        this.rootView = rootView;
        this.copyLinkLayout = copyLinkLayout;
        this.qqLayout = qqLayout;
        this.qqZoneLayout = qqZoneLayout;
        this.weixinLayout = weixinLayout;
        this.weixinCircleLayout = weixinCircleLayout;
        this.recyclerView = recyclerView;
        this.cancelText = cancelText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUmShareGameThemeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is detached and has no container-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUmShareGameThemeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is deferred to the check below. A true attachToParent with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.dialog_um_share_game_theme, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUmShareGameThemeBinding bind(@NonNull View rootView) {
        // Leaving the block early keeps the id of the first missing view.
        int id;
        missingId: {
            // Search order is ll_copy_link, ll_qq, ll_qq_zone, ll_weixin, ll_weixin_circle, rv,
            // tv_cancel; the earliest missing one is reported.
            id = R.id.ll_copy_link;
            LinearLayout copyLinkLayout = ViewBindings.findChildViewById(rootView, id);
            if (copyLinkLayout == null) {
                break missingId;
            }

            id = R.id.ll_qq;
            LinearLayout qqLayout = ViewBindings.findChildViewById(rootView, id);
            if (qqLayout == null) {
                break missingId;
            }

            id = R.id.ll_qq_zone;
            LinearLayout qqZoneLayout = ViewBindings.findChildViewById(rootView, id);
            if (qqZoneLayout == null) {
                break missingId;
            }

            id = R.id.ll_weixin;
            LinearLayout weixinLayout = ViewBindings.findChildViewById(rootView, id);
            if (weixinLayout == null) {
                break missingId;
            }

            id = R.id.ll_weixin_circle;
            LinearLayout weixinCircleLayout = ViewBindings.findChildViewById(rootView, id);
            if (weixinCircleLayout == null) {
                break missingId;
            }

            id = R.id.rv;
            // findChildViewById is generic, so the result is typed as RecyclerView by the
            // assignment without an explicit cast.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView cancelText = ViewBindings.findChildViewById(rootView, id);
            if (cancelText == null) {
                break missingId;
            }

            // The root cast expects a LinearLayout at the top of the layout; another type throws
            // ClassCastException.
            return new DialogUmShareGameThemeBinding((LinearLayout) rootView, copyLinkLayout,
                    qqLayout, qqZoneLayout, weixinLayout, weixinCircleLayout, recyclerView,
                    cancelText);
        }
        // For example, if the five row lookups succeed and rv is absent, id equals R.id.rv. The
        // message names that resource, and tv_cancel is not searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
