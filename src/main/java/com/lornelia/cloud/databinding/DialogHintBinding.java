/*
 * Turns the FrameLayout root of R.layout.dialog_hint into a binding that holds one text view and
 * two buttons. inflate creates the tree, optionally adds it to a parent, then hands the root to
 * bind. bind checks for the three ids in turn and throws if any is absent.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class DialogHintBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView dialogHintContent;

  @NonNull
  public final Button dialogHintLeftBtn;

  @NonNull
  public final Button dialogHintRightBtn;

  /**
   * Only bind calls this, after each argument has passed its null check.
   */
  private DialogHintBinding(@NonNull FrameLayout rootView, @NonNull TextView dialogHintContent,
      @NonNull Button dialogHintLeftBtn, @NonNull Button dialogHintRightBtn) {
    this.rootView = rootView;
    this.dialogHintContent = dialogHintContent;
    this.dialogHintLeftBtn = dialogHintLeftBtn;
    this.dialogHintRightBtn = dialogHintRightBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below rather than by the inflater, so root is always
    // the FrameLayout that bind expects. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHintBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // For example, if dialog_hint_leftBtn is absent, the break happens at the second check and id
    // still equals R.id.dialog_hint_leftBtn, which the message then names.
    missingId: {
      id = R.id.dialog_hint_content;
      TextView dialogHintContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogHintContent == null) {
        break missingId;
      }

      id = R.id.dialog_hint_leftBtn;
      Button dialogHintLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogHintLeftBtn == null) {
        break missingId;
      }

      id = R.id.dialog_hint_rightBtn;
      Button dialogHintRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogHintRightBtn == null) {
        break missingId;
      }

      return new DialogHintBinding((FrameLayout) rootView, dialogHintContent, dialogHintLeftBtn,
          dialogHintRightBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
