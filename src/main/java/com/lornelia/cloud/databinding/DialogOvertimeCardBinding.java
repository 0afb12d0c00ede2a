/*
 * Holds typed references to the dialog_overtime_card layout: a LinearLayout root with one
 * ImageView and three TextViews. The inflate overloads create the tree and delegate to bind. bind
 * finds the four children in order and returns a binding only when all exist. A missing child
 * makes bind throw a NullPointerException naming its ID.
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

public final class DialogOvertimeCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvDate1;

    @NonNull
    public final TextView tvDate2;

    @NonNull
    public final TextView tvSubmit;

    /**
     * Private; bind calls it only once all four lookups return non-null views.
     */
    private DialogOvertimeCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
            @NonNull TextView tvDate1, @NonNull TextView tvDate2, @NonNull TextView tvSubmit) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.tvDate1 = tvDate1;
        this.tvDate2 = tvDate2;
        this.tvSubmit = tvSubmit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached, with no parent to derive layout params from.
     */
    @NonNull
    public static DialogOvertimeCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogOvertimeCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach; the addView below does that, so attachToParent
        // true requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_overtime_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogOvertimeCardBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run iv_close, tv_date_1, tv_date_2, tv_submit; the first one not found is the
        // one reported.
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tv_date_1;
            TextView tvDate1 = ViewBindings.findChildViewById(rootView, id);
            if (tvDate1 == null) {
                break missingId;
            }

            id = R.id.tv_date_2;
            TextView tvDate2 = ViewBindings.findChildViewById(rootView, id);
            if (tvDate2 == null) {
                break missingId;
            }

            id = R.id.tv_submit;
            TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tvSubmit == null) {
                break missingId;
            }

            // Requires the layout root to be a LinearLayout; any other root type fails this cast.
            return new DialogOvertimeCardBinding((LinearLayout) rootView, ivClose, tvDate1, tvDate2,
                    tvSubmit);
        }
        // Example: if tv_date_2 is absent, the first two lookups pass, id holds R.id.tv_date_2,
        // and getResourceName supplies its name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
