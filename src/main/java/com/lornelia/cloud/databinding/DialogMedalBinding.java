/*
 * Maps the LinearLayout root of R.layout.dialog_medal to four typed child views: a nested
 * LinearLayout, two ImageViews and a Button. inflate builds the tree and passes its root to bind,
 * which checks the four ids in turn. The private constructor is called only when all four are
 * present, so the public fields never hold null.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class DialogMedalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout found among rootView's descendants by R.id.bottom_layout, distinct from the
   * root returned by getRoot.
   */
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView medalImag;

  @NonNull
  public final ImageView medalViewIdClose;

  @NonNull
  public final Button viewMedal;

  private DialogMedalBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomLayout,
      @NonNull ImageView medalImag, @NonNull ImageView medalViewIdClose, @NonNull Button viewMedal) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.medalImag = medalImag;
    this.medalViewIdClose = medalViewIdClose;
    this.viewMedal = viewMedal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMedalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMedalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_medal, parent, false);
    // Adding the view here, after inflating with attachToRoot false, keeps root as the view handed
    // to bind; with attachToParent true and parent null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMedalBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // For example, if only view_medal is missing, the first three checks pass, the fourth breaks
    // with id equal to R.id.view_medal, and the message names that id.
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.medal_imag;
      ImageView medalImag = ViewBindings.findChildViewById(rootView, id);
      if (medalImag == null) {
        break missingId;
      }

      id = R.id.medal_view_id_close;
      ImageView medalViewIdClose = ViewBindings.findChildViewById(rootView, id);
      if (medalViewIdClose == null) {
        break missingId;
      }

      id = R.id.view_medal;
      Button viewMedal = ViewBindings.findChildViewById(rootView, id);
      if (viewMedal == null) {
        break missingId;
      }

      return new DialogMedalBinding((LinearLayout) rootView, bottomLayout, medalImag,
          medalViewIdClose, viewMedal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
