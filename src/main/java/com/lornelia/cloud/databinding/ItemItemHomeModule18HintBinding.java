/*
 * Binds a FrameLayout-rooted layout holding one SimpleDraweeView picture. Both inflate overloads
 * end in bind, which casts the root to FrameLayout for the container field and then looks up
 * iv_picture. If that child is absent, bind throws a NullPointerException naming it instead of
 * returning a binding.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ItemItemHomeModule18HintBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final SimpleDraweeView ivPicture;

  private ItemItemHomeModule18HintBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull SimpleDraweeView ivPicture) {
    this.rootView = rootView;
    this.container = container;
    this.ivPicture = ivPicture;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemItemHomeModule18HintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemItemHomeModule18HintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root, not the parent. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_item_home_module_18_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemItemHomeModule18HintBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its resource id in id.
    int id;
    missingId: {
      // The root doubles as the container field. A root of another type fails here with
      // ClassCastException.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.iv_picture;
      SimpleDraweeView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      return new ItemItemHomeModule18HintBinding((FrameLayout) rootView, container, ivPicture);
    }
    // Only one lookup exists here, so this line is reached only when iv_picture is absent, and the
    // message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
