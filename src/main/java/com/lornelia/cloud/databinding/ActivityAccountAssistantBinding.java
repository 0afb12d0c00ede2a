/*
 * Binds the views of the activity_account_assistant layout to typed fields. inflate creates the
 * tree from the layout and passes its root to bind, which resolves five required children by id,
 * one after another, and either builds the binding or throws with the name of the first missing
 * id. All fields are final and set only in the private constructor.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;

/**
 * Implements a {@link ViewBinding} object for the "@layout/activity_account_assistant" layout.
 * <p>Instances give access to the views contained in that layout.
 */
public final class ActivityAccountAssistantBinding implements ViewBinding {
  /**
   * bind casts the root it receives to LinearLayout, so the layout must have one at its top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout accountAssistantIdNodata;

  @NonNull
  public final TextView accountAssistantIdPrivacy;

  /**
   * Only the RecyclerView itself is bound here; its adapter and layout manager are left for the
   * caller to set.
   */
  @NonNull
  public final RecyclerView accountAssistantIdRecycler;

  @NonNull
  public final CheckBox accountAssitantSelectionCheckBox;

  @NonNull
  public final DLTitleBar titleBar;

  /**
   * Private so the only way to get an instance is through bind, after every view has been found.
   */
  private ActivityAccountAssistantBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accountAssistantIdNodata,
      @NonNull TextView accountAssistantIdPrivacy,
      @NonNull RecyclerView accountAssistantIdRecycler,
      @NonNull CheckBox accountAssitantSelectionCheckBox, @NonNull DLTitleBar titleBar) {
    this.rootView = rootView;
    this.accountAssistantIdNodata = accountAssistantIdNodata;
    this.accountAssistantIdPrivacy = accountAssistantIdPrivacy;
    this.accountAssistantIdRecycler = accountAssistantIdRecycler;
    this.accountAssitantSelectionCheckBox = accountAssitantSelectionCheckBox;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's LayoutParams; attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_account_assistant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountAssistantBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id first, so a break leaves id holding exactly the id that was
    // missing.
    missingId: {
      id = R.id.account_assistant_id_nodata;
      LinearLayout accountAssistantIdNodata = ViewBindings.findChildViewById(rootView, id);
      if (accountAssistantIdNodata == null) {
        break missingId;
      }

      id = R.id.account_assistant_id_privacy;
      TextView accountAssistantIdPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (accountAssistantIdPrivacy == null) {
        break missingId;
      }

      id = R.id.account_assistant_id_recycler;
      RecyclerView accountAssistantIdRecycler = ViewBindings.findChildViewById(rootView, id);
      if (accountAssistantIdRecycler == null) {
        break missingId;
      }

      // The id spelling here must match the layout resource exactly, since the lookup is by that
      // generated constant.
      id = R.id.account_assitant_selection_checkBox;
      CheckBox accountAssitantSelectionCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (accountAssitantSelectionCheckBox == null) {
        break missingId;
      }

      id = R.id.title_bar;
      DLTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only after all five lookups returned views; a root that is not a LinearLayout
      // throws at this cast.
      return new ActivityAccountAssistantBinding((LinearLayout) rootView,
          accountAssistantIdNodata, accountAssistantIdPrivacy, accountAssistantIdRecycler,
          accountAssitantSelectionCheckBox, titleBar);
    }
    // getResourceName gives the id's package:type/name text for the message and throws on its own
    // if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
