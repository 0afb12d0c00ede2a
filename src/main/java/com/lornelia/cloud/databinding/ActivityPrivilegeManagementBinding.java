/*
 * Gives typed access to the activity_privilege_management layout: six PrivilegeManagementItemView
 * rows and a title bar. inflate builds the tree and passes its root to bind, which looks up the
 * seven ids in turn and passes the found views to the private constructor, so a returned binding
 * has every field set. If a lookup returns null, bind stops there and throws a
 * NullPointerException naming that resource. Callers reach the rows through the public final
 * fields and getRoot, which returns the LinearLayout root.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;
import com.lornelia.cloud.wiget.view.PrivilegeManagementItemView;

public final class ActivityPrivilegeManagementBinding implements ViewBinding {
  /**
   * Set from the view given to bind after a cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The six row fields share the PrivilegeManagementItemView type and differ in the id they were
   * found by, so a caller picks a row by field, not by type.
   */
  @NonNull
  public final PrivilegeManagementItemView privilegeManagementItemCamera;

  @NonNull
  public final PrivilegeManagementItemView privilegeManagementItemEquipmentInfo;

  @NonNull
  public final PrivilegeManagementItemView privilegeManagementItemFloating;

  @NonNull
  public final PrivilegeManagementItemView privilegeManagementItemMicrophone;

  @NonNull
  public final PrivilegeManagementItemView privilegeManagementItemNotification;

  @NonNull
  public final PrivilegeManagementItemView privilegeManagementItemStorage;

  @NonNull
  public final DLTitleBar titleBar;

  private ActivityPrivilegeManagementBinding(@NonNull LinearLayout rootView,
      @NonNull PrivilegeManagementItemView privilegeManagementItemCamera,
      @NonNull PrivilegeManagementItemView privilegeManagementItemEquipmentInfo,
      @NonNull PrivilegeManagementItemView privilegeManagementItemFloating,
      @NonNull PrivilegeManagementItemView privilegeManagementItemMicrophone,
      @NonNull PrivilegeManagementItemView privilegeManagementItemNotification,
      @NonNull PrivilegeManagementItemView privilegeManagementItemStorage,
      @NonNull DLTitleBar titleBar) {
    this.rootView = rootView;
    this.privilegeManagementItemCamera = privilegeManagementItemCamera;
    this.privilegeManagementItemEquipmentInfo = privilegeManagementItemEquipmentInfo;
    this.privilegeManagementItemFloating = privilegeManagementItemFloating;
    this.privilegeManagementItemMicrophone = privilegeManagementItemMicrophone;
    this.privilegeManagementItemNotification = privilegeManagementItemNotification;
    this.privilegeManagementItemStorage = privilegeManagementItemStorage;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivilegeManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience for inflating without a container: no layout params from a parent and nothing
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivilegeManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but not attached; if attachToParent is true, the
    // addView below adds the root to parent, which then must not be null.
    View root = inflater.inflate(R.layout.activity_privilege_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivilegeManagementBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names that view.
    int id;
    missingId: {
      // The lookups run camera, equipment info, floating, microphone, notification, storage, then
      // title bar. Example: if only the storage row is absent, six lookups run, id is left at
      // R.id.privilege_management_item_storage and the title bar is never searched.
      id = R.id.privilege_management_item_camera;
      // findChildViewById looks through the root's descendants, not the root, and returns null
      // instead of throwing when nothing matches.
      PrivilegeManagementItemView privilegeManagementItemCamera = ViewBindings.findChildViewById(rootView, id);
      if (privilegeManagementItemCamera == null) {
        break missingId;
      }

      id = R.id.privilege_management_item_equipment_info;
      PrivilegeManagementItemView privilegeManagementItemEquipmentInfo = ViewBindings.findChildViewById(rootView, id);
      if (privilegeManagementItemEquipmentInfo == null) {
        break missingId;
      }

      id = R.id.privilege_management_item_floating;
      PrivilegeManagementItemView privilegeManagementItemFloating = ViewBindings.findChildViewById(rootView, id);
      if (privilegeManagementItemFloating == null) {
        break missingId;
      }

      id = R.id.privilege_management_item_microphone;
      PrivilegeManagementItemView privilegeManagementItemMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (privilegeManagementItemMicrophone == null) {
        break missingId;
      }

      id = R.id.privilege_management_item_notification;
      PrivilegeManagementItemView privilegeManagementItemNotification = ViewBindings.findChildViewById(rootView, id);
      if (privilegeManagementItemNotification == null) {
        break missingId;
      }

      id = R.id.privilege_management_item_storage;
      PrivilegeManagementItemView privilegeManagementItemStorage = ViewBindings.findChildViewById(rootView, id);
      if (privilegeManagementItemStorage == null) {
        break missingId;
      }

      id = R.id.title_bar;
      DLTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // All seven lookups succeeded here, so the constructor receives no null view.
      return new ActivityPrivilegeManagementBinding((LinearLayout) rootView,
          privilegeManagementItemCamera, privilegeManagementItemEquipmentInfo,
          privilegeManagementItemFloating, privilegeManagementItemMicrophone,
          privilegeManagementItemNotification, privilegeManagementItemStorage, titleBar);
    }
    // getResourceName maps the stored id back to a package:id/entry string, for example one ending
    // in id/privilege_management_item_storage in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
