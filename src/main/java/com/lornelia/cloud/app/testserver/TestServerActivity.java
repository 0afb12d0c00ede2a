/*
 * Measures latency to server regions and shows the results in a tab strip and pager, one page per
 * region. initData starts a TestServerPresenter, whose speed data arrives in showSpeedResult. That
 * method stores latencyResult and the delay thresholds, builds the list through the presenter and,
 * on the first result, selects the page for an optional resid extra. The test button drives a
 * process-wide SingletonNetworkTester whose listener reports progress through numeric status
 * codes. The tester can outlive this screen, so initData reattaches to a running one and onDestroy
 * swaps in a listener that no longer touches views.
 */
package com.lornelia.cloud.app.testserver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.analysys.AnalysysAgent;
import com.lornelia.cloud.wiget.NoScrollViewPager;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.testserver.speedtest.NetworkTester;
import com.lornelia.cloud.app.testserver.speedtest.SingletonNetworkTester;
import com.lornelia.cloud.app.testserver.widget.TestServerTabAdapter;
import com.lornelia.cloud.app.testserver.widget.TestServerVPAdapter;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;
import com.lornelia.cloud.data.io.connection.SpeedListRes;
import com.lornelia.cloud.util.AppCache;
import com.lornelia.cloud.wiget.dialog.TitleMessageDialog;
import com.lornelia.dlbaselib.util.ToastUtils;
import com.lornelia.gamestream.core.utils.GSLog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestServerActivity extends BaseAcitivity implements TestServerContract.View,
        TestServerTabAdapter.OnTabClickListener {
    /**
     * Intent extra naming a region to open directly. While it is set, paging is disabled and the
     * tabs are hidden, unless no region matches.
     */
    private static final String RES_ID_EXTRA = "resid";

    @BindView(R.id.title_bar)
    DLTitleBar mTitleBar;
    @BindView(R.id.tesetServer_viewpager) NoScrollViewPager mViewPager;
    @BindView(R.id.testServer_progressbar)  ProgressBar mProgressBar;
    @BindView(R.id.testServer_testbtn)      TextView mTestServerBtn;
    @BindView(R.id.testServer_MagicIndicator) MagicIndicator magicIndicator;
    @BindView(R.id.testServer_progress_layout) View mTestProgressLayout;
    private TestServerVPAdapter pagerAdapter;
    private TestServerTabAdapter navigatorAdapter;
    private TestServerContract.Presenter speedPresenter;
    private SpeedListRes latencyResult;
    private List<SpeedListRes.ListResponse> speedList;
    /**
     * Delay thresholds from the server's delay_param. They stay 0 until provided, keep their
     * previous values when a later response omits them, and are passed to buildSpeedList.
     */
    private int generalDelay;
    private int goodDelay;
    private TitleMessageDialog helpDialog;
    /**
     * Ensures that the resid page selection and its tracking happen only for the first speed
     * result.
     */
    private boolean firstLoad = true;
    private String resId;
    private String explainText; // 帮助说明内容
    private NetworkTester.TestListener progressListener;
    private SingletonNetworkTester speedTester;  // 进行测速操作的类
    /**
     * Reset to false at each test start and flipped on every status 3, then passed as needReLoad.
     * The first completion after a start therefore uploads true, and a second status 3 without a
     * restart uploads false.
     */
    private boolean toggleState = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_server;
    }

    /**
     * 上报测速页按钮操作
     *
     * @param action 操作类型
     */
    private void trackSpeedTestButtonAction(String action) {
        // Single-entry map whose key equals the event name; the action is "1" for the test button
        // and "2" for the help icon.
        Map<String, Object> scheme = new HashMap<String, Object>(1);
        scheme.put("setting_speedtest_button_action", action);
        AnalysysAgent.track(this, "setting_speedtest_button_action", scheme);
    }


    // 初始化测速进度监听
    private void initProgressListener() {
        progressListener = (status, progress, data, list) -> {
            // Status 2 carries an optional per-server result for the pages plus the overall
            // percent, for example the cancel text followed by two spaces and "45%".
            if (status == 2) {
                if (data != null) {
                    GSLog.info("-idcInfo--> getResId = " + data.getResId() + " ,getDelay = " + data.getDelay() + " ,getResId = " + data.getResId());
                    // 更新子列表
                    pagerAdapter.updateIdc(data);
                }
                mTestServerBtn.setSelected(true);
                mTestServerBtn.setText(getString(R.string.test_server_cancel) + "  "
                        + progress + "%");
                mProgressBar.setProgress(progress);
            } else if (status == 3) {
                // Flipped before uploading, so after a fresh start the upload receives needReLoad
                // true.
                toggleState = !toggleState;
                speedPresenter.uploadUsableIdcList(false, toggleState);
                mTestServerBtn.setText(getString(R.string.test_server_start));
                mTestServerBtn.setSelected(false);
                // Clearing the singleton makes the next start create a fresh tester through
                // getOrCreateInstance.
                SingletonNetworkTester.Companion.clearInstance();
            } else if (status == 4) {
                mTestServerBtn.setText(getString(R.string.test_server_start));
                showToast(getString(R.string.netQuestion_needTestNet));
                mTestServerBtn.setSelected(false);
            } else if (status == 1) {
                mTestServerBtn.setText(getString(R.string.test_server_start));
                mTestServerBtn.setSelected(false);
            }

        };
    }


    @Override
    public void setTitleBarListener() {
        initNavigationBar().setOnTitleBarClickListener(new DLTitleBar.OnTitleBarClickListener() {
            @Override
            public void onTitleBarClick(View v, int leftIndex, String txt) {
                // Indexes 1 and 2 close the screen and index 3 opens help; other indexes are
                // ignored.
                if (leftIndex == 1 || leftIndex == 2) {
                    finish();
                } else if (leftIndex == 3) {
                    // The dialog is created once and reused, but its texts are set on every open,
                    // so an explanation that arrived later is shown.
                    if (helpDialog == null) {
                        helpDialog = new TitleMessageDialog(TestServerActivity.this);
                    }
                    helpDialog.setTitle(getString(R.string.test_server_help_title));
                    if (!TextUtils.isEmpty(explainText)) {
                        helpDialog.setMessage(explainText);
                    } else {
                        // Falls back to the local hint when the server sent no explanation.
                        helpDialog.setMessage(getString(R.string.test_server_help_hint));
                    }
                    helpDialog.setOkText(getString(R.string.i_know));
                    helpDialog.show();
                    trackSpeedTestButtonAction("2");
                }
            }
        });
    }

    @Override
    protected View getLoadingTargetView() {
        return mViewPager;
    }


    @Override
    public void onTabSelected(int index) {

    }

    @Override
    public void onTabClicked(int index) {
        // The null check covers clicks arriving after the view fields were cleared.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(index);
            Map<String, Object> scheme = new HashMap<String, Object>(1);
            scheme.put("configuration", index + "");
            AnalysysAgent.track(this.getContext(), "setting_constituency", scheme);
        }
    }


    @Override
    protected void onDestroy() {
        // The tester keeps running after the screen is gone. The replacement listener stops
        // callbacks from reaching views and only clears the singleton when status 3 arrives.
        super.onDestroy();
        // This is null if setPresenter was never called.
        if (speedPresenter != null) {
            speedPresenter.onDestroy();
        }
        if (speedTester != null) {
            speedTester.setListener((status, progress, data, list) -> {
                if (status == 3) {
                    SingletonNetworkTester.Companion.clearInstance();
                }
            });
            speedTester = null;
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

        // start() begins loading, and results come back through showSpeedResult.
        new TestServerPresenter(this).start();
        resId = getIntent().getStringExtra(RES_ID_EXTRA);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());

        navigatorAdapter = new TestServerTabAdapter(this, null, this);
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        pagerAdapter = new TestServerVPAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);

        ViewPagerHelper.bind(magicIndicator, mViewPager);

        initProgressListener();

        // A tester left running from an earlier visit is reattached, and the button shows its
        // current percent so the user can cancel it.
        if (SingletonNetworkTester.Companion.isInstanceMissing()) {
            mTestServerBtn.setSelected(false);
            mTestServerBtn.setText(getString(R.string.test_server_start));
        } else {
            mTestServerBtn.setSelected(true);
            // if has a tester is running
            speedTester = SingletonNetworkTester.Companion.getInstance();
            mProgressBar.setProgress(speedTester.getProgressPercent());
            mTestServerBtn.setText(getString(R.string.test_server_cancel) + "  " + speedTester.getProgressPercent() + "%");
            speedTester.setListener(progressListener);
        }

        // A given resid locks the screen to one page by disabling swiping and hiding tabs;
        // showSpeedResult undoes this when the id matches no region.
        mViewPager.setScanScroll(TextUtils.isEmpty(resId));
        magicIndicator.setVisibility(!TextUtils.isEmpty(resId) ? View.GONE : View.VISIBLE);

    }

    @Override
    public void showSpeedList(List<SpeedListRes.ListResponse> list) {
        pagerAdapter.setData(list);  // 绑定数据

    }

    @OnClick(R.id.testServer_testbtn)
    public void testServerBtnClicked() {
        trackSpeedTestButtonAction("1");   // 记录用户点击按钮测速
        // The tester is treated as idle when its state is not 2 and the label shows no percent
        // sign; otherwise the else branch drops the tester and resets the button.
        if (speedTester != null) {
            if (speedTester.getCurrentState() != 2 && !mTestServerBtn.getText().toString().contains("%")) {
                // latencyResult is set only by showSpeedResult, so a click before the first result
                // just asks the user to retry.
                if (latencyResult == null) {
                    ToastUtils.showMessage("请稍后重试...");
                    return;
                }
                toggleState = false;
                speedTester = SingletonNetworkTester.Companion.getOrCreateInstance();
                if (speedTester != null) {
                    speedTester.setListener(progressListener);
                    speedTester.prepareTestNetwork(latencyResult, false);
                }
                // The speed data used for this test is saved as JSON under key_latency_extra.
                AppCache.saveCache("key_latency_extra", GsonHelper.getGson().toJson(latencyResult));
                mTestServerBtn.setSelected(true);
                mProgressBar.setProgress(0);
                mTestServerBtn.setText(getString(R.string.test_server_cancel) + "  0%");
                MobclickAgent.onEvent(this, "CS_AN");
            } else {
                speedTester.startTests();
                SingletonNetworkTester.Companion.clearInstance();
                speedTester = null;
                mTestServerBtn.setSelected(false);
                mTestServerBtn.setText(getString(R.string.test_server_start));
            }


        } else {
            // No tester is held yet: same start sequence as above, plus an extra tracking event.
            if (latencyResult == null) {
                ToastUtils.showMessage("请稍后重试...");
                return;
            }
            toggleState = false;
            speedTester = SingletonNetworkTester.Companion.getOrCreateInstance();
            speedTester.setListener(progressListener);
            speedTester.prepareTestNetwork(latencyResult, false);
            AppCache.saveCache("key_latency_extra", GsonHelper.getGson().toJson(latencyResult));
            mTestServerBtn.setSelected(true);
            mTestServerBtn.setText(getString(R.string.test_server_cancel) + "  0%");
            MobclickAgent.onEvent(this, "CS_AN");
            AnalysysAgent.track(this, "setting_global_speed_measurement");

        }
    }

    @Override
    public List<SpeedListRes.ListResponse> getSpeedList() {
        return speedList;
    }

    @Override
    public void showSpeedResult(SpeedListRes speedRes) {
        // A null result hides the progress area and keeps the previously shown list and
        // thresholds.
        if (speedRes == null) {
            mTestProgressLayout.setVisibility(View.GONE);
            return;
        }
        if (speedRes.getExtra() != null) {
            explainText = speedRes.getExtra().getExplainCon();
            if (speedRes.getExtra().getDelay_param() != null
                    && speedRes.getExtra().getDelay_param().getGood() != null) {
                goodDelay = speedRes.getExtra().getDelay_param().getGood();
            }
            if (speedRes.getExtra().getDelay_param() != null
                    && speedRes.getExtra().getDelay_param().getGeneral() != null) {
                generalDelay = speedRes.getExtra().getDelay_param().getGeneral();
            }
        }
        mTestProgressLayout.setVisibility(View.VISIBLE);
        latencyResult = speedRes;
        // speedPresenter is only assigned through setPresenter, which must have run before
        // the first result.
        speedList = speedPresenter.buildSpeedList(speedRes.getList(), goodDelay, generalDelay);
        if (firstLoad) {
            firstLoad = false;
            if (!TextUtils.isEmpty(resId)) {
                // If no resid matches, the first page is shown with paging and tabs enabled.
                int currentIndex = 0;
                // Finds the page matching resid. For example, resids 11, 12 and 13 with resId "12"
                // give index 1; with "99" the index reaches 3, which equals the size, so page 0 is
                // used and swiping and tabs are re-enabled.
                for (SpeedListRes.ListResponse data : speedList) {
                    if (String.valueOf(data.getResid()).equals(resId)) {
                        break;
                    }
                    currentIndex += 1;
                }
                if (currentIndex == speedList.size()) {
                    currentIndex = 0;
                    mViewPager.setScanScroll(true);
                    magicIndicator.setVisibility(View.VISIBLE);
                }
                if (mViewPager != null) {
                    final int position = currentIndex;
                    // Posted so that the selection runs after the adapters receive the list at the
                    // end of this method; selecting earlier could target a page that does not
                    // exist yet.
                    mViewPager.post(new Runnable() {
                        @Override
                        public void run() {
                            mViewPager.setCurrentItem(position, false);
                            Map<String, Object> scheme = new HashMap<String, Object>(1);
                            scheme.put("configuration", position + "");
                            AnalysysAgent.track(TestServerActivity.this.getContext(), "setting_constituency", scheme);
                        }
                    });
                }
            }
        }
        // Tabs and pages get the same list so that tab index and page index stay aligned, which
        // onTabClicked relies on.
        navigatorAdapter.setConfigs(speedList);
        showSpeedList(speedList);
    }


    @Override
    public void setPresenter(TestServerContract.Presenter presenter) {
        speedPresenter = presenter;
    }

    /**
     * Opens the screen with all regions and swiping enabled.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TestServerActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the screen locked to the region with this resid when the list contains it.
     */
    public static void startWithResId(Context context, String resId) {
        Intent intent = new Intent(context, TestServerActivity.class);
        intent.putExtra(RES_ID_EXTRA, resId);
        context.startActivity(intent);
    }

}
