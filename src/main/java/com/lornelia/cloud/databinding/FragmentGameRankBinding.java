/*
 * Binds the fragment_game_rank layout: a LinearLayout root with a MagicIndicator and a ViewPager.
 * inflate creates the tree and passes it to bind. bind finds magic_tabs and then vp_fragment, and
 * throws a NullPointerException naming whichever is absent first, so a returned binding has both.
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
import androidx.viewpager.widget.ViewPager;

import com.lornelia.cloud.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentGameRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MagicIndicator magicTabs;

  @NonNull
  public final ViewPager vpFragment;

  private FragmentGameRankBinding(@NonNull LinearLayout rootView,
      @NonNull MagicIndicator magicTabs, @NonNull ViewPager vpFragment) {
    this.rootView = rootView;
    this.magicTabs = magicTabs;
    this.vpFragment = vpFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach. With attachToParent true the root is added to parent
    // afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_game_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameRankBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search. If magic_tabs is missing, the break happens with id at
    // R.id.magic_tabs and vp_fragment is never looked up.
    missingId: {
      id = R.id.magic_tabs;
      MagicIndicator magicTabs = ViewBindings.findChildViewById(rootView, id);
      if (magicTabs == null) {
        break missingId;
      }

      id = R.id.vp_fragment;
      ViewPager vpFragment = ViewBindings.findChildViewById(rootView, id);
      if (vpFragment == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentGameRankBinding((LinearLayout) rootView, magicTabs, vpFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
