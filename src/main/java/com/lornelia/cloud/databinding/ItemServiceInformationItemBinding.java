/*
 * Inflates or wraps the item_service_information_item layout and keeps direct references to its
 * FrameLayout root and seven child views, so callers read fields instead of searching the tree.
 * Both inflate overloads end in bind. bind looks up each child by id in a fixed order and builds
 * the instance only when all of them are found; otherwise it throws, naming the first missing id.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.RoundedImageView;

public final class ItemServiceInformationItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView tagIcon;

  @NonNull
  public final RoundedImageView picture;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final TextView publisher;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final View vLine;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private ItemServiceInformationItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView tagIcon, @NonNull RoundedImageView picture,
      @NonNull TextView commentCount, @NonNull TextView publisher, @NonNull TextView time,
      @NonNull TextView title, @NonNull View vLine) {
    this.rootView = rootView;
    this.tagIcon = tagIcon;
    this.picture = picture;
    this.commentCount = commentCount;
    this.publisher = publisher;
    this.time = time;
    this.title = title;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceInformationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root's XML layout params are not applied
    // until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceInformationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build the root's layout params; attaching is done by the
    // addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_service_information_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceInformationItemBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_tag;
      // findChildViewById searches the views under rootView and yields null when none carries the
      // id.
      ImageView tagIcon = ViewBindings.findChildViewById(rootView, id);
      if (tagIcon == null) {
        break missingId;
      }

      id = R.id.riv_img;
      RoundedImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.tv_comment_number;
      TextView commentCount = ViewBindings.findChildViewById(rootView, id);
      if (commentCount == null) {
        break missingId;
      }

      id = R.id.tv_publisher;
      TextView publisher = ViewBindings.findChildViewById(rootView, id);
      if (publisher == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all seven lookups pass, so a root of another
      // type fails here with ClassCastException.
      return new ItemServiceInformationItemBinding((FrameLayout) rootView, tagIcon, picture,
          commentCount, publisher, time, title, vLine);
    }
    // Converts the id left by the break into its full resource name; if the first four lookups
    // succeed and tv_time is absent, the message ends with id/tv_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
