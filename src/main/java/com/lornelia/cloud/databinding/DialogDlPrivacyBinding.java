/*
 * Binds the views of the dialog_dl_privacy layout to final fields, so callers reach its title,
 * content, two buttons and two extra texts without looking them up. inflate passes to
 * inflateWithParent, which inflates the layout and hands the root to bind. bind finds each
 * required child by ID and builds the instance through the private constructor. If any of the six
 * IDs is missing, the failure happens in bind rather than on first use.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

/**
 * 隐私政策弹窗布局
 */
public final class DialogDlPrivacyBinding implements ViewBinding {
    /**
     * Holds the same view that was passed to bind, cast to LinearLayout; getRoot returns it as is.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView dialogContent;

    @NonNull
    public final TextView dialogTitle;

    @NonNull
    public final Button agreeButton;

    @NonNull
    public final Button notUsedButton;

    @NonNull
    public final TextView privacyStatementText;

    @NonNull
    public final TextView serviceTermsText;

    private DialogDlPrivacyBinding(@NonNull LinearLayout rootLayout,
                                   @NonNull TextView dialogContent, @NonNull TextView dialogTitle,
                                   @NonNull Button agreeButton, @NonNull Button notUsedButton,
                                   @NonNull TextView privacyStatementText,
                                   @NonNull TextView serviceTermsText) {
        this.rootLayout = rootLayout;
        this.dialogContent = dialogContent;
        this.dialogTitle = dialogTitle;
        this.agreeButton = agreeButton;
        this.notUsedButton = notUsedButton;
        this.privacyStatementText = privacyStatementText;
        this.serviceTermsText = serviceTermsText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogDlPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with no attaching means the root's XML layout params are not applied, and
        // the view stays detached until the caller adds it somewhere.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static DialogDlPrivacyBinding inflateWithParent(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // Passes false even when attaching, so the inflater uses parent only to build layout
        // params and returns the layout root instead of parent; addView below does the attaching.
        // attachToParent true needs a non-null parent, because addView is called on it directly.
        View root = inflater.inflate(R.layout.dialog_dl_privacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDlPrivacyBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its ID in id, so after a break out of this labeled block id
        // names the view that came back null. Lookups run in a fixed order and the first miss ends
        // the search: if both dialog_title and dlg_privacy_id_agree are absent, the error names
        // dialog_title only.
        missingId:
        {
            id = R.id.dialog_content;
            TextView dialogContent = ViewBindings.findChildViewById(rootView, id);
            if (dialogContent == null) {
                break missingId;
            }

            id = R.id.dialog_title;
            TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }

            id = R.id.dlg_privacy_id_agree;
            Button agreeButton = ViewBindings.findChildViewById(rootView, id);
            if (agreeButton == null) {
                break missingId;
            }

            id = R.id.dlg_privacy_id_not_used;
            Button notUsedButton = ViewBindings.findChildViewById(rootView, id);
            if (notUsedButton == null) {
                break missingId;
            }

            id = R.id.dlg_privacy_id_privacy_statement;
            TextView privacyStatementText = ViewBindings.findChildViewById(rootView, id);
            if (privacyStatementText == null) {
                break missingId;
            }

            id = R.id.dlg_privacy_id_service_terms;
            TextView serviceTermsText = ViewBindings.findChildViewById(rootView, id);
            if (serviceTermsText == null) {
                break missingId;
            }

            // The cast expects the layout root to be a LinearLayout; any other root type throws
            // ClassCastException here even when all six children were found.
            return new DialogDlPrivacyBinding((LinearLayout) rootView, dialogContent, dialogTitle,
                    agreeButton, notUsedButton, privacyStatementText, serviceTermsText);
        }
        // Reached only through a break; getResourceName turns the numeric ID into its readable
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
