/*
 * Binds four views under a given root: a divider and three text views. The layout is inflated
 * directly into the caller's parent, and that parent, not a new view, becomes the binding's root,
 * so getRoot returns the container. bind then finds each child by id and throws on the first one
 * missing.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

import java.util.Objects;

public final class ViewPrivilegeManagementItemBinding implements ViewBinding {
  /**
   * Holds whatever view bind received; via inflate this is the caller's parent container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView introduceText;

  @NonNull
  public final TextView openStatusText;

  @NonNull
  public final TextView titleText;

  private ViewPrivilegeManagementItemBinding(@NonNull View rootView, @NonNull View divider,
      @NonNull TextView introduceText, @NonNull TextView openStatusText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.divider = divider;
    this.introduceText = introduceText;
    this.openStatusText = openStatusText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No overload works without a parent: the views are added into parent as they are inflated, so
   * parent is required and checked first.
   */
  @NonNull
  public static ViewPrivilegeManagementItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the new content to parent. Its return value is ignored
    // because bind starts from parent itself.
    inflater.inflate(R.layout.view_privilege_management_item, parent);
    // If parent already holds views with these ids, the lookups find the first match among its
    // children, which is not necessarily the one just added.
    return bind(parent);
  }

  @NonNull
  public static ViewPrivilegeManagementItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Checks run divider, introduce, open status, title; when the block is left, id names the
    // first of these that was absent.
    missingId: {
      id = R.id.privilege_management_item_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.privilege_management_item_introduce;
      TextView introduceText = ViewBindings.findChildViewById(rootView, id);
      if (introduceText == null) {
        break missingId;
      }

      id = R.id.privilege_management_item_open_status;
      TextView openStatusText = ViewBindings.findChildViewById(rootView, id);
      if (openStatusText == null) {
        break missingId;
      }

      id = R.id.privilege_management_item_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ViewPrivilegeManagementItemBinding(rootView, divider, introduceText,
          openStatusText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
