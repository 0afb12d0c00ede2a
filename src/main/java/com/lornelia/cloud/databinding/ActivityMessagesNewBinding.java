/*
 * Binds the activity_messages_new layout to typed fields: a checkbox, a MagicIndicator, a title
 * bar and a CustomScrollViewPager. inflate builds the tree and passes its root to bind. bind
 * searches beneath that root for the four ids and returns a binding with all of them, or throws
 * NullPointerException naming the first id that was not found.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lucode.hackware.magicindicator.MagicIndicator;
import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;
import com.lornelia.cloud.wiget.view.CustomScrollViewPager;

public final class ActivityMessagesNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbSignRead;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final DLTitleBar titleBar;

  @NonNull
  public final CustomScrollViewPager vpMessage;

  private ActivityMessagesNewBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbSignRead,
      @NonNull MagicIndicator magicIndicator, @NonNull DLTitleBar titleBar,
      @NonNull CustomScrollViewPager vpMessage) {
    this.rootView = rootView;
    this.cbSignRead = cbSignRead;
    this.magicIndicator = magicIndicator;
    this.titleBar = titleBar;
    this.vpMessage = vpMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessagesNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessagesNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root; the parent only supplies layout
    // params, and attaching is done with addView.
    View root = inflater.inflate(R.layout.activity_messages_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessagesNewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.cb_sign_read;
      // Lookup order is alphabetical by id name: cb_sign_read, magic_indicator, title_bar,
      // vp_message. With both the checkbox and the pager absent, the checkbox id is the one
      // reported.
      CheckBox cbSignRead = ViewBindings.findChildViewById(rootView, id);
      if (cbSignRead == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.title_bar;
      DLTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.vp_message;
      // The pager's type comes from the variable, so a view of another class with this id throws
      // ClassCastException instead of the missing-view message.
      CustomScrollViewPager vpMessage = ViewBindings.findChildViewById(rootView, id);
      if (vpMessage == null) {
        break missingId;
      }

      // The root is cast to LinearLayout unchecked; another root class throws ClassCastException
      // once all four children are found.
      return new ActivityMessagesNewBinding((LinearLayout) rootView, cbSignRead, magicIndicator,
          titleBar, vpMessage);
    }
    // E.g. a missing pager yields "Missing required view with ID:
    // com.lornelia.cloud:id/vp_message".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
