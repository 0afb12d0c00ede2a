/*
 * Binds R.layout.dialog_invite_share, a LinearLayout root, to five child LinearLayouts. The static
 * inflate overloads produce the view tree and then defer to bind, which resolves the five ids one
 * after another. The binding is constructed only when all of them are found; a missing id ends in
 * a NullPointerException naming it.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class DialogInviteShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCopyLink;

  @NonNull
  public final LinearLayout llQq;

  @NonNull
  public final LinearLayout llQqZone;

  @NonNull
  public final LinearLayout llWeixin;

  @NonNull
  public final LinearLayout llWeixinCircle;

  /**
   * Private, so no instance can hold a null child; each argument comes from a lookup that bind has
   * checked.
   */
  private DialogInviteShareBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llCopyLink,
      @NonNull LinearLayout llQq, @NonNull LinearLayout llQqZone, @NonNull LinearLayout llWeixin,
      @NonNull LinearLayout llWeixinCircle) {
    this.rootView = rootView;
    this.llCopyLink = llCopyLink;
    this.llQq = llQq;
    this.llQqZone = llQqZone;
    this.llWeixin = llWeixin;
    this.llWeixinCircle = llWeixinCircle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInviteShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInviteShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; with attachToRoot true it would return parent, which bind
    // would then search and cast instead of the new root.
    View root = inflater.inflate(R.layout.dialog_invite_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInviteShareBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Searches run ll_copy_link, ll_qq, ll_qq_zone, ll_weixin, ll_weixin_circle. For example, if
    // ll_qq_zone and ll_weixin are both absent, the break happens at the third check and only
    // ll_qq_zone is reported.
    missingId: {
      id = R.id.ll_copy_link;
      LinearLayout llCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (llCopyLink == null) {
        break missingId;
      }

      id = R.id.ll_qq;
      LinearLayout llQq = ViewBindings.findChildViewById(rootView, id);
      if (llQq == null) {
        break missingId;
      }

      id = R.id.ll_qq_zone;
      LinearLayout llQqZone = ViewBindings.findChildViewById(rootView, id);
      if (llQqZone == null) {
        break missingId;
      }

      id = R.id.ll_weixin;
      LinearLayout llWeixin = ViewBindings.findChildViewById(rootView, id);
      if (llWeixin == null) {
        break missingId;
      }

      id = R.id.ll_weixin_circle;
      LinearLayout llWeixinCircle = ViewBindings.findChildViewById(rootView, id);
      if (llWeixinCircle == null) {
        break missingId;
      }

      return new DialogInviteShareBinding((LinearLayout) rootView, llCopyLink, llQq, llQqZone,
          llWeixin, llWeixinCircle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
