package com.lornelia.cloud.presenter;

import com.lornelia.cloud.api.listener.OnGetSettingListener;
import com.lornelia.cloud.api.listener.OnSetSelectIdcModeListener;
import com.lornelia.cloud.api.setting.SettingApi;
import com.lornelia.cloud.bean.UserSettingInfo;
import com.lornelia.cloud.contract.view.SettingView;
import com.lornelia.cloud.util.UserPrefs;
import com.fennevia.basemvp.BasePresenter;

/**
 * The older settings screen's presenter, through the settings calls of {@link SettingApi}: the
 * user's settings (node mode, whether root rows show), the node mode, and the root switch report.
 */
public class SettingPresenter extends BasePresenter<SettingView> {
    private final SettingApi api = new SettingApi();

    /** Loads the user's settings: speed_mode 1 is the hand-picked node, any other automatic. */
    public void setUserPhone(String phone) {
        api.doGetUserSettingInfo(phone, new OnGetSettingListener() {
            @Override
            public void onSuccess(UserSettingInfo.DataBean data) {
                if (view == null || data == null) return;
                UserPrefs.setAutoSelectIdc(data.getSpeed_mode() != 1);
                view.setRooted(data.isShow_root());
                view.updateRootVisibility();
            }

            @Override
            public void onFail(String err) {
                if (view != null) view.showToast(err);
            }
        });
    }

    /** Asks the server for automatic (true) or hand-picked node selection; the rows show the answer. */
    public void setAutoSelect(boolean autoSelect) {
        api.doSetSelectIdcMode(autoSelect, new OnSetSelectIdcModeListener() {
            @Override
            public void onSuccess(String msg) {
                if (view == null) return;
                view.showToast(msg);
                view.refreshAdapter();
            }

            @Override
            public void onFail(String msg) {
                if (view != null) view.showToast(msg);
            }
        });
    }

    /** Reports the root switch the user turned. */
    public void setRootFlag(boolean root) {
        api.doRecordRootSwitchsClickedEvent(root);
    }
}
