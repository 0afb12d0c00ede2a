/*
 * Binds a FrameLayout-rooted layout with one required FrameLayout child, account_assistant_id_add;
 * bind locates it below the root, and both inflate overloads inflate the layout and route through
 * bind, so a layout without that child fails the same way on either path.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class ItemAccountAssistantHeadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout accountAssistantIdAdd;

  private ItemAccountAssistantHeadBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout accountAssistantIdAdd) {
    this.rootView = rootView;
    this.accountAssistantIdAdd = accountAssistantIdAdd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountAssistantHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountAssistantHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new view; attachToParent true then adds it by hand
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_account_assistant_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountAssistantHeadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.account_assistant_id_add;
      // The child is searched for among the root's descendants, so a root that itself had this id
      // would not match; a miss breaks out and the id is reported.
      FrameLayout accountAssistantIdAdd = ViewBindings.findChildViewById(rootView, id);
      if (accountAssistantIdAdd == null) {
        break missingId;
      }

      return new ItemAccountAssistantHeadBinding((FrameLayout) rootView, accountAssistantIdAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
