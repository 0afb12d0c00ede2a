/*
 * Binds UpdateRoomActivity's views and click handlers from a root view. The constructor looks up
 * and casts each required view into the activity's fields. It also wires three clickable views to
 * debounced listeners that call onUpdateRoom, gameTags and selectPhoto. unbind reverses this and
 * can run only once.
 */
package com.lanvivia.voicemodel.ui.activity.roomManger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

/**
 * Keeps the three clicked views so unbind can detach their listeners after the activity's fields
 * are cleared.
 */
public class UpdateRoomActivity_ViewBinding implements Unbinder {
  private UpdateRoomActivity target;

  private View viewRightClick;

  private View viewGameTags;

  private View viewCover;

  @UiThread
  public UpdateRoomActivity_ViewBinding(UpdateRoomActivity target) {
    // Uses the window's decor view as the root, so all ids are searched within the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateRoomActivity_ViewBinding(final UpdateRoomActivity target, View source) {
    this.target = target;

    View view;
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // One lookup serves both the field and the click handler; the description string is used in
    // the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_right_click, "field 'tv_right_click' and method 'onUpdateRoom'");
    target.tv_right_click = Utils.castView(view, R.id.tv_right_click, "field 'tv_right_click'", TextView.class);
    viewRightClick = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap on confirm is not sent
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateRoom();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.btn_build_room = Utils.findRequiredViewAsType(source, R.id.btn_build_room, "field 'btn_build_room'", Button.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.tvCover = Utils.findRequiredViewAsType(source, R.id.tv_cover, "field 'tvCover'", TextView.class);
    target.btnSieves = Utils.findRequiredViewAsType(source, R.id.btn_sieves, "field 'btnSieves'", ImageView.class);
    target.tvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tvRoom'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_game_tags, "field 'tvGameTags' and method 'gameTags'");
    target.tvGameTags = Utils.castView(view, R.id.tv_game_tags, "field 'tvGameTags'", TextView.class);
    viewGameTags = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gameTags();
      }
    });
    target.rlGameService = Utils.findRequiredViewAsType(source, R.id.rl_game_service, "field 'rlGameService'", RelativeLayout.class);
    // The cover row is bound only for its click and is not assigned to any field.
    view = Utils.findRequiredView(source, R.id.rl_cover, "method 'selectPhoto'");
    viewCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPhoto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateRoomActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_right_click = null;
    target.tv_title = null;
    target.btn_build_room = null;
    target.iv_cover = null;
    target.tvCover = null;
    target.btnSieves = null;
    target.tvRoom = null;
    target.tvGameTags = null;
    target.rlGameService = null;

    // Detaching listeners releases the lambdas that hold the activity, so the views no longer call
    // into it.
    viewRightClick.setOnClickListener(null);
    viewRightClick = null;
    viewGameTags.setOnClickListener(null);
    viewGameTags = null;
    viewCover.setOnClickListener(null);
    viewCover = null;
  }
}
