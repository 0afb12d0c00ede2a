/*
 * Binds layout_prompt_dialog, a LinearLayout root with four text views. The inflate overloads
 * produce the view tree and defer to bind. bind resolves the content, negative, positive and title
 * views by id in that order and constructs the binding only when all four exist. Otherwise it
 * throws a NullPointerException naming the first id not found.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class LayoutPromptDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvPromptContent;
    @NonNull
    public final TextView tvPromptNegative;
    @NonNull
    public final TextView tvPromptPositive;
    @NonNull
    public final TextView tvPromptTitle;

    private LayoutPromptDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPromptContent,
            @NonNull TextView tvPromptNegative, @NonNull TextView tvPromptPositive, @NonNull TextView tvPromptTitle) {
        this.rootView = rootView;
        this.tvPromptContent = tvPromptContent;
        this.tvPromptNegative = tvPromptNegative;
        this.tvPromptPositive = tvPromptPositive;
        this.tvPromptTitle = tvPromptTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPromptDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPromptDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false here returns the inflated root itself. If attachToParent is true, it is added to
        // parent afterwards.
        View root = inflater.inflate(R.layout.layout_prompt_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPromptDialogBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order follows the id names alphabetically, so the content view is checked first
        // and the title view last.
        id = R.id.tv_prompt_content;
        TextView tvPromptContent = ViewBindings.findChildViewById(rootView, id);
        if (tvPromptContent != null) {
            id = R.id.tv_prompt_negative;
            TextView tvPromptNegative = ViewBindings.findChildViewById(rootView, id);
            if (tvPromptNegative != null) {
                id = R.id.tv_prompt_positive;
                TextView tvPromptPositive = ViewBindings.findChildViewById(rootView, id);
                if (tvPromptPositive != null) {
                    id = R.id.tv_prompt_title;
                    TextView tvPromptTitle = ViewBindings.findChildViewById(rootView, id);
                    if (tvPromptTitle != null) {
                        // The root is cast to LinearLayout only when all four text views were
                        // found. A different root type throws ClassCastException at this point.
                        return new LayoutPromptDialogBinding((LinearLayout) rootView, tvPromptContent, tvPromptNegative,
                                tvPromptPositive, tvPromptTitle);
                    }
                }
            }
        }
        // id reflects the failing step. If the content and negative views exist but
        // tv_prompt_positive does not, that id's resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
