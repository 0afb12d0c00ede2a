/*
 * Wraps the view tree inflated from layout_youth_model. It keeps references to two Buttons and a
 * TextView under a LinearLayout root. Both inflate overloads pass the root to bind, which finds
 * the three ids in order. bind returns a binding only when none is missing and otherwise throws
 * with the first absent id.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class LayoutYouthModelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnForget;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which guarantees every argument is non-null.
   */
  private LayoutYouthModelBinding(@NonNull LinearLayout root, @NonNull Button btnClose,
      @NonNull Button btnForget, @NonNull TextView tvTitle) {
    this.root = root;
    this.btnClose = btnClose;
    this.btnForget = btnForget;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutYouthModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutYouthModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the view handed to bind is the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.layout_youth_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutYouthModelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_forget;
      Button btnForget = ViewBindings.findChildViewById(rootView, id);
      if (btnForget == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a LinearLayout.
      return new LayoutYouthModelBinding((LinearLayout) rootView, btnClose, btnForget, tvTitle);
    }
    // If btn_close itself is missing, id is still R.id.btn_close and neither btn_forget nor
    // tv_title is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
