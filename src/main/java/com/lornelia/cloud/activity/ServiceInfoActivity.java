/*
 * Shows the details of one service, chosen by a service id, and lets the user use, reset, release
 * or change its server. Loading starts with presenter.loadServiceInfo. When showServiceInfo fills
 * the views, it asks the presenter for the service state and the banner, so both requests always
 * follow the info. showServiceState stores cid, cType and mode and sets the buttons through
 * setConnectState. The reset and logout handlers later read those fields and the button labels.
 * Static flags in AppBroadCastReceiver are read and cleared in onCreate, onResume and onDestroy,
 * and the static serviceId is shared by every instance of the page.
 */
package com.lornelia.cloud.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.ServiceInfo;
import com.lornelia.cloud.bean.ServiceInfoAd;
import com.lornelia.cloud.bean.ServiceInfoFun;
import com.lanvivia.voicemodel.model.ServiceState;
import com.lornelia.cloud.contract.HomeContract;
import com.lornelia.cloud.launch.StreamLauncher;
import com.lornelia.cloud.presenter.ServiceInfoActivityP;
import com.lornelia.cloud.receiver.AppBroadCastReceiver;
import com.lornelia.cloud.util.Cache;
import com.lornelia.cloud.util.FastClickUtil;
import com.lornelia.cloud.util.ImageLoader;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.dlbaselib.util.AuthUtil;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserSession;
import com.lornelia.cloud.util.addialog.AdDialog;
import com.lornelia.cloud.util.addialog.bean.AdInfo;
import com.lornelia.cloud.util.addialog.transformer.DepthPageTransformer;
import com.lornelia.cloud.wiget.touch.FreePlayTouchListener;
import com.lornelia.cloud.wiget.adapter.FunctionAdapter;
import com.lornelia.cloud.wiget.adapter.RecyclerViewHelper;
import com.lornelia.cloud.wiget.dialog.FeedbackDialog;
import com.lornelia.gamestream.core.utils.ImageLoadUtils;
import com.kf5.sdk.helpcenter.ui.HelpCenterTypeActivity;
import com.lornelia.cloud.util.ActivityStack;
import com.fennevia.util.AppLog;
import com.fennevia.util.DateEx;
import com.fennevia.util.NetworkUtil;
import com.fennevia.view.TitleBar;
import com.fennevia.view.listener.TitleBarActions;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the presenter's view and as the title bar listener; the presenter reaches the page
 * through the show and get methods below.
 */
public class ServiceInfoActivity extends BActivity<HomeContract.ServiceInfoView,ServiceInfoActivityP> implements HomeContract.ServiceInfoView,
        TitleBarActions.TitleBarListener{
    @BindView(R.id.serviceInfoAct_freePlay)
    ImageView mFreePlayBtn;
    @BindView(R.id.serviceInfoAct_TitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.serviceInfoAct_img)
    ImageView mMainImgView;
    @BindView(R.id.serviceInfoAct_listview)
    ListView mListView;

    @BindView(R.id.serviceInfoAct_connect)
    TextView mConnectTv;
    @BindView(R.id.serviceInfoAct_reset)
    View mReset;
    @BindView(R.id.serviceInfoAct_logout)
    TextView mLogout;
    @BindView(R.id.serviceInfoAct_connect_right)
    View mConnectRight;

    @BindView(R.id.serviceInfoAct_errpage_layout)
    View mErrPageView;
    @BindView(R.id.serviceInfoAct_btns)
    View mAllBtnsll;
    @BindView(R.id.serviceInfoAct_mainName)
    TextView mMainNameTv;
    @BindView(R.id.serviceInfoAct_introduce)
    TextView mIntroduceTv;
    @BindView(R.id.serviceInfoAct_content)
    TextView mContentTv;

    @BindString(R.string.newMeal)
    String mNewMealStr;
    @BindView(R.id.serviceInfoAct_RecyclerView)
    RecyclerView mRecycView;
    /**
     * Drives the picture strip in mRecycView; showServiceInfo hands it the service's info
     * pictures.
     */
    private RecyclerViewHelper recycViewHelper;
    /**
     * Pop-up ad style taken from the last loaded service; it is null until showServiceInfo runs,
     * and getPopUpInfo hands it to the presenter.
     */
    private ServiceInfoAd popUpInfo;

    /**
     * Static, so start() can set it before the activity exists; refresh, getServiceId and both
     * floating-ball checks read it.
     */
    private static String serviceId;
    private String serviceCode;
    /**
     * cid and cType stay "" until showServiceState fills them, and reset and logout send whatever
     * value they hold at that moment.
     */
    private String cid = "";
    private String cType = "";
    /**
     * Set by showServiceState. In setConnectState, 1 labels the logout button as change server and
     * 0 labels it as release; any other value leaves the label as it was.
     */
    private int mode;
    /**
     * First entry of the last suspend banner list; freePlay reads its click type and url.
     */
    private BannerInfo.BannerInfoDetial bannerInfo;
    private FreePlayTouchListener freePlayTouchListener;
    /**
     * connect uses only the first game's mark from this list.
     */
    private List<ServiceInfo.GameLabel> gameList;
    private FeedbackDialog feedbackDialog;
    /**
     * Null until showServiceInfo runs; buildEvaluateParams reads the product code and name from
     * it.
     */
    private ServiceInfo serviceInfo;

    private FunctionAdapter funcAdapter;
    /**
     * Static and measured once, on the title bar's first layout pass.
     */
    private static int titleBarHeight;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews touches the bound views.
        setContentView(R.layout.activity_serviceinfo);
        initViews();
        // serviceId is static and is set by start() just before the intent is sent. It is also
        // restored from the intent extra, so a recreated page keeps its id.
        String extraId = getIntent().getStringExtra("serviceId");
        if (extraId != null) serviceId = extraId;
        // Refresh starts the same load again. When showServiceInfo runs, it continues the chain
        // with the state and banner requests.
        presenter.loadServiceInfo(serviceId);


        // 清除，进入页面的时候
        AppBroadCastReceiver.needShowDisconnectDialog = false;

    }

    private void initViews() {


        // The helper owns the picture strip, and scrolling is turned off at once.
        recycViewHelper = new RecyclerViewHelper(this,mRecycView);
        recycViewHelper.setAutoScroll(false);

        // Function items are set in showServiceInfo, and taps on them arrive in onItemClick.
        funcAdapter = new FunctionAdapter(this,this);
        mListView.setAdapter(funcAdapter);


        // 悬浮球的触摸监听
        freePlayTouchListener = new FreePlayTouchListener(mFreePlayBtn,5);
        freePlayTouchListener.setOnFreePlayClickListener(new FreePlayTouchListener.FreePlayClickListener() {
            @Override
            public void onClick() {
                // 免费试玩注册的点击统计
                MobclickAgent.onEvent(ServiceInfoActivity.this,"FW_02");
                freePlay();
            }
        }).setAutoSnap(false);

        // The same view also has freePlay bound through @OnClick. Taps that reach the touch
        // listener count an event first and then call freePlay.
        mFreePlayBtn.setOnTouchListener(freePlayTouchListener);


        // 监听获取标题的高度
        mTitleBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The height exists only after layout, so the top limit is set here and not in
                // initViews. Removing the listener makes the block run once.
                titleBarHeight = mTitleBar.getMeasuredHeight();

                freePlayTouchListener.setTopLimit(titleBarHeight);
                mTitleBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });


    }

    public static void start(Context context, String serviceId) {
        // Asks ActivityStack to finish an open ServiceInfoActivity, so the new page replaces the
        // old one.
        ActivityStack.getInstance().finishActivity("ServiceInfoActivity");
        // Written before the intent is sent, so onCreate can use it even without the extra.
        ServiceInfoActivity.serviceId = serviceId;

        Intent intent = new Intent(context, ServiceInfoActivity.class);
        intent.putExtra("serviceId", serviceId);

            context.startActivity(intent);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, before either dialog is considered.
        presenter.checkExperience();
        // For visitors, the register hint takes priority. The flag is cleared first so the hint
        // shows once, and the return holds off any disconnect dialog until a later resume.
        if (UserSession.getUserType().equals("visitor")&&AppBroadCastReceiver.needShowRegisterHint){
            AppBroadCastReceiver.needShowRegisterHint = false;
            showRegisterHint();
            return;
        }


        // 刷新页面的时候，如果有服务连接断开的弹框，则弹框
        if (AppBroadCastReceiver.needShowDisconnectDialog&&!TextUtils.isEmpty(AppBroadCastReceiver.disconnectAdImg)&&!TextUtils.isEmpty(AppBroadCastReceiver.disconnectAdUrl)){
            AppBroadCastReceiver.needShowDisconnectDialog = false;
            List<AdInfo> adInfos = new ArrayList<>();
            AdInfo adInfo = new AdInfo();
            adInfo.setUrl(AppBroadCastReceiver.disconnectAdUrl);
            adInfo.setActivityImg(AppBroadCastReceiver.disconnectAdImg);

            AppBroadCastReceiver.disconnectAdImg = "";
            AppBroadCastReceiver.disconnectAdUrl = "";
            adInfos.add(adInfo);

            AdDialog adDialog = new AdDialog(this,adInfos);
            adDialog.setOnAdClickListener(new AdDialog.AdDialogListener() {
                @Override
                public void onItemClick(View view, AdInfo adInfo) {
                    // 服务连接断开弹框的 点击统计
                    MobclickAgent.onEvent(ServiceInfoActivity.this,"FW_07");
                    // Opens the ad's url in the web page and counts the tap first.
                    WebViewActivity.start(ServiceInfoActivity.this,adInfo.getTitle(),adInfo.getUrl());
                }
            });
            // When the activity is finishing, no dialog is shown; the flag and strings are already
            // cleared, so that ad is dropped.
            if (!isFinishing()){
                AppLog.debug("BY","ServiceInfoActivity-->!isFinishing...");
                adDialog.setPadding(42)
                        .setPageTransformer(new DepthPageTransformer())
                        .setBounciness(0.0)
                        .setOverScreen(true)
                        .setWidthPerHeight(0.699f)
                        .showAdDialog(-1);
            }

        }


    }

    @Override
    public void showRegisterHint() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //要为弹出框定制一个View
        View dlgview = LayoutInflater.from(this).inflate(R.layout.dialog_hint_register, null);
        dialog.setContentView(dlgview);
        // The dialog is shown before it is sized. Its decor view only gets window layout params
        // once it is attached, and updateViewLayout needs that.
        dialog.show();
        //可以得到Window,进而得到LayoutParams。
        Window dlgWindow = dialog.getWindow();
        Display dm = getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams lp = dlgWindow.getAttributes();
        // The size is a share of the display, cut down by the int cast. A 1080x1920 display gives
        // a height of 1920*0.623 = 1196.16, which becomes 1196, and a width of 1080*0.732 =
        // 790.56, which becomes 790.
        lp.height = (int) (dm.getHeight() * 0.623);
        lp.width = (int) (dm.getWidth() * 0.732);
        // A ColorDrawable with no colour is fully transparent, so only the inflated layout is
        // visible.
        dlgWindow.setBackgroundDrawable(new ColorDrawable());
        View view = dlgWindow.getDecorView();
        WindowManager.LayoutParams wl = (WindowManager.LayoutParams) dlgWindow.getDecorView().getLayoutParams();
        wl.gravity = Gravity.CENTER;
        // Re-centres the window that is already attached; after that, setAttributes applies the
        // computed size.
        getWindowManager().updateViewLayout(view, wl);

        dlgWindow.setAttributes(lp);
        dlgview.findViewById(R.id.hint_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image opens registration and closes the hint.
                RegisterActivity.start(ServiceInfoActivity.this);
                dialog.dismiss();
            }
        });
    }

    /**
     * 免费试玩
     */
    @OnClick(R.id.serviceInfoAct_freePlay)
    public void freePlay(){
        // Rapid repeat taps are ignored, as in every click handler here.
        if (FastClickUtil.isFastClick()) return;

        // Click type "4" shows the bulletin and "1" opens the click url in a web page. With no
        // banner, or any other type, nothing happens.
        if (bannerInfo!=null){
            if ("4".equals(bannerInfo.getClick_type())){
                showBulletin(bannerInfo.getBulletin());
            }else if("1".equals(bannerInfo.getClick_type())){
                WebViewActivity.start(ServiceInfoActivity.this,"",bannerInfo.getClick_url());
            }
        }

    }


    /**
     * GoPlay按钮的触发事件
     */
    @OnClick(R.id.serviceInfoAct_connect)
    public void connect(){
        if (FastClickUtil.isFastClick()) return;
        // Uses the first game's mark, or null when the list is null or empty.
        String gmark = gameList!=null&&gameList.size()>0?gameList.get(0).getG_mark():null;
        presenter.setGameMarkAndConnect(gmark);

    }

    /**
     * 显示评价反馈弹框
     */
    private void showFeedbackDialog() {
        // The dialog is created once and reused. The submit listener is set again each time the
        // dialog is shown.
        if (feedbackDialog == null) {
            feedbackDialog = FeedbackDialog.getInstance(getContext());
        }
        feedbackDialog.show();
        feedbackDialog.setOnSumbitClickListener(new FeedbackDialog.onSubmitClickListener() {
            @Override
            public void OnSumitClicked(int level, String info) {
                // The level and text go into the signed parameter map, and the presenter uploads
                // it.
                presenter.uploadFeedback(buildEvaluateParams(level, info));
            }

            @Override
            public void showCheckToast() {
                // Called when the user submits without choosing an attitude.
                showToast(getResString(R.string.feedback_select_attitude));
            }
        });
    }

    /**
     * 组装评价上报的参数
     */
    private Map<String, String> buildEvaluateParams(int level, String info) {
        // Needs serviceInfo from showServiceInfo. The phone number and server IP fall back to ""
        // in SpUtils.
        Map<String, String> map = new HashMap<>();
        map.put("uname", SpUtils.get(this, "UserPhoneNum", ""));
        map.put("productCode", serviceInfo.getProductcode());
        map.put("productName", serviceInfo.getName());
        map.put("serIp", SpUtils.get(this, "connectServiceIpKey", ""));
        // The delay and connect info are added only when the receiver has them, so the set of
        // signed keys changes from one connection to another.
        if (!TextUtils.isEmpty(AppBroadCastReceiver.dataDelay)) {
            map.put("dataDelay", AppBroadCastReceiver.dataDelay);
        }
        if (AppBroadCastReceiver.connectInfo != null) {
            map.put("idcId", "" + AppBroadCastReceiver.connectInfo.getIdc_id());
            map.put("idcTitle", AppBroadCastReceiver.connectInfo.getIdc_name());
            map.put("serverId", "" + AppBroadCastReceiver.connectInfo.getSer_id());
            map.put("startTime", AppBroadCastReceiver.connectInfo.getStart_time());
            map.put("endTime", AppBroadCastReceiver.connectInfo.getEnd_time());
        }
        map.put("evaluateLevel", "" + level);
        map.put("evaluateInfo", info);
        // The auth value is computed from the map before the "auth" key is in it. It covers every
        // other field, so any new field must be put before this line.
        map.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(map)));
        return map;
    }

    /**
     * Compares the text exactly with the device's current day in yyyy-MM-dd form; any other form,
     * such as yyyy/MM/dd, gives false.
     */
    private boolean isToday(String date) {
        Date now = new Date();
        return date.equals(new SimpleDateFormat("yyyy-MM-dd").format(now));
    }

    /**
     * 重置按钮的触发事件
     */
    @OnClick(R.id.serviceInfoAct_reset)
    public void reset(){
        if (FastClickUtil.isFastClick()) return;
        // The restart state is found by comparing the use button's label with the restarting
        // string that setConnectState writes. Changing either text breaks the check.
        if (mConnectTv.getText().toString().equals(getString(R.string.restarting)))
        {//如果已经在重启了，就不允许重置

            showToast(getString(R.string.restarting_do_later));
        }
        else
            presenter.confirmResetServer(cid ,cType);

    }

    /**
     * 释放电脑
     */
    @OnClick(R.id.serviceInfoAct_logout)
    public void logout(){
        if (FastClickUtil.isFastClick()) return;
        // The button's meaning is read from its label, which setConnectState sets by mode. If the
        // label matches neither string, the tap does nothing.
        if (mLogout.getText().toString().equals(getResString(R.string.release_computer))) {
            presenter.loadReleaseText(cid ,cType);
        } else if (mLogout.getText().toString().equals(getResString(R.string.changeServer))) {
            if (mConnectTv.getText().toString().equals(getString(R.string.restarting)))
            {//如果已经在重启了，就不允许重置

                showToast(getResString(R.string.restarting_do_later));
            }
            else
                presenter.confirmChangeServer(cid);
        }
    }


    @OnClick(R.id.force_addservice_to_logout)
    public void addService(){
        if (FastClickUtil.isFastClick()) return;
        // Only the rapid-tap guard stands before the presenter call.
        presenter.addService();

    }

    /**
     * 刷新按钮的触发事件
     */
    @OnClick(R.id.serviceInfoAct_refresh)
    public void refresh(){
        if (FastClickUtil.isFastClick()) return;

        // Without a network, the reload is not attempted and a toast is shown instead.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            showToast(getString(R.string.net_err));
            return;
        }


        // Reloads with the static id; a successful load repeats the whole chain of info, then
        // state and banner.
        presenter.loadServiceInfo(serviceId);
    }


    /**
     * 显示业务信息
     * @param serviceInfo 业务的实体类
     */
    @Override
    public void showServiceInfo(final ServiceInfo serviceInfo) {


        // Kept for the feedback parameters.
        this.serviceInfo = serviceInfo;

        // A successful load hides any error page left over and shows the buttons again.
        mErrPageView.setVisibility(View.GONE);
        mAllBtnsll.setVisibility(View.VISIBLE);

        ImageLoader.loadImage(this,mMainImgView,serviceInfo.getPic_service_main(),5);
        mTitleBar.setTitle(serviceInfo.getName());
        // The info pictures go to the strip, and the main picture was loaded into mMainImgView
        // just before.
        recycViewHelper.setImages(serviceInfo.getPic_service_info());
        mMainNameTv.setText(serviceInfo.getName());
        mIntroduceTv.setText(serviceInfo.getIntro());
        mContentTv.setText(serviceInfo.getDesc());
        // 点击功能列表需要使用的 serviceCode
        serviceCode = serviceInfo.getService_code();

        // May be null; connect allows for that.
        gameList = serviceInfo.getGameList();

        // 设置功能列表
        if (serviceInfo.getProductFunc() != null && serviceInfo.getProductFunc().size() != 0) {
            mListView.setVisibility(View.VISIBLE);
            // The function list is shown only when there is at least one item.
            funcAdapter.setData(serviceInfo.getProductFunc());
        }else{
            mListView.setVisibility(View.GONE);
        }

        // 弹框处理所需要的广告样式
        popUpInfo = serviceInfo.getPopUpInfo();

        // 获取服务完成后再获取服务状态
        presenter.loadServiceState();
        // 上报服务VPN路由
        presenter.loadBanner();
    }

    @Override
    public String getServiceName() {
        // The name is read back from the title bar, so after showErrorPage it returns the app
        // name.
        return mTitleBar.getTitle();
    }

    @Override
    public String getServiceCode() {
        // Set from the last loaded service, and null before that.
        return serviceCode;
    }

    @Override
    public String getServiceId() {
        return serviceId;
    }

    @Override
    public ServiceInfoAd getPopUpInfo() {
        // Null before the first successful load.
        return popUpInfo;
    }

    /**
     * 显示错误页
     */
    @Override
    public void showErrorPage( ) {
        // The error page is shown, but the buttons are left in whatever state they had.
        mErrPageView.setVisibility(View.VISIBLE);
        mTitleBar.setTitle(getString(R.string.app_name));
    }




    /**
     * 处理悬浮球
     * @param id 悬浮球的唯一标识
     */
    @Override
    public void showFreePlayBall(String id) {
        // The ball is hidden for visitors, for an empty id, or when the id is this page's own
        // service. Otherwise the id is stored as the view's tag and the ball is shown.
        if(UserSession.getUserType().equals("visitor")){
            mFreePlayBtn.setVisibility(View.GONE);
        }else if(TextUtils.isEmpty(id)){
            mFreePlayBtn.setVisibility(View.GONE);
        }else if(id.equals(serviceId)){
            mFreePlayBtn.setVisibility(View.GONE);
        }else{
            mFreePlayBtn.setTag(id);
            mFreePlayBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSuspendBanner(List<BannerInfo.BannerInfoDetial> fixInfo) {
        // A null or empty list hides the ball and leaves the stored time and cached banner
        // untouched.
        if(fixInfo == null||fixInfo.isEmpty()){
            mFreePlayBtn.setVisibility(View.GONE);
            return;
        }
        DateEx dateFormatter = new DateEx("yyyy/MM/dd",System.currentTimeMillis());

        String showedTime = "";


        showedTime = ""+ Cache.getString("key_service_suspend_showed_time");

        // Only the first entry is used, and it is kept for freePlay.
        bannerInfo = fixInfo.get(0);

        boolean haveShowed = false;



        // 规则为 "2" 时，根据上次显示的日期判断是否显示
        if ((TextUtils.isEmpty(showedTime)||dateFormatter.compare(showedTime)>0) && "2".equals(bannerInfo.getShow_rule())){
            haveShowed = true;
        }else{
            haveShowed = false;
        }

        if(haveShowed||"1".equals(bannerInfo.getShow_rule())){

            if(!TextUtils.isEmpty(bannerInfo.getAd_image())){
                // Both listener methods return false, so Glide still places the drawable in
                // mFreePlayBtn. On success, the visitor rule is applied again.
                ImageLoadUtils.loadImage(mFreePlayBtn, bannerInfo.getAd_image(), new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object s, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object s, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        if(UserSession.getUserType().equals("visitor")){
                            mFreePlayBtn.setVisibility(View.GONE);
                        }else{
                            mFreePlayBtn.setVisibility(View.VISIBLE);
                        }

                        return false;
                    }
                });

            }else{
                mFreePlayBtn.setVisibility(View.GONE);
            }


            // This runs right after the image request starts and keeps the ball hidden for an
            // empty image. onResourceReady may set visibility again when the image arrives.
            if(TextUtils.isEmpty(bannerInfo.getAd_image())||bannerInfo.getClick_url().equals(serviceId)){
                mFreePlayBtn.setVisibility(View.GONE);
            }else{
                if(UserSession.getUserType().equals("visitor")){
                    mFreePlayBtn.setVisibility(View.GONE);
                }else{
                    mFreePlayBtn.setVisibility(View.VISIBLE);
                }
            }

        }

        // The time and the banner list are stored on every call with a non-empty list, whether or
        // not the ball was shown.
        Cache.putString("key_service_suspend_showed_time",dateFormatter.toString());
        Cache.saveBannerInfo(fixInfo,"key_service_suspend");

    }



    @Override
    public View getRecyclerView() {
        return mRecycView;
    }

    @Override
    public void showServiceState(ServiceState serviceState) {

            // The ids are turned into strings for reset and logout. The mode must be stored before
            // the switch, because setConnectState reads it.
            cid = serviceState.getCid()+"";
            cType = serviceState.getC_type()+"";
            mode = serviceState.getMode();
            // Status 0 gives (true, false), 1 gives (false, false) and 2 gives (false, true). Any
            // other status leaves the buttons as they were.
            switch (serviceState.getStatus()) {
                case 0:// 可连接
                    setConnectState(true,false);
                    break;
                case 1:
                    setConnectState(false,false);
                    break;
                case 2://重启中
                    setConnectState(false,true);
                    break;
            }
    }


    @Override
    public void setConnectState(boolean connectAble, boolean resetingable) {
        // When a connection is possible, the use button and its right part are shown and reset and
        // logout are hidden. Otherwise reset and logout are shown and the right part ends up gone.
        if (connectAble)
        {
            mReset.setVisibility(View.INVISIBLE);
            mLogout.setVisibility(View.GONE);

            mConnectTv.setVisibility(View.VISIBLE);
            mConnectRight.setVisibility(View.VISIBLE);

        } else {
            mReset.setVisibility(View.VISIBLE);
            mLogout.setVisibility(View.VISIBLE);

            mConnectRight.setVisibility(View.VISIBLE);
            mConnectRight.setVisibility(View.GONE);

        }


        // While restarting, the label is set to the restarting string and the button cannot be
        // clicked. reset and logout read this label.
        if (resetingable)//重启状态
        {
            mConnectTv.setText(getString(R.string.restarting));
            mConnectTv.setBackground(getResources().getDrawable(R.drawable.shape_reseting_btn));
        } else {
            mConnectTv.setText(getString(R.string.use));
            mConnectTv.setBackground(getResources().getDrawable(
                    R.drawable.selector_login_btn));
        }

        mConnectTv.setClickable(!resetingable);

        // Uses the mode from the last showServiceState.
        if (mode == 1) {//独占
            mLogout.setText(getResString(R.string.changeServer));
        } else if (mode == 0) {//共享
            mLogout.setText(getResString(R.string.release_computer));
        }
    }

    /** The free-experience note of the user, shown when there is one. */
    @Override
    public void showExperience(String text) {
        // Null or empty text shows nothing.
        if (!TextUtils.isEmpty(text)) {
            showToast(text);
        }
    }

    /** Back to the home screen (the detail is left). */
    @Override
    public void goHome() {
        // Home is opened first, then this page is finished.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    /**
     * The user declined the machine the server held for this connect (the connect answer's data):
     * it is given back.
     */
    public void onSecondaryAction(String connectData) {
        // Passes the connect data and the stored phone number, with "" when none is stored.
        StreamLauncher.cancelServer(connectData, SpUtils.get(this, "UserPhoneNum", ""), "0");
    }

    public String getCid() {
        // Returns "" until a state has arrived.
        return cid;
    }

    public String getCType() {
        return cType;
    }

    /**
     * 功能项目列表的点击事件
     * @param itemView
     * @param position
     */
    @Override
    public void onItemClick(View itemView, int position) {

        // Rapid taps are ignored before the visitor check.
        if (FastClickUtil.isFastClick()) return;

        // 还是要把未注册的在这里先判断
        if (UserSession.getUserType().equals("visitor")){
            RegisterActivity.start(this);
            return;
        }

        // The event is counted for position 1 before the bounds check below.
        if (position==1){
            // 功能列表的点击统计
            MobclickAgent.onEvent(getContext(),"FW_01");
        }

        // Positions outside the adapter's data are ignored, so an empty list ignores every tap.
        if (position<0||position>funcAdapter.getData().size()-1) return;


        ServiceInfoFun fun = funcAdapter.getData().get(position);


        if (fun==null) return;
        // Click type "1" opens the item's url in a web page with no title. Type "2" acts only when
        // the url is "kefuActivity". Other types do nothing.
        if ("1".equals(fun.getClick_type())){

            WebViewActivity.start(this,null,fun.getClick_url());
        }else if ("2".equals(fun.getClick_type())){
            // 跳转到 卡片的 kchat页面
            if ("kefuActivity".equals(fun.getClick_url())){
                // 判断是否是游客登录
                if ("visitor".equals(UserSession.getUserType())){

                    WebViewActivity.start(getContext(), getString(R.string.service_center), "https://cloudsupport.example/kchat/");
                }else
                    getContext().startActivity(new Intent(getContext(), HelpCenterTypeActivity.class));
            }
        }


    }

    @Override
    protected void onDestroy() {
        // Clearing the flag keeps a pending disconnect request from carrying over to the next
        // page. When a presenter exists, it is detached from this view.
        super.onDestroy();
        // 清除，退出页面的时候
        AppBroadCastReceiver.needShowDisconnectDialog = false;

        if (presenter!=null)
            presenter.detachView();
    }
}
