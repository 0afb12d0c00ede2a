/*
 * Binds the dialog_duration_queue_up layout, whose LinearLayout root holds eighteen required
 * children: twelve TextViews, three ImageViews, two RelativeLayouts and one FlowTextView. inflate
 * and inflateWithParent both lead to bind, which finds each child in a fixed order and passes them
 * all to the private constructor in that order. The fields are public and final, so callers read
 * and configure the views directly, and the binding keeps no other state. If any one of the
 * eighteen IDs is missing, bind throws before an instance exists.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.FlowTextView;

/**
 * Implements ViewBinding, so code that only knows the interface can still call getRoot. Instances
 * come only from bind, because the constructor is private.
 */
public final class DialogDurationQueueUpBinding implements ViewBinding {
    /**
     * The root passed to bind, narrowed to LinearLayout by the cast in bind and returned by
     * getRoot.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView freeText;

    @NonNull
    public final TextView auxiliaryLineText;

    @NonNull
    public final TextView floatingBallText;

    @NonNull
    public final TextView queueUpText;

    @NonNull
    public final TextView floatText;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final ImageView queuePageImage;

    @NonNull
    public final TextView beanText;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final TextView rechargeText;

    /**
     * Typed as RelativeLayout because bind assigns the lookup result to a RelativeLayout variable.
     * A view of another type under this ID throws ClassCastException in bind instead of taking the
     * missing-ID path.
     */
    @NonNull
    public final RelativeLayout freeRechargeLayout;

    @NonNull
    public final RelativeLayout rechargeLayout;

    @NonNull
    public final ImageView auxiliaryQueueIcon;

    @NonNull
    public final TextView queueCountText;

    @NonNull
    public final TextView cancelQueueText;

    @NonNull
    public final TextView rechargeQueueHintText;

    /**
     * Declared as FlowTextView, so the view under its ID must be that type for bind to succeed.
     */
    @NonNull
    public final FlowTextView secondsHintText;

    @NonNull
    public final TextView titleText;

    /**
     * Arguments are stored in the order given. Twelve of them are TextViews, so swapping two
     * TextView arguments in bind's call would still compile but attach views to the wrong fields.
     */
    private DialogDurationQueueUpBinding(@NonNull LinearLayout rootLayout,
                                         @NonNull TextView freeText, @NonNull TextView auxiliaryLineText,
                                         @NonNull TextView floatingBallText, @NonNull TextView queueUpText,
                                         @NonNull TextView floatText, @NonNull ImageView closeIcon,
                                         @NonNull ImageView queuePageImage, @NonNull TextView beanText,
                                         @NonNull TextView durationText, @NonNull TextView rechargeText,
                                         @NonNull RelativeLayout freeRechargeLayout,
                                         @NonNull RelativeLayout rechargeLayout,
                                         @NonNull ImageView auxiliaryQueueIcon,
                                         @NonNull TextView queueCountText,
                                         @NonNull TextView cancelQueueText,
                                         @NonNull TextView rechargeQueueHintText,
                                         @NonNull FlowTextView secondsHintText,
                                         @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.freeText = freeText;
        this.auxiliaryLineText = auxiliaryLineText;
        this.floatingBallText = floatingBallText;
        this.queueUpText = queueUpText;
        this.floatText = floatText;
        this.closeIcon = closeIcon;
        this.queuePageImage = queuePageImage;
        this.beanText = beanText;
        this.durationText = durationText;
        this.rechargeText = rechargeText;
        this.freeRechargeLayout = freeRechargeLayout;
        this.rechargeLayout = rechargeLayout;
        this.auxiliaryQueueIcon = auxiliaryQueueIcon;
        this.queueCountText = queueCountText;
        this.cancelQueueText = cancelQueueText;
        this.rechargeQueueHintText = rechargeQueueHintText;
        this.secondsHintText = secondsHintText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogDurationQueueUpBinding inflate(@NonNull LayoutInflater inflater) {
        // Gives no parent and does not attach, so layout params on the XML root are dropped and
        // the caller places the view.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static DialogDurationQueueUpBinding inflateWithParent(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent,
                                                                 boolean attachToParent) {
        // false keeps the inflater from attaching, so parent only supplies layout params. An
        // attachToParent of true with a null parent would fail at addView.
        View root = inflater.inflate(R.layout.dialog_duration_queue_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDurationQueueUpBinding bind(@NonNull View rootView) {
        int id;
        // Assigning id before each lookup lets the code after this block report which ID was
        // missing. Only the first miss is reported: with both iv_close_queue_page and tv_title
        // absent, the message names iv_close_queue_page, because it is checked earlier.
        missingId:
        {
            id = R.id.dialog_duration_queue_free_str;
            TextView freeText = ViewBindings.findChildViewById(rootView, id);
            if (freeText == null) {
                break missingId;
            }

            id = R.id.dialog_duration_queue_up_tv_auxiliary_line;
            TextView auxiliaryLineText = ViewBindings.findChildViewById(rootView, id);
            if (auxiliaryLineText == null) {
                break missingId;
            }

            id = R.id.dialog_duration_queue_up_tv_floating_ball;
            TextView floatingBallText = ViewBindings.findChildViewById(rootView, id);
            if (floatingBallText == null) {
                break missingId;
            }

            id = R.id.dialog_duration_queue_up_tv_queue_up_str;
            TextView queueUpText = ViewBindings.findChildViewById(rootView, id);
            if (queueUpText == null) {
                break missingId;
            }

            id = R.id.dialog_duration_queue_up_tv_siv_float;
            TextView floatText = ViewBindings.findChildViewById(rootView, id);
            if (floatText == null) {
                break missingId;
            }

            id = R.id.iv_close_queue_page;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.iv_queue_page_img;
            ImageView queuePageImage = ViewBindings.findChildViewById(rootView, id);
            if (queuePageImage == null) {
                break missingId;
            }

            id = R.id.queue_page_tv_bean;
            TextView beanText = ViewBindings.findChildViewById(rootView, id);
            if (beanText == null) {
                break missingId;
            }

            id = R.id.queue_page_tv_duration;
            TextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }

            id = R.id.queue_page_tv_recharge;
            TextView rechargeText = ViewBindings.findChildViewById(rootView, id);
            if (rechargeText == null) {
                break missingId;
            }

            id = R.id.rl_queue_free_recharge;
            RelativeLayout freeRechargeLayout = ViewBindings.findChildViewById(rootView, id);
            if (freeRechargeLayout == null) {
                break missingId;
            }

            id = R.id.rl_queue_page_recharge;
            RelativeLayout rechargeLayout = ViewBindings.findChildViewById(rootView, id);
            if (rechargeLayout == null) {
                break missingId;
            }

            id = R.id.tv_auxiliary_queue;
            // The result is assigned to an ImageView, so whatever view carries this ID must be an
            // ImageView for bind to succeed.
            ImageView auxiliaryQueueIcon = ViewBindings.findChildViewById(rootView, id);
            if (auxiliaryQueueIcon == null) {
                break missingId;
            }

            id = R.id.tv_number_of_queues;
            TextView queueCountText = ViewBindings.findChildViewById(rootView, id);
            if (queueCountText == null) {
                break missingId;
            }

            id = R.id.tv_queue_page_cancel_queue;
            TextView cancelQueueText = ViewBindings.findChildViewById(rootView, id);
            if (cancelQueueText == null) {
                break missingId;
            }

            id = R.id.tv_queue_page_recharge_queue_hint;
            TextView rechargeQueueHintText = ViewBindings.findChildViewById(rootView, id);
            if (rechargeQueueHintText == null) {
                break missingId;
            }

            id = R.id.tv_seconds_into_card_recharge_queue_hint;
            // findChildViewById's generic result is cast on assignment. A view under this ID that
            // is not a FlowTextView throws ClassCastException here, not the missing-view
            // exception.
            FlowTextView secondsHintText = ViewBindings.findChildViewById(rootView, id);
            if (secondsHintText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The argument order must match the constructor's parameter order, and the root must
            // be a LinearLayout or the cast throws.
            return new DialogDurationQueueUpBinding((LinearLayout) rootView, freeText,
                    auxiliaryLineText, floatingBallText, queueUpText, floatText, closeIcon,
                    queuePageImage, beanText, durationText, rechargeText, freeRechargeLayout,
                    rechargeLayout, auxiliaryQueueIcon, queueCountText, cancelQueueText,
                    rechargeQueueHintText, secondsHintText, titleText);
        }
        // Runs only after a break, with id still holding the ID whose lookup returned null;
        // getResourceName gives its readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
