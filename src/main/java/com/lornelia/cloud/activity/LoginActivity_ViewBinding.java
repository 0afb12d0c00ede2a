/*
 * Binds LoginActivity's views and click handlers to its fields and methods, and releases them
 * through unbind. The constructor finds each id under a root view and assigns the typed view to
 * the matching field. For the visitor, register and login ids it also installs a debouncing
 * listener that calls visitorLook, register or login. Those three views are kept here so unbind
 * can detach their listeners once the activity's fields are nulled, and unbind may run only once.
 */
package com.lornelia.cloud.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.CustomVideoView;
import com.lornelia.cloud.wiget.view.PwdToggle;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings were already cleared.
   */
  private LoginActivity target;

  /**
   * Held only for listener removal. visitorBtnView also backs mVisitorBtn, while the other two are
   * click-only.
   */
  private View visitorBtnView;
  private View registerView;
  private View loginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the whole window from the decor view, so this must run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mLogoImg = Utils.findRequiredViewAsType(source, R.id.loginAct_appIcon, "field 'mLogoImg'", ImageView.class);
    target.mLlLoginBody = Utils.findRequiredViewAsType(source, R.id.ll_login_body, "field 'mLlLoginBody'", LinearLayout.class);
    target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.loginAct_userName, "field 'mNameEdit'", EditText.class);
    target.mPwdToggle = Utils.findRequiredViewAsType(source, R.id.loginAct_pwdToggle, "field 'mPwdToggle'", PwdToggle.class);
    // The visitor text is both a field, which initViews may hide, and a click target for
    // visitorLook.
    view = Utils.findRequiredView(source, R.id.loginAct_visitorLook, "field 'mVisitorBtn' and method 'visitorLook'");
    target.mVisitorBtn = Utils.castView(view, R.id.loginAct_visitorLook, "field 'mVisitorBtn'", TextView.class);
    visitorBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.visitorLook();
      }
    });
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.loginAct_background, "field 'mVideoView'", CustomVideoView.class);
    target.mContentRootLayout = Utils.findRequiredViewAsType(source, R.id.loginAct_layout, "field 'mContentRootLayout'", LinearLayout.class);
    // The register and login buttons have no activity fields; only their clicks are bound.
    view = Utils.findRequiredView(source, R.id.loginAct_registerBtn, "method 'register'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.loginAct_loginBtn, "method 'login'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogoImg = null;
    target.mLlLoginBody = null;
    target.mNameEdit = null;
    target.mPwdToggle = null;
    target.mVisitorBtn = null;
    target.mVideoView = null;
    target.mContentRootLayout = null;

    // Clearing the listeners drops their reference to the activity before the held views are
    // released.
    visitorBtnView.setOnClickListener(null);
    visitorBtnView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
