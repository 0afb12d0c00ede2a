/*
 * Binds the dialog_feedback layout, whose LinearLayout root holds a close icon, three
 * RadioButtons, an EditText, a submit button and a title. Calls go from inflate to
 * inflateWithParent to bind, and bind can also be called directly on a view inflated elsewhere.
 * bind checks the seven IDs in a fixed order and throws on the first one missing, so a binding
 * that exists always has all seven views set. The fields are final and public, and the class holds
 * no other state.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

/**
 * 反馈弹窗布局
 */
public final class DialogFeedbackBinding implements ViewBinding {
    /**
     * The view given to bind, cast to LinearLayout; getRoot returns it with that narrower type.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final RadioButton averageRadio;

    @NonNull
    public final RadioButton dissatisfiedRadio;

    /**
     * Typed as EditText, so bind throws ClassCastException if the view under
     * feedback_dlg_input_feedback is of another type.
     */
    @NonNull
    public final EditText feedbackInput;

    @NonNull
    public final RadioButton satisfiedRadio;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final TextView titleText;

    /**
     * Three parameters are RadioButtons, and they are not next to each other. Because the compiler
     * cannot tell them apart, bind's call must pass them in exactly this order or the fields will
     * point at the wrong buttons.
     */
    private DialogFeedbackBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView closeIcon,
                                  @NonNull RadioButton averageRadio,
                                  @NonNull RadioButton dissatisfiedRadio,
                                  @NonNull EditText feedbackInput, @NonNull RadioButton satisfiedRadio,
                                  @NonNull Button submitButton, @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.closeIcon = closeIcon;
        this.averageRadio = averageRadio;
        this.dissatisfiedRadio = dissatisfiedRadio;
        this.feedbackInput = feedbackInput;
        this.satisfiedRadio = satisfiedRadio;
        this.submitButton = submitButton;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is used, so the root's layout params from XML are not kept, and the returned
        // view is detached.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static DialogFeedbackBinding inflateWithParent(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // Inflates unattached so the layout root is returned. If attachToParent is true, parent
        // must not be null, since addView is called on it.
        View root = inflater.inflate(R.layout.dialog_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFeedbackBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup writes its ID to id first, so the code after this block knows which lookup
        // failed. If feedback_close and feedback_title are both missing, only feedback_close is
        // reported, because it is checked first and the search stops there.
        missingId:
        {
            id = R.id.feedback_close;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.feedback_dlg_average;
            RadioButton averageRadio = ViewBindings.findChildViewById(rootView, id);
            if (averageRadio == null) {
                break missingId;
            }

            id = R.id.feedback_dlg_dissatisfed;
            RadioButton dissatisfiedRadio = ViewBindings.findChildViewById(rootView, id);
            if (dissatisfiedRadio == null) {
                break missingId;
            }

            id = R.id.feedback_dlg_input_feedback;
            EditText feedbackInput = ViewBindings.findChildViewById(rootView, id);
            if (feedbackInput == null) {
                break missingId;
            }

            id = R.id.feedback_dlg_satisfed;
            RadioButton satisfiedRadio = ViewBindings.findChildViewById(rootView, id);
            if (satisfiedRadio == null) {
                break missingId;
            }

            id = R.id.feedback_dlg_submit;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.feedback_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Arguments follow the constructor's order. A root that is not a LinearLayout throws
            // ClassCastException here.
            return new DialogFeedbackBinding((LinearLayout) rootView, closeIcon, averageRadio,
                    dissatisfiedRadio, feedbackInput, satisfiedRadio, submitButton, titleText);
        }
        // Reached only by a break; getResourceName converts the remaining id into its readable
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
