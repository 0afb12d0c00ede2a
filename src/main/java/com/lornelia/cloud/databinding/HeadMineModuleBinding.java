/*
 * Binds a LinearLayout-rooted layout with one required TextView, tv_head; bind fails fast with the
 * id's name when it is absent, and the inflate overloads feed their freshly inflated root into
 * bind.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class HeadMineModuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHead;

  private HeadMineModuleBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHead) {
    this.rootView = rootView;
    this.tvHead = tvHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadMineModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadMineModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.head_mine_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadMineModuleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_head;
      // findChildViewById looks only below the root, so a root that itself carries tv_head is not
      // matched.
      TextView tvHead = ViewBindings.findChildViewById(rootView, id);
      if (tvHead == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is some other ViewGroup type.
      return new HeadMineModuleBinding((LinearLayout) rootView, tvHead);
    }
    // Reached only through the break above; the message carries the full resource name of tv_head,
    // in package:id/tv_head form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
