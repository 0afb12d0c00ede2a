/*
 * Connects RoomManagerDialog's annotated fields and click methods to the views of its layout. Each
 * required lookup fails if the id is missing or the view has the wrong type, so the layout must
 * contain every listed id. Back, background, live info, room mode and the right-hand action all
 * call onViewClicked with the tapped view, while the manager count calls manager. The six
 * clickable views are kept so unbind can detach their listeners.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class RoomManagerDialog_ViewBinding implements Unbinder {
  private RoomManagerDialog target;

  /**
   * The clickable views are stored only so unbind can remove their listeners.
   */
  private View backView;

  private View bgSettingView;

  private View managerCountView;

  private View liveInfoView;

  private View roomModeView;

  private View rightClickView;

  @UiThread
  public RoomManagerDialog_ViewBinding(RoomManagerDialog target) {
    // The dialog's decor view is the lookup root, so the dialog's content must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomManagerDialog_ViewBinding(final RoomManagerDialog target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    backView = view;
    // All listeners are debounced, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed on so onViewClicked can branch on its id.
        target.onViewClicked(v);
      }
    });
    target.mRvManager = Utils.findRequiredViewAsType(source, R.id.rc_group_manager, "field 'mRvManager'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_room_bg_setting, "field 'mTvBgSetting' and method 'onViewClicked'");
    target.mTvBgSetting = Utils.castView(view, R.id.tv_room_bg_setting, "field 'mTvBgSetting'", TextView.class);
    bgSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRvForbidden = Utils.findRequiredViewAsType(source, R.id.rc_ban_view, "field 'mRvForbidden'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The manager count has its own handler instead of going through onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_manager_count, "field 'tvManagerCount' and method 'manager'");
    target.tvManagerCount = Utils.castView(view, R.id.tv_manager_count, "field 'tvManagerCount'", TextView.class);
    managerCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.manager();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_live_info, "field 'mlLiveInfo' and method 'onViewClicked'");
    target.mlLiveInfo = Utils.castView(view, R.id.rl_live_info, "field 'mlLiveInfo'", RelativeLayout.class);
    liveInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The spacers are bound as plain View, with no type cast.
    target.viewSub2 = Utils.findRequiredView(source, R.id.view_sub2, "field 'viewSub2'");
    target.viewSub3 = Utils.findRequiredView(source, R.id.view_sub3, "field 'viewSub3'");
    target.rlViewBg = Utils.findRequiredViewAsType(source, R.id.rl_view_bg, "field 'rlViewBg'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_room_mode, "field 'mFlRoomModelContainer' and method 'onViewClicked'");
    target.mFlRoomModelContainer = Utils.castView(view, R.id.fl_room_mode, "field 'mFlRoomModelContainer'", FrameLayout.class);
    roomModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvRoomModel = Utils.findRequiredViewAsType(source, R.id.tv_room_mode, "field 'mTvRoomModel'", TextView.class);
    target.mFlRoomModePwd = Utils.findRequiredViewAsType(source, R.id.fl_room_mode_pwd, "field 'mFlRoomModePwd'", FrameLayout.class);
    target.mViewSpacePwd = Utils.findRequiredView(source, R.id.view_space_pwd, "field 'mViewSpacePwd'");
    view = Utils.findRequiredView(source, R.id.tv_right_click, "field 'mTvTitleRight' and method 'onViewClicked'");
    target.mTvTitleRight = Utils.castView(view, R.id.tv_right_click, "field 'mTvTitleRight'", TextView.class);
    rightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    target.mViewStubMode = Utils.findRequiredView(source, R.id.view_stub_mode, "field 'mViewStubMode'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomManagerDialog target = this.target;
    // A second call fails here, because target is cleared before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is cleared, so the dialog no longer holds its views after unbind.
    target.mIvBack = null;
    target.mRvManager = null;
    target.mTvBgSetting = null;
    target.mRvForbidden = null;
    target.mTvTitle = null;
    target.tvManagerCount = null;
    target.mlLiveInfo = null;
    target.viewSub2 = null;
    target.viewSub3 = null;
    target.rlViewBg = null;
    target.mFlRoomModelContainer = null;
    target.mTvRoomModel = null;
    target.mFlRoomModePwd = null;
    target.mViewSpacePwd = null;
    target.mTvTitleRight = null;
    target.mEtPwd = null;
    target.mViewStubMode = null;

    // Each stored view is non-null once the constructor has finished, so detaching listeners here
    // is valid only after a complete bind.
    backView.setOnClickListener(null);
    backView = null;
    bgSettingView.setOnClickListener(null);
    bgSettingView = null;
    managerCountView.setOnClickListener(null);
    managerCountView = null;
    liveInfoView.setOnClickListener(null);
    liveInfoView = null;
    roomModeView.setOnClickListener(null);
    roomModeView = null;
    rightClickView.setOnClickListener(null);
    rightClickView = null;
  }
}
