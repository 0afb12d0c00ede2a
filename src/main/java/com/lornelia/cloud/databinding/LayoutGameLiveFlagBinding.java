/*
 * Inflates or wraps the layout_game_live_flag layout and holds its views in final fields. Both
 * inflate overloads end in bind, which looks up an image view and a text view by id under a
 * LinearLayout root. The root fills two fields, rootView and llGameLiveFlag. If either lookup
 * fails, bind throws a NullPointerException that names the missing id.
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

/**
 * Instances come only from bind, so every field is set once from one view tree and never
 * reassigned.
 */
public final class LayoutGameLiveFlagBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivGameLiveFlag;

    @NonNull
    public final LinearLayout llGameLiveFlag;

    @NonNull
    public final TextView tvGameLiveFlag;

    private LayoutGameLiveFlagBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivGameLiveFlag,
            @NonNull LinearLayout llGameLiveFlag,
            @NonNull TextView tvGameLiveFlag) {
        this.rootView = rootView;
        this.ivGameLiveFlag = ivGameLiveFlag;
        this.llGameLiveFlag = llGameLiveFlag;
        this.tvGameLiveFlag = tvGameLiveFlag;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() { return rootView; }

    @NonNull
    public static LayoutGameLiveFlagBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToParent false, the parent is never dereferenced, and the
        // root gets no layout params from a container.
        return inflate(inflater, null, false);
    }
    @NonNull
    public static LayoutGameLiveFlagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than the parent. A
        // non-null parent still shapes that root's layout params, and attaching is done separately
        // by addView.
        View root = inflater.inflate(R.layout.layout_game_live_flag, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static LayoutGameLiveFlagBinding bind(@NonNull View rootView) {
        int id = R.id.iv_game_live_flag;
        ImageView ivGameLiveFlag = ViewBindings.findChildViewById(rootView, id);
        if (ivGameLiveFlag != null) {
            // No lookup here: the root is cast and stored, so llGameLiveFlag and rootView are the
            // same object, and a root that is not a LinearLayout throws ClassCastException.
            LinearLayout llGameLiveFlag = (LinearLayout) rootView;
            id = R.id.tv_game_live_flag;
            TextView tvGameLiveFlag = ViewBindings.findChildViewById(rootView, id);
            if (tvGameLiveFlag != null) {
                return new LayoutGameLiveFlagBinding((LinearLayout) rootView, ivGameLiveFlag,
                        llGameLiveFlag, tvGameLiveFlag);
            }
        }
        // id still holds the last id tried, so the message names the first missing view. If the
        // image is found but the text view is not, it names tv_game_live_flag.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
