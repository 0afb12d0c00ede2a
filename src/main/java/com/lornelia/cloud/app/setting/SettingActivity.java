/*
 * Runs the settings screen and turns its clicks into navigation, analytics events and calls on
 * SettingPresenter. refreshSettingViews fills the views from local preferences, while onResume
 * asks the presenter for server settings, which come back through setShowRoot and UserPrefs. The
 * auto-select switch changes only after a confirm dialog and a successful server call, after which
 * the presenter calls updateSelectionView(true). The root switch is saved locally and reported to
 * the server. Most click handlers first pass a shared rapid-click throttle, and every onClick item
 * except the root switch also needs a network connection.
 */
package com.lornelia.cloud.app.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.analysys.AnalysysAgent;
import com.fennevia.util.NetworkUtil;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.about.AboutUsActivity;
import com.lornelia.cloud.app.accountassistant.safetycode.SafetyCodeActivity;
import com.lornelia.cloud.app.accountbinding.AccountSafeActivity;
import com.lornelia.cloud.app.archivemanagement.ArchiveManagementActivity;
import com.lornelia.cloud.app.expandmall.ExpandMallActivity;
import com.lornelia.cloud.app.privilegemanagement.PrivilegeManagementActivity;
import com.lornelia.cloud.app.quicklogin.QuickLoginActivity;
import com.lornelia.cloud.app.setting.avoidpasswordtopay.AvoidPasswordToPayActivity;
import com.lornelia.cloud.app.testserver.TestServerActivity;
import com.lornelia.cloud.app.timedshutdown.TimedShutDownAcitivty;
import com.lornelia.cloud.app.vkeyboard.keyboard.VKeyboardActivity;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.util.ActionThrottle;
import com.lornelia.cloud.util.AppCache;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.LoginGuard;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.cloud.wiget.dialog.HintDialog;
import com.lornelia.cloud.wiget.view.SimpleItemView;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseAcitivity<SettingPresenter> implements SettingContract.SettingView,
        View.OnClickListener {
    @BindView(R.id.settingAct_regular_shutdown)
    SimpleItemView mRegularShutdown;
    @BindView(R.id.settingAct_root_switch_checkBox)
    CheckBox mCbRootSwitch;
    @BindView(R.id.settingAct_district_service)
    SimpleItemView mDistrictService;
    @BindView(R.id.settingAct_intelligent_selection_checkBox)
    CheckBox mCbSelectionSwitch;
    @BindView(R.id.settingAct_root_switch)
    LinearLayout mRootSwitchLayout;
    @BindView(R.id.root_hint_layout)
    LinearLayout mRootLayout;

    @BindView(R.id.settingAct_howToRoot)
    TextView mHowToRoot;
    @BindView(R.id.settingAct_diy_vkeyboard)
    SimpleItemView mDiyVkeyboard;
    @BindView(R.id.settingAct_expand_mall)
    SimpleItemView mExpandMall;

    @BindView(R.id.siv_account_safe)
    SimpleItemView mSivAccountSafe;

    @BindView(R.id.siv_about_us)
    SimpleItemView mSivAboutUs;

    /**
     * Loaded from the stored preference on each render and then written only by saveRootState.
     * The checkbox itself is filled from the stored preference, not from this field.
     */
    private boolean rootEnabled;
    /**
     * Written only by setShowRoot from the server settings response. Starting at false keeps the
     * root rows hidden until that response asks to show them.
     */
    private Boolean showRoot = false;
    /**
     * Built on the first selection-switch click and reused after that, so its result listener is
     * attached only once.
     */
    private HintDialog idcDialog;
    @BindView(R.id.settingAct_target_view)
    LinearLayout mTargetView;

    @BindView(R.id.siv_avoid_password_to_pay)
    SimpleItemView mSivAvoidPasswordToPay;
    @BindView(R.id.settingAct_notification_manager)
    SimpleItemView mNotificationManager;
    @BindView(R.id.settingAct_game_save)
    SimpleItemView mGameSave;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected View getLoadingTargetView() {
        return mTargetView;
    }

    @Override
    protected void initData(@NonNull Bundle savedInstanceState) {
        refreshSettingViews();
        if (!SpUtils.getValue("EXPAND_GLOBAL_IS_OPEN", false)) {
            mExpandMall.setVisibility(View.GONE);
        }
        mCbSelectionSwitch.setOnClickListener(this);
        mDistrictService.setOnClickListener(this);
        mRegularShutdown.setOnClickListener(this);
        mCbRootSwitch.setOnClickListener(this);
        mHowToRoot.setOnClickListener(this);
        mDiyVkeyboard.setOnClickListener(this);
        mExpandMall.setOnClickListener(this);
        mNotificationManager.setOnClickListener(this);
        mGameSave.setOnClickListener(this);
    }

    /**
     * Sends one event with a single entry. updateSelectionView passes "1" when auto selection has
     * just turned on and "0" when it has turned off.
     */
    private void trackSpeedTestSwitch(String action) {
        Map<String, Object> switchMap = new HashMap<>(1);
        switchMap.put("setting_speedtest_switch_action", action);
        AnalysysAgent.track(this, "setting_speedtest_switch", switchMap);
    }

    /**
     * Rebuilds every view from stored values, at startup and again from onRetry. trackChange is
     * false here because nothing has changed, so no analytics event is sent.
     */
    private void refreshSettingViews() {
        mHowToRoot.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mHowToRoot.getPaint().setAntiAlias(true);
        updateRootVisibility();
        updateSelectionView(false);
        // The field and the checkbox both take the stored preference, so onClick can later restore
        // the checkbox from the field.
        rootEnabled = loadRootState();
        mCbRootSwitch.setChecked(loadRootState());
        showPhoneTip();
        mSivAboutUs.setTip(AppInfo.getVersionName());
    }


    private boolean loadRootState() {
        return SPController.getInstance().getBooleanValue("key_whether_the_device_is_root", false);
    }

    /**
     * A CheckBox toggles itself before its click listener runs, so the first line sets it back to
     * the stored value. It changes for real only after setSpeedMode succeeds and the presenter
     * calls updateSelectionView. The text matches the current state: with auto selection on,
     * set_unAutoSelectIdc is shown, offering to turn it off.
     */
    private void showAutoSelectIdcDialog() {
        mCbSelectionSwitch.setChecked(UserPrefs.isAutoSelectIdc());
        if (idcDialog == null) {
            idcDialog = new HintDialog(this);
            idcDialog.setOnResultListener(new HintDialog.ResultListener() {
                @Override
                public void onResult(int which) {
                    // Only result 2 acts. It asks the server for the opposite of the stored mode,
                    // and UserPrefs changes only in the presenter's success callback.
                    if (which == 2) {
                        presenter.setSpeedMode(!UserPrefs.isAutoSelectIdc());
                    }
                }
            });

        }

        String text = getString(UserPrefs.isAutoSelectIdc() ?
                R.string.set_unAutoSelectIdc : R.string.set_autoSelectIdc);
        idcDialog.setContentText(text);
        idcDialog.show();
    }

    /**
     * When on, it turns off at once: the preference becomes false and false is reported, with no
     * dialog. When off, the self-toggled checkbox is unchecked again and a warning dialog opens;
     * only result 2 checks it, saves true and reports true.
     */
    private void toggleRootSwitch() {
        if (rootEnabled) {
            saveRootState(!rootEnabled);

            // 上报
            presenter.reportRootSwitch(rootEnabled);
        } else {
            mCbRootSwitch.setChecked(rootEnabled);
            // 弹框确认
            HintDialog hintDialog = new HintDialog(this);
            hintDialog.setOnResultListener(new HintDialog.ResultListener() {
                @Override
                public void onResult(int which) {
                    if (which == 2) {
                        mCbRootSwitch.setChecked(!rootEnabled);
                        // Saving before the report below means reportRootSwitch receives the new
                        // value, which is now held in rootEnabled.
                        saveRootState(!rootEnabled);
                        // 上报
                        presenter.reportRootSwitch(rootEnabled);
                    }
                }
            });
            hintDialog.setContentText(getString(R.string.hint_root_danger));
            hintDialog.show();
        }
    }

    /**
     * Shows the masked phone of the cached user. When no user is cached the tip is left as it was.
     */
    private void showPhoneTip() {
        if (AppCache.getUserInfo() != null) {
            mSivAccountSafe.setTip(StringUtils.maskPhone(AppCache.getUserInfo().getPhone()));
        }
    }


    public static void start(Context context) {
        Intent starter = new Intent(context, SettingActivity.class);
        context.startActivity(starter);
    }

    /**
     * On API 26 and above the root rows stay hidden whatever showRoot says. On older versions
     * showRoot decides.
     */
    private void updateRootVisibility() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mRootLayout.setVisibility(View.GONE);
            mRootSwitchLayout.setVisibility(View.GONE);
        } else if (showRoot) {
            mRootLayout.setVisibility(View.VISIBLE);
            mRootSwitchLayout.setVisibility(View.VISIBLE);
        } else {
            mRootLayout.setVisibility(View.GONE);
            mRootSwitchLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onLogoutSuccess() {
        QuickLoginActivity.start(activity, 1);
        finish();
    }

    @Override
    public void onRetry(int code) {
        if (NetworkUtil.isNetworkAvailable(this)) {
            refreshSettingViews();
        } else {
            showToast(getString(R.string.net_err));
        }
    }

    /**
     * Keeps the field and the preference in step. onClick restores the checkbox from this field
     * after a throttled click.
     */
    private void saveRootState(boolean enable) {
        rootEnabled = enable;
        SPController.getInstance().setBooleanValue("key_whether_the_device_is_root", enable);
    }

    @OnClick(R.id.siv_account_safe)
    public void enterAccountSafeAct() {
        // Drops clicks that come too soon after an earlier one, using the same throttle as
        // onClick.
        if (ActionThrottle.isRapidClick()) return;
        AccountSafeActivity.start(this);
    }


    @OnClick(R.id.siv_avoid_password_to_pay)
    public void enterAvoidPasswordToPayAct() {
        if (ActionThrottle.isRapidClick()) return;
        startActivity(new Intent(this, AvoidPasswordToPayActivity.class));
    }


    @OnClick(R.id.siv_about_us)
    public void enterAboutUsAct() {
        if (ActionThrottle.isRapidClick()) return;
        AboutUsActivity.startActivity(getContext());
    }


    @OnClick(R.id.tv_logout)
    public void logout() {
        if (ActionThrottle.isRapidClick()) return;
        presenter.logout();
    }

    @Override
    public void updateSelectionView(boolean trackChange) {
        mCbSelectionSwitch.setChecked(UserPrefs.isAutoSelectIdc());
        if (UserPrefs.isAutoSelectIdc()) {
            mDistrictService.setTip(getString(R.string.auto));
            mDistrictService.setOpenImgVisibility(View.GONE);

            if (trackChange) {
                trackSpeedTestSwitch("1");
            }
        } else {
            mDistrictService.setTip(getString(R.string.unAuto));
            mDistrictService.setOpenImgVisibility(View.VISIBLE);
            if (trackChange) {
                trackSpeedTestSwitch("0");
            }
        }
    }

    @Override
    public void setShowRoot(boolean showRoot) {
        this.showRoot = showRoot;
        updateRootVisibility();
    }

    @Override
    public void onClick(View v) {
        // A throttled click may already have flipped a checkbox, so both checkboxes go back to
        // their stored states before returning.
        if (ActionThrottle.isRapidClick()) {
            mCbSelectionSwitch.setChecked(UserPrefs.isAutoSelectIdc());
            mCbRootSwitch.setChecked(rootEnabled);
            return;
        }
        // The root switch is exempt and works offline. For any other item, only the selection
        // checkbox needs resetting, since it is the only other self-toggling view here.
        if (!NetworkUtil.isNetworkAvailable(this) && !v.equals(mCbRootSwitch)) {
            mCbSelectionSwitch.setChecked(UserPrefs.isAutoSelectIdc());
            showToast(getString(R.string.net_err));
            return;
        }
        if (v.equals(mCbSelectionSwitch)) {   //是否自动选择最优机房
            showAutoSelectIdcDialog();
        } else if (v.equals(mDistrictService)) {
            // In auto mode a click on this row does nothing.
            if (!UserPrefs.isAutoSelectIdc()) {
                TestServerActivity.startWithResId(getContext(), "");
                AnalysysAgent.track(getContext(), "setting_manual_selection");
            }
        } else if (v.equals(mRegularShutdown)) {   //定时关机
            String phone = SpUtils.getValueFrom(getContext(), "UserPhoneNum", "");

            TimedShutDownAcitivty.start(this);
            Map<String, Object> shutdownMap = new HashMap<>(1);
            shutdownMap.put("timed_shutdown_event_position", "1");
            AnalysysAgent.track(getContext(), "setting_timed_shutdown", shutdownMap);
        } else if (v.equals(mCbRootSwitch)) {       //是否需要ROOT
            toggleRootSwitch();
        } else if (v.equals(mHowToRoot)) {
            // Opens the root help page in a web view with a null title.
            WebViewActivity.launch(this, null, "http://www.cloudgame.example/forum-115-1.html");
        } else if (v.equals(mDiyVkeyboard)) {
            startActivity(new Intent(this, VKeyboardActivity.class));
            AnalysysAgent.track(getContext(), "setting_diykeyboard");
        } else if (v.equals(mExpandMall)) {
            startActivity(new Intent(activity, ExpandMallActivity.class));
        } else if (v.equals(mNotificationManager)) {
            startActivity(new Intent(this, NotificationManagerActivity.class));
        } else if (v.equals(mGameSave)) {
            Intent intent = new Intent(this, ArchiveManagementActivity.class);
            // Passes a fixed position label under KEY_GAME_SAVE_POSITION so the archive screen
            // knows where it was opened from.
            intent.putExtra("KEY_GAME_SAVE_POSITION", "\u6211\u7684\u9875\u9762\u8bbe\u7f6e");
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null)
            presenter.loadUserSettings(SpUtils.getValueFrom(this, "UserPhoneNum", ""));
        // Copies the stored safety code state into SafetyCodeActivity's static field, using 1 when
        // nothing is stored.
        SafetyCodeActivity.safetyCodeState = SpUtils.getValueFrom(this, "key_safety_code_state", 1);
    }

    @OnClick(R.id.siv_permission_manage)
    public void enterPermissionManageAct() {
        if (ActionThrottle.isRapidClick()) return;
        PrivilegeManagementActivity.start(this);
    }

    @OnClick(R.id.siv_teenager_mode)
    public void enterTeenagerModeWeb() {
        // This entry skips the rapid-click throttle. Instead LoginGuard.shouldBlockAction(true)
        // decides whether the teenager mode page opens.
        if (!LoginGuard.shouldBlockAction(true)) {
            WebViewActivity.launch(activity, getString(R.string.minetab_teenage_mode), AppConstants.TEENAGER_MODE_URL);
        }
    }
}
