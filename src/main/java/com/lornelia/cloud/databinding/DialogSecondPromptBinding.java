/*
 * Binds the dialog_second_prompt layout, giving typed access to its close image, get-welfare
 * button and tips text. inflate builds the tree and hands it to bind, which checks the three ids
 * in order, throws on the first one missing, and otherwise returns the holder whose getRoot is the
 * top-level FrameLayout.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class DialogSecondPromptBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final Button getWelfareButton;

    @NonNull
    public final TextView tipsText;

    /**
     * Private, so instances exist only after bind has found all three children.
     */
    private DialogSecondPromptBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeImage,
            @NonNull Button getWelfareButton, @NonNull TextView tipsText) {
        this.rootView = rootView;
        this.closeImage = closeImage;
        this.getWelfareButton = getWelfareButton;
        this.tipsText = tipsText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSecondPromptBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, leaving the root detached and without layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSecondPromptBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false so the inflated root is returned; when attachToParent is true, the
        // manual addView below needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_second_prompt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSecondPromptBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // id is set before each lookup, so after a break it holds the first missing view; if the
        // close image is absent, the get-welfare and tips ids are never checked.
        missingId: {
            id = R.id.prompt_dialog_close;
            ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.prompt_dialog_get_welfare;
            Button getWelfareButton = ViewBindings.findChildViewById(rootView, id);
            if (getWelfareButton == null) {
                break missingId;
            }

            id = R.id.prompt_dialog_tips;
            TextView tipsText = ViewBindings.findChildViewById(rootView, id);
            if (tipsText == null) {
                break missingId;
            }

            // The cast requires the layout's top-level element to be a FrameLayout.
            return new DialogSecondPromptBinding((FrameLayout) rootView, closeImage, getWelfareButton,
                    tipsText);
        }
        // The integer id is turned into its resource name so the thrown message says which view is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
