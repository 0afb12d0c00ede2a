/*
 * Launch screen that shows three guide pages on a first run, or otherwise an ad banner with a skip
 * countdown, and then opens Home, Login or an error dialog depending on the presenter's login
 * status. Two flags coordinate the exit: timeOut is set once the user skips or enters or the
 * countdown ends, and clickAd is set while the user is away on the ad's web page. Navigation
 * happens only with timeOut set and clickAd clear, triggered by whichever comes last: the user or
 * timer finishing, or the presenter reporting a login result. A status of 1 is treated as still
 * waiting, so a loading dialog is shown until a later result arrives.
 */
package com.lornelia.cloud.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.LauncherAd;
import com.lornelia.cloud.contract.HomeContract;
import com.lornelia.cloud.presenter.SplashActivityP;
import com.lornelia.cloud.util.Cache;
import com.lornelia.cloud.util.FastClickUtil;
import com.lornelia.cloud.util.ImageLoader;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.SkipCountDownTimer;
import com.lornelia.cloud.websocket.WebSocketUtil;
import com.lornelia.cloud.wiget.dialog.ErrorDialog;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BActivity<HomeContract.SplashView, SplashActivityP> implements
        View.OnClickListener, HomeContract.SplashView, SkipCountDownTimer.Callback {

    @BindView(R.id.splashAct_BGABanner)
    BGABanner mBanner;

    /**
     * Created only in showAd, so it stays null on a first run, and every cancel checks for null.
     */
    private SkipCountDownTimer mCountDownTimer;
    @BindView(R.id.splashAct_skip)
    TextView mSkipTv;                                                   // 倒计时
    @BindView(R.id.splashAct_enter)
    TextView mEnterTv;                                                  // 引导页跳转按钮
    /**
     * Read from preferences with a default of true and cleared by goToNext, so the guide pages
     * show only until the user first leaves this screen.
     */
    private boolean isFirstEnter;
    private LoadingDialog waitDialog;
    private BannerInfo.BannerInfoDetial bannerInfo;
    @BindString(R.string.skip_time)
    String mSkipTimeStr;
    /**
     * Set once leaving is allowed; it also stops onSkipTimeout from acting after a manual skip.
     */
    private boolean timeOut = false;
    /**
     * Set while the ad's web page is open, which blocks navigation until onResume clears it.
     */
    private boolean clickAd = false;
    private final boolean isLaunching = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.dl_fade_enter, R.anim.dl_anim_hold);
        // A second instance launched from the launcher onto an existing task finishes here before
        // setContentView, so no banner or presenter work starts.
        if (!this.isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        setContentView(R.layout.activity_splash);
        initBanner();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // clickAd means the user left for the ad page. On return it clears the flag and goes on
        // as a skip, waiting for a pending login status.
        if (clickAd) {
            clickAd = false;
            goToNext();
        }
    }

    /**
     * 初始化banner控件，如果已经不是第一次，就显示倒计时
     */
    private void initBanner() {
        isFirstEnter = (boolean) SpUtils.get(this, "FirstEnter", true);
        // An id of 0 passes no view, so on later runs the banner has no enter button, and skipping
        // is handled by mSkipTv.
        int enterId = 0;
        if (isFirstEnter) {
            enterId = R.id.splashAct_enter;
        }
        mBanner.setEnterSkipViewIdAndDelegate(enterId, 0, new BGABanner.GuideDelegate() {
            @Override
            public void onClickEnterOrSkip() {
                // 跳转到下一个界面
                goToNext();
            }
        });

        // Starts the presenter in both paths, and its later results come back through the view
        // methods below.
        presenter.start();

        if (isFirstEnter) { // 第一次进入到
            mSkipTv.setVisibility(View.GONE);
            mBanner.setData(R.mipmap.guide_01, R.mipmap.guide_02, R.mipmap.guide_03);
        } else {
            // The cached skip time is shown before the ad arrives; updateCountdown turns
            // milliseconds into seconds.
            long countDownTime = Cache.getSkipTime();
            updateCountdown(countDownTime);
            mSkipTv.setVisibility(View.VISIBLE);
            mSkipTv.setOnClickListener(this);
            // The ad is requested only on later runs, and its result arrives in one of the showAd
            // overloads.
            presenter.requestAd();

        }
    }

    public void goToNext() {
        // Set first so a later onSkipTimeout does nothing and a later login result is allowed to
        // navigate.
        timeOut = true;
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (isFirstEnter) {
            SpUtils.put(this, "FirstEnter", false);
        }
        // A non-cancelable dialog stays up until navigate dismisses it when the login result
        // arrives.
        if (presenter.getLoginStatus() == 1) {
            if (waitDialog == null) {
                waitDialog = new LoadingDialog(this);
            }
            waitDialog.setCancelable(false);
            waitDialog.show();
        } else {
            // Going through onLoginStatus rather than navigate keeps the clickAd check in force.
            onLoginStatus(presenter.getLoginStatus(), "");
        }
    }

    @Override
    public void onLoginStatus(int status, String msg) {
        // A result that arrives during the countdown is dropped here but not lost, because
        // goToNext and onSkipTimeout read presenter.getLoginStatus() again.
        if (timeOut && !clickAd) {
            navigate(status, msg);
        }
    }

    /**
     * Status 2 opens Home and starts the web socket, 6 shows an error, and anything else opens
     * Login. It finishes in every case except 6, where it stays open so the error can be seen.
     */
    private void navigate(int status, String msg) {
        // Dismisses the dialog left by the waiting path of goToNext or onSkipTimeout.
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
        if (status == 2) {        // 已经登录
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            WebSocketUtil.startConnect(getApplicationContext());
        } else if (status == 6) {
            ErrorDialog.show(this, msg);
        } else {                                            // 没有登录，就登录
            LoginActivity.launch(this, true);
        }
        // The presenter is told about every outcome, including status 6, where the screen stays
        // open.
        presenter.onNavigated();
        if (status != 6) {
            finish();
        }
    }

    @Override
    public void showAd(final BannerInfo.BannerInfoDetial bannerInfo) {
        // With no ad or no image, the screen shows a single guide image and runs the timer's
        // default length.
        if (bannerInfo == null || TextUtils.isEmpty(bannerInfo.getAd_image())) {
            mBanner.setData(new int[]{R.mipmap.guide_01});
            mCountDownTimer = new SkipCountDownTimer(this);
            mCountDownTimer.start();
            return;
        }
        // Stored in the field for the click handler, which reads it through SplashActivity.this
        // because the parameter shadows the field name.
        this.bannerInfo = bannerInfo;
        List<String> images = new ArrayList<>();
        images.add(bannerInfo.getAd_image());
        mBanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.load((Context) SplashActivity.this,itemView,model);
            }
        });

        mBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                // Rapid repeat taps and taps with no stored ad are ignored before the analytics
                // event is logged.
                if (FastClickUtil.isFastClick() || SplashActivity.this.bannerInfo == null) return;
                com.umeng.analytics.MobclickAgent.onEvent(SplashActivity.this, "KP_01");
                // Click type 1 opens the ad's address and sets clickAd. The countdown keeps
                // running and may set timeOut while the user is away, but navigation waits until
                // onResume.
                if ("1".equals(SplashActivity.this.bannerInfo.getClick_type())) {
                    clickAd = true;
                    String url = SplashActivity.this.bannerInfo.getClick_url();
                    WebViewActivity.start(SplashActivity.this, null, url);
                } else if ("2".equals(SplashActivity.this.bannerInfo.getClick_type())) {

                }
            }
        });
        mBanner.setData(images, null);
        // show_time is in seconds: for example, 5 becomes a 5000 ms timer, and an empty or missing
        // value uses the default constructor.
        String show_time = bannerInfo.getShow_time();

        if (show_time == null || "".equals(show_time)) {
            mCountDownTimer = new SkipCountDownTimer(this);
        } else {
            try {
                // Long.parseLong throws on text such as 5s, and the catch falls back to the
                // default timer.
                mCountDownTimer = new SkipCountDownTimer(Long.parseLong(show_time) * 1000L, this);
            } catch (Exception e) {
                mCountDownTimer = new SkipCountDownTimer(this);
            }
        }
        mCountDownTimer.start();
    }

    /** The presenter's login result, as a status. */
    @Override
    public void onLoginResult(int loginState) {
        onLoginStatus(loginState, "");
    }

    /** The presenter's launcher ad, shown as a banner ad whose tap opens its address. */
    @Override
    public void showAd(LauncherAd ad) {
        BannerInfo.BannerInfoDetial detail = null;
        if (ad != null) {
            detail = new BannerInfo.BannerInfoDetial();
            detail.setAd_image(ad.getPic());
            detail.setTitle(ad.getTitle());
            detail.setClick_url(ad.getUrl());
            detail.setClick_type(TextUtils.isEmpty(ad.getUrl()) ? "" : "1");
        }
        showAd(detail);
    }

    @Override
    public void showCountdown(int secondsLeft) {
        // For example, 3 seconds becomes 3000 ms, which updateCountdown shows as 3.
        updateCountdown(secondsLeft * 1000L);
    }

    @Override
    public void onClick(View v) {
        // Only the skip text view is registered with this listener.
        switch (v.getId()) {
            case R.id.splashAct_skip:
                goToNext();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached first so it no longer calls back into a screen being
        // destroyed.
        presenter.detachView();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // The exit fade applies to every finish, including the early one in onCreate.
        overridePendingTransition(R.anim.dl_anim_hold, R.anim.dl_fade_exit);
    }

    @Override
    public void updateCountdown(long millisUntilFinished) {
        // millisUntilFinished is shown in whole seconds, truncated; for example, 2999 shows
        // as 2.
        mSkipTv.setText(String.format(mSkipTimeStr, millisUntilFinished / 1000));
    }

    @Override
    public void onSkipTimeout() {
        // Ignored once goToNext has run. Unlike goToNext, it does not cancel the timer or clear
        // FirstEnter, since a timer exists only on later runs, and its wait dialog is left
        // cancelable.
        if (!timeOut) {
            timeOut = true;
            if (presenter.getLoginStatus() == 1) {
                if (waitDialog == null) {
                    waitDialog = new LoadingDialog(this);
                }
                waitDialog.show();
            } else {
                onLoginStatus(presenter.getLoginStatus(), "");
            }
        }
    }
}
