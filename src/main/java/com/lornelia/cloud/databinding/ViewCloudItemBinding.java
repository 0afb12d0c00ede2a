/*
 * Wraps the views of the cloud item layout in one object whose fields hold direct references, so
 * callers skip repeated lookups. inflate adds the layout's views straight into the given parent
 * and hands that parent to bind, so the parent itself becomes the root. bind can also be called on
 * its own with any view that already holds those children. bind fills every field or throws, so a
 * returned instance never lacks a view.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

import java.util.Objects;

public final class ViewCloudItemBinding implements ViewBinding {
    /**
     * The view the children were found under; when built by inflate this is the caller's parent,
     * not a newly created view.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final RelativeLayout itemLayout;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView contentTipText;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ImageView openImage;

    @NonNull
    public final ImageView tipImage;

    @NonNull
    public final TextView tipText;

    private ViewCloudItemBinding(
            @NonNull View rootView,
            @NonNull RelativeLayout itemLayout,
            @NonNull TextView contentText,
            @NonNull TextView contentTipText,
            @NonNull View divider,
            @NonNull ImageView iconImage,
            @NonNull ImageView openImage,
            @NonNull ImageView tipImage,
            @NonNull TextView tipText) {
        this.rootView = rootView;
        this.itemLayout = itemLayout;
        this.contentText = contentText;
        this.contentTipText = contentTipText;
        this.divider = divider;
        this.iconImage = iconImage;
        this.openImage = openImage;
        this.tipImage = tipImage;
        this.tipText = tipText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Uses the two-argument LayoutInflater.inflate, which attaches the inflated views to parent
     * and returns parent, so the binding is built over parent and there is no attach flag.
     */
    @NonNull
    public static ViewCloudItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A parent is required because the views are added into it; failing here names the
        // argument instead of failing inside the inflater.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.view_cloud_item, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewCloudItemBinding bind(@NonNull View root) {
        // The id being looked up is kept so a missing view can be reported by name.
        int id;
        // Each lookup sets id before searching, so a break leaves id naming the view that was not
        // found. Lookups run in field order, so only the first absent view is reported. For
        // example, if only the divider is absent, the first three lookups succeed, id holds the
        // divider id at the break, and the message ends with a name in
        // package:id/view_item_divider form.
        missingId: {
            id = R.id.item_layout;
            RelativeLayout itemLayout = ViewBindings.findChildViewById(root, id);
            if (itemLayout == null) {
                break missingId;
            }

            id = R.id.view_item_content_text;
            TextView contentText = ViewBindings.findChildViewById(root, id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.view_item_content_tip_text;
            TextView contentTipText = ViewBindings.findChildViewById(root, id);
            if (contentTipText == null) {
                break missingId;
            }

            id = R.id.view_item_divider;
            View divider = ViewBindings.findChildViewById(root, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.view_item_icon_img;
            ImageView iconImage = ViewBindings.findChildViewById(root, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.view_item_open_img;
            ImageView openImage = ViewBindings.findChildViewById(root, id);
            if (openImage == null) {
                break missingId;
            }

            id = R.id.view_item_tip_img;
            ImageView tipImage = ViewBindings.findChildViewById(root, id);
            if (tipImage == null) {
                break missingId;
            }

            id = R.id.view_item_tip_text;
            TextView tipText = ViewBindings.findChildViewById(root, id);
            if (tipText == null) {
                break missingId;
            }

            return new ViewCloudItemBinding(root, itemLayout, contentText, contentTipText, divider,
                    iconImage, openImage, tipImage, tipText);
        }
        // Reached only through a break; getResourceName turns the numeric id into a readable name
        // for the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
