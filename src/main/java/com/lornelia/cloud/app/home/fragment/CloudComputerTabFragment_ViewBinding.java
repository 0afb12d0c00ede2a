/*
 * Binds five required views from the inflated layout onto a CloudComputerTabFragment's fields, and
 * clears them again on unbind. The constructor must run on the UI thread once source holds the
 * layout, and unbind may run only once.
 */
package com.lornelia.cloud.app.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.lanvivia.voicemodel.widget.VoiceViewPager;
import com.google.android.material.tabs.TabLayout;

public final class CloudComputerTabFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private CloudComputerTabFragment target;

  @UiThread
  public CloudComputerTabFragment_ViewBinding(CloudComputerTabFragment target, View source) {
    this.target = target;

    // If the id is missing or the view has the wrong class, Utils throws IllegalStateException
    // naming the field from the description string.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.voice_tab, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", VoiceViewPager.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.ivGameLibSet = Utils.findRequiredViewAsType(source, R.id.game_lib_iv_set, "field 'ivGameLibSet'", ImageView.class);
    target.ivGameLibSearch = Utils.findRequiredViewAsType(source, R.id.game_lib_iv_search, "field 'ivGameLibSearch'", ImageView.class);
  }

  @Override
  public void unbind() {
    CloudComputerTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.rlTop = null;
    target.ivGameLibSet = null;
    target.ivGameLibSearch = null;
  }
}
