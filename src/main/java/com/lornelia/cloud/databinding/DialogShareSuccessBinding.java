/*
 * Wraps the dialog_share_success layout: a FrameLayout root with two Buttons and a close
 * ImageView. Callers get an instance from inflate or from bind. bind resolves each id in order and
 * throws NullPointerException for the first view it cannot find, so a binding always has all three
 * views.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class DialogShareSuccessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button dialogHintLeftbtn;

  @NonNull
  public final Button dialogHintRightbtn;

  @NonNull
  public final ImageView ivClose;

  /**
   * Private, so an instance exists only after bind has found both buttons and the close image.
   */
  private DialogShareSuccessBinding(@NonNull FrameLayout rootView,
      @NonNull Button dialogHintLeftbtn, @NonNull Button dialogHintRightbtn,
      @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.dialogHintLeftbtn = dialogHintLeftbtn;
    this.dialogHintRightbtn = dialogHintRightbtn;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach flag, so the root's layout params come only from the layout
    // file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps attachment under this method's control. The inflater returns the layout root,
    // which is added to the parent below when asked.
    View root = inflater.inflate(R.layout.dialog_share_success, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareSuccessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups go left button, right button, then close image. If the left button is missing, the
      // right button and close image are never checked.
      id = R.id.dialog_hint_leftBtn;
      Button dialogHintLeftbtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogHintLeftbtn == null) {
        break missingId;
      }

      id = R.id.dialog_hint_rightBtn;
      Button dialogHintRightbtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogHintRightbtn == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root. Any other root raises ClassCastException instead of the
      // missing-view error.
      return new DialogShareSuccessBinding((FrameLayout) rootView, dialogHintLeftbtn,
          dialogHintRightbtn, ivClose);
    }
    // Reached only through a break, with id set to the lookup that failed, such as iv_close when
    // both buttons were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
