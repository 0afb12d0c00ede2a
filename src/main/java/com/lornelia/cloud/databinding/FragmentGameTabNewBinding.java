/*
 * Binds the fragment_game_tab_new layout, whose root is a SmartRefreshLayout, to eleven typed
 * views including an AppBarLayout, a CoordinatorLayout, a MagicIndicator and a ViewPager. Both
 * inflate overloads produce the tree and hand it to bind. bind performs ten child lookups in a
 * fixed order and takes the root itself as the SmartRefreshLayout field. The first lookup that
 * finds nothing ends bind with a NullPointerException naming that ID; otherwise the private
 * constructor receives all views at once.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.TextImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentGameTabNewBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout flMsgNotification;

  @NonNull
  public final FrameLayout flSearchBar;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final LinearLayout llSearchBar;

  @NonNull
  public final MagicIndicator magicTabs;

  /**
   * A CoordinatorLayout found by R.id.root_layout inside the tree. It is not the binding's root,
   * which getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  /**
   * Refers to the same SmartRefreshLayout as rootView, since bind assigns the root here instead of
   * searching for it.
   */
  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final TextImageView tvHotWord;

  @NonNull
  public final TextView tvMsgNum;

  @NonNull
  public final ViewPager vpFragment;

  private FragmentGameTabNewBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull FrameLayout flMsgNotification,
      @NonNull FrameLayout flSearchBar, @NonNull ImageView ivMessage,
      @NonNull LinearLayout llSearchBar, @NonNull MagicIndicator magicTabs,
      @NonNull CoordinatorLayout rootLayout, @NonNull SmartRefreshLayout smartRefresh,
      @NonNull TextImageView tvHotWord, @NonNull TextView tvMsgNum, @NonNull ViewPager vpFragment) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.flMsgNotification = flMsgNotification;
    this.flSearchBar = flSearchBar;
    this.ivMessage = ivMessage;
    this.llSearchBar = llSearchBar;
    this.magicTabs = magicTabs;
    this.rootLayout = rootLayout;
    this.smartRefresh = smartRefresh;
    this.tvHotWord = tvHotWord;
    this.tvMsgNum = tvMsgNum;
    this.vpFragment = vpFragment;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameTabNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameTabNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. The addView call below then attaches when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_game_tab_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameTabNewBinding bind(@NonNull View rootView) {
    int id;
    // Before every lookup, id is set to the ID being searched. At a break it therefore identifies
    // the missing view, and lookups after it are skipped.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.fl_msg_notification;
      FrameLayout flMsgNotification = ViewBindings.findChildViewById(rootView, id);
      if (flMsgNotification == null) {
        break missingId;
      }

      id = R.id.fl_search_bar;
      FrameLayout flSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (flSearchBar == null) {
        break missingId;
      }

      id = R.id.iv_message;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.ll_search_bar;
      LinearLayout llSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (llSearchBar == null) {
        break missingId;
      }

      id = R.id.magic_tabs;
      MagicIndicator magicTabs = ViewBindings.findChildViewById(rootView, id);
      if (magicTabs == null) {
        break missingId;
      }

      id = R.id.root_layout;
      CoordinatorLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      // This field gets no ID search and no null check: the root view is cast directly, which
      // throws ClassCastException if it is not a SmartRefreshLayout. This field therefore cannot
      // trigger the missing-ID error below.
      SmartRefreshLayout smartRefresh = (SmartRefreshLayout) rootView;

      // Worked case: if the seven earlier lookups succeed but tv_hot_word is absent, id equals
      // R.id.tv_hot_word. tv_msg_num and vp_fragment are never searched, and the message names
      // tv_hot_word.
      id = R.id.tv_hot_word;
      TextImageView tvHotWord = ViewBindings.findChildViewById(rootView, id);
      if (tvHotWord == null) {
        break missingId;
      }

      id = R.id.tv_msg_num;
      TextView tvMsgNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgNum == null) {
        break missingId;
      }

      id = R.id.vp_fragment;
      ViewPager vpFragment = ViewBindings.findChildViewById(rootView, id);
      if (vpFragment == null) {
        break missingId;
      }

      // rootView and smartRefresh are passed the same object here.
      return new FragmentGameTabNewBinding((SmartRefreshLayout) rootView, appBar,
          flMsgNotification, flSearchBar, ivMessage, llSearchBar, magicTabs, rootLayout,
          smartRefresh, tvHotWord, tvMsgNum, vpFragment);
    }
    // getResourceName gives a package:type/entry string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
