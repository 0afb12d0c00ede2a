/*
 * Holds typed references to the sixteen views of the activity_feedback layout under a LinearLayout
 * root: three EditTexts, six RadioButtons, a MyRadioGroup, a RecyclerView, a title bar, three
 * TextViews and a plain View. inflate builds the view tree and passes its root to bind. bind
 * resolves each id in a fixed order, stops at the first one it cannot find, and throws a
 * NullPointerException naming it, so a binding that is returned has every field set.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;
import com.lornelia.cloud.wiget.view.MyRadioGroup;

public final class ActivityFeedbackBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final EditText etQqAuth;
    @NonNull
    public final EditText etQqNum;
    @NonNull
    public final EditText etTextInfo;
    @NonNull
    public final RadioButton rbAccountBlocked;
    @NonNull
    public final RadioButton rbAddGame;
    @NonNull
    public final RadioButton rbBlackScreen;
    @NonNull
    public final RadioButton rbLagDelay;
    @NonNull
    public final RadioButton rbOperationActivity;
    @NonNull
    public final RadioButton rbOptimizationSuggestions;
    @NonNull
    public final MyRadioGroup rgFeedbackType;
    /**
     * Typed as RecyclerView, so the view under rv_picture must be a RecyclerView or a subclass of
     * it.
     */
    @NonNull
    public final RecyclerView rvPicture;
    @NonNull
    public final DLTitleBar titleBar;
    @NonNull
    public final TextView tvCharNumber;
    @NonNull
    public final TextView tvPicCount;
    @NonNull
    public final TextView tvSubmit;
    @NonNull
    public final View viewNavigationBar;

    /**
     * Private; bind is the only caller and passes views it has already checked for null, in the
     * same order as the fields.
     */
    private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull EditText etQqAuth,
                                    @NonNull EditText etQqNum, @NonNull EditText etTextInfo, @NonNull RadioButton rbAccountBlocked,
                                    @NonNull RadioButton rbAddGame, @NonNull RadioButton rbBlackScreen, @NonNull RadioButton rbLagDelay,
                                    @NonNull RadioButton rbOperationActivity, @NonNull RadioButton rbOptimizationSuggestions,
                                    @NonNull MyRadioGroup rgFeedbackType, @NonNull RecyclerView rvPicture, @NonNull DLTitleBar titleBar,
                                    @NonNull TextView tvCharNumber, @NonNull TextView tvPicCount, @NonNull TextView tvSubmit,
                                    @NonNull View viewNavigationBar) {
        this.rootView = rootView;
        this.etQqAuth = etQqAuth;
        this.etQqNum = etQqNum;
        this.etTextInfo = etTextInfo;
        this.rbAccountBlocked = rbAccountBlocked;
        this.rbAddGame = rbAddGame;
        this.rbBlackScreen = rbBlackScreen;
        this.rbLagDelay = rbLagDelay;
        this.rbOperationActivity = rbOperationActivity;
        this.rbOptimizationSuggestions = rbOptimizationSuggestions;
        this.rgFeedbackType = rgFeedbackType;
        this.rvPicture = rvPicture;
        this.titleBar = titleBar;
        this.tvCharNumber = tvCharNumber;
        this.tvPicCount = tvPicCount;
        this.tvSubmit = tvSubmit;
        this.viewNavigationBar = viewNavigationBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout params to the root, because the inflater never attaches; the
     * root is added by hand afterwards, so parent must be non-null when attachToParent is true.
     */
    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View rootView) {
        // Tracks the id of the lookup in progress, so that after a break it still names the view
        // that could not be found.
        int id;
        // Any null lookup breaks out of this block, bypassing the constructor call and reaching
        // the throw below.
        missingId:
        {
            id = R.id.et_qq_auth;
            EditText etQqAuth = ViewBindings.findChildViewById(rootView, id);
            if (etQqAuth == null) {
                break missingId;
            }

            id = R.id.et_qq_num;
            EditText etQqNum = ViewBindings.findChildViewById(rootView, id);
            if (etQqNum == null) {
                break missingId;
            }

            id = R.id.et_text_info;
            EditText etTextInfo = ViewBindings.findChildViewById(rootView, id);
            if (etTextInfo == null) {
                break missingId;
            }

            id = R.id.rb_account_blocked;
            RadioButton rbAccountBlocked = ViewBindings.findChildViewById(rootView, id);
            if (rbAccountBlocked == null) {
                break missingId;
            }

            id = R.id.rb_add_game;
            RadioButton rbAddGame = ViewBindings.findChildViewById(rootView, id);
            if (rbAddGame == null) {
                break missingId;
            }

            id = R.id.rb_black_screen;
            RadioButton rbBlackScreen = ViewBindings.findChildViewById(rootView, id);
            if (rbBlackScreen == null) {
                break missingId;
            }

            id = R.id.rb_lag_delay;
            RadioButton rbLagDelay = ViewBindings.findChildViewById(rootView, id);
            if (rbLagDelay == null) {
                break missingId;
            }

            id = R.id.rb_operation_activity;
            RadioButton rbOperationActivity = ViewBindings.findChildViewById(rootView, id);
            if (rbOperationActivity == null) {
                break missingId;
            }

            id = R.id.rb_optimization_suggestions;
            RadioButton rbOptimizationSuggestions = ViewBindings.findChildViewById(rootView, id);
            if (rbOptimizationSuggestions == null) {
                break missingId;
            }

            id = R.id.rg_feedback_type;
            // The target type is the project's own MyRadioGroup, so a plain RadioGroup under
            // rg_feedback_type would fail this typed assignment with a ClassCastException.
            MyRadioGroup rgFeedbackType = ViewBindings.findChildViewById(rootView, id);
            if (rgFeedbackType == null) {
                break missingId;
            }

            id = R.id.rv_picture;
            RecyclerView rvPicture = ViewBindings.findChildViewById(rootView, id);
            if (rvPicture == null) {
                break missingId;
            }

            id = R.id.title_bar;
            DLTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_char_number;
            TextView tvCharNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvCharNumber == null) {
                break missingId;
            }

            id = R.id.tv_pic_count;
            TextView tvPicCount = ViewBindings.findChildViewById(rootView, id);
            if (tvPicCount == null) {
                break missingId;
            }

            id = R.id.tv_submit;
            TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tvSubmit == null) {
                break missingId;
            }

            id = R.id.view_navigation_bar;
            View viewNavigationBar = ViewBindings.findChildViewById(rootView, id);
            if (viewNavigationBar == null) {
                break missingId;
            }

            // rootView must be a LinearLayout, or this cast throws ClassCastException after all
            // sixteen lookups have passed.
            return new ActivityFeedbackBinding((LinearLayout) rootView, etQqAuth, etQqNum, etTextInfo,
                    rbAccountBlocked, rbAddGame, rbBlackScreen, rbLagDelay, rbOperationActivity,
                    rbOptimizationSuggestions, rgFeedbackType, rvPicture, titleBar, tvCharNumber,
                    tvPicCount, tvSubmit, viewNavigationBar);
        }
        // Example: if rb_lag_delay were absent, the checks for et_qq_auth through rb_black_screen
        // would pass first and the message would end with id/rb_lag_delay. The remaining ids, such
        // as tv_submit, would never be checked, so a second missing view shows up only once the
        // first is restored.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
