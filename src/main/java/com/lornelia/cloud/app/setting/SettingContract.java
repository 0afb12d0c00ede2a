/*
 * Declares the two sides of the settings screen: SettingView receives the presenter's callbacks,
 * and Presenter takes the activity's load, change, report and logout requests.
 */
package com.lornelia.cloud.app.setting;

import com.lornelia.cloud.mvp.view.BaseView;
public interface SettingContract {
    interface SettingView extends BaseView {
        void onLogoutSuccess();

        void updateSelectionView(boolean trackChange);

        void setShowRoot(boolean show);
    }

    interface Presenter {
        void loadUserSettings(String phone);

        void logout();

        void clearSubscriptions();

        void setSpeedMode(boolean accelerate);

        void reportRootSwitch(boolean root);
    }
}
