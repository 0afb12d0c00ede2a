/*
 * Runs the launch screen: it screens the incoming intent, then shows either a paged first-run
 * guide or a splash image with a skip countdown, and finally opens the home screen or quick login.
 * Going home needs two flags. enterRequested is set when a member asks to enter, and splashReady
 * is set when the presenter finishes loading the social open state. goHomeIfReady checks both, so
 * whichever arrives last starts the home screen. The presenter calls back through showSplashImage
 * and onSplashReady. The countdown disposable is shared by the skip button, enterApp and the
 * countdown's own completion.
 */
package com.lornelia.cloud.app.appstarter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.analysys.AnalysysAgent;
import com.lornelia.base.util.ViewUtils;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.HomeViewPagerAdapter;
import com.lornelia.cloud.app.home.newhomepage.HomePageActivityNew;
import com.lornelia.cloud.app.quicklogin.QuickLoginActivity;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.data.io.user.DLUserManager;
import com.lornelia.cloud.event.LoginResultEvent;
import com.lornelia.cloud.mvp.support.callback.IntervalCallback;
import com.lornelia.cloud.core.support.monitor.ActivityMonitor;
import com.lornelia.cloud.components.fresco.FrescoLoader;
import com.lornelia.cloud.util.AppCache;
import com.lornelia.cloud.util.EventTracker;
import com.lornelia.cloud.util.GlideImageLoader;
import com.lornelia.cloud.util.IntentUtils;
import com.lornelia.cloud.util.RxEventBus;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.cloud.wiget.adapter.ImageVPAdapter;
import com.lornelia.cloud.wiget.dialog.PrivacyDialog;
import com.lornelia.gamestream.core.utils.OnNoDoubleClickListener;
import com.lornelia.gamestream.core.widget.pageindicatorview.PageIndicatorView;
import com.lornelia.gamestream.core.widget.pageindicatorview.animation.type.AnimationType;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AppStarterActivity extends BaseAcitivity<AppStarterPresenterImpl> implements AppStarterContract.AppStarterView {

    /**
     * Key in this activity's private preferences; an absent value reads as true, so the guide
     * shows until its enter button writes false.
     */
    private static final String FIRST_START_KEY = "KEY_FIRST_START";

    private ImageView ivStarter;
    private TextView tvSkip;
    private io.reactivex.disposables.Disposable countdownDisposable;

    /**
     * Set by enterApp for members only; goHomeIfReady needs it together with splashReady.
     */
    private boolean enterRequested;
    /**
     * Set by onSplashReady, which the presenter calls after the social state request succeeds or
     * fails, or at once when there is no channel id.
     */
    private boolean splashReady;
    /**
     * Once a banner has opened a web page, the countdown stops entering the app and onResume calls
     * enterApp instead.
     */
    private boolean bannerClicked;

    /**
     * Splash banner read from the cache in showSplash; when null, tapping the splash image does
     * nothing.
     */
    private BannerInfo.BannerInfoDetial bannerInfo;

    @Override
    protected boolean intercept() {
        Intent starIntent = getIntent();
        if (starIntent == null)
            return super.intercept();

        // When the task already exists and the launcher sends MAIN/LAUNCHER again, this extra copy
        // finishes instead of placing a second splash over the running app.
        if (!this.isTaskRoot()) {
            String action = starIntent.getAction();
            if (starIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return true;
            }
        }

        IntentUtils.applyDeepLinkParams(starIntent, "launch");

        String target = starIntent.getStringExtra("target");
        if (StringUtils.isNotBlank(target)) {
            // If the home screen is already alive, the deep-link target opens directly; otherwise
            // it is posted as a sticky event so a subscriber registering later still receives it.
            if (ActivityMonitor.routes.findActivity(HomePageActivityNew.class) != null) {
                IntentUtils.openTarget(activity, target);
                finish();
                return true;
            }
            RxEventBus.getInstance().postSticky(new LoginResultEvent(target));
        }
        return super.intercept();
    }

    @Override
    protected int getLayoutId() {
        // Uses the same preference flag that initData reads, so the guide's views exist exactly
        // when showFirstStartGuide looks them up.
        return isFirstStart() ? R.layout.activity_first_start : R.layout.activity_start;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        FrescoLoader.getInstance().init(getApplicationContext());
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Started on both paths, because its callback sets splashReady and home navigation waits
        // for that flag.
        presenter.loadSocialState();    // 查询直播信息的开放状态

        if (isFirstStart()) {
            showFirstStartGuide();
        } else {
            showSplash();
        }
        // The fetched banner is only cached for a later launch; this launch's splash has already
        // read AppCache in showSplash.
        String userToken = DLUserManager.getInstance().getUserToken();
        if (!TextUtils.isEmpty(userToken)) {
            presenter.loadBannerInfo();
        }

        // The privacy dialog appears over either path until the stored agreement flag is true.
        boolean boo = SpUtils.getValue("already_agree_use_app", false);
        if (!boo) {
            PrivacyDialog privacyDialog = new PrivacyDialog(AppStarterActivity.this, presenter);
            privacyDialog.show();
        }
    }

    /**
     * 第一次启动的引导页
     */
    private void showFirstStartGuide() {
        ViewPager viewPager = findViewById(R.id.view_pager_first_start);
        final TextView enterButton = findViewById(R.id.tv_first_enter_novice);
        PageIndicatorView indicatorView = findViewById(R.id.piv_first_start);
        indicatorView.setViewPager(viewPager);
        indicatorView.setAnimationType(AnimationType.NONE);
        final ImageVPAdapter adapter = new ImageVPAdapter();
        viewPager.setAdapter(adapter);
        // Keeps every page alive so pages are not rebuilt while swiping back and forth.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // At rest on the last page the offset is 0, so the button is fully opaque and sits
                // at its normal position.
                if (position == adapter.getCount() - 1) {
                    enterButton.setAlpha(1 - positionOffset);
                    enterButton.setTranslationY(positionOffset * (enterButton.getResources().getDimensionPixelOffset(R.dimen.px232)));
                } else if (position == adapter.getCount() - 2) {
                    //从倒数第二页滑向最后一页时，逐渐显示进入按钮
                    enterButton.setAlpha(positionOffset);
                    // Example: offset 0.25 gives alpha 0.25 and a shift of 0.75 × px232 downward;
                    // at 1.0 the button is fully shown in place.
                    enterButton.setTranslationY((1 - positionOffset) * (enterButton.getResources().getDimensionPixelOffset(R.dimen.px232)));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
        enterButton.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Clicks while the button is still fading in are ignored, so it works only once it
                // is fully visible.
                if (enterButton.getAlpha() < 1)
                    return;
                EventTracker.trackStartGuidance();
                // Clearing the flag makes the next launch choose the splash layout instead of the
                // guide.
                getPreferences(MODE_PRIVATE).edit().putBoolean(FIRST_START_KEY, false).apply();
                enterApp();
            }
        });
    }

    /**
     * 显示闪屏广告
     */
    private void showSplash() {
        initSplashViews();
        String userToken = DLUserManager.getInstance().getUserToken();
        // Without a token the splash is skipped: the launch is reported, quick login opens, and
        // this screen finishes.
        if (!TextUtils.isEmpty(userToken)) {
            bannerInfo = AppCache.getSplashInfo();
            presenter.loadSplashImage();
        } else {
            QuickLoginActivity.start(this, 1);
            presenter.reportLaunch();
            finish();
        }
    }

    @Override
    public void onSplashReady() {
        splashReady = true;
        goHomeIfReady();
    }

    @Override
    public void showSplashImage(Object image, int time) {
        GlideImageLoader.loadObjectAnimated(activity, image, ivStarter, false);
        ivStarter.setOnClickListener(view -> openSplashBanner());
        startSkipCountdown(time);
    }

    /**
     * Only click_type "1" opens a web page; any other type logs the KP_01 event and does nothing
     * more.
     */
    private void openSplashBanner() {
        if (bannerInfo != null) {
            MobclickAgent.onEvent(this, "KP_01");
            String clickType = bannerInfo.getClick_type();
            if ("1".equals(clickType)) {
                // Set before the web page opens, so returning from it triggers enterApp in
                // onResume.
                bannerClicked = true;
                WebViewActivity.launch(this,
                        null,
                        bannerInfo.getClick_url());

                Map<String, Object> event = new HashMap<>(1);
                event.put("banner_title", TextUtils.isEmpty(bannerInfo.getTitle()) ? "" : bannerInfo.getTitle());
                AnalysysAgent.track(this, "open_screen_banner", event);
            }
        }
    }

    /**
     * 点击闪屏广告后，检查是否需要跳转首页
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (bannerClicked) {
            enterApp();
        }
    }

    /**
     * 跳过闪屏广告
     */
    private void initSplashViews() {
        ivStarter = findViewById(R.id.iv_starter);
        tvSkip = findViewById(R.id.tv_starter);
        tvSkip.setOnClickListener(view -> {
            enterApp();
            if (countdownDisposable != null && !countdownDisposable.isDisposed())
                countdownDisposable.dispose();
        });
    }

    /**
     * Called from both onSplashReady and enterApp; the check passes only when the second of the
     * two arrives. Home then opens with the from-splash flag and the home tab index.
     */
    private void goHomeIfReady() {
        if (enterRequested && splashReady) {
            Intent intent = new Intent(activity, HomePageActivityNew.class);
            intent.putExtra("com.lornelia.cloud.activity.KEY_FROM_SPLASH_PAGE", true);
            intent.putExtra("tab_position", HomeViewPagerAdapter.homeIndex);
            startActivity(intent);
            presenter.reportLaunch();
            finish();
        }
    }

    @Override
    public void enterApp() {
        // Disposing here keeps the countdown's completion from calling enterApp a second time.
        if (countdownDisposable != null && !countdownDisposable.isDisposed())
            countdownDisposable.dispose();
        // Only the "member" type goes home; any other value, including none, goes to quick login
        // and reports the launch.
        if ("member".equals(UserPrefs.getUserType())) {
            enterRequested = true;
            goHomeIfReady();
        } else {
            QuickLoginActivity.start(this, 1);
            presenter.reportLaunch();
            finish();
        }
    }

    private boolean isFirstStart() {
        return getPreferences(MODE_PRIVATE).getBoolean(FIRST_START_KEY, true);
    }

    private void startSkipCountdown(final int time) {
        ViewUtils.fadeIn(tvSkip);
        // Ticks every 1000 ms; each tick shows time minus the tick value, e.g. time 5 and tick 2
        // display 3.
        countdownDisposable = presenter.startInterval(1000, time, new IntervalCallback() {
            @Override
            public void next(long kicked) {
                tvSkip.setText(getString(R.string.skip_tip, time - kicked));
            }

            @Override
            public void completed() {
                // After a banner click, entering is left to onResume; the disposed check stops a
                // countdown that was skipped from entering again.
                if (!bannerClicked && !countdownDisposable.isDisposed()) {
                    countdownDisposable.dispose();
                    enterApp();
                }
            }
        });
    }

}
