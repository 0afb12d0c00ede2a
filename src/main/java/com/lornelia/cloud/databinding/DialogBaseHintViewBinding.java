/*
 * Gives typed access to the dialog_base_hint_view layout: a LinearLayout root holding a
 * FrameLayout and a TextView. Inflating hands the tree to bind, which requires both children and
 * throws, naming the missing id, when either is absent.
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

public final class DialogBaseHintViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final TextView title;

  private DialogBaseHintViewBinding(@NonNull LinearLayout root, @NonNull FrameLayout contentView,
      @NonNull TextView title) {
    this.root = root;
    this.contentView = contentView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogBaseHintViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws a NullPointerException at addView; otherwise the
   * parent is used only for layout parameters.
   */
  @NonNull
  public static DialogBaseHintViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_base_hint_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBaseHintViewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    // The content frame is checked before the title, so if both ids are missing only
    // dialog_baseView_contentView is named in the exception.
    missingId: {
      id = R.id.dialog_baseView_contentView;
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.dialog_baseView_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout after both lookups, so a different root type fails here
      // with ClassCastException.
      return new DialogBaseHintViewBinding((LinearLayout) rootView, contentView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
