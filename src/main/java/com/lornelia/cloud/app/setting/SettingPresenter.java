/*
 * Carries out the settings screen's server work: loading the user's settings, changing the
 * auto-select mode, reporting root switch changes and logging out. Each one builds signed
 * parameters from stored user values and subscribes to an API call. Results reach the screen
 * through SettingContract.SettingView and UserPrefs. Logout chains two server calls and only then
 * runs local cleanup and tells the view. disposables is cleared in detachView before the base
 * class detaches the view.
 */
package com.lornelia.cloud.app.setting;

import android.os.Build;

import com.analysys.AnalysysAgent;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.UserSettingInfo;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.core.base.BasePresenter;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.request.RequestParams;
import com.lornelia.cloud.util.AppUtils;
import com.lornelia.cloud.util.ChannelHelper;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.RxResponseUtil;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserLogoutHelper;
import com.lornelia.cloud.util.UserPrefs;
import com.lanvivia.voicemodel.base.App;
import com.meituan.android.walle.WalleChannelReader;

import java.util.Map;

public class SettingPresenter extends BasePresenter<SettingContract.SettingView> implements SettingContract.Presenter {


    @Override
    public void loadUserSettings(String phone) {
        // The channel read from the package comes first, and ChannelHelper is used only when that
        // read returns null.
        String channelCode = WalleChannelReader.getChannel(AppInfo.getContext());
        if (channelCode == null)
            channelCode = ChannelHelper.getChannel(AppInfo.getContext());
        Map<String, String> map = RequestParams.of()
                .putParam("uname", phone)
                .putParam("channelCode", channelCode)
                .getSignedParams();
        subscribeResponse(getBaseApi().getUserSettingInfo(map), new CommonSubscriber<ApiResult<UserSettingInfo>>() {
            @Override
            public void onNext(ApiResult<UserSettingInfo> listApiResult) {
                // An empty result leaves UserPrefs and root visibility unchanged.
                if (listApiResult.isEmpty()) {
                    return;
                }
                // Only speed_mode 1 means manual. 2, or any other value such as 0, turns auto
                // selection on, which matches setSpeedMode sending "1" or "2".
                UserPrefs.setAutoSelectIdc(listApiResult.requireValue().getSpeed_mode() != 1);
                // Below API 17 the root rows are never shown from the server value.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    view.setShowRoot(listApiResult.requireValue().isShow_root());
                }
            }

        });
    }

    @Override
    public void logout() {
        AnalysysAgent.track(AppInfo.getContext(), "app_logout");

        Map<String, String> params = RequestParams.of()
                .putParam("uname", SpUtils.getValue("UserPhoneNum", ""))
                .putParam("token", SpUtils.getValue("UserToken", ""))
                .putParam("mark", "1")
                .getSignedParams();
        // doOnNext runs when the first logout call emits, before the subscriber below receives the
        // result. The second call starts there with its own subscriber and is not added to
        // disposables.
        addSubscribe(getBaseApi().loginOut(params).compose(RxResponseUtil.toApiResult()).doOnNext(integerResponse -> {
            Map<String, String> params2 = RequestParams.of()
                    .putParam("username", SpUtils.getValue("UserPhoneNum", ""))
                    .getSignedParams();
            getYunApi().loginOut(params2).subscribe(new LogoutSubscriber(this));
        }), new CommonSubscriber<ApiResult<Object>>() {
            @Override
            public void onNext(ApiResult<Object> listApiResult) {
                // Local cleanup, push unbinding and App.exit run before the view is told. The view
                // then opens quick login and finishes.
                UserLogoutHelper.logoutAndUnbindPush(viewActivity);
                App.exit();

                view.onLogoutSuccess();
            }
        }, true);

    }

    @Override
    public void clearSubscriptions() {
        disposables.clear();
    }

    @Override
    public void setSpeedMode(boolean accelerate) {
        // accelerate true sends speed_mode "2" (auto), false sends "1" (manual), the same codes
        // loadUserSettings reads back.
        Map<String, String> params = RequestParams.of()
                .putParam("uname", SpUtils.getValue("UserPhoneNum", ""))
                .putParam("speed_mode", accelerate ? "2" : "1")
                .getSignedParams();
        subscribeResponse(getBaseApi().setSelectIdcMode(params), new CommonSubscriber<ApiResult<Object>>() {
            @Override
            public void onNext(ApiResult<Object> o) {
                // The local preference changes only after the server accepts the change.
                // updateSelectionView(true) then redraws the switch and sends the analytics event.
                UserPrefs.setAutoSelectIdc(accelerate);

                view.showToast(ResourceUtils.getStringRes(R.string.setting_succ));

                view.updateSelectionView(true);
            }

        }, true);

    }

    @Override
    public void detachView() {
        // Subscriptions are cleared before the base class detaches the view, so their callbacks
        // are dropped first.
        clearSubscriptions();
        super.detachView();
    }

    @Override
    public void reportRootSwitch(boolean root) {
        // root_mode is "1" for on and "2" for off. The client version code goes out as a decimal
        // string through string concatenation. The response is ignored.
        Map<String, String> params = RequestParams.of()
                .putParam("uname", SpUtils.getValue("UserPhoneNum", ""))
                .putParam("machine_model", Build.MODEL)
                .putParam("android_version", Build.VERSION.RELEASE)
                .putParam("client_version", "" + AppUtils.getVersionCode(AppInfo.getContext(),
                        AppInfo.getContext().getPackageName()))
                .putParam("root_mode", root ? "1" : "2")
                .getSignedParams();
        subscribeResponse(getLogApi().rootSwitchsClicked(params), new CommonSubscriber<ApiResult<Object>>() {
            @Override
            public void onNext(ApiResult<Object> objectResponse) {

            }
        });
    }
}
