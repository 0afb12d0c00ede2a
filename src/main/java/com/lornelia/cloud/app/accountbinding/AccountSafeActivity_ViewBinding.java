/*
 * Binds an AccountSafeActivity's views and click handlers from a view tree, and later releases
 * them. The constructor finds each view by id and assigns it to a field of the target. It sets
 * debounced click listeners that call the target's methods, and reads one string resource into the
 * target. unbind clears those fields and listeners. It may be called only once per binding.
 */
package com.lornelia.cloud.app.accountbinding;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.SimpleItemView;

public class AccountSafeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. Its null value marks the binding as already
   * released.
   */
  private AccountSafeActivity target;

  /**
   * Kept only so unbind can detach the change-password click listener.
   */
  private View changePwdView;

  /**
   * Holds the cancellation row, which has no target field. Only this reference lets unbind reach
   * its listener.
   */
  private View cancellationAccountView;

  @UiThread
  public AccountSafeActivity_ViewBinding(AccountSafeActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSafeActivity_ViewBinding(final AccountSafeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the tree, and the message names the target
    // field.
    target.mLoadingTarget = Utils.findRequiredView(source, R.id.ll_loading_target, "field 'mLoadingTarget'");
    target.mLlPhoneNumber = Utils.findRequiredViewAsType(source, R.id.ll_phone_number, "field 'mLlPhoneNumber'", LinearLayout.class);
    target.mLlQQInfo = Utils.findRequiredViewAsType(source, R.id.ll_qq_info, "field 'mLlQQInfo'", LinearLayout.class);
    target.mLlWechatInfo = Utils.findRequiredViewAsType(source, R.id.ll_wechat_info, "field 'mLlWechatInfo'", LinearLayout.class);
    target.mIvQQ = Utils.findRequiredViewAsType(source, R.id.iv_qq, "field 'mIvQQ'", ImageView.class);
    target.mIvWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'mIvWechat'", ImageView.class);
    target.mTvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'mTvPhoneNumber'", TextView.class);
    target.mTvQQNickName = Utils.findRequiredViewAsType(source, R.id.tv_qq_nickname, "field 'mTvQQNickName'", TextView.class);
    target.mTvWechatNickName = Utils.findRequiredViewAsType(source, R.id.tv_wechat_nickname, "field 'mTvWechatNickName'", TextView.class);
    // The lookup is untyped first so the same view can get a listener. castView then checks that
    // it is a SimpleItemView.
    view = Utils.findRequiredView(source, R.id.siv_change_pwd, "field 'mSivChangePwd' and method 'changePassword'");
    target.mSivChangePwd = Utils.castView(view, R.id.siv_change_pwd, "field 'mSivChangePwd'", SimpleItemView.class);
    changePwdView = view;
    // The debouncing wrapper drops rapid repeat clicks before forwarding one to changePassword.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePassword();
      }
    });
    // This view only gets a listener and is never stored on the target.
    view = Utils.findRequiredView(source, R.id.siv_cancellation_account, "method 'enterCancellationAccountAct'");
    cancellationAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enterCancellationAccountAct();
      }
    });

    Context context = source.getContext();
    // The text is resolved once here from the source's context. A later locale change does not
    // update it.
    target.mStrQQBindFailed = context.getResources().getString(R.string.qq_bind_failed);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSafeActivity target = this.target;
    // A second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding reference is cleared before the fields, so a call after this point fails fast.
    this.target = null;

    target.mLoadingTarget = null;
    target.mLlPhoneNumber = null;
    target.mLlQQInfo = null;
    target.mLlWechatInfo = null;
    target.mIvQQ = null;
    target.mIvWechat = null;
    target.mTvPhoneNumber = null;
    target.mTvQQNickName = null;
    target.mTvWechatNickName = null;
    target.mSivChangePwd = null;

    // Removing the listeners drops the views' references to the anonymous classes, which capture
    // the activity.
    changePwdView.setOnClickListener(null);
    changePwdView = null;
    cancellationAccountView.setOnClickListener(null);
    cancellationAccountView = null;
  }
}
