/*
 * Shows a game library screen that combines the user's Steam game list with a list of popular
 * products. On start and on pull-to-refresh it first asks SteamAccountApi for account info. With
 * no account it shows the bind prompt and the popular list. Otherwise the presenter loads Steam
 * games page by page, using lastId as the cursor, and returns each page through
 * onSteamGamesLoaded. A successful bind posts RefreshSteamAccountEevent, which this fragment
 * receives over EventBus to reset and reload, so it registers in initViewAndData and unregisters
 * in onDestroy.
 */
package com.lornelia.cloud.app.home.gamelib

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import android.support.v7.widget.RecyclerView

import com.lornelia.cloud.R
import com.lornelia.cloud.app.about.activity.FeedbackActivity
import com.lornelia.cloud.app.search.activity.SearchGameActivity
import com.lornelia.cloud.app.serviceinfo.serviceinfonew.NewServiceInfoActivity
import com.lornelia.cloud.bean.MaybeLikeProductBean
import com.lornelia.cloud.bean.SteamAccountInfo
import com.lornelia.cloud.bean.SteamGameInfoBean
import com.lornelia.cloud.bean.SteamGameList
import com.lornelia.cloud.core.base.RootFragment
import com.lornelia.cloud.event.RefreshSteamAccountEevent
import com.lornelia.cloud.util.EventTracker
import com.lornelia.cloud.util.SteamAccountApi
import com.lornelia.cloud.wiget.dialog.GameFeedbackDialog
import com.lornelia.cloud.wiget.popupwindow.ActionPopupWindow
import com.lornelia.cloud.wiget.view.FontTagHandler
import com.lornelia.dlbaselib.util.ToastUtils
import com.scwang.smart.refresh.footer.BallPulseFooter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 游戏库页
 */
class GameLibFragment : RootFragment<GameLibPresenter>(), GameLibContract.View, View.OnClickListener {

    companion object {
        @JvmStatic
        fun newInstance(): GameLibFragment {
            return GameLibFragment()
        }
    }

    /**
     * Header of the popular list; inflated in initViewAndData and holds the title text that
     * showHotData fills.
     */
    lateinit var mHotHeadView: View
    /**
     * Footer of the Steam list; it stays hidden until the last page of games is reached, and
     * tapping it opens FeedbackActivity.
     */
    lateinit var mSteamGameFootView: View

    lateinit var game_lib_scrollview: NestedScrollView
    lateinit var game_lib_recyclerview_hot_list: RecyclerView
    lateinit var game_lib_tv_hot_tile: TextView

    lateinit var game_lib_rl_no_bind: RelativeLayout
    lateinit var game_lib_rl_bind_no_game: RelativeLayout

    lateinit var game_lib_recyclerview_steam_list: RecyclerView
    lateinit var game_lib_tv_zysx: TextView

    /**
     * Created at the end of initViewAndData and shown from the settings icon; its action opens
     * FeedbackActivity.
     */
    var bindPopup: ActionPopupWindow? = null
    /**
     * Counts consecutive account-info failures; reset to 0 on success so a later failure gets
     * fresh retries.
     */
    var retryCount = 0

    override fun showFeedbackSuccess() {
        showToast("游戏反馈成功")
    }

    fun showBindDialog() {
        // Only shows the dialog when it is not already visible, so repeated calls do not stack it.
        if (!gameFeedbackDialog.isShowing) {
            gameFeedbackDialog.showDialog()
        }
    }

    /**
     * 开始steam账号绑定
     */
    fun startSteamBind() {
        EventTracker.trackGameLibClick(1)
        // SteamBindCallback is a nested, not inner, class and holds no fragment reference, so a
        // bind result reaches this screen only through the EventBus event it posts.
        SteamAccountApi.bindAccount(activity, SteamBindCallback())
    }

    /** 重置列表 */
    private fun resetList() {
        // Restores the first-page state: footer hidden, load-more enabled, popular list hidden
        // until the games response decides whether to show it.
        mSteamGameFootView.visibility = View.GONE
        mSmartRefresh.setEnableLoadMore(true)
        game_lib_recyclerview_hot_list?.visibility = View.GONE
        // Setting lastId back to "0" makes the next onSteamGamesLoaded call replace the list
        // instead of appending.
        lastId = "0"
        loadSteamAccount()
    }

    /** 热门数据 */
    override fun showHotData(likeBean: MaybeLikeProductBean) {
        game_lib_tv_hot_tile?.text = likeBean.title
        hotAdapter.setNewData(likeBean.list)
    }


    fun loadSteamAccount() {
        // Each attempt shows the prompt dialog, and both callbacks hide it before doing anything
        // else.
        showPromptDialog("")
        //加载steam账号
        SteamAccountApi.requestAccountInfo(object :
            SteamAccountApi.SteamAccountCallback<SteamAccountInfo> {
            override fun success(data: SteamAccountInfo?) {
                hidePromptDialog()
                retryCount = 0
                onSteamAccountLoaded(data)
            }

            override fun error(code: Int, msg: String) {
                hidePromptDialog()
                // On error it calls loadSteamAccount again while retryCount is below 3. Once it
                // reaches 3, it shows the server message and stops the refresh animation.
                if (retryCount < 3) {
                    loadSteamAccount()
                } else {
                    showToast(msg)
                    finishLoading()
                }
                retryCount++
            }

        })
    }

    fun onSteamAccountLoaded(data: SteamAccountInfo?) {
        finishLoading()
        // A null account means nothing is bound: the bind prompt and popular list are shown and
        // paging is turned off.
        if(data == null) {
            game_lib_rl_no_bind?.visibility = View.VISIBLE
            game_lib_rl_bind_no_game?.visibility = View.GONE
            game_lib_recyclerview_steam_list?.visibility = View.GONE
            game_lib_recyclerview_hot_list?.visibility = View.VISIBLE
            mSmartRefresh.setEnableLoadMore(false)
        } else {
            // A bound account starts the game request with the current lastId, which is "0" after
            // resetList.
            mPresenter.loadSteamGames(lastId)
        }
    }

    /**
     * 绑定回调
     */
    class SteamBindCallback : SteamAccountApi.SteamAccountCallback<Any?> {
        override fun success(data: Any?) {
            // The event is delivered to onRefreshSteamAccount, which reloads the account and its
            // games.
            EventBus.getDefault().post(RefreshSteamAccountEevent())
            EventTracker.trackSteamBind(true, 4)
        }

        override fun error(code: Int, msg: String) {
            ToastUtils.showText(msg)
        }
    }


    /**
     * HTML notice rendered into game_lib_tv_zysx only when the bound account has no games.
     */
    val noticeText by lazy {
        " <font color=#333333 style=line-height:50px;>注意事项:</font><br/> 1.登录后steam游戏库没有游戏，请前往“<b>steam隐私设置</b>”，将“<b>游戏详情</b>”设置为公开<p>2.当steam游戏详情设置为公开后，若没有游戏，那应该是平台没有上架，您可以联系客服给予我们反馈</p>3.steam账户只会存在手机本地不会上传云端，请放心关联账户，畅享游戏"
    }

    /**
     * Created lazily on first access, which happens in initViewClick when its confirm listener is
     * set.
     */
    val gameFeedbackDialog by lazy { GameFeedbackDialog(context) }

    override fun getLayoutById(): Int {
        return R.layout.fragment_game_lib
    }

    override fun initEvent() {

    }

    override fun initViewAndData() {
        // Must be matched by the unregister in onDestroy, otherwise EventBus keeps delivering to a
        // destroyed fragment.
        EventBus.getDefault().register(this)
        //搜索尾布局
        mSteamGameFootView = LayoutInflater.from(mContext)
            .inflate(R.layout.foot_search_game, null, false)
        // FontTagHandler handles the custom myfont tag, which Html.fromHtml does not recognise by
        // itself.
        mSteamGameFootView.findViewById<TextView>(R.id.foot_search_game_tv).text = Html.fromHtml(
            "找不到想玩的游戏？尝试从<b><myfont size=14px;>桌面模式</myfont></b>搜索安装。<br/><font color=#2c65ff>点击反馈</font>",
            null,
            FontTagHandler("myfont")
        )
        mSteamGameFootView.visibility = View.GONE

        //热门列表
        mHotHeadView =
            LayoutInflater.from(mContext).inflate(R.layout.head_game_lib_hot_list, null, false)
        game_lib_scrollview = mView.findViewById(R.id.game_lib_scrollview)
        game_lib_recyclerview_hot_list = mView.findViewById(R.id.game_lib_recyclerview_hot_list)
        // The title view lives in the inflated header, not in mView, so it is looked up on
        // mHotHeadView.
        game_lib_tv_hot_tile = mHotHeadView.findViewById(R.id.game_lib_tv_hot_tile)
        //steam账号
        game_lib_recyclerview_steam_list = mView.findViewById(R.id.game_lib_recyclerview_steam_list)
        game_lib_rl_no_bind = mView.findViewById(R.id.game_lib_rl_no_bind)
        game_lib_rl_bind_no_game = mView.findViewById(R.id.game_lib_rl_bind_no_game)
        game_lib_tv_zysx = mView.findViewById(R.id.game_lib_tv_zysx)
        //刷新
        mSmartRefresh.setEnableAutoLoadMore(false)
        mSmartRefresh.setEnableOverScrollDrag(false)
        mSmartRefresh.setEnableOverScrollBounce(false)
        mSmartRefresh.setRefreshFooter(BallPulseFooter(mContext))
        mSmartRefresh.setEnableLoadMore(true)
        game_lib_scrollview.scrollTo(0, 0)
        // Pull-down resets paging and reloads both the account and popular data. Pull-up asks for
        // the page after lastId.
        mSmartRefresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                resetList()
                mPresenter.loadHotGames()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mPresenter.loadSteamGames(lastId)
            }
        })
        // The first load runs both requests in parallel: the account chain fills the Steam list
        // and the presenter fills the popular list.
        loadSteamAccount()
        mPresenter.loadHotGames()

        /**热门适配器*/
        game_lib_recyclerview_hot_list?.adapter = hotAdapter
        game_lib_recyclerview_hot_list?.setHasFixedSize(true)
        hotAdapter.setHeaderView(mHotHeadView)
        // The popular list gets its footer from SteamAccountApi.createFooterView; the Steam list
        // gets mSteamGameFootView.
        hotAdapter.setFooterView(SteamAccountApi.createFooterView(mContext))
        hotAdapter.setOnItemClickListener { _, _, position ->
            val bean = hotAdapter.getItem(position)
            NewServiceInfoActivity.start(context, bean?.product_code)
            EventTracker.trackProductClick(
                bean?.product_name,
                "79",
                game_lib_tv_hot_tile?.text.toString(),
                "",
                bean?.product_code
            )
        }
        /** steam 适配器 */
        game_lib_recyclerview_steam_list?.adapter = steamAdapter
        game_lib_recyclerview_steam_list?.setHasFixedSize(true)

        steamAdapter.setFooterView(mSteamGameFootView)
        steamAdapter.setOnItemClickListener { _, _, position ->
            val bean = steamAdapter.getItem(position)
            NewServiceInfoActivity.start(context, bean?.product_code)
            EventTracker.trackProductClick(bean?.product_info_name, "79", "steam游戏列表", "", bean?.product_code)
        }

        bindPopup =
            ActionPopupWindow(mContext) { FeedbackActivity.launch(mContext) }

    }

    override fun initViewClick() {
        mView?.findViewById<ImageView>(R.id.game_lib_iv_search)?.setOnClickListener(this)
        mView?.findViewById<TextView>(R.id.game_lib_tv_bind_steam)?.setOnClickListener(this)
        mView?.findViewById<ImageView>(R.id.game_lib_iv_set)?.setOnClickListener(this)
        mSteamGameFootView.setOnClickListener {
            EventTracker.trackGameLibClick(8)
            FeedbackActivity.launch(mContext)
        }
        gameFeedbackDialog.setOnConfirmListener { type, phone, gameName ->
            if (type == 2) {
                mPresenter.feedbackGame(phone, gameName)
            }
        }
    }

    override fun startRequest() {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.game_lib_iv_search -> {
                SearchGameActivity.start(mContext, "", "79")
                EventTracker.trackGameLibClick(2)
            }
            R.id.game_lib_tv_bind_steam -> {
                startSteamBind()
            }
            R.id.game_lib_iv_set -> {
                // When bindPopup is null, the comparison with false fails, so nothing is shown;
                // the click is still tracked.
                if (bindPopup?.isShowing == false) {
                    bindPopup?.showPopup(v)
                }
                EventTracker.trackGameLibClick(3)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Paging cursor: "0" marks the first page, and later values come from the server's last_id.
     */
    var lastId = "0"

    val hotAdapter: GameLibHotAdapter = GameLibHotAdapter()
    val steamAdapter = GameLibSteamAdapter()

    /**
     * Delivered on the main thread because the handler changes views and starts UI requests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshSteamAccount(event: RefreshSteamAccountEevent) {
        resetList()
    }

    override fun onSteamGamesLoaded(data: SteamGameInfoBean?) {
        game_lib_rl_no_bind?.visibility = View.GONE
        // A null response or a total of 0 falls into the no-games branch at the end.
        if ((data?.total ?: 0) > 0) {
            game_lib_rl_bind_no_game?.visibility = View.GONE
            game_lib_recyclerview_steam_list?.visibility = View.VISIBLE
            // First page: it replaces the adapter data instead of appending.
            if (lastId.isEmpty() || lastId == "0") {
                steamAdapter.setNewData(data?.list)
                // A total of 10 or less is treated as a single page. For example, total 8 disables
                // load-more and shows the footer and popular list, while total 25 stores last_id
                // for the next pull.
                if ((data?.total ?: 0) <= 10) {
                    game_lib_recyclerview_hot_list?.visibility = View.VISIBLE
                    mSmartRefresh.setEnableLoadMore(false) //禁用上拉加载
                    mSteamGameFootView.visibility = View.VISIBLE
                } else {
                    lastId = data?.last_id ?: ""
                }
            } else {
                // Later page: the load-more animation is stopped before the list is updated.
                mSmartRefresh.finishLoadMore()
                // An empty page marks the end: footer and popular list appear and paging stops.
                if (data?.list?.isEmpty() == true) {
                    mSteamGameFootView.visibility = View.VISIBLE
                    game_lib_recyclerview_hot_list?.visibility = View.VISIBLE
                    mSmartRefresh.setEnableLoadMore(false) //禁用上拉加载
                } else {
                    mSmartRefresh.setEnableLoadMore(true) //重新上拉加载
                    // New games are appended to the adapter's current data and the result is set
                    // back as the list.
                    val sum: MutableList<SteamGameList> = steamAdapter.data
                    sum.addAll(data?.list ?: arrayListOf())
                    steamAdapter.setNewData(sum)
                }
                // The cursor advances even when the page is empty.
                lastId = data?.last_id ?: ""
            }
        } else {
            // No games: paging is disabled and the bind-but-empty panel with the notice text
            // replaces the Steam list.
            mSmartRefresh.setEnableLoadMore(false) //禁用上拉加载
            game_lib_recyclerview_hot_list?.visibility = View.VISIBLE
            game_lib_rl_bind_no_game?.visibility = View.VISIBLE
            game_lib_recyclerview_steam_list?.visibility = View.GONE
            game_lib_tv_zysx?.text = Html.fromHtml(noticeText)
        }
    }
}
