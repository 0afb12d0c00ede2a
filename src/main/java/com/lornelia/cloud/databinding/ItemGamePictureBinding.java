/*
 * Binds a CardView item whose only tracked child is a SimpleDraweeView picture. Inflation finishes
 * in bind, which returns a binding only if that child is found by ID and otherwise throws, naming
 * it.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ItemGamePictureBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final SimpleDraweeView sdvGamePicture;

    private ItemGamePictureBinding(@NonNull CardView rootView,
            @NonNull SimpleDraweeView sdvGamePicture) {
        this.rootView = rootView;
        this.sdvGamePicture = sdvGamePicture;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGamePictureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGamePictureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params, and attaching is a separate addView that needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_game_picture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGamePictureBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, a break always leaves id equal to R.id.sdv_game_picture.
        missingId: {
            id = R.id.sdv_game_picture;
            SimpleDraweeView sdvGamePicture = ViewBindings.findChildViewById(rootView, id);
            if (sdvGamePicture == null) {
                break missingId;
            }

            // The root must be a CardView, or this cast throws ClassCastException.
            return new ItemGamePictureBinding((CardView) rootView, sdvGamePicture);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
