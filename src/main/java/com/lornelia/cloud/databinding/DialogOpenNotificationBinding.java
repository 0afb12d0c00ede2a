/*
 * Holds typed references to the dialog_open_notification layout: a LinearLayout root containing
 * two ImageViews, a RelativeLayout and two TextViews. The inflate overloads build the tree and
 * pass it to bind. bind resolves the five children in order and constructs the binding only when
 * each is found. The first missing ID ends binding with a NullPointerException that carries its
 * resource name.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class DialogOpenNotificationBinding implements ViewBinding {
    /**
     * Private root, returned by getRoot as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final RelativeLayout rlTop;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvOpenSetting;

    /**
     * Private, so every instance comes from bind with all five child references non-null.
     */
    private DialogOpenNotificationBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivClose, @NonNull ImageView ivIcon, @NonNull RelativeLayout rlTop,
            @NonNull TextView tvName, @NonNull TextView tvOpenSetting) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivIcon = ivIcon;
        this.rlTop = rlTop;
        this.tvName = tvName;
        this.tvOpenSetting = tvOpenSetting;
    }

    /**
     * Narrows ViewBinding.getRoot to LinearLayout for callers.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogOpenNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is done manually after inflation rather than by the inflater, so parent must be
     * non-null when attachToParent is true; otherwise parent only supplies the root's layout
     * params.
     */
    @NonNull
    public static DialogOpenNotificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_open_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogOpenNotificationBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so on a break it names the first view not found,
        // checked from iv_close through tv_open_setting.
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.rl_top;
            // The lookup is cast to RelativeLayout, so a different view class under rl_top fails
            // with a ClassCastException rather than the missing-view error.
            RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
            if (rlTop == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_open_setting;
            TextView tvOpenSetting = ViewBindings.findChildViewById(rootView, id);
            if (tvOpenSetting == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout.
            return new DialogOpenNotificationBinding((LinearLayout) rootView, ivClose, ivIcon,
                    rlTop, tvName, tvOpenSetting);
        }
        // Example: if iv_icon is absent, iv_close is found, id holds R.id.iv_icon, and the message
        // ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
