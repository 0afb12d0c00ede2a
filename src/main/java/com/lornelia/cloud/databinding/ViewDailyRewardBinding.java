/*
 * Binds the icon, name, value and button text views of the daily reward layout, whose root is a
 * LinearLayout. inflate builds the layout and passes the root to bind, which looks up each child
 * and returns them as fields. bind throws for the first child it cannot find. The layout field is
 * not a separate child but the root itself.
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

public final class ViewDailyRewardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    /**
     * Same object as getRoot(); bind fills it by casting the root rather than by an id lookup.
     */
    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final TextView buttonText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView valueText;

    private ViewDailyRewardBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView ivIcon,
            @NonNull LinearLayout rootView1,
            @NonNull TextView tvBtn,
            @NonNull TextView tvName,
            @NonNull TextView tvValue) {
        this.rootView = rootView;
        this.icon = ivIcon;
        this.layout = rootView1;
        this.buttonText = tvBtn;
        this.nameText = tvName;
        this.valueText = tvValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDailyRewardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewDailyRewardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent only provides layout params. Attaching happens in the addView below
        // when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.view_daily_reward, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewDailyRewardBinding bind(@NonNull View rootView) {
        // The id being looked up is kept so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            // No id is set for this step because the root is not looked up. A root that is not a
            // LinearLayout throws ClassCastException here, after iv_icon was found but before the
            // text views are checked.
            LinearLayout rootView1 = (LinearLayout) rootView;

            id = R.id.tv_btn;
            TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvBtn == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_value;
            TextView tvValue = ViewBindings.findChildViewById(rootView, id);
            if (tvValue == null) {
                break missingId;
            }

            return new ViewDailyRewardBinding((LinearLayout) rootView, ivIcon, rootView1, tvBtn,
                    tvName, tvValue);
        }
        // id still holds the last id set before the break: iv_icon, tv_btn, tv_name or tv_value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
