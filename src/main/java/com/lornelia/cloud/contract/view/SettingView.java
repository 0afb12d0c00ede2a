package com.lornelia.cloud.contract.view;

import com.fennevia.basemvp.IBaseView;

/**
 * The older settings screen (c.activity.SettingActivity), as its presenter drives it: whether the
 * server lets this device's root rows show, and a redraw of the rows after a setting changed.
 */
public interface SettingView extends IBaseView {
    void setRooted(boolean yes);

    void updateRootVisibility();

    void refreshAdapter();
}
