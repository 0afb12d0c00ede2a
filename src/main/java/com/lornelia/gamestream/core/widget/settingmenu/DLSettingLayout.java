package com.lornelia.gamestream.core.widget.settingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.gamestream.core.task.AudioRecorder;
import com.lornelia.gamestream.core.widget.menufloatwindow.FloatMenuLayout;

/**
 * The in-game menu of the float ball in its "zswk" build (ConstantData.IS_ZSWK): the float menu,
 * given the app's info each time it is opened.
 */
public class DLSettingLayout extends FloatMenuLayout {

    public DLSettingLayout(Context context) {
        super(context);
    }

    public DLSettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DLSettingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Opens the menu for the app; an open menu stays open. */
    public void show(GStreamApp app) {
        setGameInfo(app, AudioRecorder.hasRecordPermission(getContext()));
        if (getVisibility() != View.VISIBLE) {
            toggleMenu();
        }
    }

    public void showSettingLayout(GStreamApp app) {
        show(app);
    }
}
