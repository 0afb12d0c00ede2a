/*
 * Shows the detail page for one cloud game product, chosen by the product code extra, and runs its
 * start, continue, repair, release, booking, sharing and account assistant actions. initData and
 * onNewIntent read the intent and ask the presenter for the service info. showServiceInfo then
 * fills the header, bottom bar and list, and fans out further requests whose results come back
 * through the show* view callbacks. showConnection stores the server connection, and
 * showServerState reads its op_type and time slot to pick the bottom bar and the button labels.
 * Fields set by showServiceDetail, such as startMode, isRental, officeHelperStatus and
 * gameAccountInfo, are read by refreshAssistantView, the account events and the click handlers.
 */
package com.lornelia.cloud.app.serviceinfo.serviceinfonew;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.analysys.ANSAutoPageTracker;
import com.analysys.AnalysysAgent;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.accountassistant.AccountAssistantActivity;
import com.lornelia.cloud.app.accountassistant.util.AccountAssistantStore;
import com.lornelia.cloud.app.home.event.RefreshHomeEvent;
import com.lornelia.cloud.app.queuefloating.QueueFloatingManager;
import com.lornelia.cloud.app.serviceinfo.newserviceinfo.event.ResetStartTextEvent;
import com.lornelia.cloud.app.serviceinfo.scorsystem.ServiceStatementDialog;
import com.lornelia.cloud.bean.BannerBean;
import com.lornelia.cloud.bean.CommentsListBean;
import com.lornelia.cloud.bean.DurationRankBean;
import com.lornelia.cloud.bean.ExpandOneKeyBean;
import com.lornelia.cloud.bean.ExpandStartListBean;
import com.lornelia.cloud.bean.HomeGameBean;
import com.lornelia.cloud.bean.HotLive;
import com.lornelia.cloud.bean.Info;
import com.lornelia.cloud.bean.InformationBean;
import com.lornelia.cloud.bean.ListBean;
import com.lornelia.cloud.bean.Products;
import com.lornelia.cloud.bean.ServiceInfo;
import com.lornelia.cloud.bean.ServiceInfoNew;
import com.lornelia.cloud.bean.ServiceItemBean;
import com.lornelia.cloud.bean.ServiceRecommendedBean;
import com.lornelia.cloud.components.DalongApplication;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.data.io.connection.ServerConnectionRes;
import com.lornelia.cloud.event.AccountChangedEvent;
import com.lornelia.cloud.event.AdEvent;
import com.lornelia.cloud.event.NullableTextHolder;
import com.lornelia.cloud.event.ProductInQueueEvent;
import com.lornelia.cloud.event.ServiceDetailModel;
import com.lornelia.cloud.mvp.support.callback.CallbackAction;
import com.lornelia.dlbaselib.util.DisplayUtil;
import com.lornelia.cloud.app.serviceinfo.details.ServiceDetailAdapter;
import com.lornelia.cloud.util.ActionThrottle;
import com.lornelia.cloud.util.AppCache;
import com.lornelia.cloud.util.BannerJumpHelper;
import com.lornelia.cloud.util.BlurHelper;
import com.lornelia.cloud.util.ConnectEventTracker;
import com.lornelia.cloud.util.DialogUtils;
import com.lornelia.cloud.util.EventTracker;
import com.lornelia.cloud.util.GlideImageLoader;
import com.lornelia.cloud.util.IntentUtils;
import com.lornelia.cloud.util.ListUtils;
import com.lornelia.cloud.util.LoadingBeanStore;
import com.lornelia.cloud.util.SafeParseUtils;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.cloud.util.ViewUtils;
import com.lornelia.cloud.wiget.drag.DraggableTouchListener;
import com.lornelia.cloud.wiget.popup.AccountAssistantPopup;
import com.lornelia.cloud.wiget.popup.ExpandServicePopup;
import com.lornelia.cloud.wiget.popup.GuidePopup;
import com.lornelia.cloud.wiget.popup.ServiceMorePopup;
import com.lornelia.cloud.wiget.dialog.HintDialog;
import com.lornelia.cloud.wiget.dialog.ServiceInfoAnnouncementDialog;
import com.lornelia.cloud.wiget.dialog.ShareDialog;
import com.lornelia.cloud.wiget.information.GameInformationPopup;
import com.lornelia.cloud.wiget.speedtest.SpeedTestPopup;
import com.lornelia.cloud.wiget.view.CustomRoundAngleImageView;
import com.lornelia.cloud.wiget.view.FixedTextSizeSpan;
import com.lornelia.cloud.wiget.view.ScrollTextView;
import com.lornelia.dlbaselib.immersionbar.ImmersionBar;
import com.lornelia.dlbaselib.util.JsonUtils;
import com.lornelia.dlbaselib.util.ToastUtils;
import com.lornelia.gamestream.core.bean.GameAccountInfo;
import com.lornelia.gamestream.core.bean.LoadingBean;
import com.lornelia.gamestream.core.utils.ParseUtils;
import com.lornelia.gamestream.core.widget.messageview.MarqueeView;
import com.lanvivia.voicemodel.model.GameGroupModel;
import com.lanvivia.voicemodel.presenter.GameGroupPresenter;
import com.lanvivia.voicemodel.utils.RoomUtil;
import com.lanvivia.voicemodel.utils.SvgaKit;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;
import com.lanvivia.voicemodel.widget.dialog.AlertDialog;
import com.lanvivia.voicemodel.widget.dialog.callback.SingleActionCallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's data view: the presenter delivers each response by calling one of the
 * show* methods here. It also supplies page properties to the automatic page tracker.
 */
public class NewServiceInfoActivity extends BaseAcitivity<ServiceInfoPresenter> implements ServiceInfoContract.ServiceInfoDataView, ANSAutoPageTracker {

    /**
     * Keys for the extras that start() puts on the launch intent.
     */
    private static final String KEY_TITLE_COLOR = "KEY_TITILE_COLOR";
    public static final String EXTRA_PRODUCT_CODE = "product_code";
    private static final String IS_SHOW_GUIDE = "is_show_guide";
    private static final String IS_SHOW_QUEUE = "is_show_queue";
    private static final String TAB_POSITION = "tab_position";
    private static final String DETAIL_BEAN = "detailBean";
    private static final String IS_FROM_EXPAND = "is_from_expand";
    /**
     * These view fields are injected by ButterKnife.bind(this) in onCreate.
     */
    @BindView(R.id.rv_service)
    RecyclerView mServiceRv;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_order_bottom)
    LinearLayout llOrderBottom;
    @BindView(R.id.fl_order)
    FrameLayout flOrder;
    @BindView(R.id.tv_has_order_num)
    TextView tvHasOrderNum;
    @BindView(R.id.ll_continue_bottom)
    LinearLayout llContinueBottom;
    @BindView(R.id.rl_service_bg)
    RelativeLayout mServiceBg;
    @BindView(R.id.riv_assistant)
    CustomRoundAngleImageView rivAssistant;
    @BindView(R.id.fl_assistant)
    FrameLayout flAssistant;
    @BindView(R.id.mv_game_name)
    MarqueeView mvGameName;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.ll_suspend_view)
    LinearLayout llSuspendView;
    @BindView(R.id.iv_suspend_view)
    SVGAImageView ivSuspendView;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.iv_friend_relay)
    FixSvgaImageView mIvFriendRelay;
    @BindView(R.id.tv_assistant)
    TextView tvAssistant;
    @BindView(R.id.iv_default_bg)
    ImageView ivDefaultBg;
    @BindView(R.id.ll_announcement)
    LinearLayout llAnnouncement; // 公告
    @BindView(R.id.iv_announcement)
    ImageView ivAnnouncement;
    @BindView(R.id.tv_announcement)
    ScrollTextView tvAnnouncement;
    @BindView(R.id.tv_choose_area)
    TextView tvChooseArea;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_continue)
    TextView tvContinue;
    @BindView(R.id.tv_cancel_server)
    TextView tvCancelServer;
    @BindView(R.id.tv_reset_server)
    TextView tvResetServer;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.fl_start)
    FrameLayout flStart;
    @BindView(R.id.rl_bottom)
    RelativeLayout mRlBottom;
    @BindView(R.id.v_layer)
    View mLayer;
    private String productCode;
    /**
     * Backing list handed to ServiceDetailAdapter. loadServiceItems clears it and refills it with
     * the section types 0, 2 and 3. showDurationRank passes a type 1 item to the adapter at
     * position 1.
     */
    private final List<ServiceItemBean> serviceItems = Collections.synchronizedList(new ArrayList<>());
    private ServiceDetailAdapter serviceAdapter;
    private Info serviceInfo;
    private HomeGameBean homeGameBean;
    /**
     * Running sum of vertical scroll deltas since the last initEvent. The scroll listener compares
     * it with 40dp to decide whether the title shows the game name.
     */
    private int scrollOffset;
    /**
     * Set by the first initEvent so that later calls from onNewIntent do not add a second scroll
     * listener or duplicate event subscriptions.
     */
    private boolean eventsBound;
    /**
     * Set by showServiceInfo when the game name has 10 or more characters. The scroll listener
     * then shows the marquee view instead of the plain text view.
     */
    private boolean isLongGameName;
    /**
     * Mirrors the per-product preference key_rental_number plus productCode, which setRentalFlag
     * writes. showServiceDetail also changes it in memory from officeHelperStatus without writing
     * the preference.
     */
    private boolean isRental = false;
    /**
     * Cleared at the start of every refreshAssistantView and set again only when an assistant
     * account label is shown. It is passed to presenter.updateServiceState on start, continue and
     * discount taps.
     */
    private boolean hasAssistantAccount;
    private String gamePostfix;
    private AccountAssistantPopup accountAssistantPopup;
    private GameAccountInfo gameAccountInfo;
    /**
     * Starts as an empty response so showServerState and the click handlers can read op_type,
     * time_slot_in and c_id before showConnection delivers one. It is only ever replaced by a
     * non-null response.
     */
    private ServerConnectionRes serverConnection=new ServerConnectionRes();
    private boolean isRestarting;
    private boolean isServerRunning;
    /**
     * Compared with "1" in refreshAssistantView; it stays empty until showServiceDetail sets it.
     */
    private String officeHelperAccount = "";
    /**
     * Set by showServiceDetail. "1", "2" and "3" decide how isRental is derived, and "2" also
     * blocks choosing a private account in the assistant click and keeps the selection on account
     * action 3.
     */
    private String officeHelperStatus;
    private int gameMark;
    /**
     * Launch mode of the game's first label. -1 and 0 get the cloud start label in
     * showServerState, and every other value gets the game start label. isAccountSwitchNeeded and
     * refreshAssistantView branch on the same values.
     */
    private int startMode;
    private int gameAccountTotal;
    /**
     * Copied from Info.is_order in showServiceInfo. Because it starts at 1, onResume and
     * onQueueCleared skip the connection request until service info has arrived.
     */
    private int orderStatus = 1;// 为0时需隐藏进度框
    /**
     * Position read from the adapter when scrolling stops; -1 means no position is tracked, and
     * any negative value pauses playback.
     */
    private int adapterPosition =-1;
    /**
     * True when the tracked adapter item was fully on screen at the last idle scroll. showHotLives
     * reads it.
     */
    private boolean isCommentVisible = false;
    private List<CommentsListBean> commentList;
    /**
     * Comment id remembered by applyJoinGroup and passed to updateGroupApply once the join
     * succeeds.
     */
    private String commentId;
    private boolean isRelay;
    private ServiceInfo serviceDetail;

    private final String defaultTag = "mrj";
    /**
     * The show_type 2 banner shown in the draggable floating view. The drag callback ignores taps
     * while this is null.
     */
    private BannerBean suspendBanner;
    /**
     * Last list given to showStartList. hasOffShelfGoods reads it, and the popup's enable-all
     * action reads it too.
     */
    private ExpandStartListBean expandStartList;
    private ExpandServicePopup expandPopup;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_new_version;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Sets up the immersive status bar before any content is filled in.
        ImmersionBar.with(this).init();
        // Applied to the intent before any extra is read below; onNewIntent keeps the same order.
        IntentUtils.applyDeepLinkParams(getIntent(), "service_info");
        homeGameBean = getIntent().getParcelableExtra(DETAIL_BEAN);
        productCode = getIntent().getStringExtra(EXTRA_PRODUCT_CODE);
        // Reads the per-product rental flag that setRentalFlag stores. It is false when nothing
        // was stored.
        isRental = SpUtils.getValue("key_rental_number" + productCode, false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        mServiceRv.setLayoutManager(linearLayoutManager);
        // The adapter holds the same serviceItems list, so loadServiceItems must run after this
        // line.
        serviceAdapter = new ServiceDetailAdapter(serviceItems);
        serviceAdapter.bindToRecyclerView(mServiceRv);
        loadServiceItems();
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_game_theme_0);
        // Placeholder background: the theme image is blurred with radius 25, and one sixth of its
        // width and height is passed. For example, a 600 by 900 bitmap passes 100 and 150.
        // showServiceInfo later replaces it with the blurred game icon.
        Bitmap smallBmp = BlurHelper.INSTANCE.blurBitmap(activity, bmp, 25f, bmp.getWidth() / 6, bmp.getHeight() / 6);
        mServiceBg.setBackground(new BitmapDrawable(getResources(), smallBmp));
        GameGroupPresenter gameGroupPresenter = new GameGroupPresenter();
        // Gives the presenter a group chat presenter; the game group requests made in
        // showServiceInfo rely on it.
        presenter.setGroupChat(gameGroupPresenter);
        mTitleBar.setTitle("");
        // The response arrives in showServiceInfo, or that method receives null and the page
        // closes.
        presenter.requestServiceInfo(productCode);
        // A null value is ignored by showStatementDialog, but the progress is hidden either way.
        presenter.subscribeEvent(NullableTextHolder.class, holder -> {
            showStatementDialog(holder.getValue());
            presenter.requestServerConnection();
        });
        presenter.subscribeEvent(AdEvent.class, adEvent -> {
            // A blank order id (the ended session's pay code) is dropped before the progress is
            // touched, so the progress stays up in that case.
            if (StringUtils.isBlank(adEvent.getOrderId())) return;
            showStatementDialog(adEvent.getOrderId());
            presenter.requestServerConnection();
        });
        // Puts the start button back to its default label when another screen posts this event.
        presenter.subscribeEvent(ResetStartTextEvent.class, resetStartTextEvent -> {
            tvStart.setText("开始游戏");
        });
        // Records page action 0 for this product when the page is set up.
        trackPageAction(0);
    }

    /**
     * A null order id shows nothing. Dismissing the statement dialog calls the inherited
     * initLoadingView.
     */
    private void showStatementDialog(final String orderId) {
        if (orderId == null) return;
        ServiceStatementDialog serviceStatementDialog = new ServiceStatementDialog(activity, orderId, productCode);
        serviceStatementDialog.setOnDismissListener(dialog -> {
            initLoadingView();
        });
        serviceStatementDialog.show();
    }

    private void trackRentAccountAction(String action) {
        // Sends a single analytics event named rentaccount_action whose only property is the
        // action code. applyAccountAssistant passes "3" when it clears a rental selection.
        Map<String, Object> params = new HashMap<>(1);
        params.put("rentaccount_action",action);
        AnalysysAgent.track(AppInfo.getContext(), "rentaccount_action", params);
    }

    /**
     * 是否有下架商品
     * @return
     */
    private boolean hasOffShelfGoods() {
        // Scans expandStartList and stops at the first item whose goods_status is 0. A null or
        // empty list gives false. expandStartList must already be set, as it is once showStartList
        // has run.
        boolean hasOffShelfGoods = false;
        if (expandStartList.getList() == null || expandStartList.getList().size() == 0) {
            return hasOffShelfGoods;
        }
        for (ExpandStartListBean.ListBean listBean : expandStartList.getList()) {
            if (listBean.getGoods_status() == 0) {
                hasOffShelfGoods = true;
                break;
            }
        }
        return hasOffShelfGoods;
    }

    /**
     * 修复服务后，询问用户问题是否解决
     */
    private void showFixedServiceFeedback() {
        // Checks for a dead window first, because a dialog needs a live activity.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // An empty stored value means there is no repair waiting for feedback.
        String t = SPController.getInstance().getString("key_last_fixed_service_time", "");
        if (TextUtils.isEmpty(t)) {
            return;
        }
        // The stored string is parsed as epoch milliseconds. For example, stored 1,000,000 and now
        // 1,600,000 give dt 600,000 ms, which is 10 minutes. That is under 900,000, so the dialog
        // shows.
        long t_server = SafeParseUtils.parseLongSafe(t);
        long dt = System.currentTimeMillis() - t_server;
        // Tips: 15分钟内才询问
        if (dt < 15 * 60 * 1000) {
            // Cleared before the dialog is shown, so each stored repair time prompts once even
            // though showConnection can call this method again.
            SPController.getInstance().setStringValue("key_last_fixed_service_time", "");// Tips: 清空
            HintDialog dialog = new HintDialog(activity);
            dialog.setContentText(getString(R.string.prompt_to_ask_if_the_problem_is_solved));
            dialog.setButtonTexts(getResources().getString(R.string.tip_action_fixed_success), getResources().getString(R.string.tip_action_fixed_failed));
            dialog.setOnResultListener(new HintDialog.ResultListener() {
                @Override
                public void onResult(int cls) {
                    // Result 2 offers to reset through confirmReset with the current
                    // connection id and reports a restart with the stored server ip and idc.
                    // Result 1 only logs the event.
                    if (cls == 2) {// Tips: 未解决
                        confirmReset(serverConnection.getC_id().toString());
                        MobclickAgent.onEvent(activity, "XF_03");
                        Map<String, Object> params = new HashMap<>(3);
                        if (!TextUtils.isEmpty(productCode)) {
                            params.put(EXTRA_PRODUCT_CODE, productCode);
                            // The server ip is stored under the bare product code key, and the idc
                            // under key_idc_id_ plus the code; both default to empty. Without a
                            // product code the restart event is sent with no properties.
                            params.put("serverIp", SPController.getInstance().getString(productCode, ""));
                            params.put("idc", SPController.getInstance().getString("key_idc_id_" + productCode, ""));
                        }
                        AnalysysAgent.track(AppInfo.getContext(), "restart", params);
                    } else if (cls == 1) {// Tips: 已解决
                        MobclickAgent.onEvent(activity, "XF_02");
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * 加载结构数据
     */
    private void loadServiceItems() {
        // Clearing before adding makes repeated calls from initData and from every showServiceInfo
        // leave exactly three items, in the order 0, 2, 3.
        if (!ListUtils.isListEmpty(serviceItems)) serviceItems.clear();
        serviceItems.add(new ServiceItemBean(0));
        serviceItems.add(new ServiceItemBean(2));
        serviceItems.add(new ServiceItemBean(3));
        // The same list instance is handed back to the adapter, and the list scrolls to the top so
        // that a reload starts at the header.
        serviceAdapter.setNewData(serviceItems);
        mServiceRv.scrollToPosition(0);
    }

    /**
     * 更新账号助手
     */
    private void refreshAssistantView() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // The assistant is shown only while isServerRunning is true and the helper account flag is
        // "1"; otherwise the container is hidden and the method returns.
        final boolean isAccountAssitantVisible = (isServerRunning && "1".equals(officeHelperAccount));
        flAssistant.setVisibility(isAccountAssitantVisible ? View.VISIBLE : View.GONE);
        // Cleared before the early returns, so every exit path except the final else leaves it
        // false.
        hasAssistantAccount = false;
        if (!isAccountAssitantVisible) {
            return;
        }
        List<GameAccountInfo> gameAccountInfos = AccountAssistantStore.getGameAccountInfos(activity);
        // With no saved accounts and status "1", the default title is shown and the icon hidden.
        // With saved accounts, or any other status, the code goes on to check the stored
        // selection.
        if (gameAccountInfos == null || gameAccountInfos.size() == 0) {
            if ("1".equals(officeHelperStatus)) {
                tvAssistant.setText(getString(R.string.account_assistant_title));
                rivAssistant.setVisibility(View.GONE);
                return;
            }
        }
        GameAccountInfo selectedGame = AccountAssistantStore.getSelectedGameService(activity, productCode);
        // A stored selection that no longer fits the start mode or helper status is removed from
        // the store and treated as absent.
        if (isAccountSwitchNeeded(selectedGame)) {// 已选账号与当前启动方式不匹配
            // 清除之前的选中账号
            AccountAssistantStore.removeSelectedGameService(activity, productCode);
            selectedGame = null;
        }
        // Default title when nothing is selected, unless a rental is active and the game config
        // exists.
        if (selectedGame == null && (gameAccountInfo == null || !isRental)) {
            tvAssistant.setText(getString(R.string.account_assistant_title));
            rivAssistant.setVisibility(View.GONE);
        } else {
            // && binds tighter than ||, so this reads (gameAccountInfo != null && isRental) ||
            // selectedGame.isOffical(). When the first part is false, selectedGame is non-null
            // here, because otherwise the if above would have taken the default branch.
            if (gameAccountInfo != null && isRental || selectedGame.isOffical()) {
                tvAssistant.setText(getString(R.string.account_assistant_offical));
            } else {
                // Start modes 2 and 8, 4, and 5 each show a fixed platform label. Any other mode
                // shows the selected game's name, or the start tip when that name is blank.
                if (startMode == 2 || startMode == 8) {
                    tvAssistant.setText("Steam平台");
                } else if (startMode == 4) {
                    tvAssistant.setText("Epic平台");
                } else if (startMode == 5) {
                    tvAssistant.setText("Uplay平台");
                } else {
                    tvAssistant.setText(StringUtils.isNotBlank(selectedGame.getGamename())?selectedGame.getGamename():getString(R.string.account_assistant_start_tip));
                }
            }
            hasAssistantAccount = true;
        }
    }

    private void showOrderSuccessDialog() {
        if (isFinishing() || isDestroyed()) return;
        // A booking confirmation with reminder, content and hint texts and no title. Its dismiss
        // callback closes it only while the activity is alive.
        AlertDialog dialog = new AlertDialog(activity);
        dialog.setReminder(getResources().getString(R.string.home_ordered_sucess));
        dialog.setContent(getResources().getString(R.string.home_ordered_sucess_ok));
        dialog.setHint(getResources().getString(R.string.home_ordered_sucess_hint));
        dialog.setTitleVisible(false);
        dialog.setDismissCallback(new SingleActionCallback() {
            @Override
            public void onAction() {
                if (isFinishing()||isDestroyed()){
                    return;
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Asks for confirmation first. Only on confirm is the connection id passed to
     * presenter.restartServer.
     */
    private void confirmReset(String cId) {
        // A dialog cannot be shown on a destroyed activity, so the prompt is skipped in that case.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        DialogUtils.showHint(activity, getString(R.string.dl_tip_reset_could_pc), new CallbackAction() {
            @Override
            public void callback() {
                presenter.restartServer(cId);
            }
        });
    }

    @Override
    protected void onQueueCleared() {
        super.onQueueCleared();
        // Asks for the connection again only when the product is not bookable, that is when
        // orderStatus is 0.
        if (presenter != null && orderStatus == 0) {
            presenter.requestServerConnection();
        }
    }

    /**
     * Goes through the share icon's click handler, so the throttle and the serviceInfo check apply
     * here too.
     */
    public void performShareClick() {
        if (mIvShare != null) {
            mIvShare.performClick();
        }
    }

    /**
     * Switches to the continue bar without waiting for a connection response. The cancel button
     * gets the change-server label, the same label showServerState uses for time slot 1.
     */
    public void showContinueBar() {
        llContinueBottom.setVisibility(View.VISIBLE);
        llBottom.setVisibility(View.GONE);
        tvCancelServer.setText(getString(R.string.changeServer));
        updateAnnouncementStyle(true);
    }

    public void requestExpandStartList() {
        presenter.requestExpandStartList(productCode);
    }

    public void showInformationPopup() {
        // The image URL is oss_url, a slash and often_image; serviceInfo must already be loaded.
        new GameInformationPopup(activity, productCode, serviceInfo.getOss_url() + "/" + serviceInfo.getOften_image()).showAtLocation(ivMore, Gravity.BOTTOM, 0, 0);
    }

    public void chatApply() {
        // The response comes back in showServiceDetail, which refreshes the assistant and the
        // server state.
        presenter.requestServiceDetail(productCode);
    }

    /**
     * Also runs again from onNewIntent. Each run resets scrollOffset, but the scroll listener and
     * the event subscriptions are registered only on the first run.
     */
    @Override
    protected void initEvent() {
        scrollOffset = 0;
        if (eventsBound) {
            return;
        }
        eventsBound = true;
        mServiceRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When scrolling settles, the tracked item must be fully on screen for
                    // playback to resume. For example, with visible range 1 to 3 and tracked item
                    // 2, playback is refreshed; with tracked item 4, it is paused.
                    adapterPosition = serviceAdapter.getLayoutPosition();
                    int firstPositionVisiable = layoutManager.findFirstCompletelyVisibleItemPosition();
                    int lastPositionVisiable = layoutManager.findLastCompletelyVisibleItemPosition();
                    if (adapterPosition >= 0 && (firstPositionVisiable <= adapterPosition && lastPositionVisiable >= adapterPosition)) {
                        isCommentVisible = true;
                        serviceAdapter.refreshPlayback();
                    } else {
                        isCommentVisible = false;
                        serviceAdapter.pausePlayback();
                    }
                }
                // Runs on every scroll state change, not only when scrolling becomes idle.
                serviceAdapter.pauseDescTracker();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy keeps its sign, so scrolling back up lowers the offset. At density 3, 40dp is
                // 120px: after +150px the title name appears, and after another -50px the offset
                // is 100 and the name hides again.
                scrollOffset += dy;
                if (scrollOffset > DisplayUtil.dp2px(activity, 40)) {
                    if (isLongGameName) {
                        mvGameName.setVisibility(View.VISIBLE);
                        tvGameName.setVisibility(View.GONE);
                    } else {
                        tvGameName.setVisibility(View.VISIBLE);
                        mvGameName.setVisibility(View.GONE);
                    }
                } else {
                    mvGameName.setVisibility(View.GONE);
                    tvGameName.setVisibility(View.GONE);
                }
            }
        });
        presenter.subscribeEvent(AccountChangedEvent.class, new Consumer<AccountChangedEvent>() {
            @Override
            public void accept(AccountChangedEvent event) throws Exception {
                // Events for another product, or with no product code, are ignored. Action 1
                // clears the selection, action 2 stores the account from the event, and action 3
                // clears the selection and the rental flag.
                if (TextUtils.isEmpty(event.getProductCode()) || !event.getProductCode().equals(productCode)) return;
                if (1 == event.getAction()) {// 清除选择账号
                    AccountAssistantStore.removeSelectedGameService(activity, productCode);
                    refreshAssistantView();
                } else if (2 == event.getAction()) {

                    // 同步当前游戏的启动方式
                    if (event.getAccountInfo() != null) {
                        // The event's account takes this game's start mode before it is stored, so
                        // isAccountSwitchNeeded compares like with like.
                        event.getAccountInfo().setStartmode(startMode);
                    }

                    if (gameAccountInfo != null && startMode != -1) {
                        // A JSON round trip copies gameAccountInfo. The stored selection then
                        // keeps this game's launch config but carries the event's credentials,
                        // name, icon, region and extra, and gameAccountInfo itself is left
                        // unchanged.
                        GameAccountInfo info = JsonUtils.fromJson(JsonUtils.toJson(gameAccountInfo), GameAccountInfo.class);
                        info.setPlatform(false);
                        info.setOffical(false);
                        info.setGaccount(event.getAccountInfo().getGaccount());
                        info.setGpasswd(event.getAccountInfo().getGpasswd());
                        info.setGamename(event.getAccountInfo().getGamename());
                        info.setImgicon(event.getAccountInfo().getImgicon());
                        info.setIs_region(event.getAccountInfo().getIs_region());
                        info.setExtra(event.getAccountInfo().getExtra());
                        AccountAssistantStore.putSelectedGameService(activity, productCode, info);
                    } else {
                        AccountAssistantStore.putSelectedGameService(activity, productCode, event.getAccountInfo());
                    }

                    // Choosing a private account ends any rental, so the persisted rental flag is
                    // removed.
                    if (isRental) {
                        setRentalFlag(false);// 清除租号标记
                    }
                    refreshAssistantView();
                } else if (3 == event.getAction()) {
                    // Status "2" forces the official account, so in that case the selection and
                    // the rental flag are kept.
                    if (!"2".equals(officeHelperStatus)) {
                        AccountAssistantStore.removeSelectedGameService(activity, productCode);// 清除已选
                        setRentalFlag(false);// 清除租号标记
                        refreshAssistantView();
                    }
                }
            }
        });
        presenter.subscribeEvent(ServiceDetailModel.class, new Consumer<ServiceDetailModel>() {
            @Override
            public void accept(ServiceDetailModel event) throws Exception {
                // If this product is the one held in the floating queue cache, the start button
                // shows the queueing label.
                Products cachedProduct = QueueFloatingManager.getInstance().getCachedProducts();
                if (cachedProduct != null && StringUtils.contentEquals(cachedProduct.getProductcode(), productCode)) {
                    tvStart.setText(getString(R.string.queueing));
                }
            }
        });
        presenter.subscribeEvent(ProductInQueueEvent.class, new Consumer<ProductInQueueEvent>() {
            @Override
            public void accept(ProductInQueueEvent event) throws Exception {
                // Reuses the queue-cleared path, which asks for the connection again only when
                // orderStatus is 0.
                onQueueCleared();
            }
        });
        // The floating ad can be dragged vertically only. A tap that is not a drag opens the
        // banner through BannerJumpHelper with position "8" and the suspension ad source name.
        DraggableTouchListener draggableTouchListener = new DraggableTouchListener(llSuspendView, 5);
        draggableTouchListener.setMargins(DisplayUtil.getScreenHeight(), 0);
        draggableTouchListener.setCallback(() -> {
            if (suspendBanner == null) return;
            BannerJumpHelper.handleBannerClick(activity, suspendBanner, "8", "service_details_suspension_ad");
        }).setMovableX(false);
        llSuspendView.setOnTouchListener(draggableTouchListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 20001 from any started activity triggers requestComments for this product.
        if (resultCode == 20001) {
            presenter.requestComments(productCode);
        }
    }

    @Override
    public void onBackPressed() {
        // While JZVideoPlayer.backPress() returns true, the back press is consumed and the activity stays
        // open.
        if (JZVideoPlayer.backPress()) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the click handler once the base onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        IntentUtils.applyDeepLinkParams(intent, "service_info");
        // Replacing the stored intent makes later getIntent calls, such as the IS_FROM_EXPAND
        // check in showServiceInfo, see the new extras.
        setIntent(intent);
        productCode = getIntent().getStringExtra(EXTRA_PRODUCT_CODE);
        homeGameBean = getIntent().getParcelableExtra(DETAIL_BEAN);
        presenter.requestServiceInfo(productCode);
        initEvent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases any playing video when the page leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (orderStatus == 0) {
            presenter.requestServerConnection();
        }
        //刷新账号助手弹窗
        if (accountAssistantPopup != null && accountAssistantPopup.isShowing()) {
            // Re-reads the account list of a popup that is still open when the page comes back.
            accountAssistantPopup.refreshAccounts();
        }
    }

    @OnClick({R.id.tv_assistant, R.id.tv_choose_area, R.id.tv_discount,
            R.id.fl_continue, R.id.tv_reset_server, R.id.fl_start, R.id.tv_cancel_server,
            R.id.iv_more, R.id.iv_close_suspend, R.id.iv_share,
            R.id.iv_friend_relay, R.id.tv_announcement, R.id.fl_order, R.id.iv_back})
    public void onViewClicked(View view) {
        // Most cases drop the tap first when ActionThrottle.isRapidClick reports a rapid repeat.
        switch (view.getId()) {
            case R.id.iv_more:
                // The more popup receives the start mode and the relay flag so it can tailor its
                // entries.
                new ServiceMorePopup(activity, productCode, startMode, isRelay).showAsDropDown(ivMore);
                break;
            case R.id.tv_choose_area:
                if (ActionThrottle.isRapidClick()) {
                    return;
                }
                new SpeedTestPopup(activity, productCode).showAtLocation(flStart, Gravity.BOTTOM, 0, 0);
                trackPageAction(4);
                break;
            case R.id.tv_discount: {
                if (ActionThrottle.isRapidClick() || serviceInfo == null) {
                    return;
                }
                // The same service-state call as start, except that the fifth argument is true;
                // start and continue pass false. The connect page is tracked with source "2" here
                // and "0" for start.
                presenter.updateServiceState(initContentView(), isRental, hasAssistantAccount, startMode, true, productCode);
                Map<String, Object> params = new HashMap<>(1);
                params.put("connecting_promotion_period", "1");
                AnalysysAgent.track(activity, "connecting_promotion_period", params);
                trackPageAction(6);
                ConnectEventTracker.trackConnectPage(serviceInfo.getGame_name(), "2", "详情页", productCode);
                break;
            }
            case R.id.fl_continue:
                if (ActionThrottle.isRapidClick()) {
                    return;
                }
                // handleBlockStatus returning false ends the tap before the restart check.
                if (!presenter.handleBlockStatus(productCode)) return;
                // A restart blocks continuing, but only after handleBlockStatus passes.
                if (isRestarting) {
                    ToastUtils.showMessage("游戏重启中，预计需要3分钟，请您耐心等待");
                    return;
                }
                presenter.updateServiceState(initContentView(), isRental, hasAssistantAccount, startMode, false, productCode);
                break;
            case R.id.tv_reset_server:
                if (ActionThrottle.isRapidClick()) {
                    return;
                }
                if (serverConnection == null) {
                    return;
                }
                if (isRestarting) {
                    showToast(getString(R.string.restarting_do_later));
                    return;
                }
                // A connection id of 0 means there is no session to repair. Otherwise the id is
                // sent as a decimal string together with the rental flag.
                if (serverConnection.getC_id() == 0) {
                    return;
                }
                presenter.repairService(String.valueOf(serverConnection.getC_id()), isRental);
                break;
            case R.id.fl_start:
                if (ActionThrottle.isRapidClick() || serviceInfo == null) {
                    return;
                }

                // Same gate order as continue: the block status first, then a toast while a
                // restart is running.
                if (!presenter.handleBlockStatus(productCode)) return;
                if (isRestarting) {
                    ToastUtils.showMessage("游戏重启中，预计需要3分钟，请您耐心等待");
                    return;
                }
                presenter.updateServiceState(initContentView(), isRental, hasAssistantAccount, startMode, false, productCode);
                trackPageAction(6);
                ConnectEventTracker.trackConnectPage(serviceInfo.getGame_name(), "0", "详情页", productCode);
                break;
            case R.id.tv_cancel_server: {
                if (ActionThrottle.isRapidClick()) {
                    return;
                }
                if (serverConnection == null) {
                    return;
                }
                // op_type 1 with time slot 0 or 2 releases the machine. Time slot 1 changes
                // server. Any other mix does nothing. This matches the labels set in showServerState.
                if (serverConnection.getOp_type() == 1 && (serverConnection.getTime_slot_in() == 0 || serverConnection.getTime_slot_in() == 2)) {
                    if (serverConnection.getC_id() == null) {
                        return;
                    }
                    // The release path also reports a service_logout event with position "1"; the
                    // change-server path below sends no event.
                    presenter.replaceServer(String.valueOf(serverConnection.getC_id()));
                    Map<String, Object> params = new HashMap<>(1);
                    // 在服务详情页点击注销服务时触发
                    params.put("service_logout_event_position", "1");
                    AnalysysAgent.track(activity, "service_logout", params);
                } else if (serverConnection.getTime_slot_in() == 1) {
                    if (serverConnection.getC_id() == null) {
                        return;
                    }
                    presenter.replaceServer(String.valueOf(serverConnection.getC_id()));
                }
                break;
            }
            case R.id.fl_order:
                // Books only when the user has not booked yet (user_order 0); a booked product's
                // tap does nothing. The result arrives in showOrderResult.
                if (serviceInfo.getUser_order() == 0) {
                    presenter.orderGame(productCode);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_assistant: {
                if (ActionThrottle.isRapidClick()) {
                    return;
                }
                // With no saved accounts and status "1", the popup opens straight away with the
                // game's gcode, or -1 when there is no config. This path skips the safety code
                // check and the status "2" block.
                List<GameAccountInfo> gameAccountInfos = AccountAssistantStore.getGameAccountInfos(activity);
                if (gameAccountInfos == null || gameAccountInfos.size() == 0) {
                    if ("1".equals(officeHelperStatus)) {
                        accountAssistantPopup = new AccountAssistantPopup(activity, gameAccountInfo != null ? gameAccountInfo.getGcode() : -1);
                        accountAssistantPopup.setOnAccountSelectListener(selectedGame -> {
                            applyAccountAssistant(selectedGame);
                        });
                        accountAssistantPopup.showAtLocation(flStart, Gravity.BOTTOM, 0, 0);
                        return;
                    }
                }
                if (!AccountAssistantActivity.checkSafetyCodeEnabled(activity)) {
                    return;
                }
                // Status "2" forces the official account, so the picker is not opened.
                if ("2".equals(officeHelperStatus)) {
                    showToast(getString(R.string.account_assistant_force_offical));
                    return;
                }
                GameAccountInfo selectedGame = AccountAssistantStore.getSelectedGameService(activity, productCode);
                accountAssistantPopup = new AccountAssistantPopup(activity, gameAccountInfo != null ? gameAccountInfo.getGcode() : -1);
                accountAssistantPopup.setSelectedAccount(selectedGame);
                // Gives the popup this game's config, start mode, account total and helper status,
                // so it can list and filter accounts before being shown.
                accountAssistantPopup.setParams(productCode, gameAccountInfo, startMode, gameAccountTotal, officeHelperStatus);
                accountAssistantPopup.refreshAccounts();
                accountAssistantPopup.setOnAccountSelectListener(selectedGame1 -> {
                    applyAccountAssistant(selectedGame1);
                });
                accountAssistantPopup.showAtLocation(flStart, Gravity.BOTTOM, 0, 0);
                trackPageAction(7);

                break;
            }
            case R.id.tv_announcement:
                if (ActionThrottle.isRapidClick()) {
                    return;
                }
                // The dialog shows the announcement's title, subhead and content; serviceInfo must
                // be loaded.
                new ServiceInfoAnnouncementDialog(activity, serviceInfo.getAnnouncement().getTitle(), serviceInfo.getAnnouncement().getSubhead(), serviceInfo.getAnnouncement().getContent()).show();
                trackPageAction(28);

                break;
            case R.id.iv_close_suspend:
                // Hides the floating ad only in this view; a later showBanners call can show it
                // again.
                llSuspendView.setVisibility(View.GONE);
                break;
            case R.id.iv_share:
                if (ActionThrottle.isRapidClick()) {
                    return;
                }
                if (serviceInfo != null) {
                    // The presenter answers through showShareDialog.
                    presenter.requestShare(productCode);
                    trackPageAction(9);
                }
                break;
            case R.id.iv_friend_relay:
                if (ActionThrottle.isRapidClick()) {
                    return;
                }
                trackPageAction(31);
                // The first argument is true while the continue bar is not visible.
                RoomUtil.createRoom(!(llContinueBottom != null && llContinueBottom.getVisibility() == View.VISIBLE), productCode, this, 4);
                break;
        }
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        // Page property map for the automatic tracker, holding only the product code.
        Map<String,Object> map = new HashMap<>(1);
        map.put("productcode",productCode);
        return map;
    }

    @Override
    public String registerPageUrl() {
        return null;
    }

    private void updateShareButtons(boolean relay) {
        // Exactly one of the share icon and the friend relay icon is visible.
        ViewUtils.setViewsVisible(!relay, mIvShare);
        ViewUtils.setViewsVisible(relay, mIvFriendRelay);
        // The animated asset is loaded only once, while the view has no drawable. The check reads
        // the isRelay field, which showServiceInfo sets to the same value before calling.
        if (isRelay && mIvFriendRelay.getDrawable() == null) {
            SvgaKit.getInstance().loadAssetSvga("svga_friend_play.svga", mIvFriendRelay, 74, 28);
        }
    }

    private void updateAnnouncementStyle(boolean isContinueStatus) {
        // Both icons are sized to a 12dp square. true gives the light style used with the continue
        // bar, and false gives the dark style used with the start bar.
        Drawable ic_service_notice = ContextCompat.getDrawable(activity, R.mipmap.ic_service_notice);
        ic_service_notice.setBounds(0, 0, DisplayUtil.dp2px(activity, 12), DisplayUtil.dp2px(activity, 12));
        Drawable ic_service_notice_white = ContextCompat.getDrawable(activity, R.mipmap.ic_service_notice_white);
        ic_service_notice_white.setBounds(0, 0, DisplayUtil.dp2px(activity, 12), DisplayUtil.dp2px(activity, 12));
        llAnnouncement.setBackgroundResource(isContinueStatus ? R.drawable.shape_f4f6f8_8 : R.drawable.shape_black90_r8);
        tvAnnouncement.setTextColor(isContinueStatus ? ContextCompat.getColor(activity, R.color.cl_99) : ContextCompat.getColor(activity, R.color.white));
        ivAnnouncement.setImageDrawable(isContinueStatus ? ic_service_notice : ic_service_notice_white);
        mRlBottom.setBackgroundResource(isContinueStatus ? R.drawable.shape_fff_left_top_r12 : R.drawable.shape_left_top_r12);

    }

    private void setRentalFlag(boolean rental) {
        // true writes the per-product key and false removes it, so initData reads the default
        // false afterwards.
        isRental = rental;
        if (rental) {
            SpUtils.putValue("key_rental_number" + productCode, isRental);
        } else {
            SpUtils.removeKey(activity, "key_rental_number" + productCode);
        }
    }

    @Override
    public void showLikeResult(boolean success) {
        // A successful like reloads the comments, which also fetches the user's own comment again.
        if(success){
            presenter.requestComments(productCode);
        }
    }

    @Override
    public void showRecommended(ListBean<ServiceRecommendedBean> recommendedBeanListBean) {
        // An empty recommendation list adds no section to the adapter.
        if(ListUtils.isListEmpty(recommendedBeanListBean.getList())) {
            return;
        }
        serviceAdapter.addRelatedRecommend(recommendedBeanListBean);
    }

    @Override
    public void showBanners(ListBean<BannerBean> listBean) {
        // Banners are scanned in order. The first show_type 2 banner with an image becomes the
        // floating ad and ends the scan, and other banners with images before it are counted. For
        // example, [type 1, type 2, type 1] shows the second as the floating ad and counts one,
        // and setBanner then gets the whole original list.
        if (listBean.getList() == null || listBean.getList().size() <= 0) return;

        List<BannerBean> showList = new ArrayList<>();
        for (BannerBean bannerBean : listBean.getList()) {
            // show_type=2 的作为悬浮广告展示
            if (bannerBean.getShow_type() == 2 && StringUtils.isNotBlank(bannerBean.getBanner_image())) {
                llSuspendView.setVisibility(View.VISIBLE);
                suspendBanner = bannerBean;
                // Images whose URL ends in svga are played as animations; any other image is
                // loaded through Glide.
                if (bannerBean.getBanner_image().endsWith("svga")) {
                    SvgaKit.getInstance().loadSvga(bannerBean.getBanner_image(), ivSuspendView);
                } else {
                    GlideImageLoader.loadDrawableFromContext(activity, ivSuspendView, bannerBean.getBanner_image());
                }
                break;
            } else if (bannerBean.getShow_type() != 2 && StringUtils.isNotBlank(bannerBean.getBanner_image())) {
                showList.add(bannerBean);
            }
        }
        if (showList.size() > 0) {
            serviceAdapter.setBanner(listBean);
        }
    }

    @Override
    public void setGamePostfix(String message) {
        // A blank message becomes empty. If the game config already exists, it is updated and
        // stored; otherwise showServiceDetail passes gamePostfix into the GameAccountInfo it
        // builds.
        gamePostfix = StringUtils.isBlank(message) ? "" : message;
        if (gameAccountInfo != null) {
            gameAccountInfo.setGame_postfix(gamePostfix);
            AccountAssistantStore.putConfigGame(productCode, gameAccountInfo);
        }
    }

    public void deleteComment(int id) {
        // The result returns through showDeleteResult, which reloads the comments.
        presenter.deleteComment(id);
    }

    public void likeComment(int id) {
        // The result returns through showLikeResult.
        presenter.likeComment(id);
    }

    /**
     * Called after a booking succeeds. It reloads the service info and asks the home screen to refresh.
     * serviceInfo must already be set.
     */
    @Override
    public void showOrderResult(boolean success) {
        showOrderSuccessDialog();
        presenter.requestServiceInfo(productCode);
        EventBus.getDefault().post(new RefreshHomeEvent());
        EventTracker.trackReservationGame(serviceInfo .getGame_name(), productCode, "详情页内");
    }

    @Override
    public void showHotLives(ListBean<HotLive> hotLiveList) {
        // When the tracked item was visible, auto scroll is flagged as pending and playback is
        // paused before the hot lives are added.
        if(isCommentVisible){
            serviceAdapter.setAutoScrollPending(isCommentVisible);
            if(adapterPosition >= 0){
                serviceAdapter.pausePlayback();
            }
        }
        serviceAdapter.addHotLives(hotLiveList);
    }
    /**
     * true builds the new share URL from the product code. false fills the older format with "1",
     * the stored phone number, the product code and "". A successful share calls
     * presenter.reportShareTask.
     */
    @Override
    public void showShareDialog(boolean useNewUrl) {
        String gameIcon = serviceInfo.getGame_icon();
        String title = String.format(activity.getString(R.string.share_title), serviceInfo.getGame_name());
        String desc = activity.getString(R.string.share_desc);
        String url;
        if (useNewUrl) {
            url = String.format(activity.getString(R.string.new_share_url), serviceInfo.getProduct_code());
        } else {
            url = String.format(activity.getString(R.string.share_url), "1", SpUtils.getValueFrom(AppInfo.getContext(), "UserPhoneNum", ""), serviceInfo.getProduct_code(), "");
        }
        ShareDialog dialog = new ShareDialog(this, "", gameIcon, title, desc, url, "-1");
        // Of the four share callbacks, only a completed share reports the share task; start, error
        // and cancel do nothing.
        dialog.setShareListener(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                presenter.reportShareTask();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        });
        dialog.show();
    }

    @Override
    public void uncheckExpandSelection(boolean isEmpty) {
        // A non-empty result clears the checked item in the expand popup, if the popup and its
        // adapter exist.
        if(!isEmpty){
            if(expandPopup != null && !(expandPopup.getAdapter() == null)){
                expandPopup.getAdapter().uncheckSelected();
            }
        }
    }

    @Override
    public void showServiceDetail(ServiceInfo info) {
        // A null response closes the page after one second, posted on the recycler view.
        if (info == null) {
            mServiceRv.postDelayed(() -> {
                finish();
            }, 1000);
            return;
        }
        serviceDetail = info;
        List<ServiceInfo.GameLabel> gameList = serviceDetail.getGameList();
        officeHelperStatus = info.getOffice_helper_status();
        officeHelperAccount = info.getIs_account_helper();
        // Status "1" forces isRental to false before the game list is read.
        if ("1".equals(officeHelperStatus)) {
            isRental = false;
        }
        if (!ListUtils.isListEmpty(gameList)) {
            ServiceInfo.GameLabel label = gameList.get(0);
            SpUtils.putValue("IS_ARCHIVE", label.getIs_archive());
            startMode = label.getStart_mode();
            // Only the first game label is used. An empty g_mark becomes -1, and a non-numeric one
            // makes Integer.parseInt throw NumberFormatException.
            gameMark = TextUtils.isEmpty(label.getG_mark()) ? -1 : Integer.parseInt(label.getG_mark());
            gameAccountInfo = new GameAccountInfo(TextUtils.isEmpty(label.getG_mark()) ? -1 : Integer.parseInt(label.getG_mark()),
                    label.getS_mark(), label.getG_name(), label.getG_path(), label.getG_path_pre(),
                    label.getG_window_title(), label.getG_window_class(), label.getProcess_name(), label.getVersion(),
                    label.getKey_id(), true, label.getForce_pointer_mode(), label.getStart_mode(),
                    label.getIs_archive(), label.getApp_key(), ParseUtils.listToString(label.getKeyboard_txt()), gamePostfix);
            // Status "2" always means rental. Status "3" means rental unless an account is
            // selected: a stored private selection gives false, and no selection gives true. Other
            // statuses keep the value read from preferences.
            if ("2".equals(officeHelperStatus)) {
                isRental = true;
            } else if ("3".equals(officeHelperStatus)) {
                GameAccountInfo selectedGame = AccountAssistantStore.getSelectedGameService(AppInfo.getContext(), productCode);
                if (selectedGame == null) {
                    isRental = true;
                } else {
                    isRental = selectedGame.isOffical();
                }
            }
        } else {
            SpUtils.putValue("IS_ARCHIVE", 0);
            isRental = false;
            // The account total is set only when there is no game label; a blank value is read as
            // 0.
            gameAccountTotal = Integer.parseInt(StringUtils.isBlank(info.getGameAccountTotal()) ? "0" : info.getGameAccountTotal());
        }
        refreshAssistantView();
        // Re-applies the last known running and restarting flags, so the labels pick up the new
        // start mode and helper status.
        showServerState(isServerRunning, isRestarting);
    }

    public void trackPageAction(int action) {
        // Action codes are passed through unchanged with the product code.
        EventTracker.trackProductCode(productCode, action);
    }

    public void applyJoinGroup(String groupId, String comment) {
        presenter.joinGameGroup(groupId, productCode);
        // Stored so showJoinGroupResult can mark this comment once the join succeeds.
        commentId = comment;
    }

    public static void start(Context context, String productCode) {
        // The shorter overloads fill in no game bean, no guide, no queue and no title color.
        start(context, productCode, null, false, false, null, false);
    }

    public static void start(Context context, String productCode, boolean isFromExpand) {
        start(context, productCode, null, false, false, null, isFromExpand);
    }

    public static void start(Context context, String productCode, HomeGameBean homeGameBean) {
        start(context, productCode, homeGameBean, false, false, null, false);
    }

    public static void start(Context context, String productCode, HomeGameBean homeGameBean, boolean isShowGuide, boolean isShowQueue, String titleColor, boolean isFromExpand) {
        Intent intent = new Intent(context, NewServiceInfoActivity.class);
        if (titleColor != null) {
            intent.putExtra(KEY_TITLE_COLOR, titleColor);
        }
        intent.putExtra(EXTRA_PRODUCT_CODE, productCode);
        intent.putExtra(IS_SHOW_GUIDE, isShowGuide);
        intent.putExtra(IS_SHOW_QUEUE, isShowQueue);
        intent.putExtra(IS_FROM_EXPAND, isFromExpand);
        intent.putExtra(DETAIL_BEAN, homeGameBean);
        // Needed because callers may pass a non-activity context, and starting an activity from
        // one requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        Map<String, Object> params = new HashMap<>(1);
        params.put("productCode", productCode);
        // Every launch through this helper records a productcode analytics event.
        AnalysysAgent.track(DalongApplication.getInstance().getApplicationContext(), "productcode", params);
    }

    /**
     * running sets isServerRunning and restarting sets isRestarting. op_type 1 shows the
     * continue bar, and 2 to 4 show the start bar. Any other op_type leaves the bars as they were.
     */
    @Override
    public void showServerState(boolean running, boolean restarting) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        isServerRunning = running;
        isRestarting = restarting;
        // Runs with the new running flag before the bars change, and runs again in the
        // non-restarting branch after the container has been made visible.
        refreshAssistantView();
        tvChooseArea.setVisibility(running ? View.VISIBLE : View.GONE);//选择线路
        // Reset on each call; the queue check at the end can replace it with the queueing label.
        tvDiscount.setText("优惠时段");
        if (serverConnection.getOp_type() == 1) {
            llContinueBottom.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.GONE);
            updateAnnouncementStyle(true);
        } else if (serverConnection.getOp_type() == 2) {
            llContinueBottom.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
            updateAnnouncementStyle(false);
        } else if (serverConnection.getOp_type() == 3) {
            llContinueBottom.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
            updateAnnouncementStyle(false);
            tvStart.setText("排队中...");
        } else if (serverConnection.getOp_type() == 4) {
            llContinueBottom.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
            updateAnnouncementStyle(false);
        }
        if (isRestarting) {
            tvContinue.setText(getString(R.string.restarting));
            // A restart hides the assistant. Otherwise the container is made visible and
            // refreshAssistantView hides it again unless the server is running with helper account
            // "1".
            flAssistant.setVisibility(View.GONE);
        } else {
            tvContinue.setText("继续使用");
            flAssistant.setVisibility(View.VISIBLE);
            if (serverConnection.getTime_slot_in() == 1) {
                SpannableStringBuilder start = new SpannableStringBuilder(getString(R.string.use_discount));
                int mTextSize = (int) getResources().getDimension(R.dimen.px25);
                // From index 4 to the end, the discount label is drawn at a fixed px25 size, so
                // the string must have at least four characters.
                start.setSpan(new FixedTextSizeSpan(mTextSize), 4, start.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tvStart.setText(start);
            } else {
                if (-1 == startMode || startMode == 0) {
                    // Start modes -1 and 0 use the cloud computer label, and every other mode uses
                    // the game label.
                    tvStart.setText(getString(R.string.service_start_cloud));
                } else {
                    tvStart.setText(getString(R.string.service_start_game));
                }
            }
            //更新账号助手
            refreshAssistantView();
        }
        // The start button cannot be tapped while a restart runs.
        flStart.setClickable(!restarting);
        // Time slot 1 takes precedence, giving the change-server label. Otherwise op_type 1 gives
        // the release label, and any other case keeps the current text.
        if (serverConnection.getTime_slot_in() == 1) {
            tvCancelServer.setText(getString(R.string.changeServer));
        } else if (serverConnection.getOp_type() == 1) {
            tvCancelServer.setText(getString(R.string.release_computer));
        }
        // 排队中
        Products cachedProduct = QueueFloatingManager.getInstance().getCachedProducts();
        if (cachedProduct != null && StringUtils.contentEquals(cachedProduct.getProductcode(), productCode)) {
            // For a queued product, an overnight queue shows queueing on the discount button, and
            // a normal queue shows it on the start button.
            if (cachedProduct.isShowOvernight()) {
                tvDiscount.setText(getString(R.string.queueing));
            } else {
                tvStart.setText(getString(R.string.queueing));
            }
        }
    }

    @Override
    public void showCommentList(ListBean<CommentsListBean> commentList) {
        // Asks for the user's own comment, which showComments puts in front of the list stored
        // here. A null response leaves an empty list.
        presenter.requestMineComment(productCode);
        this.commentList = new ArrayList<>();
        if (commentList != null && commentList.getList() != null) {
            this.commentList = commentList.getList();
        }
    }

    @Override
    public void showComments(CommentsListBean commentsListBean) {
        // The user's own comment is prepended only when its id is non-zero and its username is not
        // empty.
        if (commentsListBean != null && commentsListBean.getId() != 0 && !StringUtils.isEmpty(commentsListBean.getUsername()))
            commentList.add(0, commentsListBean);
        serviceAdapter.setComments(commentList);
    }

    @Override
    public void showGameGroup(GameGroupModel dataBean) {
        serviceAdapter.setGameGroup(dataBean);
    }

    @Override
    public void showJoinGroupResult(String groupId, boolean success) {
        if (success) {
            // Only a successful join updates the adapter, using the comment id saved by
            // applyJoinGroup.
            serviceAdapter.updateGroupApply(groupId, commentId);
        }
    }

    @Override
    public void showServiceInfo(ServiceInfoNew serviceInfoEntity) {//服务详情
        // A null response clears the relay flag and closes the page after one second.
        if (serviceInfoEntity == null) {
            isRelay = false;
            mServiceRv.postDelayed(() -> {
                finish();
            }, 1000);
            return;
        }
        isRelay = serviceInfoEntity.getInfo().is_relay() == 1;
        updateShareButtons(isRelay);
        // Stores the game icon under queue_main_img.
        SpUtils.putValue("queue_main_img", serviceInfoEntity.getInfo().getGame_icon());
        ivDefaultBg.setVisibility(View.GONE);
        loadServiceItems();
        serviceAdapter.setServiceInfo(serviceInfoEntity);
        serviceInfo = serviceInfoEntity.getInfo();
        // Any value other than 1 means the product is not bookable, so the server connection is
        // requested.
        orderStatus = serviceInfo.is_order();
        if (orderStatus != 1) {
            //不处于预约状态隐藏进度框
            presenter.requestServerConnection();
        }
        // is_order 1 shows the booking bar instead of the start bar.
        llBottom.setVisibility(serviceInfo.is_order() == 1 ? View.GONE : View.VISIBLE);
        llOrderBottom.setVisibility(serviceInfo.is_order() == 1 ? View.VISIBLE : View.GONE);
        tvOrder.setText(serviceInfo.getUser_order() == 1 ? "预约成功" : "立即预约");
        // With user_order 1 and default_order 120 the text is "(已预约120人)"; otherwise it is
        // "已预约120人".
        tvHasOrderNum.setText(serviceInfo.getUser_order() == 1 ? "(已预约" + serviceInfo.getDefault_order() + "人)" : "已预约" + serviceInfo.getDefault_order() + "人");
        flOrder.setBackgroundResource(serviceInfo.getUser_order() == 1 ? R.drawable.shape_c4c4c4_r16_8 : R.drawable.shape_fa3437_r16_8);
        // The icon blurred with radius 25 becomes the page background and is also given to the
        // adapter. The radius 10 load below fills the assistant avatar.
        GlideImageLoader.loadBlurredBitmapRadius(activity, serviceInfoEntity.getInfo().getOss_url() + "/" + serviceInfoEntity.getInfo().getGame_icon(), 25, new GlideImageLoader.BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap resource) {
                serviceAdapter.setBlurBitmap(resource);
                mServiceBg.setBackground(new BitmapDrawable(getResources(), resource));
            }
        });
        llAnnouncement.setVisibility(StringUtils.isNotBlank(serviceInfo.getAnnouncement().getContent()) ? View.VISIBLE : View.GONE);
        tvAnnouncement.setText(StringUtils.isNotBlank(serviceInfo.getAnnouncement().getContent()) ? serviceInfo.getAnnouncement().getContent() : "");
        RelativeLayout.LayoutParams rlLayoutParams = (RelativeLayout.LayoutParams) mRlBottom.getLayoutParams();
        // The bar is 112dp with an announcement and 68dp without one. The list's bottom margin
        // uses the same value, so the list ends where the bar starts.
        rlLayoutParams.height = StringUtils.isNotBlank(serviceInfo.getAnnouncement().getContent()) ? DisplayUtil.dp2px(activity, 112) : DisplayUtil.dp2px(activity, 68);
        mRlBottom.setLayoutParams(rlLayoutParams);
        RelativeLayout.LayoutParams rvLayoutParams = (RelativeLayout.LayoutParams) mServiceRv.getLayoutParams();
        rvLayoutParams.bottomMargin = StringUtils.isNotBlank(serviceInfo.getAnnouncement().getContent()) ? DisplayUtil.dp2px(activity, 112) : DisplayUtil.dp2px(activity, 68);
        mServiceRv.setLayoutParams(rvLayoutParams);
        GlideImageLoader.loadBlurredBitmapRadius(activity, serviceInfoEntity.getInfo().getOss_url() + "/" + serviceInfoEntity.getInfo().getGame_icon(), 10, new GlideImageLoader.BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap resource) {
                rivAssistant.setImageDrawable(new BitmapDrawable(getResources(), resource));
            }
        });
        // Names of 9 characters stay in the plain text view, and names of 10 or more use the
        // marquee.
        if (serviceInfoEntity.getInfo().getGame_name().length() < 10) {
            tvGameName.setVisibility(View.VISIBLE);
            mvGameName.setVisibility(View.GONE);
        } else {
            mvGameName.setVisibility(View.VISIBLE);
            tvGameName.setVisibility(View.GONE);
            isLongGameName = true;
        }
        mvGameName.setContent(serviceInfoEntity.getInfo().getGame_name());
        RelativeLayout.LayoutParams marLp = (RelativeLayout.LayoutParams) mvGameName.getLayoutParams();
        // Half the screen width. With relay on, 74dp is taken off, which matches the width the
        // relay animation is loaded at.
        marLp.width = DisplayUtil.screenWidth / 2 + (isRelay ? -DisplayUtil.dp2px(DalongApplication.getInstance(), 74) : 0);
        mvGameName.setLayoutParams(marLp);
        tvGameName.setText(serviceInfoEntity.getInfo().getGame_name());
        RelativeLayout.LayoutParams tvLp = (RelativeLayout.LayoutParams) tvGameName.getLayoutParams();
        tvLp.width = DisplayUtil.screenWidth / 2;
        tvGameName.setLayoutParams(tvLp);
        //设置攻略图片
        ArrayList<String> gameTeachImg = new ArrayList<>();
        // Each guide image name is prefixed with oss_url and a slash before the list is cached for
        // the product.
        for (String image : serviceInfo.getGuide_image()) {
            gameTeachImg.add(serviceInfo.getOss_url() + "/" + image);
        }
        AppCache.saveGameTeach(serviceInfo.getProduct_code(), gameTeachImg, serviceInfo.getGuide_name());
        // 保存加载页提示数据
        LoadingBeanStore.saveLoadingBean(serviceInfo.getProduct_code(), new LoadingBean(serviceInfo.getLoading_tips(),
                serviceInfo.getLoading_tips_img(), serviceInfo.getLoading_tips_gif(), serviceInfo.getLoading_tips_video()));
        // Fans out the section requests. Rank, information and comments are requested only when
        // their show flag is 1.
        presenter.requestBanners(productCode);
        presenter.checkBlockGame(productCode);
        presenter.requestRecommended(productCode);

        if (serviceInfoEntity.getInfo().is_show_rank() == 1) {
            presenter.requestDurationRank(productCode);
        }
        if (serviceInfoEntity.getInfo().is_show_information() == 1) {
            presenter.requestInformation(productCode);
        }
        presenter.requestServiceDetail(productCode);
        presenter.requestHotLives(productCode);
        presenter.requestGameGroup(productCode);
        if (serviceInfoEntity.getInfo().is_show_comment() == 1) {
            presenter.requestComments(productCode);
        }
        //更新账号助手
        refreshAssistantView();
        // Opened from the expand flow, it also requests the expand start list.
        if (getIntent().getBooleanExtra(IS_FROM_EXPAND, false)) {
            requestExpandStartList();
        }
    }

    @Override
    protected void onPayloadReceived(String cid, String type) {
        super.onPayloadReceived(cid, type);
        // A push for the current connection id with a non-empty type marks the server as neither
        // running nor restarting.
        if (!TextUtils.isEmpty(cid) && !TextUtils.isEmpty(type) && cid.equals(String.valueOf(serverConnection.getC_id()))) {
            showServerState(false, false);
        }
    }

    @Override
    public void showConnection(ServerConnectionRes response) {//服务器链接状态
        if (response == null) {
            // Null marks the server as running, then closes the page after one second.
            showServerState(true, false);
            mServiceRv.postDelayed(() -> {
                finish();
            }, 1000);
            return;
        }
        serverConnection = response;
        // The first call updates the bars from the new op_type. For op_type 1, a later call
        // overrides it with running false and with restarting true when op_status is 3; for
        // example, op_status 3 relabels continue as restarting and disables start.
        showServerState(true, false);
        if (serverConnection.getOp_type() == 1) {
            if(response.getServer_info() != null){
                showServerState(false, response.getServer_info().getOp_status() == 3);
            }else{
                showServerState(false, false);
            }
            showFixedServiceFeedback();// 重启修复提示反馈
        } else if (serverConnection.getOp_type() == 2) {
            showServerState(true, false);
        }
        // The discount button is visible only when is_time_slot is 1 and op_type is not 1. For
        // example, is_time_slot 1 with op_type 2 shows it, and op_type 1 hides it.
        ViewUtils.setViewsVisible(!(serverConnection.is_time_slot() != 1 || serverConnection.getOp_type() == 1), tvDiscount);
    }

    @Override
    public void showDurationRank(ListBean<DurationRankBean> durationRankBeanListBean) {//游戏时长排行
        // The rank section is sent as a type 1 item at adapter position 1.
        ServiceItemBean itemBean = new ServiceItemBean(1);
        itemBean.setDurationRankBeanListBean(durationRankBeanListBean);
        serviceAdapter.setData(1, itemBean);
    }

    @Override
    public void showDeleteResult(boolean success) {
        ToastUtils.showMessage("删除成功");
        // Reloads through the same requestComments call used after posting.
        presenter.requestComments(productCode);
    }

    private void applyAccountAssistant(GameAccountInfo selectedGame) {
        // The assistant privacy agreement must have been accepted; otherwise a reminder toast is
        // shown and nothing changes.
        if (!SpUtils.getValueFrom(activity, "key_account_assitant_agree_privacy", false)) {
            ToastUtils.showMessage(getString(R.string.account_assistant_read_tips));
            return;
        }
        if (selectedGame != null) {
            // The selection takes this game's start mode, and an official account also sets the
            // persisted rental flag.
            selectedGame.setStartmode(startMode);
            tvAssistant.setText(selectedGame.isOffical() ? "官方账号" : selectedGame.getGamename());
            rivAssistant.setVisibility(View.VISIBLE);
            if (selectedGame.isOffical()) {
                setRentalFlag(true);
            } else {
                setRentalFlag(false);
            }
            AccountAssistantStore.putSelectedGameService(activity, productCode, selectedGame);
            // Uses the popup field set by the assistant click, whose listener is the only caller
            // of this method.
            accountAssistantPopup.setSelectedAccount(selectedGame);
            accountAssistantPopup.refreshAccounts();
            accountAssistantPopup.dismiss();
        } else {
            // Clearing a selection ends any rental, reports rent action "3", and restores the
            // default title.
            if (isRental) {
                setRentalFlag(false);
                trackRentAccountAction("3");
            }
            tvAssistant.setText("账号助手");
            rivAssistant.setVisibility(View.GONE);
            AccountAssistantStore.removeSelectedGameService(activity, productCode);
            accountAssistantPopup.setSelectedAccount(null);
            accountAssistantPopup.refreshAccounts();
        }
    }

    /**
     * True when a stored selection no longer fits. An official selection fails under status "1",
     * or in mode -1 or 0. In other modes, a selection whose gcode differs from the game's fails,
     * but modes 2 and 8, 4 and 5 each accept one listed gcode. For example, mode 1 with game gcode
     * 10 and selection 11 gives true. With no game config, only the official checks apply.
     */
    private boolean isAccountSwitchNeeded(GameAccountInfo selected) {
        if (selected != null) {
            if ("1".equals(officeHelperStatus) && selected.isOffical()) {
                return true;
            }
            if (startMode == -1) {
                if (selected.isOffical()) {
                    return true;
                }
            } else if (startMode == 0) {
                if (selected.isOffical() || gameAccountInfo != null && gameAccountInfo.getGcode() != selected.getGcode()) {
                    return true;
                }
            } else if (startMode == 1) {
                if (gameAccountInfo != null && gameAccountInfo.getGcode() != selected.getGcode()) {
                    return true;
                }
            } else if (startMode == 2 || startMode == 8) {
                if (gameAccountInfo != null && gameAccountInfo.getGcode() != selected.getGcode() && selected.getGcode() != 7297) {
                    return true;
                }
            } else if (startMode == 4) {
                if (gameAccountInfo != null && gameAccountInfo.getGcode() != selected.getGcode() && selected.getGcode() != 8716) {
                    return true;
                }
            } else if (startMode == 5) {
                if (gameAccountInfo != null && gameAccountInfo.getGcode() != selected.getGcode() && selected.getGcode() != 4155) {
                    return true;
                }
            } else {
                if (gameAccountInfo != null && gameAccountInfo.getGcode() != selected.getGcode()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void showStartList(ExpandStartListBean bean) {
        // A null list is ignored. Otherwise the list is stored and a new popup is built and shown
        // below the more button.
        if(bean == null) return;
        expandStartList = bean;
        expandPopup = new ExpandServicePopup(activity, new ExpandServicePopup.ExpandListener() {
            @Override
            public void onExpandAction(int type, int category_id) {
                switch (type) {
                    case 0:
                        // Type 0 shows the dismiss guide unless the start mode is -1. Type 4 turns
                        // all items off, types 1 and 2 turn one category on or off, and type 3
                        // turns all items on.
                        if (startMode != -1) {
                            GuidePopup.showDismissGuide(activity, ivMore);
                        }
                        break;
                    case 4:
                        ToastUtils.showMessage("已全部关闭");
                        presenter.switchOneKeyExpand(productCode, 0);
                        break;
                    case 1:
                        presenter.switchExpandGoods(String.valueOf(category_id), 1);
                        break;
                    case 2:
                        presenter.switchExpandGoods(String.valueOf(category_id), 0);
                        break;
                    case 3:
                        if (expandStartList == null) {
                            return;
                        }
                        // Off-shelf goods produce a warning toast; the one-key enable request
                        // below is sent in either case.
                        if (hasOffShelfGoods()) {
                            ToastUtils.showMessage("下架商品暂无法启用！");
                        } else {
                            if (expandStartList.getList() == null || expandStartList.getList().size() == 0) {
                                ToastUtils.showMessage("已全部启用");
                            } else {
                                ToastUtils.showMessage("已全部启用");
                            }
                        }
                        presenter.switchOneKeyExpand(productCode, 1);
                        break;
                    default:
                        break;
                }
            }
        });
        expandPopup.show(ivMore, expandStartList);
    }

    @Override
    public void showInformation(InformationBean bean) {
        // Adds the information section from the response requested in showServiceInfo when
        // is_show_information is 1.
        serviceAdapter.addInformation(bean);
    }

    @Override
    public void showOneKeyExpand(ExpandOneKeyBean bean) {

    }
}
