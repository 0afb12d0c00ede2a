/*
 * Looks up the tab indicator and view pager of a GameRankFragment in an inflated view and assigns
 * them to its fields, then clears them on unbind. The target reference is nulled on the first
 * unbind, so a second call throws instead of silently clearing again.
 */
package com.lornelia.cloud.app.home.gametab.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GameRankFragment_ViewBinding implements Unbinder {
  private GameRankFragment target;

  @UiThread
  public GameRankFragment_ViewBinding(GameRankFragment target, View source) {
    // Kept only so that unbind knows which fragment's fields to clear.
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameRankFragment target = this.target;
    // A null target means unbind already ran once for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
