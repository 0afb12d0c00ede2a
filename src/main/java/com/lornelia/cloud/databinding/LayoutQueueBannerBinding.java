/*
 * Binds layout_queue_banner, a LinearLayout root with one Fresco SimpleDraweeView. Both inflate
 * overloads lead to bind, which finds that view by id and fails with a NullPointerException naming
 * the id when it is absent.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class LayoutQueueBannerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final SimpleDraweeView sdvQueueBanner;

    private LayoutQueueBannerBinding(@NonNull LinearLayout rootView,
            @NonNull SimpleDraweeView sdvQueueBanner) {
        this.rootView = rootView;
        this.sdvQueueBanner = sdvQueueBanner;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutQueueBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutQueueBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached so inflate returns it. A non-null parent only contributes
        // layout params before the optional addView.
        View root = inflater.inflate(R.layout.layout_queue_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutQueueBannerBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.sdv_queue_banner;
        // The found view is assigned as a SimpleDraweeView, so the view under this id must be that
        // type.
        SimpleDraweeView sdvQueueBanner = ViewBindings.findChildViewById(rootView, id);
        if (sdvQueueBanner != null) {
            return new LayoutQueueBannerBinding((LinearLayout) rootView, sdvQueueBanner);
        }
        // Only one id is looked up, so a failure here always names sdv_queue_banner.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
