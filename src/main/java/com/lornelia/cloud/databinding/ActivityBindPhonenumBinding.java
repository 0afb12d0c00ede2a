/*
 * Binds the phone-binding screen: two EditTexts for number and code, a get-code TextView, an OK
 * button, a BounceLayout and a title bar. inflate builds the layout with attaching turned off,
 * attaches it afterwards if asked, then calls bind. bind checks the six ids one after another and
 * either returns a binding with all fields set or throws, naming the first absent id.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;
import com.lornelia.cloud.wiget.BounceLayout;

public final class ActivityBindPhonenumBinding implements ViewBinding {
  /**
   * Root of the bound tree, cast to LinearLayout in bind and returned as such by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView getVerifyCodeText;

  @NonNull
  public final Button okButton;

  @NonNull
  public final EditText phoneNumEdit;

  @NonNull
  public final EditText verifyCodeEdit;

  /**
   * The only custom layout type looked up here. It is found by the lowercase id
   * bindphoneact_targetview, unlike the camel-case ids beside it, and resource names must match
   * exactly.
   */
  @NonNull
  public final BounceLayout targetView;

  @NonNull
  public final DLTitleBar titleBar;

  /**
   * Private, so the six child fields are set only by bind after every lookup has succeeded.
   */
  private ActivityBindPhonenumBinding(@NonNull LinearLayout rootView,
      @NonNull TextView getVerifyCodeText, @NonNull Button okButton, @NonNull EditText phoneNumEdit,
      @NonNull EditText verifyCodeEdit, @NonNull BounceLayout targetView,
      @NonNull DLTitleBar titleBar) {
    this.rootView = rootView;
    this.getVerifyCodeText = getVerifyCodeText;
    this.okButton = okButton;
    this.phoneNumEdit = phoneNumEdit;
    this.verifyCodeEdit = verifyCodeEdit;
    this.targetView = targetView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindPhonenumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPhonenumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false for attaching, so this returns the inflated layout root that bind expects
    // rather than parent.
    View root = inflater.inflate(R.layout.activity_bind_phonenum, parent, false);
    // Attaching by hand keeps the return value the layout's root. A true flag with a null parent
    // ends at this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindPhonenumBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // id is overwritten before each lookup. When one returns null, the break leaves id on that
    // view; for example, if bindPhoneAct_verifyCode is absent, the three lookups before it have
    // passed and the message names verifyCode.
    missingId: {
      id = R.id.bindPhoneAct_getVerifyCode;
      TextView getVerifyCodeText = ViewBindings.findChildViewById(rootView, id);
      if (getVerifyCodeText == null) {
        break missingId;
      }

      id = R.id.bindPhoneAct_OkBtn;
      // The lookup result is cast to Button on assignment, so a view of another type under
      // bindPhoneAct_OkBtn throws ClassCastException rather than breaking out.
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.bindPhoneAct_phoneNum;
      EditText phoneNumEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumEdit == null) {
        break missingId;
      }

      id = R.id.bindPhoneAct_verifyCode;
      EditText verifyCodeEdit = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeEdit == null) {
        break missingId;
      }

      id = R.id.bindphoneact_targetview;
      BounceLayout targetView = ViewBindings.findChildViewById(rootView, id);
      if (targetView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      DLTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view. The cast requires the root passed to bind
      // to be a LinearLayout.
      return new ActivityBindPhonenumBinding((LinearLayout) rootView, getVerifyCodeText, okButton,
          phoneNumEdit, verifyCodeEdit, targetView, titleBar);
    }
    // getResourceName maps the failed id to its full resource name for the exception message. A
    // NullPointerException is thrown rather than building a binding with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
