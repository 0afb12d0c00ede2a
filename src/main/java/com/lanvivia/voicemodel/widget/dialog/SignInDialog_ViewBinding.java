/*
 * Binds SignInDialog's views the way ButterKnife does: the two-argument constructor, which
 * ButterKnife.bind reaches with the inflated root view, looks up each id and writes the view into
 * the dialog's package-visible fields. A missing view or one of the wrong type makes the lookup
 * throw. The sign-in and close views are wired to SignInDialog.onClick through debouncing
 * listeners. unbind reverses all of this and drops the target, so a second call throws.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class SignInDialog_ViewBinding implements Unbinder {
    /**
     * Doubles as the cleared marker: null after unbind, which is what makes a repeated unbind
     * fail.
     */
    private SignInDialog target;

    /**
     * Kept so unbind can remove the click listeners from these views.
     */
    private View signInView;
    private View closeView;

    @UiThread
    public SignInDialog_ViewBinding(SignInDialog target) {
        // The decor view contains the dialog's content, so the same ids are found there.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignInDialog_ViewBinding(final SignInDialog target, View source) {
        this.target = target;

        // The quoted description is used only in the exception message when the view is absent or
        // not a LinearLayout.
        target.mllBgSign1 = Utils.findRequiredViewAsType(source, R.id.ll_bg_sign1, "field 'mllBgSign1'", LinearLayout.class);
        target.mllBgSign2 = Utils.findRequiredViewAsType(source, R.id.ll_bg_sign2, "field 'mllBgSign2'", LinearLayout.class);
        target.mllBgSign3 = Utils.findRequiredViewAsType(source, R.id.ll_bg_sign3, "field 'mllBgSign3'", LinearLayout.class);
        target.mllBgSign4 = Utils.findRequiredViewAsType(source, R.id.ll_bg_sign4, "field 'mllBgSign4'", LinearLayout.class);
        target.mllBgSign5 = Utils.findRequiredViewAsType(source, R.id.ll_bg_sign5, "field 'mllBgSign5'", LinearLayout.class);
        // Fetched as a plain View first because it is needed both as the click source and, after
        // castView, as the TextView field.
        signInView = Utils.findRequiredView(source, R.id.tv_sign_in, "field 'mTvSignIn' and method 'onClick'");
        target.mTvSignIn = Utils.castView(signInView, R.id.tv_sign_in, "field 'mTvSignIn'", TextView.class);
        // DebouncingOnClickListener ignores clicks on any debounced view until the main looper
        // runs its re-enable post, so a quick double tap reaches onClick once.
        signInView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mTvActivity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'mTvActivity'", TextView.class);
        target.mTvSign1 = Utils.findRequiredViewAsType(source, R.id.tv_sign1, "field 'mTvSign1'", TextView.class);
        target.mTvSign2 = Utils.findRequiredViewAsType(source, R.id.tv_sign2, "field 'mTvSign2'", TextView.class);
        target.mTvSign3 = Utils.findRequiredViewAsType(source, R.id.tv_sign3, "field 'mTvSign3'", TextView.class);
        target.mTvSign4 = Utils.findRequiredViewAsType(source, R.id.tv_sign4, "field 'mTvSign4'", TextView.class);
        target.mTvSign5 = Utils.findRequiredViewAsType(source, R.id.tv_sign5, "field 'mTvSign5'", TextView.class);
        target.mTvSignDes1 = Utils.findRequiredViewAsType(source, R.id.tv_sign_des1, "field 'mTvSignDes1'", TextView.class);
        target.mTvSignDes2 = Utils.findRequiredViewAsType(source, R.id.tv_sign_des2, "field 'mTvSignDes2'", TextView.class);
        target.mTvSignDes3 = Utils.findRequiredViewAsType(source, R.id.tv_sign_des3, "field 'mTvSignDes3'", TextView.class);
        target.mTvSignDes4 = Utils.findRequiredViewAsType(source, R.id.tv_sign_des4, "field 'mTvSignDes4'", TextView.class);
        target.mTvSignDes5 = Utils.findRequiredViewAsType(source, R.id.tv_sign_des5, "field 'mTvSignDes5'", TextView.class);
        target.ivSign1 = Utils.findRequiredViewAsType(source, R.id.iv_sign1, "field 'ivSign1'", ImageView.class);
        target.ivSign2 = Utils.findRequiredViewAsType(source, R.id.iv_sign2, "field 'ivSign2'", ImageView.class);
        target.ivSign4 = Utils.findRequiredViewAsType(source, R.id.iv_sign4, "field 'ivSign4'", ImageView.class);
        target.tvItemDes1 = Utils.findRequiredViewAsType(source, R.id.tv_item_des1, "field 'tvItemDes1'", TextView.class);
        target.tvItemDes2 = Utils.findRequiredViewAsType(source, R.id.tv_item_des2, "field 'tvItemDes2'", TextView.class);
        target.tvItemDes4 = Utils.findRequiredViewAsType(source, R.id.tv_item_des4, "field 'tvItemDes4'", TextView.class);
        // The close image is bound only for its click, so no field receives it.
        closeView = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SignInDialog target = this.target;
        // Throws when called twice; SignInDialog's close branch catches this.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields is what SignInDialog's success handler checks on mTvSignIn to avoid
        // touching views after close.
        target.mllBgSign1 = null;
        target.mllBgSign2 = null;
        target.mllBgSign3 = null;
        target.mllBgSign4 = null;
        target.mllBgSign5 = null;
        target.mTvSignIn = null;
        target.mTvActivity = null;
        target.mTvSign1 = null;
        target.mTvSign2 = null;
        target.mTvSign3 = null;
        target.mTvSign4 = null;
        target.mTvSign5 = null;
        target.mTvSignDes1 = null;
        target.mTvSignDes2 = null;
        target.mTvSignDes3 = null;
        target.mTvSignDes4 = null;
        target.mTvSignDes5 = null;
        target.ivSign1 = null;
        target.ivSign2 = null;
        target.ivSign4 = null;
        target.tvItemDes1 = null;
        target.tvItemDes2 = null;
        target.tvItemDes4 = null;

        // Removing the listeners stops these views from keeping a reference to the dialog through
        // the anonymous handlers.
        signInView.setOnClickListener(null);
        signInView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
