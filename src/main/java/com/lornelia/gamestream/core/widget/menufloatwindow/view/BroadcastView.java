/*
 * Lets the user start or close a live broadcast from the floating menu, gated by a protocol
 * checkbox. The agreement flag is read from preferences when the view is built, mirrored in the
 * icon's selected state, and written back on each toggle, so it persists across menu openings.
 * Starting only proceeds while the flag is set; otherwise a toast asks the user to accept first.
 * Each action also sends a tracking event under the live-menu label.
 */
package com.lornelia.gamestream.core.widget.menufloatwindow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lornelia.base.db.SPController;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.task.DlLiveChat;
import com.lornelia.gamestream.core.utils.TrackUtil;
import com.lornelia.gamestream.core.widget.menufloatwindow.MenuWindowListener;
import com.lornelia.gamestream.core.widget.settingmenu.SettingMenuListener;
import com.lornelia.gamestream.core.widget.tip.ToastHelper;

/**
 * 直播对话框
 */
public class BroadcastView extends LinearLayout implements View.OnClickListener {

    private final Context context;
    private final MenuWindowListener menuListener;
    private ImageView protocolIcon;
    /**
     * Working copy of the stored agreement; onClick reads this field, not the preferences.
     */
    private boolean protocolAgreed = false;

    public BroadcastView(Context context, MenuWindowListener menuListener) {
        super(context);
        this.context = context;
        this.menuListener = menuListener;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_broadcast, this, true);
        View openclose_broadcast = findViewById(R.id.openclose_broadcast);
        View startBroadcast = openclose_broadcast.findViewById(R.id.start_broadcast);
        View closeBroadcast = openclose_broadcast.findViewById(R.id.close_broadcast);
        protocolIcon = openclose_broadcast.findViewById(R.id.iv_protocal);
        protocolAgreed = SPController.getInstance().getBooleanValue("key_live_protocal_agree", false);
        // The selected state draws the icon as checked, keeping the picture in step with the flag.
        protocolIcon.setSelected(protocolAgreed);

        startBroadcast.setOnClickListener(this);//开始直播
        closeBroadcast.setOnClickListener(this);//关闭直播
        protocolIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.start_broadcast) {//开启直播
            if (protocolAgreed) {
                // Passes the live-chat singleton its own current live state.
                DlLiveChat.getInstance().notityVoice(getContext(), DlLiveChat.getInstance().getLiveState());
                TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_live), getResources().getString(R.string.dl_menu_open_broadcast), "124");
            }else {
                ToastHelper.getInstance().showToast(getContext(),getResources().getString(R.string.dl_menu_tip_select_broadcast_protocal));
            }
        } else if (id == R.id.close_broadcast) {//关闭直播
            // Closing only asks the menu window to close; no live-chat call is made here.
            menuListener.onCloseMenu();
            TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_live), getResources().getString(R.string.dl_menu_close_broadcast), "124");
        } else if (id == R.id.iv_protocal) {
            // Flipping, redrawing and persisting happen together, so the field, the icon and the
            // stored value stay equal.
            protocolAgreed = !protocolAgreed;
            protocolIcon.setSelected(protocolAgreed);
            SPController.getInstance().setBooleanValue("key_live_protocal_agree", protocolAgreed);
            // The tracking text follows the new state, choosing the agree or the disagree string.
            TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_live), protocolAgreed?getResources().getString(R.string.dl_menu_agree_live_protocal):getResources().getString(R.string.dl_menu_disagree_live_protocal), "124");
        }
    }

    public void setOnSettingMenuListener(SettingMenuListener listener) {
    }
}
