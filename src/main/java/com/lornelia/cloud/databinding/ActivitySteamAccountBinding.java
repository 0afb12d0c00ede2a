/*
 * Holds typed references to the four child views of the activity_steam_account layout: an animated
 * image view, two TextViews and a title bar under a RelativeLayout root. The two inflate methods
 * inflate the layout and hand the result to bind, which callers may also use on a tree they
 * inflated themselves. bind looks up the children in a fixed order and constructs the binding only
 * when all four exist. Otherwise it throws with the name of the first missing id.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;
import com.lornelia.cloud.wiget.FixSvgaImageView;

public final class ActivitySteamAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FixSvgaImageView steamAccountIv;

  @NonNull
  public final TextView steamAccountTvBtn;

  @NonNull
  public final TextView steamAccountTvName;

  @NonNull
  public final DLTitleBar titleBar;

  /**
   * Invoked only from bind, after all four lookups succeeded, so every field is non-null. The two
   * TextView parameters sit side by side, so their order must match the call in bind.
   */
  private ActivitySteamAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull FixSvgaImageView steamAccountIv, @NonNull TextView steamAccountTvBtn,
      @NonNull TextView steamAccountTvName, @NonNull DLTitleBar titleBar) {
    this.rootView = rootView;
    this.steamAccountIv = steamAccountIv;
    this.steamAccountTvBtn = steamAccountTvBtn;
    this.steamAccountTvName = steamAccountTvName;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySteamAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySteamAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the layout's own RelativeLayout rather than parent.
    // This matters because bind casts it to RelativeLayout.
    View root = inflater.inflate(R.layout.activity_steam_account, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout holding all four children; otherwise the cast or a lookup
   * fails.
   */
  @NonNull
  public static ActivitySteamAccountBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.steam_account_iv;
      FixSvgaImageView steamAccountIv = ViewBindings.findChildViewById(rootView, id);
      if (steamAccountIv == null) {
        break missingId;
      }

      id = R.id.steam_account_tv_btn;
      TextView steamAccountTvBtn = ViewBindings.findChildViewById(rootView, id);
      if (steamAccountTvBtn == null) {
        break missingId;
      }

      id = R.id.steam_account_tv_name;
      TextView steamAccountTvName = ViewBindings.findChildViewById(rootView, id);
      if (steamAccountTvName == null) {
        break missingId;
      }

      // title_bar is also used as an id in other bindings. The search is limited to rootView's
      // tree, so this binding gets its own bar.
      id = R.id.title_bar;
      DLTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivitySteamAccountBinding((RelativeLayout) rootView, steamAccountIv,
          steamAccountTvBtn, steamAccountTvName, titleBar);
    }
    // Reached only via a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
