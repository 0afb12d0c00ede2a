/*
 * Binds GameLiquidationActivity's views and clicks by id. The constructor assigns each required
 * view into the activity's fields and routes tv_screen to screen() and tv_close to close() through
 * debouncing listeners. Those two views are kept so unbind can detach their listeners. unbind
 * clears every field and the listeners, and a second call throws because target is already null.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class GameLiquidationActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings are cleared.
   */
  private GameLiquidationActivity target;

  /**
   * Kept only so unbind can remove the click listener from tv_screen.
   */
  private View screenView;

  private View closeView;

  @UiThread
  public GameLiquidationActivity_ViewBinding(GameLiquidationActivity target) {
    // The decor view is used as the root, so lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameLiquidationActivity_ViewBinding(final GameLiquidationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type, naming
    // the field in the message.
    target.broadTime = Utils.findRequiredViewAsType(source, R.id.broad_time, "field 'broadTime'", TextView.class);
    target.broadNum = Utils.findRequiredViewAsType(source, R.id.broad_num, "field 'broadNum'", TextView.class);
    target.broadFollow = Utils.findRequiredViewAsType(source, R.id.broad_follow, "field 'broadFollow'", TextView.class);
    target.broadStar = Utils.findRequiredViewAsType(source, R.id.broad_star, "field 'broadStar'", TextView.class);
    target.ownerIcon = Utils.findRequiredViewAsType(source, R.id.owner_icon, "field 'ownerIcon'", ImageView.class);
    target.ownerName = Utils.findRequiredViewAsType(source, R.id.owner_name, "field 'ownerName'", TextView.class);
    target.ownerId = Utils.findRequiredViewAsType(source, R.id.owner_id, "field 'ownerId'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.liquidationTitle = Utils.findRequiredViewAsType(source, R.id.liquidation_title, "field 'liquidationTitle'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    // tv_screen is bound only to a method, so it is fetched without a cast and not stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.tv_screen, "method 'screen'");
    screenView = view;
    // The debouncing listener ignores clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.screen();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameLiquidationActivity target = this.target;
    // A second unbind fails here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.broadTime = null;
    target.broadNum = null;
    target.broadFollow = null;
    target.broadStar = null;
    target.ownerIcon = null;
    target.ownerName = null;
    target.ownerId = null;
    target.bottomLayout = null;
    target.liquidationTitle = null;
    target.time = null;

    // Removing the listeners drops the anonymous classes' reference to the activity.
    screenView.setOnClickListener(null);
    screenView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
