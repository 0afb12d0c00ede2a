/*
 * Binds the pop_pay_item layout, a RelativeLayout root with a check box, an image and a name text.
 * Inflation passes the root to bind, which looks up the three children by id and throws for the
 * first one missing. itemLayout is not looked up like the children: bind fills it with the root
 * view itself, so getRoot and itemLayout return the same object.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class PopPayItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final CheckBox payPopItemCheckbox;
    @NonNull
    public final ImageView payPopItemImg;
    @NonNull
    public final TextView payPopItemName;
    /**
     * Same object as the root. It has no id lookup of its own, so it can never be reported
     * missing.
     */
    @NonNull
    public final RelativeLayout itemLayout;

    private PopPayItemBinding(@NonNull RelativeLayout rootLayout, @NonNull CheckBox payPopItemCheckbox,
            @NonNull ImageView payPopItemImg, @NonNull TextView payPopItemName, @NonNull RelativeLayout itemLayout) {
        this.rootLayout = rootLayout;
        this.payPopItemCheckbox = payPopItemCheckbox;
        this.payPopItemImg = payPopItemImg;
        this.payPopItemName = payPopItemName;
        this.itemLayout = itemLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PopPayItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopPayItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching so that bind receives this layout's root. Attaching, if
        // requested, follows through parent.addView.
        View root = inflater.inflate(R.layout.pop_pay_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopPayItemBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        // Only the three child ids are checked. The root needs no lookup because it is the view
        // passed in.
        missingId: {
            id = R.id.payPop_item_checkbox;
            CheckBox payPopItemCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (payPopItemCheckbox == null) {
                break missingId;
            }

            id = R.id.payPop_item_img;
            ImageView payPopItemImg = ViewBindings.findChildViewById(rootView, id);
            if (payPopItemImg == null) {
                break missingId;
            }

            id = R.id.payPop_item_name;
            TextView payPopItemName = ViewBindings.findChildViewById(rootView, id);
            if (payPopItemName == null) {
                break missingId;
            }

            // The root is cast before the constructor call, so a root that is not a RelativeLayout
            // throws ClassCastException here.
            RelativeLayout itemLayout = (RelativeLayout) rootView;

            // The root is passed twice, once as rootLayout and once as itemLayout.
            return new PopPayItemBinding((RelativeLayout) rootView, payPopItemCheckbox, payPopItemImg, payPopItemName,
                    itemLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the resource name of the first missing child. For example, it names
        // payPop_item_img when the check box was found but the image was not.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
