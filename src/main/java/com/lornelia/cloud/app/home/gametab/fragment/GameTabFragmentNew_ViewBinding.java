/*
 * Butter Knife view binding for GameTabFragmentNew: the constructor looks up seven views by
 * resource id inside the given source view and stores them in the fragment's fields, and unbind
 * nulls those fields along with its own target reference. The constructor runs first, and unbind
 * works only once, because a second call finds the target already cleared and throws.
 */
package com.lornelia.cloud.app.home.gametab.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.google.android.material.appbar.AppBarLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class GameTabFragmentNew_ViewBinding implements Unbinder {
  private GameTabFragmentNew target;

  @UiThread
  public GameTabFragmentNew_ViewBinding(GameTabFragmentNew target, View source) {
    this.target = target;

    // Each lookup fails here if the id is absent or the view is not of the given class, and the
    // quoted field name goes into that error message.
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    target.vp_fragment = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'vp_fragment'", ViewPager.class);
    target.magic_tabs = Utils.findRequiredViewAsType(source, R.id.magic_tabs, "field 'magic_tabs'", MagicIndicator.class);
    target.fl_search_bar = Utils.findRequiredViewAsType(source, R.id.fl_search_bar, "field 'fl_search_bar'", FrameLayout.class);
    target.iv_message = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'iv_message'", ImageView.class);
    target.tv_hot_word = Utils.findRequiredViewAsType(source, R.id.tv_hot_word, "field 'tv_hot_word'", TextView.class);
    target.tv_msg_num = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'tv_msg_num'", TextView.class);
  }

  @Override
  public void unbind() {
    GameTabFragmentNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields is what makes a repeated unbind hit the check above.
    this.target = null;

    target.app_bar = null;
    target.vp_fragment = null;
    target.magic_tabs = null;
    target.fl_search_bar = null;
    target.iv_message = null;
    target.tv_hot_word = null;
    target.tv_msg_num = null;
  }
}
