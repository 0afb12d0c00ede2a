/*
 * Binds the pop_serviceinfo_game_config layout: a LinearLayout root with an add image, a
 * FrameLayout add area, a RecyclerView and an add text view. inflate loads the layout without
 * attaching it, optionally adds it to the parent, and passes the root to bind. bind looks up the
 * four children in a fixed order and returns a binding only when all exist; the first null lookup
 * stops the search, and its id is reported in the thrown NullPointerException.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class PopServiceinfoGameConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgAccountAssistantAdd;

  @NonNull
  public final FrameLayout popServiceinfoIdAdd;

  @NonNull
  public final RecyclerView popServiceinfoIdRecyclerview;

  @NonNull
  public final TextView tvAccountAssistantAdd;

  /**
   * Only bind reaches this constructor, and only after all four lookups returned non-null views.
   */
  private PopServiceinfoGameConfigBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgAccountAssistantAdd, @NonNull FrameLayout popServiceinfoIdAdd,
      @NonNull RecyclerView popServiceinfoIdRecyclerview, @NonNull TextView tvAccountAssistantAdd) {
    this.rootView = rootView;
    this.imgAccountAssistantAdd = imgAccountAssistantAdd;
    this.popServiceinfoIdAdd = popServiceinfoIdAdd;
    this.popServiceinfoIdRecyclerview = popServiceinfoIdRecyclerview;
    this.tvAccountAssistantAdd = tvAccountAssistantAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopServiceinfoGameConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a binding with no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopServiceinfoGameConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the layout root; addView then attaches it when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_serviceinfo_game_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopServiceinfoGameConfigBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If img_account_assistant_add and tv_account_assistant_add are both absent, the first is
      // reported, because checks stop at the first null.
      id = R.id.img_account_assistant_add;
      ImageView imgAccountAssistantAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgAccountAssistantAdd == null) {
        break missingId;
      }

      id = R.id.pop_serviceinfo_id_add;
      FrameLayout popServiceinfoIdAdd = ViewBindings.findChildViewById(rootView, id);
      if (popServiceinfoIdAdd == null) {
        break missingId;
      }

      id = R.id.pop_serviceinfo_id_recyclerview;
      RecyclerView popServiceinfoIdRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (popServiceinfoIdRecyclerview == null) {
        break missingId;
      }

      id = R.id.tv_account_assistant_add;
      TextView tvAccountAssistantAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountAssistantAdd == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root and throws ClassCastException otherwise.
      return new PopServiceinfoGameConfigBinding((LinearLayout) rootView, imgAccountAssistantAdd,
          popServiceinfoIdAdd, popServiceinfoIdRecyclerview, tvAccountAssistantAdd);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
