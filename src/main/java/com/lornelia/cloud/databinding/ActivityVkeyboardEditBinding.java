/*
 * Binds the activity_vkeyboard_edit layout to typed fields on a FrameLayout root, so callers reach
 * its views without their own lookups. Either inflate overload creates the views and passes the
 * new root to bind. bind finds each required child by id and builds the holder only when all of
 * them are present. A missing child ends with a NullPointerException that names its resource id.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;

public final class ActivityVkeyboardEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView, because bind assigns the cast root to both, so this field
   * and getRoot() refer to one FrameLayout.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final RelativeLayout keyboardLayout;

  @NonNull
  public final DLTitleBar titleBar;

  private ActivityVkeyboardEditBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull ImageView backgroundImage,
      @NonNull RelativeLayout keyboardLayout, @NonNull DLTitleBar titleBar) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.backgroundImage = backgroundImage;
    this.keyboardLayout = keyboardLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVkeyboardEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVkeyboardEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and then adds the view by hand, so the parent still supplies
    // layout params. When attachToParent is true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_vkeyboard_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVkeyboardEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.title_bar;
      DLTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.vkeyboardAct_id_keyboard;
      RelativeLayout keyboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (keyboardLayout == null) {
        break missingId;
      }

      // No lookup happens here: the root itself fills this field. The cast runs after the first
      // two lookups succeed, so a root that is not a FrameLayout throws ClassCastException at this
      // point.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.vkeyboardEditAct_id_bg;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      return new ActivityVkeyboardEditBinding((FrameLayout) rootView, frameLayout, backgroundImage,
          keyboardLayout, titleBar);
    }
    // Example: if title_bar is found but vkeyboardAct_id_keyboard is missing, id keeps that value
    // and the message ends with its name in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
