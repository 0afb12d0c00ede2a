/*
 * Binds the room-list fragment's views: the constructor finds each view by id under the given root
 * and assigns it to the matching fragment field, and unbind sets each of those fields back to
 * null.
 */
package com.lanvivia.voicemodel.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.widget.VoiceSmartRefreshLayout;

public class BaseRoomListFragment_ViewBinding implements Unbinder {
  private BaseRoomListFragment target;

  /**
   * findRequiredViewAsType throws if the id is missing from the layout or the view has another
   * type, and names the quoted field in the message; mEmptyView uses findRequiredView because that
   * field is a plain View.
   */
  @UiThread
  public BaseRoomListFragment_ViewBinding(BaseRoomListFragment target, View source) {
    this.target = target;

    target.rc_voice_room = Utils.findRequiredViewAsType(source, R.id.rc_voice_room, "field 'rc_voice_room'", RecyclerView.class);
    target.btn_build_room = Utils.findRequiredViewAsType(source, R.id.btn_build_room, "field 'btn_build_room'", Button.class);
    target.ll_build_room_layout = Utils.findRequiredViewAsType(source, R.id.ll_build_room_layout, "field 'll_build_room_layout'", LinearLayout.class);
    target.iv_game_icon = Utils.findRequiredViewAsType(source, R.id.iv_game_icon, "field 'iv_game_icon'", ImageView.class);
    target.tv_game_name = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tv_game_name'", TextView.class);
    target.et_build_room_name = Utils.findRequiredViewAsType(source, R.id.et_build_room_name, "field 'et_build_room_name'", EditText.class);
    target.iv_decor_view = Utils.findRequiredViewAsType(source, R.id.iv_decor_view, "field 'iv_decor_view'", ImageView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", VoiceSmartRefreshLayout.class);
    target.ll_build_all_layout = Utils.findRequiredViewAsType(source, R.id.ll_build_all_layout, "field 'll_build_all_layout'", LinearLayout.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.tv_empty, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before anything else makes a second unbind throw IllegalStateException
    // instead of running again.
    BaseRoomListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, which is why the layout listener and
    // updateViewHeight check ll_build_all_layout before using it.
    target.rc_voice_room = null;
    target.btn_build_room = null;
    target.ll_build_room_layout = null;
    target.iv_game_icon = null;
    target.tv_game_name = null;
    target.et_build_room_name = null;
    target.iv_decor_view = null;
    target.mSmartRefresh = null;
    target.ll_build_all_layout = null;
    target.mEmptyView = null;
  }
}
