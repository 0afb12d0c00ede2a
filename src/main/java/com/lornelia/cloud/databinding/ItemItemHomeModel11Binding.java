/*
 * Binds the views of the item_item_home_model_11 layout: inflate creates the tree and passes its
 * root to bind, which finds a circular head image, a FrameLayout and three text views for game
 * name, mic and reason by id. The root must be a LinearLayout and all five views must exist, or
 * bind throws instead of returning a partial binding.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemItemHomeModel11Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivHead;

  /**
   * The view with id ll_state must be a FrameLayout or subclass; a view of another type fails with
   * a ClassCastException in bind rather than the missing-view exception.
   */
  @NonNull
  public final FrameLayout llState;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final TextView tvMic;

  @NonNull
  public final TextView tvReason;

  private ItemItemHomeModel11Binding(@NonNull LinearLayout rootView, @NonNull CircleImageView ivHead,
      @NonNull FrameLayout llState, @NonNull TextView tvGameName, @NonNull TextView tvMic,
      @NonNull TextView tvReason) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.llState = llState;
    this.tvGameName = tvGameName;
    this.tvMic = tvMic;
    this.tvReason = tvReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemItemHomeModel11Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemItemHomeModel11Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching with a null parent fails at addView, so pass a parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_item_home_model_11, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemItemHomeModel11Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run from iv_head to tv_reason and stop at the first miss, so only that one id is
    // reported even if several views are absent.
    missingId: {
      id = R.id.iv_head;
      CircleImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ll_state;
      FrameLayout llState = ViewBindings.findChildViewById(rootView, id);
      if (llState == null) {
        break missingId;
      }

      id = R.id.tv_game_name;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tv_mic;
      TextView tvMic = ViewBindings.findChildViewById(rootView, id);
      if (tvMic == null) {
        break missingId;
      }

      id = R.id.tv_reason;
      TextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      return new ItemItemHomeModel11Binding((LinearLayout) rootView, ivHead, llState, tvGameName,
          tvMic, tvReason);
    }
    // Converts the int id into its readable resource name, so the error names the view rather than
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
