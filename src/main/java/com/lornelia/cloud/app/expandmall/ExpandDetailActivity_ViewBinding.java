/*
 * Connects ExpandDetailActivity to its layout. The constructor finds each annotated view by id,
 * casts it to the field's type and stores it on the activity, and sends clicks on the three
 * buttons to onViewClicked. unbind undoes this by clearing the fields and the click listeners. It
 * can run only once; a second call throws.
 */
package com.lornelia.cloud.app.expandmall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;
import com.lornelia.cloud.wiget.view.DlScrollView;

public class ExpandDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  private ExpandDetailActivity target;

  /**
   * The button views are kept so that unbind can remove the listeners attached to them.
   */
  private View archiveView;

  private View buyExpandView;

  private View startGameView;

  @UiThread
  public ExpandDetailActivity_ViewBinding(ExpandDetailActivity target) {
    // Uses the window's decor view as the root of every id lookup, so any view in the activity's
    // content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpandDetailActivity_ViewBinding(final ExpandDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.wbExpandDetail = Utils.findRequiredViewAsType(source, R.id.wb_expand_detail, "field 'wbExpandDetail'", WebView.class);
    target.svExpand = Utils.findRequiredViewAsType(source, R.id.sv_expand, "field 'svExpand'", DlScrollView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", DLTitleBar.class);
    target.titleBar2 = Utils.findRequiredViewAsType(source, R.id.title_bar2, "field 'titleBar2'", DLTitleBar.class);
    // Clickable views are found uncast first, so the same View can be stored in the field and also
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tv_archive, "field 'tvArchive' and method 'onViewClicked'");
    target.tvArchive = Utils.castView(view, R.id.tv_archive, "field 'tvArchive'", TextView.class);
    archiveView = view;
    // DebouncingOnClickListener ignores a repeat tap that comes before the first one has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvExpandName = Utils.findRequiredViewAsType(source, R.id.tv_expand_name, "field 'tvExpandName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvExpandFire = Utils.findRequiredViewAsType(source, R.id.tv_expand_fire, "field 'tvExpandFire'", TextView.class);
    target.tvFunction = Utils.findRequiredViewAsType(source, R.id.tv_function, "field 'tvFunction'", TextView.class);
    target.tvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tvApply'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvHaveBuy = Utils.findRequiredViewAsType(source, R.id.tv_have_buy, "field 'tvHaveBuy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy_expand, "field 'tvBuyExpand' and method 'onViewClicked'");
    target.tvBuyExpand = Utils.castView(view, R.id.tv_buy_expand, "field 'tvBuyExpand'", TextView.class);
    buyExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_game, "field 'tvStartGame' and method 'onViewClicked'");
    target.tvStartGame = Utils.castView(view, R.id.tv_start_game, "field 'tvStartGame'", TextView.class);
    startGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTypeDes = Utils.findRequiredViewAsType(source, R.id.tv_type_des, "field 'tvTypeDes'", TextView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    // vDefault is declared as a plain View, so no cast is needed.
    target.vDefault = Utils.findRequiredView(source, R.id.v_default, "field 'vDefault'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpandDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    // Clearing each field lets the views be released even while the activity object lives on.
    target.wbExpandDetail = null;
    target.svExpand = null;
    target.titleBar = null;
    target.titleBar2 = null;
    target.tvArchive = null;
    target.tvExpandName = null;
    target.tvId = null;
    target.tvExpandFire = null;
    target.tvFunction = null;
    target.tvApply = null;
    target.tvPrice = null;
    target.tvHaveBuy = null;
    target.tvBuyExpand = null;
    target.tvStartGame = null;
    target.tvTypeDes = null;
    target.ivBg = null;
    target.vDefault = null;

    // Removes the listeners so the buttons no longer hold references to this binding or to the
    // activity.
    archiveView.setOnClickListener(null);
    archiveView = null;
    buyExpandView.setOnClickListener(null);
    buyExpandView = null;
    startGameView.setOnClickListener(null);
    startGameView = null;
  }
}
