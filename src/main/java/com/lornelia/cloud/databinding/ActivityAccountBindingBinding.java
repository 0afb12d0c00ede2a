/*
 * Binds the views of the activity_account_binding layout to typed fields. inflate builds the tree
 * from the layout and hands its root to bind, which resolves twelve required children in a fixed
 * order and either returns a binding holding all of them or throws naming the first id it could
 * not find. Every field is final and assigned once in the private constructor, so the binding
 * stays tied to one view tree.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;
import com.lornelia.cloud.wiget.view.SimpleItemView;

/**
 * Implements a {@link ViewBinding} object for the "@layout/activity_account_binding" layout.
 * <p>Instances give access to the views contained in that layout.
 */
public final class ActivityAccountBindingBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts its argument to LinearLayout, so the layout's root must be that
   * class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivQq;

  @NonNull
  public final ImageView ivWechat;

  /**
   * ll_loading_target and title_bar are also looked up by the about-us binding; each binding
   * searches only under its own root, so the shared id names do not clash.
   */
  @NonNull
  public final LinearLayout llLoadingTarget;

  @NonNull
  public final LinearLayout llPhoneNumber;

  @NonNull
  public final LinearLayout llQqInfo;

  @NonNull
  public final LinearLayout llWechatInfo;

  /**
   * SimpleItemView is a custom view class; the layout must declare one at this id or bind fails.
   */
  @NonNull
  public final SimpleItemView sivCancellationAccount;

  @NonNull
  public final SimpleItemView sivChangePwd;

  @NonNull
  public final DLTitleBar titleBar;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvQqNickname;

  @NonNull
  public final TextView tvWechatNickname;

  /**
   * Private so instances exist only after bind has found every view and no field can be null.
   */
  private ActivityAccountBindingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivQq,
      @NonNull ImageView ivWechat, @NonNull LinearLayout llLoadingTarget,
      @NonNull LinearLayout llPhoneNumber, @NonNull LinearLayout llQqInfo,
      @NonNull LinearLayout llWechatInfo, @NonNull SimpleItemView sivCancellationAccount,
      @NonNull SimpleItemView sivChangePwd, @NonNull DLTitleBar titleBar,
      @NonNull TextView tvPhoneNumber, @NonNull TextView tvQqNickname,
      @NonNull TextView tvWechatNickname) {
    this.rootView = rootView;
    this.ivQq = ivQq;
    this.ivWechat = ivWechat;
    this.llLoadingTarget = llLoadingTarget;
    this.llPhoneNumber = llPhoneNumber;
    this.llQqInfo = llQqInfo;
    this.llWechatInfo = llWechatInfo;
    this.sivCancellationAccount = sivCancellationAccount;
    this.sivChangePwd = sivChangePwd;
    this.titleBar = titleBar;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvQqNickname = tvQqNickname;
    this.tvWechatNickname = tvWechatNickname;
  }

  /**
   * Returns the same view passed to bind, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams for the root; attaching is done by hand below, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_account_binding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBindingBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so breaking out of this block leaves id holding the id
    // that was not found.
    missingId: {
      // Lookups search the full subtree under rootView and stop at the first miss; if iv_qq and
      // tv_phone_number were both absent, only iv_qq would be named.
      id = R.id.iv_qq;
      ImageView ivQq = ViewBindings.findChildViewById(rootView, id);
      if (ivQq == null) {
        break missingId;
      }

      id = R.id.iv_wechat;
      ImageView ivWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivWechat == null) {
        break missingId;
      }

      id = R.id.ll_loading_target;
      LinearLayout llLoadingTarget = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingTarget == null) {
        break missingId;
      }

      id = R.id.ll_phone_number;
      LinearLayout llPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneNumber == null) {
        break missingId;
      }

      id = R.id.ll_qq_info;
      LinearLayout llQqInfo = ViewBindings.findChildViewById(rootView, id);
      if (llQqInfo == null) {
        break missingId;
      }

      id = R.id.ll_wechat_info;
      LinearLayout llWechatInfo = ViewBindings.findChildViewById(rootView, id);
      if (llWechatInfo == null) {
        break missingId;
      }

      id = R.id.siv_cancellation_account;
      // findChildViewById is generic, so the type check happens at this assignment; a view of
      // another class at this id throws a ClassCastException rather than the missing-id error.
      SimpleItemView sivCancellationAccount = ViewBindings.findChildViewById(rootView, id);
      if (sivCancellationAccount == null) {
        break missingId;
      }

      id = R.id.siv_change_pwd;
      SimpleItemView sivChangePwd = ViewBindings.findChildViewById(rootView, id);
      if (sivChangePwd == null) {
        break missingId;
      }

      id = R.id.title_bar;
      DLTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_qq_nickname;
      TextView tvQqNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvQqNickname == null) {
        break missingId;
      }

      id = R.id.tv_wechat_nickname;
      TextView tvWechatNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatNickname == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; a root of any class other than
      // LinearLayout throws at this cast.
      return new ActivityAccountBindingBinding((LinearLayout) rootView, ivQq, ivWechat,
          llLoadingTarget, llPhoneNumber, llQqInfo, llWechatInfo, sivCancellationAccount,
          sivChangePwd, titleBar, tvPhoneNumber, tvQqNickname, tvWechatNickname);
    }
    // Turns the numeric id into its package:type/name text for the message; getResourceName throws
    // on its own if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of building a partial binding keeps every @NonNull field non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
