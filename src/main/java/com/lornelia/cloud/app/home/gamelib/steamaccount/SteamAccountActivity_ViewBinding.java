/*
 * Binds the two text views of a SteamAccountActivity to its fields and clears them again. The
 * one-argument constructor looks the views up under the activity's window decor view. unbind may
 * run only once, after which the target reference is dropped.
 */
package com.lornelia.cloud.app.home.gamelib.steamaccount;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public final class SteamAccountActivity_ViewBinding implements Unbinder {
  private SteamAccountActivity target;

  @UiThread
  public SteamAccountActivity_ViewBinding(SteamAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SteamAccountActivity_ViewBinding(SteamAccountActivity target, View source) {
    this.target = target;

    target.steam_account_tv_name = Utils.findRequiredViewAsType(source, R.id.steam_account_tv_name, "field 'steam_account_tv_name'", TextView.class);
    target.steam_account_tv_btn = Utils.findRequiredViewAsType(source, R.id.steam_account_tv_btn, "field 'steam_account_tv_btn'", TextView.class);
  }

  @Override
  public void unbind() {
    SteamAccountActivity target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.steam_account_tv_name = null;
    target.steam_account_tv_btn = null;
  }
}
