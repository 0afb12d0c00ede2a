/*
 * Binds the activity_queue_assist layout into a holder of five child views plus the root
 * LinearLayout. inflate creates the view tree and forwards it to bind, which looks each view up by
 * id in a fixed order and returns the holder only when all five are found. The fields are final,
 * so a binding keeps the references it found at bind time even if the hierarchy later changes.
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

public final class ActivityQueueAssistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView auxiliaryQueueImage;

  @NonNull
  public final TextView queueAssistTip;

  @NonNull
  public final LinearLayout auxiliaryQueueLayout;

  @NonNull
  public final SimpleItemView floatItem;

  @NonNull
  public final DLTitleBar titleBar;

  private ActivityQueueAssistBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView auxiliaryQueueImage, @NonNull TextView queueAssistTip,
      @NonNull LinearLayout auxiliaryQueueLayout, @NonNull SimpleItemView floatItem,
      @NonNull DLTitleBar titleBar) {
    this.rootView = rootView;
    this.auxiliaryQueueImage = auxiliaryQueueImage;
    this.queueAssistTip = queueAssistTip;
    this.auxiliaryQueueLayout = auxiliaryQueueLayout;
    this.floatItem = floatItem;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQueueAssistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQueueAssistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false resolves the root's layout params from parent without
    // adding it. The explicit addView below does the attaching, and it needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_queue_assist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQueueAssistBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_auxiliary_queue;
      // findChildViewById searches the views under rootView. Its generic result is cast to
      // ImageView on assignment, so a view with this id but another class throws
      // ClassCastException rather than breaking out.
      ImageView auxiliaryQueueImage = ViewBindings.findChildViewById(rootView, id);
      if (auxiliaryQueueImage == null) {
        break missingId;
      }

      id = R.id.jtv_queue_assist_tip;
      TextView queueAssistTip = ViewBindings.findChildViewById(rootView, id);
      if (queueAssistTip == null) {
        break missingId;
      }

      id = R.id.ll_auxiliary_queue;
      LinearLayout auxiliaryQueueLayout = ViewBindings.findChildViewById(rootView, id);
      if (auxiliaryQueueLayout == null) {
        break missingId;
      }

      id = R.id.siv_float;
      SimpleItemView floatItem = ViewBindings.findChildViewById(rootView, id);
      if (floatItem == null) {
        break missingId;
      }

      // Because ids are checked in this order, the error names the first missing one: if both
      // siv_float and title_bar are absent, the message cites siv_float.
      id = R.id.title_bar;
      DLTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityQueueAssistBinding((LinearLayout) rootView, auxiliaryQueueImage,
          queueAssistTip, auxiliaryQueueLayout, floatItem, titleBar);
    }
    // getResourceName gives the full resource name in package:type/entry form, ending in
    // :id/title_bar when the last lookup failed, and that name is appended to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
