/*
 * Sub-page asking the user to confirm a game repair. Return and cancel close the sub-page through
 * MenuWindowListener, and confirm calls onRepairGame on the SettingMenuListener. Cancel and
 * confirm also send a tracking event with code "102", labelled with the origin given to setFrom,
 * but only when that origin is non-empty.
 */
package com.lornelia.gamestream.core.widget.menufloatwindow.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.TrackUtil;
import com.lornelia.gamestream.core.widget.menufloatwindow.MenuWindowListener;
import com.lornelia.gamestream.core.widget.settingmenu.SettingMenuListener;

/**
 * 游戏恢复
 */
public class GameRecoveryView extends LinearLayout implements View.OnClickListener {
    private final Context context;

    private final MenuWindowListener menuListener;
    private SettingMenuListener settingMenuListener;
    /**
     * 来源，用于统计
     */
    private  String from;

    /**
     * settingMenuListener is not set here; setOnSettingMenuListener has to be called before
     * confirm is tapped, because confirm calls it directly.
     */
    public GameRecoveryView(Context context, MenuWindowListener listener) {
        super(context);
        this.context = context;
        this.menuListener = listener;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_gamerecovery, this, true);
        View btnReturn = findViewById(R.id.btn_return);
        View btnCancel = findViewById(R.id.wrong_right).findViewById(R.id.wrong);
        View btnConfirm = findViewById(R.id.wrong_right).findViewById(R.id.right);
        btnReturn.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_return) {
            menuListener.onSubPageClose();
        } else if (v.getId() == R.id.wrong) {
            menuListener.onSubPageClose();
            // A null or empty origin skips tracking, but the sub-page still closes.
            if (!TextUtils.isEmpty(from)){
                TrackUtil.trackControlPannel(from,getResources().getString(R.string.dl_menu_statistics_cancel),"102" );

            }
        } else if (v.getId() == R.id.right) {
            // The repair request comes first; tracking follows only when an origin is set.
            settingMenuListener.onRepairGame();
            if (!TextUtils.isEmpty(from)){
                TrackUtil.trackControlPannel(from,getResources().getString(R.string.dl_menu_statistics_confirm),"102" );

            }
        }
    }

    public void setFrom(String from) {
        this.from = from;
    }
    /**
     * 设置系统菜单回调
     */
    public void setOnSettingMenuListener(SettingMenuListener settingMenuListener) {
        this.settingMenuListener = settingMenuListener;
    }

}
