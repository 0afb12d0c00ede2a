/*
 * Shows one product's detail screen: a header with icon, intro and a colored title bar, above a
 * three-tab ViewPager holding the detail page, a voice chat room and an online room list. The
 * static launch helpers pack the product code, title color, guide and queue flags and a tab index
 * (as a string) into an Intent. handleIntent reads them on create and again on every new intent,
 * and onNewIntent then hands the new product to whichever tab fragments are added. The presenter
 * answers through the view callbacks, and initEvent turns bus events into connect requests. Header
 * scrolling arrives through onSlideOffset, which moves each fragment's bottom layout and switches
 * the title bar theme and color.
 */
package com.lornelia.cloud.app.serviceinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.analysys.ANSAutoPageTracker;
import com.analysys.AnalysysAgent;
import com.dalong.matisse.utils.DateHelper;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.queuefloating.QueueFloatingManager;
import com.lornelia.cloud.app.quicklogin.QuickLoginActivity;
import com.lornelia.cloud.app.serviceinfo.fragment.ServiceInfoFragment;
import com.lornelia.cloud.app.serviceinfo.contract.ServiceInfoContract;
import com.lornelia.cloud.app.serviceinfo.presenter.ServiceInfoPresenter;
import com.lornelia.cloud.app.serviceinfo.scorsystem.ServiceStatementDialog;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.Products;
import com.lornelia.cloud.bean.ServiceInfo;
import com.lornelia.cloud.bean.ServiceInfoAd;
import com.lornelia.cloud.components.DalongApplication;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.core.base.BaseFragmentAdapter;
import com.lornelia.cloud.core.common.arclayout.ArcLayout;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;
import com.lornelia.cloud.event.ServiceConnectEvent;
import com.lornelia.cloud.event.RefreshServiceInfoEvent;
import com.lornelia.cloud.event.StatementReadEvent;
import com.lornelia.dlbaselib.util.DisplayUtil;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.addialog.bean.AdInfo;
import com.lornelia.cloud.util.IntentUtils;
import com.lornelia.cloud.util.ImageLoadUtil;
import com.lornelia.cloud.util.StringCompareUtil;
import com.lornelia.cloud.util.TrackUtil;
import com.lornelia.cloud.util.UserUtil;
import com.lornelia.cloud.util.ViewStateUtil;
import com.lornelia.cloud.util.SPCache;
import com.lornelia.cloud.util.adutil.CloudHomeADUtil;
import com.lornelia.cloud.util.TimeUtil;
import com.lornelia.cloud.util.DialogUtil;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.BannerJumpUtil;
import com.lornelia.cloud.wiget.EnhanceTabLayout;
import com.lornelia.cloud.wiget.dialog.BaseDialogFragment;
import com.lornelia.cloud.wiget.dialog.CommonDialog;
import com.lornelia.cloud.wiget.dialog.OvertimeCardDialog;
import com.lornelia.cloud.wiget.touch.DragTouchListener;
import com.lanvivia.voicemodel.ui.fragment.ChatRoomFragment;
import com.lanvivia.voicemodel.ui.fragment.VoiceRoomListFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceInfoActivity extends BaseAcitivity<ServiceInfoPresenter> implements ServiceInfoContract.ServiceInfoView, ANSAutoPageTracker {

    private static final String SHOW_GUIDE_KEY = "is_show_guide";
    private static final String SHOW_QUEUE_KEY = "is_show_queue";

    private static final String PRODUCT_CODE_KEY = "product_code";
    private static final String TITLE_COLOR_KEY = "KEY_TITILE_COLOR";
    private static final String DEFAULT_TITLE_COLOR = "#353535";
    private static final String TAB_POSITION_KEY = "tab_position";
    /**
     * These indexes must match the order of the titles and the factory branches in initViewPager,
     * because the fragment getters and the tab tracking look pages up by them.
     */
    private static final int ONLINE_ROOM_FRAGMENT_POSITION = 2; // 在线大厅
    private static final int CHAT_ROOM_FRAGMENT_POSITION = 1; // 语音聊天室
    private static final int SERVICE_INFO_FRAGMENT_POSITION = 0; // 详情
    /**
     * Set by handleIntent and read lazily by the fragment factory, getGameId, tracking and every
     * connect request, so it always reflects the latest intent.
     */
    public String productCode;
    private BaseFragmentAdapter fragmentAdapter;
    @BindView(R.id.serviceInfoAct_icon) ImageView mMainImgView;
    @BindView(R.id.serviceInfoAct_view_arc_space) View mArcSpace;
    @BindView(R.id.serviceInfoAct_arcLayout) ArcLayout mArcLayout;
    @BindView(R.id.serviceInfoAct_introduce) TextView mIntroduceTv;
    @BindView(R.id.ll_suspend_view) LinearLayout mLLSuspendView;
    @BindView(R.id.serviceInfoAct_suspend_ad) ImageView mSuspendAd;
    @BindView(R.id.serviceInfoAct_guide) RelativeLayout mGuideLayout;
    @BindView(R.id.vp_fragment) ViewPager mVpFragment;
    @BindView(R.id.tl_tabs) EnhanceTabLayout mTlTabs;
    @BindView(R.id.collapsing_toolbar) CollapsingToolbarLayout mCollapsingToolbarLayout;
    // 是否快速登录
    private boolean quickLoginPending;
    // 服务介绍里的banner对象
    private BannerInfo.BannerInfoDetial bannerDetail;
    // 界面设置的标题栏颜色
    private String titleColor;
    // 当前设置的标题栏颜色
    private String currentTitleColor;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_serviceinfo_new;
    }

    @Override
    protected void onInitView(@Nullable Bundle savedInstanceState) {

        // The adapter is attached first so that handleIntent's setCurrentItem selects a page of a
        // pager that already has its pages.
        initViewPager();
        handleIntent(getIntent());
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        List<String> titles = Arrays.asList(getString(R.string.tab_title_detail), getString(R.string.tab_title_chat), getString(R.string.tab_title_room));
        // Fragments are built on demand by this factory, so they read productCode when the pager
        // creates them, not when the adapter is made. Any position other than 1 or 2 falls to the
        // detail fragment.
        fragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), titles, position -> {
            if (position == ONLINE_ROOM_FRAGMENT_POSITION) {
                return VoiceRoomListFragment.instance(getGameId());
            } else if (position == CHAT_ROOM_FRAGMENT_POSITION) {
                return ChatRoomFragment.instance(getGameId(), "", 0, "", "");
            } else {
                return ServiceInfoFragment.newInstance(productCode);
            }
        });

        mVpFragment.setAdapter(fragmentAdapter);
        // With three pages, a limit of 3 keeps every page alive once the pager has laid out, so
        // the getters below find all three fragments instead of nulls.
        mVpFragment.setOffscreenPageLimit(3);
        mTlTabs.setupWithViewPager(mVpFragment);
    }

    /**
     * Built on the application context, which is why NEW_TASK is added before the intent can start
     * an activity. Only the product code is set, so the guide and queue flags read as false in
     * handleIntent.
     */
    public static Intent newIntent(String productCode) {
        Intent intent = new Intent(AppInfo.getContext(), ServiceInfoActivity.class);
        intent.putExtra(PRODUCT_CODE_KEY, productCode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 从指定的产品码跳转到对应详情页
     */
    public static void start(Context context, String productCode) {
        startWithGuide(context, productCode, false);
    }

    public static void startWithGuide(Context context, String productCode, boolean shouldGuide) {
        startWithOptions(context, productCode, "", shouldGuide, false, "0");
    }

    public static void startWithTitleColor(Context context, String productCode, String title) {
        startWithOptions(context, productCode, title, false, false, "0");
    }


    /**
     * A null title leaves the color extra unset, while an empty one is stored as empty. The
     * literal keys equal TITLE_COLOR_KEY, PRODUCT_CODE_KEY and SHOW_GUIDE_KEY, and tabPosition
     * stays a string until handleIntent parses it. The analytics event fires after startActivity,
     * whatever the target screen then does.
     */
    public static void startWithOptions(Context context, String productCode, String title, boolean shouldGuide, boolean shouldShowFloatingScreen, String tabPosition) {
        Intent intent = new Intent(context, ServiceInfoActivity.class);
        if (title != null) {
            intent.putExtra("KEY_TITILE_COLOR", title);
        }
        intent.putExtra("product_code", productCode);
        intent.putExtra("is_show_guide", shouldGuide);
        intent.putExtra(SHOW_QUEUE_KEY, shouldShowFloatingScreen);
        intent.putExtra(TAB_POSITION_KEY, tabPosition);
        context.startActivity(intent);

        // 追踪进入的产品码
        Map<String, Object> maps = new HashMap<>();
        maps.put("productCode", productCode);
        AnalysysAgent.track(DalongApplication.getInstance().getApplicationContext(), "productcode", maps);

    }

    // 颜色为空或解析失败时使用默认颜色
    private void applyTitleColor(String title) {

        if (StringCompareUtil.isEmpty((CharSequence) title)) {
            applyTitleColor(DEFAULT_TITLE_COLOR);
        }

        // Comparing with the last applied color makes repeated calls cheap, which matters because
        // onSlideOffset calls this on every header offset.
        if (StringCompareUtil.isEqual((CharSequence) title, (CharSequence) currentTitleColor)) {
            return;
        }

        // The title bar, the arc and the space under it get the same parsed color.
        // currentTitleColor is updated only after all three succeed. A value such as "12ab34"
        // without '#' throws, and the fallback default "#353535" parses, so the retry stops after
        // one level.
        try {
            mTitleBar.setBackgroundColor(Color.parseColor(title));
            mArcLayout.setColor(Color.parseColor(title));
            mArcSpace.setBackground(new ColorDrawable(Color.parseColor(title)));
            currentTitleColor = title;
        } catch (Exception e) {
            applyTitleColor(DEFAULT_TITLE_COLOR);
        }
    }


    /**
     * 当前排队的产品与本页产品不一致时，重置排队悬浮窗
     */
    private void clearMismatchedProduct() {
        // A null product means nothing is queued, and it is left alone. Only a queue for a
        // different product code is reset.
        Products products = QueueFloatingManager.getInstance().getProducts();
        if (products != null && !StringCompareUtil.isEqual((CharSequence) products.getProductcode(), (CharSequence) productCode)) {
            QueueFloatingManager.getInstance().reset();
        }
    }


    @Override
    public void onOvertimeCardResidue() {

        runSafely(() -> {
            DialogUtil.showHintDialog(mActivity, ResourceUtils.getString(R.string.overtime_card_residue_hint), this::onDialogClosed);
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // handleIntent runs first so productCode already holds the new code. The detail page
        // switches and then refreshes, the room list gets the numeric game id, while the chat room
        // gets the raw product code string.
        handleIntent(intent);
        if (isFragmentAdded(getServiceInfoFragment())) {
            getServiceInfoFragment().switchProduct(productCode);
            refreshServiceInfo();
        }

        if (isFragmentAdded(getVoiceRoomFragment())) {
            getVoiceRoomFragment().changeGameId(getGameId());
        }

        if (isFragmentAdded(getChatRoomFragment())) {
            getChatRoomFragment().changeGameId(productCode);
        }
        clearMismatchedProduct();
    }


    @Override
    protected void initEvent() {
        // Visitors get the login hint (with exit set) instead of a connect request. Other users
        // connect with the event and no statement.
        mPresenter.subscribeEvent(ServiceConnectEvent.class, event -> {
            if (UserUtil.getUserType().equals("visitor")) {
                showExperienceExpired();
            } else {
                mPresenter.requestConnect(productCode, event, null, false);
            }
        });
        // Fired once a statement has been read. The connect request is repeated with that
        // statement text, no event and the flag set to true.
        mPresenter.subscribeEvent(StatementReadEvent.class, event -> {
            String alreadyReadStatement = event.getStatement();
            mPresenter.requestConnect(productCode, null, alreadyReadStatement, true);
        });
        mPresenter.subscribeEvent(RefreshServiceInfoEvent.class, event -> refreshServiceInfo());
        // The floating banner is draggable but kept below the status bar. A tap, rather than a
        // drag, opens the stored banner.
        DragTouchListener touchUtils = new DragTouchListener(mLLSuspendView, 5);
        touchUtils.setVerticalLimit(DisplayUtil.getStatusBarHeight(), 0);
        touchUtils.setOnTapListener(new DragTouchListener.OnTapListener() {
            @Override
            public void onTap() {

                BannerJumpUtil.jump(mActivity, bannerDetail, 11);
            }
        }).setSnapToEdge(false);
        mLLSuspendView.setOnTouchListener(touchUtils);
        // Each tab change is tracked with its own page type: 60 for the room list, 70 for the chat
        // room and 1 for the detail tab. handleIntent tracks 0 on entry.
        mTlTabs.setOnPageSelectedListener(position -> {
            if (position == ONLINE_ROOM_FRAGMENT_POSITION) {
                trackPage(60);
            } else if (position == CHAT_ROOM_FRAGMENT_POSITION) {
                trackPage(70);
            } else {
                trackPage(1);
            }
        });
    }

    @Override
    public String registerPageUrl() {
        return null;
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        // Page properties for the analytics page tracker carry the current product code, so after
        // onNewIntent they report the new product.
        Map<String, Object> pageProperties = new HashMap<>();
        pageProperties.put("productcode", productCode);
        return pageProperties;
    }

    /**
     * 将头部滑动偏移分发给各子 Fragment
     */
    public void onSlideOffset(float percent) {
        // Each fragment is moved only if the pager has created and added it, so an offset that
        // arrives before the pages exist is simply dropped.
        if (isFragmentAdded(getServiceInfoFragment())) {
            getServiceInfoFragment().setBottomLayoutTranY(percent);
        }

        if (isFragmentAdded(getVoiceRoomFragment())) {
            getVoiceRoomFragment().setBottomLayoutTranY(percent);
        }

        if (isFragmentAdded(getChatRoomFragment())) {
            getChatRoomFragment().setBottomLayoutTranY(percent);
        }

        // 偏移为 0 时标题栏使用深色主题，否则使用浅色主题
        DLTitleBar.Theme topbarTheme = percent == 0.0f ? DLTitleBar.Theme.DARK : DLTitleBar.Theme.LIGHT;
        mTitleBar.setTheme(topbarTheme);
        // 偏移为 0 时背景为白色，否则为界面设置的标题栏颜色
        String bgColor = percent == 0.0f ? "#ffffff" : titleColor;
        applyTitleColor(bgColor);
    }


    @Override
    protected void refreshServiceInfo() {
        if (isFragmentAdded(getServiceInfoFragment())) {
            getServiceInfoFragment().refreshData();
        }
    }

    /**
     * Getters return null when the adapter has not built the page or holds a different type, and
     * this turns both cases into false.
     */
    private boolean isFragmentAdded(Fragment fragment) {
        return fragment != null && fragment.isAdded();
    }

    /**
     * Tapping the guide entry dismisses a visible guide for good, through hideGuide, and then
     * starts the same connect flow as the detail page.
     */
    @OnClick(R.id.serviceiInfoAct_guide_entry)
    public void connectService() {
        if (mGuideLayout != null && mGuideLayout.getVisibility() == View.VISIBLE) {
            hideGuide();
        }
        if (isFragmentAdded(getServiceInfoFragment())) {
            getServiceInfoFragment().connectService();
        }
    }

    @Override
    protected void forwardToServiceFragment(String state, String appType) {
        if (isFragmentAdded(getServiceInfoFragment())) {
            getServiceInfoFragment().onServiceChanged(state, appType);
        }
    }

    @Override
    public void onStatementRequired(String url) {
        // Visitors are asked to log in. For other users, an empty or null URL does nothing at all.
        if (UserUtil.getUserType().equals("visitor")) {
            runSafely(() -> {
                DialogUtil.showLoginDialog((FragmentActivity) mActivity);
            });
        } else {
            if (StringCompareUtil.isNotEmpty((CharSequence) url)) {
                runSafely(() -> {
                    showStatementDialog(url);
                });
            }
        }

    }

    public void showStatementDialog(String statementurl) {
        // On dismiss, control returns to onDialogClosed, the same hook that the other dialogs on
        // this screen use.
        ServiceStatementDialog dialog = new ServiceStatementDialog(this, statementurl, productCode);
        dialog.setOnDismissListener(dialog1 -> onDialogClosed());
        dialog.show();
    }

    public void bindServiceInfo(ServiceInfo serviceInfo) {
        // A null result leaves the header unchanged. A missing extra_configure keeps the color
        // taken from the intent.
        if (serviceInfo == null) {
            return;
        }

        // 会员用户保存 service_code
        if (UserUtil.getUserType().equals("member")) {
            mPresenter.saveServiceCode(serviceInfo.getService_code());
        }
        if (serviceInfo.getExtra_configure() != null) {
            titleColor = serviceInfo.getExtra_configure().getTitle_color();
            applyTitleColor(titleColor);
        }
        // The main picture is loaded as a square with the px120 dimension on both sides and
        // rounded corners.
        int picWidth = getResources().getDimensionPixelOffset(R.dimen.px120);
        ImageLoadUtil.loadRoundImage(this, mMainImgView, serviceInfo.getPic_service_main(), picWidth, picWidth, 5);
        mTitleBar.setTitle(serviceInfo.getName());
        mIntroduceTv.setText(serviceInfo.getIntro());
    }

    private void handleIntent(Intent intent) {
        // Deep-link parameters are applied before any extra is read.
        IntentUtils.applyDeepLinkParams(intent, "service_info");
        productCode = intent.getStringExtra(PRODUCT_CODE_KEY);

        titleColor = getIntent().getStringExtra(TITLE_COLOR_KEY);
        applyTitleColor(titleColor);
        showGuideIfNeeded();

        if (intent.getBooleanExtra(SHOW_QUEUE_KEY, false)) {
            QueueFloatingManager.getInstance().show();
        }

        trackPage(0);

        // The string index chosen by the launch helpers, "0" by default, is parsed here, so "0"
        // opens the detail tab and "2" opens the room list.
        int position = TimeUtil.toInt(intent.getStringExtra(TAB_POSITION_KEY));
        mVpFragment.setCurrentItem(position);

    }

    public void trackPage(int type) {
        TrackUtil.trackProductPage(productCode, type);
    }

    @Override
    public void onBannerLoaded(BannerInfo.BannerInfoDetial bannerInfoDetial) {
        // The banner is stored even when it stays hidden, because the tap handler and ad click
        // tracking read bannerDetail later. Visitors never see the floating banner.
        bannerDetail = bannerInfoDetial;
        if (bannerDetail != null && !UserUtil.getUserType().equals("visitor")) {
            mLLSuspendView.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadImage(mActivity, mSuspendAd, bannerDetail.getAd_image());
        } else {
            hideSuspendView();

        }
    }

    @Override
    public void hideSuspendView() {
        mLLSuspendView.setVisibility(View.GONE);
    }

    @Override
    public void showOvertimeDialog(String title, String desc) {
        runSafely(() -> {
            // The dialog is shown first, and its title and description are filled in afterwards.
            OvertimeCardDialog overtimeCardDialog = new OvertimeCardDialog(mActivity);
            overtimeCardDialog.show();
            overtimeCardDialog.setCardTitle(title);
            overtimeCardDialog.setCardDesc(desc);
            overtimeCardDialog.setOnDismissListener(dialog -> onDialogClosed());
        });
    }

    @Override
    public void onAdLoaded(ServiceConnectEvent adEvent) {
        // The popup ad is suppressed when the stored don't-remind date is today. The statement
        // check below is independent, so both dialogs can appear for one event.
        if (adEvent.getAd() != null && !DateHelper.isToday(SPCache.getString("key_service_box_banner_no_reminder_time"))) {
            runSafely(() -> {
                showAdBanner(adEvent);
            });
        }
        if (StringCompareUtil.isNotEmpty((CharSequence) adEvent.getStatementUrl())) {

            runSafely(() -> {
                showStatementDialog(adEvent.getStatementUrl());
            });

        }
    }

    /**
     * 类型为可关闭对话框类型广告
     */
    private void showAdBanner(ServiceConnectEvent adEvent) {
        // The service ad is wrapped as a one-item list holding only its picture, for the shared ad
        // dialog.
        List<AdInfo> adList = new ArrayList<>();
        AdInfo adInfo = new AdInfo();
        adInfo.setActivityImg(adEvent.getAd().getPic_url());
        adList.add(adInfo);
        CloudHomeADUtil cloudHomeADUtil = new CloudHomeADUtil(this, adList);
        cloudHomeADUtil.setOnAdClickListener(new CloudHomeADUtil.OnAdClickListener() {
            @Override
            public void onAdClick(View v, AdInfo adInfo) {
                ServiceInfoAd adInfoDetail = adEvent.getAd();
                // Click type "1" opens the ad's page in a web view, and "2" opens the client URL.
                // Any other type only closes and tracks. The tracking label uses the floating
                // banner's title, or "" when none is stored.
                if (StringCompareUtil.isEqual((CharSequence) adInfoDetail.getClick_type(), (CharSequence) "1")) {
                    WebViewActivity.start(mActivity, adInfoDetail.getTitle(), adInfoDetail.getClick_url());
                } else if (StringCompareUtil.isEqual((CharSequence) adEvent.getAd().getClick_type(), (CharSequence) "2")) {
                    IntentUtils.openTarget(mActivity, adInfoDetail.getClient_click_url());
                }
                onDialogClosed();
                MobclickAgent.onEvent(ServiceInfoActivity.this, "FW_07");
                // 打点参数带上 banner 标题
                TrackUtil.trackAdClicked("1", "10", bannerDetail == null ? "" : bannerDetail.getTitle());
            }
        });
        cloudHomeADUtil.setOnAdCloseListener(new CloudHomeADUtil.OnAdCloseListener() {
            @Override
            public void onAdClose(boolean isDontRemindMe) {
                onDialogClosed();
                // 关闭广告打点
                TrackUtil.trackDialogAdClosed(isDontRemindMe, "10", true);
                // Storing today's date makes onAdLoaded's isToday check skip the popup for the
                // rest of the day.
                if (isDontRemindMe) {
                    SPCache.put("key_service_box_banner_no_reminder_time", DateHelper.today());
                }
            }
        });
        cloudHomeADUtil.create().show(-1);
    }


    @OnClick(R.id.iv_close_suspend)
    public void closeSuspend() {
        // Hides the floating banner for this screen and records the current time, formatted as
        // yyyy/MM/dd, under its own key.
        TrackUtil.trackAdClosed(true, "8");
        String closeFaceFormat = "yyyy/MM/dd";
        mLLSuspendView.setVisibility(View.GONE);
        SPCache.put("key_service_suspend_close_time", (new DateHelper(closeFaceFormat, System.currentTimeMillis())).toString());
    }

    private void showExperienceExpired() {
        showLoginHintDialog(true);
        AnalysysAgent.track(getContext(), "service_details_experience_runs_out");
    }

    public void showLoginHintDialog(boolean isExit) {
        // Once the user has tapped through to quick login, this activity shows no more login
        // hints.
        if (quickLoginPending) {
            return;
        }
        CommonDialog.init().setLayoutId(R.layout.dialog_hint_register).setConvertListener(new CommonDialog.ViewConvertListener() {
            @Override
            public void convertView(BaseDialogFragment.ViewHolder builder, BaseDialogFragment dialog) {
                builder.setOnClickListener(R.id.hint_imageview, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            QuickLoginActivity.start(ServiceInfoActivity.this, 1);
                            dialog.dismiss();
                            quickLoginPending = true;
                        }
                    }
                });
            }
        }).setDimAmount(0.6f).setOutCancel(true).setMargin((int) getResources().getDimension(R.dimen.px30)).show(getSupportFragmentManager());
    }

    private void showGuideIfNeeded() {
        // Reads the guide flag from the activity's current intent. A missing extra counts as
        // false. A guide dismissed before (hideGuide) stays hidden.
        boolean shouldGuide = !getIntent().getBooleanExtra(SHOW_GUIDE_KEY, false) || !SpUtils.getValue("key_show_serviceinfo_guide", true);
        // A true value here hides the guide. It is shown only when the intent asked for it and the
        // stored flag is still true.
        ViewStateUtil.setGone(shouldGuide, mGuideLayout);
    }


    private ServiceInfoFragment getServiceInfoFragment() {
        // The adapter is asked twice. The instanceof check turns a missing page, or a page of
        // another type, into null.
        return fragmentAdapter.getFragment(SERVICE_INFO_FRAGMENT_POSITION) instanceof ServiceInfoFragment ? (ServiceInfoFragment) fragmentAdapter.getFragment(SERVICE_INFO_FRAGMENT_POSITION) : null;
    }

    private VoiceRoomListFragment getVoiceRoomFragment() {
        return fragmentAdapter.getFragment(ONLINE_ROOM_FRAGMENT_POSITION) instanceof VoiceRoomListFragment ? (VoiceRoomListFragment) fragmentAdapter.getFragment(ONLINE_ROOM_FRAGMENT_POSITION) : null;
    }

    private ChatRoomFragment getChatRoomFragment() {
        return fragmentAdapter.getFragment(CHAT_ROOM_FRAGMENT_POSITION) instanceof ChatRoomFragment ? (ChatRoomFragment) fragmentAdapter.getFragment(CHAT_ROOM_FRAGMENT_POSITION) : null;
    }

    /**
     * 去掉产品码中的 PRODUCT 前缀，转成对应的游戏id
     */
    private int getGameId() {
        // Every "PRODUCT" substring is removed before parsing, so "PRODUCT123" becomes 123.
        return TimeUtil.toInt(productCode.replace("PRODUCT", ""));
    }

    private void hideGuide() {
        // The stored false value is what showGuideIfNeeded checks on later entries.
        SpUtils.putValue(this, "key_show_serviceinfo_guide", Boolean.FALSE);
        mGuideLayout.setVisibility(View.GONE);
    }

}
