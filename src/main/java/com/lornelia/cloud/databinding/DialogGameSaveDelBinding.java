/*
 * Binds the dialog_game_save_del layout, a LinearLayout root with two buttons and a title, into
 * final fields. inflate leads to inflateWithParent, and both end in bind, which looks up
 * btn_agree, btn_disagree and dialog_title in that order. It either builds the binding or throws
 * naming the first ID it could not find.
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
 * The only way to get an instance is through bind, because the constructor is private.
 */
public final class DialogGameSaveDelBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final Button agreeButton;

    @NonNull
    public final Button disagreeButton;

    @NonNull
    public final TextView titleText;

    /**
     * agreeButton and disagreeButton are both Buttons, so bind's call must keep them in this order
     * or the fields would be swapped.
     */
    private DialogGameSaveDelBinding(@NonNull LinearLayout rootLayout, @NonNull Button agreeButton,
                                     @NonNull Button disagreeButton, @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.agreeButton = agreeButton;
        this.disagreeButton = disagreeButton;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogGameSaveDelBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attaching, so the root's XML layout params are dropped and the
        // caller places the view.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static DialogGameSaveDelBinding inflateWithParent(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent,
                                                             boolean attachToParent) {
        // Inflates unattached and attaches afterwards only on request; in that case parent must be
        // non-null.
        View root = inflater.inflate(R.layout.dialog_game_save_del, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogGameSaveDelBinding bind(@NonNull View rootView) {
        int id;
        // Because id is set before each lookup, a break leaves it naming the missing view. If
        // btn_agree is absent, the message names it even when btn_disagree is also missing.
        missingId:
        {
            id = R.id.btn_agree;
            Button agreeButton = ViewBindings.findChildViewById(rootView, id);
            if (agreeButton == null) {
                break missingId;
            }

            id = R.id.btn_disagree;
            Button disagreeButton = ViewBindings.findChildViewById(rootView, id);
            if (disagreeButton == null) {
                break missingId;
            }

            id = R.id.dialog_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root must be a LinearLayout; otherwise the cast throws ClassCastException.
            return new DialogGameSaveDelBinding((LinearLayout) rootView, agreeButton, disagreeButton,
                    titleText);
        }
        // Runs only after a break, turning the failed ID into its readable resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
