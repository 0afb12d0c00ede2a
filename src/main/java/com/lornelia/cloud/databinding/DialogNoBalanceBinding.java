/*
 * Holds typed references to the views of the dialog_no_balance layout, rooted at a LinearLayout,
 * including a RecyclerView and three LinearLayouts besides the root. The inflate overloads create
 * the tree and delegate to bind. bind resolves nine child views in sequence and builds an instance
 * only when all are found. If any ID is missing, the first missing one is reported by resource
 * name in a NullPointerException.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class DialogNoBalanceBinding implements ViewBinding {
    /**
     * Private root; getRoot returns it as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout fltConfirm;

    @NonNull
    public final ImageView imgClose;

    @NonNull
    public final LinearLayout lltAgreement;

    @NonNull
    public final LinearLayout lltAliPay;

    @NonNull
    public final LinearLayout lltWxPay;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvConfirmNum;

    @NonNull
    public final TextView tvOtherMoney;

    @NonNull
    public final TextView tvVipTips;

    /**
     * Private so that instances come only from bind, which guarantees every argument is non-null.
     */
    private DialogNoBalanceBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout fltConfirm, @NonNull ImageView imgClose,
            @NonNull LinearLayout lltAgreement, @NonNull LinearLayout lltAliPay,
            @NonNull LinearLayout lltWxPay, @NonNull RecyclerView recyclerView,
            @NonNull TextView tvConfirmNum, @NonNull TextView tvOtherMoney,
            @NonNull TextView tvVipTips) {
        this.rootView = rootView;
        this.fltConfirm = fltConfirm;
        this.imgClose = imgClose;
        this.lltAgreement = lltAgreement;
        this.lltAliPay = lltAliPay;
        this.lltWxPay = lltWxPay;
        this.recyclerView = recyclerView;
        this.tvConfirmNum = tvConfirmNum;
        this.tvOtherMoney = tvOtherMoney;
        this.tvVipTips = tvVipTips;
    }

    /**
     * Covariant override of ViewBinding.getRoot, so callers get the LinearLayout type directly.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attachment; the root then carries no
     * parent-derived layout params.
     */
    @NonNull
    public static DialogNoBalanceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNoBalanceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never forwarded to the inflater. The parent only shapes the root's
        // layout params, and the addView below does the attaching, so a null parent with
        // attachToParent true throws.
        View root = inflater.inflate(R.layout.dialog_no_balance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNoBalanceBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path, with id
        // already set to the ID that was not found.
        missingId: {
            id = R.id.flt_confirm;
            // findChildViewById is generic, so the result is cast to the declared type; a view of
            // another class under this ID fails with a ClassCastException rather than a null.
            FrameLayout fltConfirm = ViewBindings.findChildViewById(rootView, id);
            if (fltConfirm == null) {
                break missingId;
            }

            id = R.id.img_close;
            ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
            if (imgClose == null) {
                break missingId;
            }

            id = R.id.llt_agreement;
            LinearLayout lltAgreement = ViewBindings.findChildViewById(rootView, id);
            if (lltAgreement == null) {
                break missingId;
            }

            id = R.id.llt_ali_pay;
            LinearLayout lltAliPay = ViewBindings.findChildViewById(rootView, id);
            if (lltAliPay == null) {
                break missingId;
            }

            id = R.id.llt_wx_pay;
            LinearLayout lltWxPay = ViewBindings.findChildViewById(rootView, id);
            if (lltWxPay == null) {
                break missingId;
            }

            // The adapter and layout manager are not set here; bind only finds the RecyclerView.
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_confirm_num;
            TextView tvConfirmNum = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirmNum == null) {
                break missingId;
            }

            id = R.id.tv_other_money;
            TextView tvOtherMoney = ViewBindings.findChildViewById(rootView, id);
            if (tvOtherMoney == null) {
                break missingId;
            }

            id = R.id.tv_vip_tips;
            TextView tvVipTips = ViewBindings.findChildViewById(rootView, id);
            if (tvVipTips == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeed. The cast requires the layout root to be
            // a LinearLayout.
            return new DialogNoBalanceBinding((LinearLayout) rootView, fltConfirm, imgClose,
                    lltAgreement, lltAliPay, lltWxPay, recyclerView, tvConfirmNum, tvOtherMoney,
                    tvVipTips);
        }
        // Example: if only llt_wx_pay is absent, the five earlier lookups succeed and the message
        // ends with its resource name, so the name pinpoints which of the nine views the layout
        // lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
