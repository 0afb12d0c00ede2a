/*
 * Binds the socialize_share_menu_item layout, a LinearLayout with a SocializeImageView and a
 * TextView, to typed fields. Either inflate overload inflates the layout and delegates to bind.
 * bind finds both children by id and wraps them, or throws naming the first missing id. The public
 * field names differ from the layout ids, so the mapping is set only inside bind.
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
import com.umeng.socialize.shareboard.SocializeImageView;

public final class SocializeShareMenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Holds the view with id socialize_image_view; the name shareImageView exists only in this
   * class.
   */
  @NonNull
  public final SocializeImageView shareImageView;

  @NonNull
  public final TextView shareTextView;

  private SocializeShareMenuItemBinding(@NonNull LinearLayout root,
      @NonNull SocializeImageView shareImageView, @NonNull TextView shareTextView) {
    this.root = root;
    this.shareImageView = shareImageView;
    this.shareTextView = shareTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SocializeShareMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, no attachment; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocializeShareMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.socialize_share_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocializeShareMenuItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.socialize_image_view;
      // The generic lookup casts on assignment, so a view of another class with this id throws
      // ClassCastException rather than reaching the null check.
      SocializeImageView shareImageView = ViewBindings.findChildViewById(rootView, id);
      if (shareImageView == null) {
        break missingId;
      }

      id = R.id.socialize_text_view;
      TextView shareTextView = ViewBindings.findChildViewById(rootView, id);
      if (shareTextView == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout.
      return new SocializeShareMenuItemBinding((LinearLayout) rootView, shareImageView,
          shareTextView);
    }
    // id still holds the failing lookup, e.g. socialize_text_view if only the label is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
