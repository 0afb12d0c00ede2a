/*
 * Binds the pop_service_more layout: a FrameLayout root holding four required text views, ivShare
 * among them, held as a TextView. Both inflate methods load the layout and call bind; bind finds
 * the four ids in order and throws a NullPointerException naming the first absent one. A binding
 * is built only after all four lookups succeed, so its fields are never null.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class PopServiceMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared TextView, so the view under iv_share must be a TextView or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final TextView ivShare;

  @NonNull
  public final TextView tvExpandMall;

  @NonNull
  public final TextView tvGameSave;

  @NonNull
  public final TextView tvKf;

  private PopServiceMoreBinding(@NonNull FrameLayout rootView, @NonNull TextView ivShare,
      @NonNull TextView tvExpandMall, @NonNull TextView tvGameSave, @NonNull TextView tvKf) {
    this.rootView = rootView;
    this.ivShare = ivShare;
    this.tvExpandMall = tvExpandMall;
    this.tvGameSave = tvGameSave;
    this.tvKf = tvKf;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopServiceMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout parameters are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopServiceMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the layout root; with attachToParent true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.pop_service_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopServiceMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order here sets the reported id: missing iv_share and tv_kf together report iv_share.
      id = R.id.iv_share;
      TextView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.tv_expand_mall;
      TextView tvExpandMall = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandMall == null) {
        break missingId;
      }

      id = R.id.tv_game_save;
      TextView tvGameSave = ViewBindings.findChildViewById(rootView, id);
      if (tvGameSave == null) {
        break missingId;
      }

      id = R.id.tv_kf;
      TextView tvKf = ViewBindings.findChildViewById(rootView, id);
      if (tvKf == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast.
      return new PopServiceMoreBinding((FrameLayout) rootView, ivShare, tvExpandMall, tvGameSave,
          tvKf);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
