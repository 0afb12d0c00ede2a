/*
 * Holds typed references to the views of the pop_account_assistant layout, so callers need no id
 * lookups. Both inflate overloads build the view tree from that layout and pass its root to bind.
 * Bind resolves eleven required children by id and builds the binding only when every one is
 * found. Bind can also be called directly on a view inflated elsewhere, provided its root is a
 * LinearLayout that contains all those ids. Every field is final, so each one keeps the view it
 * was given.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class PopAccountAssistantBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final FrameLayout flAddAccount;
    @NonNull
    public final FrameLayout flEmptyIn;
    @NonNull
    public final FrameLayout flEmptyOut;
    @NonNull
    public final FrameLayout flRv;
    @NonNull
    public final ImageView ivPrivacyChoose;
    @NonNull
    public final RelativeLayout rlPopTitle;
    @NonNull
    public final RecyclerView rvAccount;
    @NonNull
    public final TextView tvClose;
    @NonNull
    public final TextView tvHelp;
    @NonNull
    public final TextView tvPrivacy;
    @NonNull
    public final TextView tvRightBtn;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private PopAccountAssistantBinding(@NonNull LinearLayout rootLayout, @NonNull FrameLayout flAddAccount,
            @NonNull FrameLayout flEmptyIn, @NonNull FrameLayout flEmptyOut, @NonNull FrameLayout flRv,
            @NonNull ImageView ivPrivacyChoose, @NonNull RelativeLayout rlPopTitle, @NonNull RecyclerView rvAccount,
            @NonNull TextView tvClose, @NonNull TextView tvHelp, @NonNull TextView tvPrivacy,
            @NonNull TextView tvRightBtn) {
        this.rootLayout = rootLayout;
        this.flAddAccount = flAddAccount;
        this.flEmptyIn = flEmptyIn;
        this.flEmptyOut = flEmptyOut;
        this.flRv = flRv;
        this.ivPrivacyChoose = ivPrivacyChoose;
        this.rlPopTitle = rlPopTitle;
        this.rvAccount = rvAccount;
        this.tvClose = tvClose;
        this.tvHelp = tvHelp;
        this.tvPrivacy = tvPrivacy;
        this.tvRightBtn = tvRightBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PopAccountAssistantBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attaching. With no parent, the inflater has no container
        // to derive the root's layout parameters from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopAccountAssistantBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the inflater build layout parameters suited to parent. It
        // also makes the inflater return the layout's own root rather than parent, so bind
        // searches the right view.
        View root = inflater.inflate(R.layout.pop_account_assistant, parent, false);
        // When this flag is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopAccountAssistantBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        // The labeled block lets each failed lookup break out to the single throw below, while id
        // still holds the id that was not found.
        missingId: {
            id = R.id.fl_add_account;
            // Lookup order decides which id is reported when several are missing. For example, if
            // fl_add_account and tv_close are both absent, the error names fl_add_account.
            FrameLayout flAddAccount = ViewBindings.findChildViewById(rootView, id);
            if (flAddAccount == null) {
                break missingId;
            }

            id = R.id.fl_empty_in;
            FrameLayout flEmptyIn = ViewBindings.findChildViewById(rootView, id);
            if (flEmptyIn == null) {
                break missingId;
            }

            id = R.id.fl_empty_out;
            FrameLayout flEmptyOut = ViewBindings.findChildViewById(rootView, id);
            if (flEmptyOut == null) {
                break missingId;
            }

            id = R.id.fl_rv;
            FrameLayout flRv = ViewBindings.findChildViewById(rootView, id);
            if (flRv == null) {
                break missingId;
            }

            id = R.id.iv_privacy_choose;
            ImageView ivPrivacyChoose = ViewBindings.findChildViewById(rootView, id);
            if (ivPrivacyChoose == null) {
                break missingId;
            }

            id = R.id.rl_pop_title;
            RelativeLayout rlPopTitle = ViewBindings.findChildViewById(rootView, id);
            if (rlPopTitle == null) {
                break missingId;
            }

            id = R.id.rv_account;
            RecyclerView rvAccount = ViewBindings.findChildViewById(rootView, id);
            if (rvAccount == null) {
                break missingId;
            }

            id = R.id.tv_close;
            TextView tvClose = ViewBindings.findChildViewById(rootView, id);
            if (tvClose == null) {
                break missingId;
            }

            id = R.id.tv_help;
            TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
            if (tvHelp == null) {
                break missingId;
            }

            id = R.id.tv_privacy;
            TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacy == null) {
                break missingId;
            }

            id = R.id.tv_right_btn;
            TextView tvRightBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvRightBtn == null) {
                break missingId;
            }

            // The cast throws ClassCastException if bind is given a root that is not a
            // LinearLayout, even when all eleven children are present.
            return new PopAccountAssistantBinding((LinearLayout) rootView, flAddAccount, flEmptyIn, flEmptyOut, flRv,
                    ivPrivacyChoose, rlPopTitle, rvAccount, tvClose, tvHelp, tvPrivacy, tvRightBtn);
        }
        // Turns the numeric id into its full resource name, so the message names the layout entry
        // rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
