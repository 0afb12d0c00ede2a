/*
 * Binds the views of the room-building screen onto fields of BuildRoomActivity and routes taps on
 * four of them to the activity's build, gameTags, gameService and selectPhoto methods. The
 * constructor looks up each view by id under a root view and casts it to the field's type. Views
 * that are also click targets are kept in this object's own fields, so unbind can detach their
 * listeners later. unbind clears every bound field and every listener, and may run only once per
 * binding.
 */
package com.lanvivia.voicemodel.ui.activity.buildRoom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.widget.PasswordSettingView;

/**
 * Holds the bound activity and the four click-target views, so that unbind can undo exactly what
 * the constructor set up.
 */
public class BuildRoomActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a second unbind call is detected.
   */
  private BuildRoomActivity target;

  /**
   * These four views are kept only so unbind can remove their click listeners.
   */
  private View buildRoomButton;
  private View coverView;
  private View gameTagsView;
  private View gameServiceView;

  /**
   * Uses the window's decor view as the search root, so ids are looked up across the whole
   * activity window. The content view must already be set, or the required lookups throw.
   */
  @UiThread
  public BuildRoomActivity_ViewBinding(BuildRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuildRoomActivity_ViewBinding(final BuildRoomActivity target, View source) {
    this.target = target;

    View view;
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_right_click = Utils.findRequiredViewAsType(source, R.id.tv_right_click, "field 'tv_right_click'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The lookup and the cast are separate steps because this one view is both a field and a click
    // target; the description string names both, for the error message when the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_build_room, "field 'mBtnCommit' and method 'build'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_build_room, "field 'mBtnCommit'", Button.class);
    buildRoomButton = view;
    // ButterKnife's debouncing listener drops a tap that arrives before the previous tap's reset
    // has been posted, so a quick double tap calls build once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.build();
      }
    });
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.btn_sieves = Utils.findRequiredViewAsType(source, R.id.btn_sieves, "field 'btn_sieves'", ImageView.class);
    // Bound from R.id.tv_room but cast to EditText, so the layout's view with that id must be an
    // EditText or castView throws.
    target.et_room = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'et_room'", EditText.class);
    target.tvGameTags = Utils.findRequiredViewAsType(source, R.id.tv_game_tags, "field 'tvGameTags'", TextView.class);
    target.tv_ameService = Utils.findRequiredViewAsType(source, R.id.tv_game_service, "field 'tv_ameService'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_view_tag, "field 'rlViewTag' and method 'gameTags'");
    target.rlViewTag = Utils.castView(view, R.id.rl_view_tag, "field 'rlViewTag'", RelativeLayout.class);
    gameTagsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gameTags();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_game_service, "field 'mGameService' and method 'gameService'");
    target.mGameService = Utils.castView(view, R.id.rl_game_service, "field 'mGameService'", RelativeLayout.class);
    gameServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gameService();
      }
    });
    target.tv_cover = Utils.findRequiredViewAsType(source, R.id.tv_cover, "field 'tv_cover'", TextView.class);
    target.ivUpdate = Utils.findRequiredViewAsType(source, R.id.iv_update, "field 'ivUpdate'", ImageView.class);
    target.rl_view_bg = Utils.findRequiredViewAsType(source, R.id.rl_view_bg, "field 'rl_view_bg'", LinearLayout.class);
    target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
    target.mLlTypeTag = Utils.findRequiredViewAsType(source, R.id.ll_type_tag, "field 'mLlTypeTag'", LinearLayout.class);
    target.tagRecycler = Utils.findRequiredViewAsType(source, R.id.tag_recycler, "field 'tagRecycler'", RecyclerView.class);
    target.mPasswordSettingView = Utils.findRequiredViewAsType(source, R.id.pwd_view, "field 'mPasswordSettingView'", PasswordSettingView.class);
    target.rlRoomType = Utils.findRequiredViewAsType(source, R.id.rl_room_type, "field 'rlRoomType'", RelativeLayout.class);
    target.llSeat8 = Utils.findRequiredViewAsType(source, R.id.ll_seat8, "field 'llSeat8'", LinearLayout.class);
    target.llSeat4 = Utils.findRequiredViewAsType(source, R.id.ll_seat4, "field 'llSeat4'", LinearLayout.class);
    target.ivSeat8 = Utils.findRequiredViewAsType(source, R.id.iv_seat8, "field 'ivSeat8'", ImageView.class);
    target.ivSeat4 = Utils.findRequiredViewAsType(source, R.id.iv_seat4, "field 'ivSeat4'", ImageView.class);
    target.tvSeat8 = Utils.findRequiredViewAsType(source, R.id.tv_seat8, "field 'tvSeat8'", TextView.class);
    target.tvSeat4 = Utils.findRequiredViewAsType(source, R.id.tv_seat4, "field 'tvSeat4'", TextView.class);
    // rl_cover is bound only as a click target; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.rl_cover, "method 'selectPhoto'");
    coverView = view;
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
    BuildRoomActivity target = this.target;
    // A second unbind call finds target already null and fails here instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before anything else, so the guard above trips on any later call even
    // if the clears below throw.
    this.target = null;

    target.iv_back = null;
    target.tv_right_click = null;
    target.tv_title = null;
    target.mBtnCommit = null;
    target.iv_cover = null;
    target.btn_sieves = null;
    target.et_room = null;
    target.tvGameTags = null;
    target.tv_ameService = null;
    target.rlViewTag = null;
    target.mGameService = null;
    target.tv_cover = null;
    target.ivUpdate = null;
    target.rl_view_bg = null;
    target.ll_view = null;
    target.mLlTypeTag = null;
    target.tagRecycler = null;
    target.mPasswordSettingView = null;
    target.rlRoomType = null;
    target.llSeat8 = null;
    target.llSeat4 = null;
    target.ivSeat8 = null;
    target.ivSeat4 = null;
    target.tvSeat8 = null;
    target.tvSeat4 = null;

    // Removing the listeners drops the anonymous listeners, each of which holds a reference to the
    // activity.
    buildRoomButton.setOnClickListener(null);
    buildRoomButton = null;
    coverView.setOnClickListener(null);
    coverView = null;
    gameTagsView.setOnClickListener(null);
    gameTagsView = null;
    gameServiceView.setOnClickListener(null);
    gameServiceView = null;
  }
}
