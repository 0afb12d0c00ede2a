/*
 * Binds the dialog_feedback_game layout, a FrameLayout root holding two EditTexts, a hint text and
 * two buttons. inflate delegates to inflateWithParent, and both end in bind. bind looks up the
 * five IDs in order and builds the binding only when all are found; otherwise it throws naming the
 * first one missing.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

/**
 * 游戏反馈弹窗布局
 */
public final class DialogFeedbackGameBinding implements ViewBinding {
    /**
     * Unlike the LinearLayout-rooted bindings nearby, this root is a FrameLayout, so bind's cast
     * and getRoot's return type both use FrameLayout.
     */
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final EditText gameStrInput;

    @NonNull
    public final EditText phoneInput;

    @NonNull
    public final TextView hintContentText;

    @NonNull
    public final Button leftButton;

    @NonNull
    public final Button rightButton;

    /**
     * The two EditTexts and the two Buttons share types, so swapping either pair in bind's call
     * would compile silently; argument order has to match this list.
     */
    private DialogFeedbackGameBinding(@NonNull FrameLayout rootLayout, @NonNull EditText gameStrInput,
                                      @NonNull EditText phoneInput, @NonNull TextView hintContentText,
                                      @NonNull Button leftButton, @NonNull Button rightButton) {
        this.rootLayout = rootLayout;
        this.gameStrInput = gameStrInput;
        this.phoneInput = phoneInput;
        this.hintContentText = hintContentText;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogFeedbackGameBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means XML layout params on the root are discarded, and the caller attaches
        // the view.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static DialogFeedbackGameBinding inflateWithParent(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent,
                                                              boolean attachToParent) {
        // The inflater is told not to attach, so it returns the layout root. A true attachToParent
        // needs a non-null parent for the addView call.
        View root = inflater.inflate(R.layout.dialog_feedback_game, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFeedbackGameBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so a break leaves it holding the ID that was not
        // found. For example, a layout with both EditTexts but no dialog_hint_content reports
        // dialog_hint_content, and the two button IDs are never checked.
        missingId:
        {
            id = R.id.dialog_feedback_game_ed_gamestr;
            EditText gameStrInput = ViewBindings.findChildViewById(rootView, id);
            if (gameStrInput == null) {
                break missingId;
            }

            id = R.id.dialog_feedback_game_ed_phone;
            EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
            if (phoneInput == null) {
                break missingId;
            }

            id = R.id.dialog_hint_content;
            TextView hintContentText = ViewBindings.findChildViewById(rootView, id);
            if (hintContentText == null) {
                break missingId;
            }

            id = R.id.dialog_hint_leftBtn;
            Button leftButton = ViewBindings.findChildViewById(rootView, id);
            if (leftButton == null) {
                break missingId;
            }

            id = R.id.dialog_hint_rightBtn;
            Button rightButton = ViewBindings.findChildViewById(rootView, id);
            if (rightButton == null) {
                break missingId;
            }

            // Requires a FrameLayout root; any other root type throws ClassCastException even
            // after all children are found.
            return new DialogFeedbackGameBinding((FrameLayout) rootView, gameStrInput, phoneInput,
                    hintContentText, leftButton, rightButton);
        }
        // getResourceName gives the readable name of the ID that failed, which becomes part of the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
