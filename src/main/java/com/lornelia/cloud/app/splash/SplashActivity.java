/*
 * Startup screen that first requires the user agreement, then shows a splash ad and routes members
 * to the home page and everyone else to quick login. The ad callbacks and the lifecycle share the
 * canProceed flag, so leaving happens only once the ad has finished and the activity is in the
 * foreground. Before any of this, intercept can finish the screen early, either when it was
 * relaunched from the launcher over an existing task or when a deep-link target can be opened by a
 * home page that already exists.
 */
package com.lornelia.cloud.app.splash;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.HomeViewPagerAdapter;
import com.lornelia.cloud.app.home.newhomepage.HomePageActivityNew;
import com.lornelia.cloud.app.quicklogin.QuickLoginActivity;
import com.lornelia.cloud.util.ActivityStack;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.util.AdManager;
import com.lornelia.cloud.util.NetworkUtil;
import com.lornelia.cloud.util.EventTracker;
import com.lornelia.cloud.util.IntentUtils;
import com.lornelia.cloud.util.EventBusHelper;
import com.lornelia.cloud.util.VipUtil;
import com.lornelia.cloud.util.AppInfoUtil;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.ChannelUtil;
import com.lornelia.cloud.util.AnalyticsConfig;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.cloud.util.NotificationUtil;
import com.lornelia.cloud.wiget.dialog.AgreementDialog;
import com.lornelia.gamestream.core.computers.IdentityManager;

import events.LaunchTargetEvent;

public class SplashActivity extends BaseAcitivity<SplashPresenter> implements SplashContract.SplashView {

    private static final String KEY_FIRST_START = "KEY_FIRST_START";

    private static final String TAG = "SplashActivity";

    /**
     * Handshake flag between the ad-finished callback and onResume: whichever arrives second
     * triggers navigation, and onPause resets it so no navigation happens while the screen is in
     * the background.
     */
    public boolean canProceed = false;
    FrameLayout adGdtContainer;
    FrameLayout adCsjContainer;
    /**
     * Only set in the member branch of proceedToMainScreen, so navigateToHome does nothing if
     * called on any other path.
     */
    private boolean readyToEnterHome;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        adGdtContainer = (FrameLayout) findViewById(R.id.ad_gdt_fr);
        adCsjContainer = (FrameLayout) findViewById(R.id.ad_csj_fr);
        // Until the agreement has been accepted, no ad is loaded and no device info is collected;
        // the agreement's own callback does that setup and then leaves without an ad.
        if (!SpUtils.get("already_agree_use_app", Boolean.FALSE).booleanValue()) {
            showAgreeUserAgreement();
        } else {
            loadAds();
            initDeviceInfo();
        }
        SpUtils.put("show_message_notification_setting", Boolean.TRUE);

        EventTracker.reportNotificationState(NotificationUtil.isEnabled(mContext));
    }

    private void hideSystemUi() {
        int uiOptions;
        // On API 19+ immersive sticky mode lets swiped-in bars hide again by themselves; older
        // versions only get low-profile plus hidden navigation.
        if (Build.VERSION.SDK_INT >= 19) {
            uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        // Any visibility change, such as the user revealing the bars, reapplies the same flags so
        // the splash stays full screen.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this::onUiVisibilityChanged);
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams l = getWindow().getAttributes();
            // Lets the layout extend into the display cutout area on API 28+.
            l.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(l);
        }
    }

    private void loadAds() {
        AdManager.showSplashAd(this, adGdtContainer, adCsjContainer,
                errmsg -> {
                    proceedToMainScreen();
                    return null;
                },
                () -> {
                    tryProceed();
                    return null;
                });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate, so the window flags are set before the base class runs.
        hideSystemUi();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdManager.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
            // Swallowing these keys keeps the user from leaving the splash before the ad and
            // routing finish.
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        canProceed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Here canProceed is true only if the ad finished while the screen was paused (tryProceed
        // set it), so resuming navigates now; otherwise it just arms the flag for the ad callback.
        if (canProceed) {
            tryProceed();
        }
        canProceed = true;
    }

    private void onUiVisibilityChanged(int visibility) {
        hideSystemUi();
    }

    /**
     * Example: the ad ends while another screen covers this one. onPause has cleared the flag, so
     * this call only sets it to true, and the next onResume finds it true and navigates.
     */
    private void tryProceed() {
        if (canProceed) {
            proceedToMainScreen();
        } else {
            canProceed = true;
        }
    }

    private void showAgreeUserAgreement() {
        AgreementDialog dialog = new AgreementDialog(this, mPresenter);
        dialog.setAgreeListener(new AgreementDialog.AgreeListener() {
            @Override
            public void onAgree() {
                initDeviceInfo();

                proceedToMainScreen();
            }
        });
        dialog.show();
    }

    private void initDeviceInfo() {
        AnalyticsConfig.getInstance().setDeviceId(IdentityManager.getDeviceId(mContext));
        AnalyticsConfig.getInstance().setAppInfo(AppInfoUtil.getAppInfo());
        AnalyticsConfig.getInstance().setChannel(ChannelUtil.getChannel(mContext));
        AnalyticsConfig.getInstance().setNetworkType(NetworkUtil.getNetworkType(mContext));
    }

    @Override
    public void proceedToMainScreen() {
        // Only the user type "member" goes to home; every other value, including null, opens quick
        // login with the argument 1.
        if ("member".equals(VipUtil.getUserType())) {
            readyToEnterHome = true;
            navigateToHome();
        } else {
            QuickLoginActivity.launch(this, 1);
            mPresenter.onLeave();
            finish();
        }
    }

    private void navigateToHome() {
        if (readyToEnterHome) {
            Intent intent = new Intent(mContext, HomePageActivityNew.class);
            // Marks the home page as opened from splash and selects its home tab.
            intent.putExtra("com.lornelia.cloud.activity.KEY_FROM_SPLASH_PAGE", true);
            intent.putExtra("tab_position", HomeViewPagerAdapter.TAB_HOME);
            startActivity(intent);
            mPresenter.onLeave();
            finish();
        }
    }

    @Override
    public void onAccountEvent(Object accountInfo, int eventID) {
    }

    @Override
    public void onRefresh() {

    }

    @Override
    protected boolean intercept() {
        Intent lastIntent = getIntent();
        if (lastIntent == null) {
            return super.intercept();
        }
        // A launcher MAIN intent arriving when this activity is not the task root means the app is
        // already running, so the splash finishes instead of starting over.
        if (!isTaskRoot()) {
            String action = lastIntent.getAction();
            if (lastIntent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return true;
            }
        }
        // Deep-link parameters are applied to the intent before its "target" extra is read.
        IntentUtils.applyDeepLinkParams(lastIntent, "launch");
        String target = lastIntent.getStringExtra("target");
        if (StringUtils.isNotEmpty(target)) {
            // If the home page is already on the activity stack, the target is opened directly and
            // the splash is skipped; otherwise the target is posted as an event and normal startup
            // continues.
            if (ActivityStack.INSTANCE.findActivity(HomePageActivityNew.class) != null) {
                IntentUtils.openTarget(mContext, target);
                finish();
                return true;
            } else {
                EventBusHelper.getInstance().post(new LaunchTargetEvent(target));
            }
        }
        return super.intercept();
    }

}
