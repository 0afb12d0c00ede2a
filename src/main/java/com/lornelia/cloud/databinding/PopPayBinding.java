/*
 * Binds the pop_pay layout: a label, a divider, a RecyclerView, a RelativeLayout, a text view and
 * a Button, all under a FrameLayout root. Either inflate overload inflates that layout and calls
 * bind, which resolves the six ids in order and only then constructs the binding. At the first
 * missing id, bind stops and throws a NullPointerException naming it. This means a binding with a
 * null field cannot be created.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class PopPayBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final TextView payPopChoosePayLabel;
    /**
     * Typed as plain View, so a view of any class with this id passes the lookup.
     */
    @NonNull
    public final View payPopDivider;
    @NonNull
    public final RecyclerView payPopListView;
    @NonNull
    public final RelativeLayout payPopMoneyRl;
    @NonNull
    public final TextView payPopMoneyTv;
    @NonNull
    public final Button payPopPayBtn;

    /**
     * Private, so every instance has passed the checks in bind.
     */
    private PopPayBinding(@NonNull FrameLayout rootLayout, @NonNull TextView payPopChoosePayLabel,
            @NonNull View payPopDivider, @NonNull RecyclerView payPopListView, @NonNull RelativeLayout payPopMoneyRl,
            @NonNull TextView payPopMoneyTv, @NonNull Button payPopPayBtn) {
        this.rootLayout = rootLayout;
        this.payPopChoosePayLabel = payPopChoosePayLabel;
        this.payPopDivider = payPopDivider;
        this.payPopListView = payPopListView;
        this.payPopMoneyRl = payPopMoneyRl;
        this.payPopMoneyTv = payPopMoneyTv;
        this.payPopPayBtn = payPopPayBtn;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PopPayBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.pop_pay, parent, false);
        // Attaching here instead of in the inflater means the layout's root, not parent, flows on
        // to bind. Parent must be non-null when the flag is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopPayBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        // Each step writes id before its lookup, so a break leaves id at the failed child and the
        // throw below reports that one.
        missingId: {
            id = R.id.payPop_choosePay_label;
            TextView payPopChoosePayLabel = ViewBindings.findChildViewById(rootView, id);
            if (payPopChoosePayLabel == null) {
                break missingId;
            }

            id = R.id.payPop_divider;
            View payPopDivider = ViewBindings.findChildViewById(rootView, id);
            if (payPopDivider == null) {
                break missingId;
            }

            id = R.id.payPop_listView;
            RecyclerView payPopListView = ViewBindings.findChildViewById(rootView, id);
            if (payPopListView == null) {
                break missingId;
            }

            id = R.id.payPop_money_rl;
            // payPopMoneyTv is looked up from rootView like every other child, not from inside
            // this RelativeLayout. It is found wherever it sits under the root.
            RelativeLayout payPopMoneyRl = ViewBindings.findChildViewById(rootView, id);
            if (payPopMoneyRl == null) {
                break missingId;
            }

            id = R.id.payPop_money_tv;
            TextView payPopMoneyTv = ViewBindings.findChildViewById(rootView, id);
            if (payPopMoneyTv == null) {
                break missingId;
            }

            id = R.id.payPop_payBtn;
            // Must be a Button or a subclass. A view of another type with this id makes the
            // assignment throw ClassCastException.
            Button payPopPayBtn = ViewBindings.findChildViewById(rootView, id);
            if (payPopPayBtn == null) {
                break missingId;
            }

            return new PopPayBinding((FrameLayout) rootView, payPopChoosePayLabel, payPopDivider, payPopListView,
                    payPopMoneyRl, payPopMoneyTv, payPopPayBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Bind ends with an exception rather than returning null, which keeps the @NonNull promise
        // on its result.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
