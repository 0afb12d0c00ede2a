/*
 * Binds a LinearLayout item containing a RoundedImageView cover, a LinearLayout of tags and three
 * TextViews. The layout field is the root cast to LinearLayout, so it is the same object getRoot
 * returns and needs no ID lookup. bind checks the five children in the order cover, tags,
 * description, name, play, and throws at the first one missing. A returned binding therefore has
 * every field set.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.RoundedImageView;

public final class ItemGameCategoryRightBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RoundedImageView ivCover;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final LinearLayout llTags;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPlay;

    private ItemGameCategoryRightBinding(@NonNull LinearLayout rootView,
            @NonNull RoundedImageView ivCover, @NonNull LinearLayout layout,
            @NonNull LinearLayout llTags, @NonNull TextView tvDesc, @NonNull TextView tvName,
            @NonNull TextView tvPlay) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.layout = layout;
        this.llTags = llTags;
        this.tvDesc = tvDesc;
        this.tvName = tvName;
        this.tvPlay = tvPlay;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGameCategoryRightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGameCategoryRightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build layout params for the root. It is attached by the later
        // addView when requested, which fails on a null parent.
        View root = inflater.inflate(R.layout.item_game_category_right, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGameCategoryRightBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so the ID of a missing view survives the break. For example,
        // with iv_cover, ll_tags and tv_desc present but tv_name absent, the block exits at the
        // fourth check and the message names tv_name. tv_play is then never searched.
        missingId: {
            id = R.id.iv_cover;
            RoundedImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            // No lookup is needed here, because the root itself serves as layout. A root that is
            // not a LinearLayout throws ClassCastException at this cast.
            LinearLayout layout = (LinearLayout) rootView;

            id = R.id.ll_tags;
            LinearLayout llTags = ViewBindings.findChildViewById(rootView, id);
            if (llTags == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_play;
            TextView tvPlay = ViewBindings.findChildViewById(rootView, id);
            if (tvPlay == null) {
                break missingId;
            }

            // rootView is cast again for the root field, so rootView and layout hold the same
            // reference.
            return new ItemGameCategoryRightBinding((LinearLayout) rootView, ivCover, layout,
                    llTags, tvDesc, tvName, tvPlay);
        }
        // The leftover id is mapped to its resource name to build the error text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
