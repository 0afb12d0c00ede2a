/*
 * Binds R.layout.dialog_hint_register, whose root is a RelativeLayout, to its single required
 * ImageView; inflate builds the tree and passes it to bind, which either returns a complete
 * binding or throws.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class DialogHintRegisterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView hintImageview;

  /**
   * Private; reached only from bind once the image view is found.
   */
  private DialogHintRegisterBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView hintImageview) {
    this.rootView = rootView;
    this.hintImageview = hintImageview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHintRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHintRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_hint_register, parent, false);
    // Attachment is done here, after inflating with false, so the view passed to bind is the
    // inflated root and not parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHintRegisterBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // With one lookup, the block ends either in the return or in a break that leaves id at
    // R.id.hint_imageview.
    missingId: {
      id = R.id.hint_imageview;
      ImageView hintImageview = ViewBindings.findChildViewById(rootView, id);
      if (hintImageview == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout or the cast throws ClassCastException.
      return new DialogHintRegisterBinding((RelativeLayout) rootView, hintImageview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
