/*
 * Binds the dialog_unicom_king_card layout: a no button, a yes button, a button row and a tip text
 * under a LinearLayout root. inflate creates the view tree and passes its root to bind. bind
 * resolves the four children by id in a fixed order and returns an immutable holder only if each
 * is found. On the first miss it throws with that id's resource name.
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

public final class DialogUnicomKingCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button noButton;

    @NonNull
    public final Button yesButton;

    /**
     * Bound from ll_btn and looked up after both buttons, so a missing button is reported before a
     * missing row.
     */
    @NonNull
    public final LinearLayout buttonLayout;

    @NonNull
    public final TextView tipText;

    /**
     * Private; called only from bind once all four views are known to be non-null.
     */
    private DialogUnicomKingCardBinding(@NonNull LinearLayout rootView, @NonNull Button noButton,
            @NonNull Button yesButton, @NonNull LinearLayout buttonLayout,
            @NonNull TextView tipText) {
        this.rootView = rootView;
        this.noButton = noButton;
        this.yesButton = yesButton;
        this.buttonLayout = buttonLayout;
        this.tipText = tipText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUnicomKingCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent for layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUnicomKingCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater receives parent only for layout params. When attachToParent is true, the
        // root is added below, which requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_unicom_king_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUnicomKingCardBinding bind(@NonNull View rootView) {
        // Leaving the block early keeps the id of the first missing view.
        int id;
        missingId: {
            // Order is btn_no, btn_yes, ll_btn, tv_tip; binding stops at the first null result.
            id = R.id.btn_no;
            Button noButton = ViewBindings.findChildViewById(rootView, id);
            if (noButton == null) {
                break missingId;
            }

            id = R.id.btn_yes;
            Button yesButton = ViewBindings.findChildViewById(rootView, id);
            if (yesButton == null) {
                break missingId;
            }

            id = R.id.ll_btn;
            LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonLayout == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tipText = ViewBindings.findChildViewById(rootView, id);
            if (tipText == null) {
                break missingId;
            }

            // Expects the layout's root to be a LinearLayout; otherwise the cast throws
            // ClassCastException.
            return new DialogUnicomKingCardBinding((LinearLayout) rootView, noButton, yesButton,
                    buttonLayout, tipText);
        }
        // Example: if btn_no is found but btn_yes is not, id equals R.id.btn_yes, the message
        // names it, and ll_btn and tv_tip are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
