/*
 * Drives the home screen: it requests page data from the gateway and business-center APIs, caches
 * some results in CacheStore and passes them to the HomeView. initRequest is the entry point, and
 * a successful module response starts the banner, floating banner, hot-search and recent-game
 * loads. loadDailyCheck falls back to the pop-ad flow when the check-in list is empty. The pop-ad
 * flow loads two images one after the other, and the second starts only from the first image's
 * callback. Four fields carry state between calls: the one-shot flags mineInfoEnabled and
 * bannerShown, the rotating hot-word index, and the pending timer handle.
 */
package com.lornelia.cloud.app.home.presenter2

import android.graphics.Bitmap
import android.text.TextUtils
import com.dalong.matisse.util.DateUtils
import com.lornelia.cloud.app.home.mine.HomeContract
import com.lornelia.cloud.bean.BannerBean
import com.lornelia.cloud.bean.BannerList
import com.lornelia.cloud.bean.DailyCheckBean
import com.lornelia.cloud.bean.HomeModuleBean
import com.lornelia.cloud.bean.HomeModuleList
import com.lornelia.cloud.bean.HomePopAdBean
import com.lornelia.cloud.bean.HotSearchBean
import com.lornelia.cloud.bean.MineInfoBean
import com.lornelia.cloud.bean.ProductCodeBeanNew
import com.lornelia.cloud.components.CommonSubscriber
import com.lornelia.cloud.config.AppState
import com.lornelia.cloud.core.base.BasePresenter
import com.lornelia.cloud.data.io.CommonErrRes
import com.lornelia.cloud.error.ApiErrorException
import com.lornelia.cloud.event.AwardDismissedEvent
import com.lornelia.cloud.extensions.isEmptyValue
import com.lornelia.cloud.extensions.isNotEmptyValue
import com.lornelia.cloud.net.response.ApiResult
import com.lornelia.cloud.mvp.support.callback.CallbackAction
import com.lornelia.cloud.util.BannerJumpHelper
import com.lornelia.cloud.util.CacheStore
import com.lornelia.cloud.util.LiveAuthManager
import com.lornelia.cloud.util.GlideImageLoader
import com.lornelia.cloud.util.HomeSectionHelper
import com.lornelia.cloud.util.ListUtils
import com.lornelia.cloud.util.NotificationUtils
import com.lornelia.cloud.util.PartnerManager
import com.lornelia.cloud.util.RealNameAuthUtils
import com.lornelia.cloud.util.RxEventBus
import com.lornelia.cloud.util.SpUtils
import com.lornelia.cloud.util.addialog.bean.AdInfo
import com.lornelia.cloud.wiget.dialog.MinorsLimitDialog
import com.lanvivia.voicemodel.model.GameLiveBean
import com.lanvivia.voicemodel.utils.RequestUtils
import com.lanvivia.voicemodel.utils.SocialBridge
import com.lanvivia.voicemodel.utils.ToastUtil
import com.igexin.sdk.PushManager
import io.reactivex.disposables.Disposable

class HomePresenter : BasePresenter<HomeContract.HomeView>(), HomeContract.HomePresenter {

    /**
     * Starts true and is cleared after the first non-empty mine-info result is handled. Later
     * responses then return early, so caching, the event post and push alias binding happen once
     * per presenter instance.
     */
    private var mineInfoEnabled = true
    /**
     * Position of the next hot word handed out by nextName. It grows by one on every call and
     * wraps to 0 when it reaches the list size.
     */
    private var hotSearchIndex = 0
    /**
     * Handle of the timer started by scheduleRefresh. setDisposable can also replace it.
     */
    private var disposable: Disposable? = null
    /**
     * Set once loadDialogBanner has shown at least one popup banner. It is checked before the
     * request, so after that no further dialog-banner requests are sent.
     */
    private var bannerShown = false

    override fun loadMineInfo() {
        addHttpSubscribe(gatewayApi.getMinePageInfo(PartnerManager.getChannelId()),
            object : CommonSubscriber<ApiResult<MineInfoBean>>() {
                override fun onNext(banner: ApiResult<MineInfoBean>) {
                    // This empty check is what makes the later value!! dereference hold.
                    if (banner.isEmpty() || !mineInfoEnabled) return

                    CacheStore.saveMineModule(banner.value)
                    // Posts the bean on RxEventBus so other subscribers receive the same mine info
                    // that was just cached.
                    RxEventBus.getInstance().post(banner.value)
                    val bean = banner.value!!
                    if (!TextUtils.isEmpty(bean.uname)) {
                        // The alias is the user name: it is bound when notifications are enabled
                        // and unbound otherwise. Nothing happens when uname is empty.
                        if (NotificationUtils.isPushEnabled()) {
                            PushManager.getInstance().bindAlias(viewActivity, bean.uname, "2")
                        } else {
                            PushManager.getInstance().unBindAlias(viewActivity, bean.uname, true, "2")
                        }
                    }
                    // Cleared only after a non-empty result is handled, so empty responses leave
                    // later calls free to retry.
                    mineInfoEnabled = false
                }
            })
    }

    override fun initRequest() {
        // The last argument is "1" when AppState.tag equals "a" and "2" for any other tag,
        // including null.
        addHttpSubscribe(businessCenterApi.getHomePageInfo("2", 1, PartnerManager.getChannelId(), "1", "5.5.9", 0, if (TextUtils.equals("a", AppState.tag)) "1" else "2"),
            object : CommonSubscriber<ApiResult<HomeModuleList?>>() {
                override fun onNext(result: ApiResult<HomeModuleList?>) {
                    // These four loads start before the module list is checked, so they run on
                    // every delivered result, even when the list turns out to be null.
                    loadHomeBanner()
                    loadSuspendBanner()
                    fetchHotSearch()
                    loadOftenPlayGame()
                    // A null value or list returns here, after the follow-up loads have already
                    // been started.
                    val modules = result.value?.list as MutableList<HomeModuleBean>? ?: return
                    val module = HomeSectionHelper.filterModules(modules)
                    CacheStore.saveHomeModule(module)
                    // The filtered modules are cached even when the view is detached, and shown
                    // only while it is attached.
                    if (module != null && view != null) {
                        view.showHomeModules(module)
                    }
                }
            })
    }

    override fun loadDailyCheck() {
        addHttpSubscribe(businessCenterApi.getDailyCheckList("2", if (TextUtils.equals("a", AppState.tag)) "1" else "2", PartnerManager.getChannelId()),
            object : CommonSubscriber<ApiResult<DailyCheckBean>>() {
                override fun onNext(result: ApiResult<DailyCheckBean>) {
                    // value!! assumes the response always carries a body. An empty check-in list
                    // skips the check-in UI and goes straight to the pop ad.
                    if (result.value!!.list.isNotEmptyValue()) {
                        // Already checked in today (flag 1) posts AwardDismissedEvent instead of
                        // showing the check-in view. Any other flag value shows it.
                        if (1 == result.value!!.today_is_checkin) {
                            RxEventBus.getInstance().post(AwardDismissedEvent())
                        } else {
                            view.showDailyCheck(result.value!!)
                        }
                    } else {
                        loadHomePopAd()
                    }
                }
            })
    }

    override fun loadDialogBanner() {
        if (bannerShown) return
        addHttpSubscribe(gatewayApi.getHomeDialogBanner(PartnerManager.getChannelId(), AppState.tag),
            object : CommonSubscriber<ApiResult<BannerList>>() {
                override fun onNext(banner: ApiResult<BannerList>) {
                    if (!ListUtils.isListEmpty(banner.value?.list)) {
                        // If the stored "no reminder" time falls on today, nothing is shown for
                        // the whole response.
                        if (DateUtils.isToday(
                                SpUtils.getValue(
                                    "key_home_box_banner_no_reminder_time", ""
                                )
                            )
                        ) return
                        // Keeps each banner that BannerJumpHelper accepts, using the shared
                        // shown-time, no-reminder and shown-count keys. The pop-ad callbacks use
                        // the same keys.
                        val list = banner.value!!.list!!.filter {
                            BannerJumpHelper.shouldShowBanner(
                                it,
                                "key_home_box_banner_showed_time",
                                "key_home_box_banner_no_reminder_time",
                                "key_home_box_banner_showed_count"
                            )
                        }

                        val data = mutableListOf<AdInfo>()
                        // Each kept banner becomes an AdInfo whose activityImgId is its position
                        // in the filtered list. For example, the third kept banner gets 2.
                        list.forEachIndexed { index, bean ->
                            data.add(AdInfo(
                                bean.banner_name,
                                bean.jump_link,
                                bean.banner_image
                            ).apply {
                                activityImgId = index
                            })
                        }
                        // If the filter removes every banner, bannerShown stays false, so a later
                        // call will request again.
                        if (list.isNotEmpty()) {
                            bannerShown = true
                            view.showPopupBanners(list)
                        }
                    }
                }
            })
    }

    /**
     * A null list is ignored. Otherwise the list goes to the view unchanged, with no filtering or
     * caching.
     */
    override fun showHomeModules(list: List<HomeModuleBean>?) {
        list?.also {
            view.showHomeModules(it)
        }
    }

    override fun loadHomePopAd() {
        // Handling is in PopAdCallback, which chains the image loads for the first and second ads.
        addHttpSubscribe(businessCenterApi.getHomePopAd("2", PartnerManager.getChannelId()), PopAdCallback())
    }

    override fun loadHomeBanner() {
        addHttpSubscribe(gatewayApi.getHomeBanner(1, 1, PartnerManager.getChannelId(), AppState.tag), object : CommonSubscriber<ApiResult<BannerList?>>() {
            override fun onNext(result: ApiResult<BannerList?>) {
                // The list is cached and shown even when it is null, so a null result also reaches
                // CacheStore and the view.
                CacheStore.saveHomeBanner(result.value?.list)
                view.showBanners(result.value?.list)
            }
        })
    }

    override fun loadSuspendBanner() {
        addHttpSubscribe(gatewayApi.getHomeSuspendBanner(PartnerManager.getChannelId()),
            object : CommonSubscriber<ApiResult<BannerList?>>() {
                override fun onNext(result: ApiResult<BannerList?>) {
                    if (ListUtils.isListEmpty(result.value?.list)) return
                    // Only the first entry is considered. Any further floating banners in the
                    // response are ignored.
                    val bannerBean = result.value!!.list!![0]
                    // This check uses just two keys, shown time and close time, with no
                    // shown-count key unlike the popup banners.
                    if (BannerJumpHelper.shouldShowBanner(
                            bannerBean,
                            "key_home_suspend_showed_time",
                            "key_home_suspend_close_time"
                        )
                    ) {
                        view.showFloatingBanner(bannerBean)
                    }
                }
            })
    }

    override fun loadOftenPlayGame() {
        addHttpSubscribe(businessCenterApi.getOftenPlayGame("2", PartnerManager.getChannelId()),
            object : CommonSubscriber<ApiResult<ProductCodeBeanNew>>() {
                override fun onNext(t: ApiResult<ProductCodeBeanNew>) {
                    if (view == null) return
                    // A missing value or list becomes an empty list, so the view always receives a
                    // list to render.
                    val productList = t.value?.list ?: emptyList<ProductCodeBeanNew.ProductBean>()
                    view.showRecentGames(productList)

                    // SOCIAL权限核对
                    if (SocialBridge.getInstance().isShowLiveInfo) {
                        fetchGameLiveFlag()
                    }
                }

                // Adds nothing to the base handling.
                override fun handleApiErrorException(e: ApiErrorException?) {
                    super.handleApiErrorException(e)
                }
            })
    }

    override fun deleteOftenGame(productCode: String) {
        val map = mutableMapOf<String, String>()
        // The platform id is sent both as a path or query argument and inside the request body
        // map.
        map["platform_id"] = "2"
        map["product_code"] = productCode
        addHttpSubscribe(businessCenterApi.deleteOftenGame("2", PartnerManager.getChannelId(), map), object : CommonSubscriber<ApiResult<Any>>() {
                override fun onNext(t: ApiResult<Any>) {
                    // Any delivered result reports success. The status field is not checked here.
                    view.onOftenGameDeleted(true)
                }
            })
    }

    override fun orderGame(productCode: String) {
        val map: MutableMap<String, String> = HashMap(1)
        map["product_code"] = productCode
        addHttpSubscribe(businessCenterApi.orderGame(map), object : CommonSubscriber<ApiResult<Any>>() {
            override fun onNext(result: ApiResult<Any>) {
                if (view == null) return
                // Only status 200 counts as success. For any other status the server message is
                // shown as a toast.
                if (200 == result.status) {
                    view.onOrderSuccess()
                } else {
                    ToastUtil.show(result.message)
                }
            }

            override fun handleCommonErrRes(res: CommonErrRes) {
                // The base handling runs first, and then the error text is shown as a toast.
                super.handleCommonErrRes(res)
                ToastUtil.show(res.msg)
            }
        })
    }

    override fun scheduleRefresh(duration: Long) {
        // Disposing the previous timer first means repeated calls restart the countdown instead of
        // stacking timers.
        disposable?.dispose()
        disposable = startTimer(duration, object : CallbackAction {
            override fun callback() {
                // When the timer fires, the suspend view is shown.
                view.showSuspendView(true)
            }
        })
    }

    private fun fetchHotSearch() {
        addHttpSubscribe(gatewayApi.getHotSearch(), object : CommonSubscriber<ApiResult<HotSearchBean?>>() {
                override fun onNext(result: ApiResult<HotSearchBean?>) {
                    // Each response shows one word. Successive responses advance through the list
                    // via nextName.
                    if (result.value?.names.isNotEmptyValue())
                        view.setHotWord(nextName(result.value!!.names!!))
                }
            })
    }

    private fun fetchGameLiveFlag() {
        subscribeObservable(
            RequestUtils.getGameLiveFlag(),
            object : CommonSubscriber<GameLiveBean>() {
                override fun onNext(gameLiveBean: GameLiveBean) {
                    // The bean goes to the view and is also stored in LiveAuthManager for use
                    // elsewhere.
                    view.onGameLiveFlags(gameLiveBean)
                    LiveAuthManager.getInstance().setGameLiveBean(gameLiveBean)
                }
            }
        )
    }

    private fun nextName(names: List<String>): String {
        // The wrap check runs before indexing, so it also covers a list that shrank. For example,
        // with 3 names and index 3, it resets to 0, returns names[0] and leaves the index at 1.
        if (hotSearchIndex >= names.size) {
            hotSearchIndex = 0
        }
        return names[hotSearchIndex++]
    }

    fun getDisposable(): Disposable? {
        return disposable
    }

    fun setDisposable(disposable: Disposable?) {
        // Replaces the handle without disposing the one it held.
        this.disposable = disposable
    }

    override fun showRealNameDialog() {
        // Only isNeedRealName is acted on. The minor and success flags and the message are
        // ignored.
        RealNameAuthUtils.checkRealNameAuth(0,
            object : RealNameAuthUtils.AuthCallback {
                override fun onAuthResult(isNeedRealName: Boolean, isMinor: Boolean, isRealNameAuthSuccess: Boolean, message: String?) {
                    //未实名展示强制登记窗口
                    if (isNeedRealName) {
                        // The dialog is shown first and then filled in. Its title, content, bottom
                        // layout, reward type, report-on-dismiss and cancel behaviour are all set
                        // after show().
                        val dialog = MinorsLimitDialog(view.getContext())
                        dialog?.show()
                        dialog.setTitle("实名认证")
                        dialog.setContent("根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》，未实名账户无法进行游戏和充值。请尽快完成实名登记，拥有完整的游戏体验。")
                        dialog.showBottomLayout()
                        dialog.setRewardType(0)
                        dialog.setReportOnDismiss(true)
                        dialog.setCancelBehavior(false, true)
                    }
                }
            })
    }

    /**
     * Shows up to two pop ads, one after the other, each only after its image has loaded.
     */
    inner class PopAdCallback : CommonSubscriber<ApiResult<HomePopAdBean>>() {
        override fun onNext(result: ApiResult<HomePopAdBean>) {
            //result为空 或在盒子首页的今日禁止提醒设置范围内 不显示弹窗
            if (result.value.isEmptyValue() || DateUtils.isToday(
                    SpUtils.getValue(
                        "key_home_box_banner_no_reminder_time", ""
                    )
                )
            )
                return
            // The first ad must exist, have an image, and pass the same show rules as the dialog
            // banners. The comparison with true treats a null let result as failing.
            if (result.value?.first.isNotEmptyValue() && result.value?.first?.banner_image.isNotEmptyValue() && result.value?.first?.let { BannerJumpHelper.shouldShowBanner(it,
                    "key_home_box_banner_showed_time",
                    "key_home_box_banner_no_reminder_time",
                    "key_home_box_banner_showed_count"
                ) } == true) {
                //广告存在且有图片
                val bean = arrayListOf<BannerBean>()
                // The load is skipped when the activity is gone, so a destroyed page never starts
                // the chain.
                if (viewActivity != null && !viewActivity.isDestroyed) {
                    GlideImageLoader.loadBitmapWithCallback(viewActivity,result.value.first.banner_image,
                        null,
                        PopAdFirstImageCallback(bean,this, result)
                    )
                }
            }
        }

        /**
         * 第一条广告图片加载后的回调
         * 要在第一条广告加载完成后再加载第二条广告图数据
         */
        inner class PopAdFirstImageCallback(
            private val list: ArrayList<BannerBean>,
            private val callback: PopAdCallback,
            private val result: ApiResult<HomePopAdBean>
        ) : GlideImageLoader.BitmapCallback {
            override fun onBitmapReady(bitmap: Bitmap?) {
                // A detached view stops the chain here, before the first ad is shown and before
                // the second image is requested.
                if (view == null) return
                // The popup list holds just the first ad at this point.
                list.add(result.value.first)
                view.showPopupBanners(list)

                //广告存在且有图片
                if (result.value?.second.isNotEmptyValue() && result.value?.second?.banner_image.isNotEmptyValue()
                        && result.value?.second?.let { BannerJumpHelper.shouldShowBanner(it,
                        "key_home_box_banner_showed_time",
                        "key_home_box_banner_no_reminder_time",
                        "key_home_box_banner_showed_count"
                        ) } == true) {
                    // A separate list is used, so the second showPopupBanners call receives only
                    // the second ad, not both.
                    val secondList =
                        arrayListOf<BannerBean>()
                    GlideImageLoader.loadBitmapWithCallback(viewActivity,result
                                         .value.second.banner_image,null,
                        PopAdSecondImageCallback(secondList,this
                    ))
                }
            }

            /**
             * 第二条广告图片加载后的回调
             * 加载完成后添加并发送到页面
             */
            inner class PopAdSecondImageCallback(
                private val list: ArrayList<BannerBean>,
                private val firstCallback: PopAdFirstImageCallback
            ) : GlideImageLoader.BitmapCallback {
                /**
                 * The second ad is added before the view check, but it is shown only while the
                 * view is attached.
                 */
                override fun onBitmapReady(bitmap: Bitmap?) {
                    list.add(firstCallback.result.value.second)
                    if (view == null) return
                    view.showPopupBanners(list)
                }
            }
        }
    }
}
