/*
 * Wires FeedbackActivity's annotated fields to views found under the given root, by default the
 * window's decor view, and routes clicks on the submit view to submit through a debouncing
 * listener. unbind reverses this: it clears every bound field and the click listener, and a second
 * call throws because the target is already gone.
 */
package com.lornelia.cloud.app.about.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.MyRadioGroup;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;
    /**
     * Kept only so unbind can remove the click listener set on it.
     */
    private View submitView;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;
        target.mRgFeedbackType = Utils.findRequiredViewAsType(source, R.id.rg_feedback_type, "field 'mRgFeedbackType'", MyRadioGroup.class);
        target.mEtTextInfo = Utils.findRequiredViewAsType(source, R.id.et_text_info, "field 'mEtTextInfo'", EditText.class);
        target.mEtQqNum = Utils.findRequiredViewAsType(source, R.id.et_qq_num, "field 'mEtQqNum'", EditText.class);
        // The submit view is looked up once, then cast into mTvSubmit and given the click
        // listener, so its lookup message names both the field and the method.
        View view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'submit'");
        target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
        this.submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submit();
            }
        });
        target.mRvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'mRvPicture'", RecyclerView.class);
        target.mTvCharNumber = Utils.findRequiredViewAsType(source, R.id.tv_char_number, "field 'mTvCharNumber'", TextView.class);
        target.mTvPicCount = Utils.findRequiredViewAsType(source, R.id.tv_pic_count, "field 'mTvPicCount'", TextView.class);
        target.mEtQqAuth = Utils.findRequiredViewAsType(source, R.id.et_qq_auth, "field 'mEtQqAuth'", EditText.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackActivity target = this.target;
        // A null target means unbind already ran, so a repeated call fails instead of passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mRgFeedbackType = null;
            target.mEtTextInfo = null;
            target.mEtQqNum = null;
            target.mTvSubmit = null;
            target.mRvPicture = null;
            target.mTvCharNumber = null;
            target.mTvPicCount = null;
            target.mEtQqAuth = null;
            // Detaching the listener stops a late click from calling submit on the activity after
            // unbinding.
            this.submitView.setOnClickListener((View.OnClickListener)null);
            this.submitView = null;
        }
    }
}
