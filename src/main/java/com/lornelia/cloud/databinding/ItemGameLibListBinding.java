/*
 * Binds a RelativeLayout list item with a SimpleDraweeView and two TextViews. The layout field is
 * the root itself, so it and getRoot return the same object. bind looks up the image, then the
 * description, then the title. It takes the root as layout last and throws on the first child it
 * cannot find, so partial bindings are never returned.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ItemGameLibListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final SimpleDraweeView itemGameLibIv;

    @NonNull
    public final TextView itemGameLibTvDesc;

    @NonNull
    public final TextView itemGameLibTvTitle;

    @NonNull
    public final RelativeLayout layout;

    private ItemGameLibListBinding(@NonNull RelativeLayout rootView,
            @NonNull SimpleDraweeView itemGameLibIv, @NonNull TextView itemGameLibTvDesc,
            @NonNull TextView itemGameLibTvTitle, @NonNull RelativeLayout layout) {
        this.rootView = rootView;
        this.itemGameLibIv = itemGameLibIv;
        this.itemGameLibTvDesc = itemGameLibTvDesc;
        this.itemGameLibTvTitle = itemGameLibTvTitle;
        this.layout = layout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGameLibListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGameLibListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root gets compatible layout params, while attaching is left
        // to addView. attachToParent true therefore requires a non-null parent.
        View root = inflater.inflate(R.layout.item_game_lib_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGameLibListBinding bind(@NonNull View rootView) {
        int id;
        // Before each search id takes that view's ID, so a break hands the right ID to the error
        // path. If only item_game_lib_tv_title is absent, the first two checks pass and the
        // exception names it.
        missingId: {
            id = R.id.item_game_lib_iv;
            SimpleDraweeView itemGameLibIv = ViewBindings.findChildViewById(rootView, id);
            if (itemGameLibIv == null) {
                break missingId;
            }

            id = R.id.item_game_lib_tv_desc;
            TextView itemGameLibTvDesc = ViewBindings.findChildViewById(rootView, id);
            if (itemGameLibTvDesc == null) {
                break missingId;
            }

            id = R.id.item_game_lib_tv_title;
            TextView itemGameLibTvTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemGameLibTvTitle == null) {
                break missingId;
            }

            // layout is not a separate child. It is the root cast to RelativeLayout, and any other
            // root type throws here.
            RelativeLayout layout = (RelativeLayout) rootView;

            return new ItemGameLibListBinding((RelativeLayout) rootView, itemGameLibIv,
                    itemGameLibTvDesc, itemGameLibTvTitle, layout);
        }
        // The resource name of the failing ID is put into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
