/*
 * Binds the dialog_dl_privacy_hint layout, a LinearLayout root holding a title and two buttons,
 * into final fields. inflate and inflateWithParent both end in bind. bind checks the three IDs in
 * order and either builds the binding or throws naming the first one that is absent.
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
 * 隐私政策弹窗提示布局
 */
public final class DialogDlPrivacyHintBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView dialogTitle;

    @NonNull
    public final Button agreeButton;

    @NonNull
    public final Button notUsedButton;

    private DialogDlPrivacyHintBinding(@NonNull LinearLayout rootLayout,
                                       @NonNull TextView dialogTitle, @NonNull Button agreeButton,
                                       @NonNull Button notUsedButton) {
        this.rootLayout = rootLayout;
        this.dialogTitle = dialogTitle;
        this.agreeButton = agreeButton;
        this.notUsedButton = notUsedButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogDlPrivacyHintBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, layout params declared on the XML root are dropped, and the caller must
        // attach the returned root itself.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static DialogDlPrivacyHintBinding inflateWithParent(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent,
                                                               boolean attachToParent) {
        // Inflates without attaching, so the returned view is the layout root and not parent. When
        // attachToParent is true, parent must be non-null for the addView that follows.
        View root = inflater.inflate(R.layout.dialog_dl_privacy_hint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDlPrivacyHintBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every lookup, so after a break it still holds the ID that returned
        // null. For example, if dialog_title is present but dlg_privacy_id_agree is missing, the
        // exception names the agree button, and dlg_privacy_id_not_used is never looked up.
        missingId:
        {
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

            // Throws ClassCastException if the layout root is not a LinearLayout.
            return new DialogDlPrivacyHintBinding((LinearLayout) rootView, dialogTitle, agreeButton,
                    notUsedButton);
        }
        // getResourceName converts the ID left behind by the break into a readable name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
