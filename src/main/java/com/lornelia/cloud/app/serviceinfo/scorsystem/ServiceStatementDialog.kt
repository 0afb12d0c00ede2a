/*
 * Shows a bottom-anchored rating dialog for one service order, where the user picks stars, ticks
 * reason tags and types a description, then uploads that rating along with network and session
 * data. initData starts four independent requests for the wallet balance, the last-used server
 * info, the reason tags and the recommendations; each fills its views whenever its result arrives,
 * and all four share one CompositeDisposable that dismiss disposes. bindClickListeners connects
 * the stars, tags and text field to updateSubmitState, and connects finished recommendation
 * loading to exposure reporting through an event-bus Counter. Submit, close, the charge and record
 * buttons and a recommendation click each end in dismiss when they run, and dismiss also uploads
 * cached exposure data.
 */
package com.lornelia.cloud.app.serviceinfo.scorsystem

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.analysys.AnalysysAgent
import com.lornelia.base.components.AppInfo
import com.lornelia.base.util.GsonHelper
import com.lornelia.cloud.App
import com.lornelia.cloud.R
import com.lornelia.cloud.app.home.event.Counter
import com.lornelia.cloud.app.serviceinfo.details.ServiceIssueAdapter
import com.lornelia.cloud.app.serviceinfo.details.ServiceRecommendAdapter
import com.lornelia.cloud.app.serviceinfo.scorsystem.bean.ScoreReason
import com.lornelia.cloud.app.serviceinfo.scorsystem.bean.UsedServerInfo
import com.lornelia.cloud.app.serviceinfo.serviceinfonew.NewServiceInfoActivity
import com.lornelia.cloud.app.webview.WebViewActivity
import com.lornelia.cloud.bean.SectionBean
import com.lornelia.cloud.bean.ServiceIssueBean
import com.lornelia.cloud.bean.ServiceRecommendItemBean
import com.lornelia.cloud.bean.ServiceRecommendBean
import com.lornelia.cloud.bean.WalletInfoBean
import com.lornelia.cloud.components.CommonSubscriber
import com.lornelia.cloud.data.io.user.DLUserManager
import com.lornelia.cloud.extensions.isEmptyValue
import com.lornelia.cloud.extensions.hidden
import com.lornelia.cloud.extensions.setSafeClickListener
import com.lornelia.cloud.extensions.displayStringValue
import com.lornelia.cloud.net.response.ApiResult
import com.lornelia.cloud.request.RequestParams
import com.lornelia.cloud.util.AppConstants
import com.lornelia.cloud.util.ApiProvider
import com.lornelia.cloud.util.date.DateUtils
import com.lornelia.cloud.util.EventTracker
import com.lornelia.cloud.util.LoginGuard
import com.lornelia.cloud.util.PartnerManager
import com.lornelia.cloud.util.ResourceUtils
import com.lornelia.cloud.util.RxEventBus
import com.lornelia.cloud.util.RxResponseUtil
import com.lornelia.cloud.util.SpUtils
import com.lornelia.cloud.wiget.dialog.BaseDialog
import com.lornelia.cloud.wiget.dialog.ChargeTipDialog
import com.lornelia.cloud.wiget.view.ConLimitedLinesEditText
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter.OnItemClickListener
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder
import com.lornelia.gamestream.core.config.SupportForApp
import com.lanvivia.voicemodel.presenter.ExposePresenter
import com.lanvivia.voicemodel.statistics.ExposureHelper
import com.lanvivia.voicemodel.statistics.ExposureListener
import com.lornelia.dlbaselib.util.DisplayUtil
import com.netease.LDNetDiagnoService.LDNetUtil
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * mOrderId is sent only as "paycode" in the upload, while mServiceCode is used in several places:
 * as the recommendation key, to look up and remove the quality delay records, as "product_code",
 * and in every tracking event.
 */
class ServiceStatementDialog(
    context: Context,
    val mOrderId: String,
    val mServiceCode: String
) : BaseDialog(context) {
    @BindView(R.id.dialog_view)
    lateinit var mDialogView: RelativeLayout

    @BindView(R.id.et_desc)
    lateinit var mEtDesc: ConLimitedLinesEditText

    @BindView(R.id.iv_arrow)
    lateinit var mIvArrow: ImageView

    @BindView(R.id.ll_bad_reasons)
    lateinit var mLlBadReasons: LinearLayout

    @BindView(R.id.ll_game_service_info)
    lateinit var mLlGameServiceInfo: LinearLayout

    @BindView(R.id.ll_recommend)
    lateinit var mLlRecommend: LinearLayout

    @BindView(R.id.rb_stars)
    lateinit var mRbStars: CustomRatingBar

    @BindView(R.id.rv_issue)
    lateinit var mRvIssue: RecyclerView

    @BindView(R.id.rv_recommend)
    lateinit var mRvRecommend: RecyclerView

    @BindView(R.id.tv_star_text)
    lateinit var mStarText: TextView

    @BindView(R.id.sv_content)
    lateinit var mSvContent: NestedScrollView

    @BindView(R.id.tv_balance)
    lateinit var mTvBalance: TextView

    @BindView(R.id.tv_cloud_bean_little)
    lateinit var mTvCloudBeanLittle: TextView

    @BindView(R.id.cloud_bean_string)
    lateinit var mTvCloudString: TextView

    @BindView(R.id.tv_recommend_title)
    lateinit var mTvRecommendTitle: TextView

    @BindView(R.id.tv_used_district)
    lateinit var mTvUsedDistrict: TextView

    @BindView(R.id.tv_used_service)
    lateinit var mTvUsedService: TextView

    @BindView(R.id.tv_used_time)
    lateinit var mTvUsedTime: TextView

    /**
     * This is set from the used-server response even when that response later proves empty, and
     * submitScore reads it with null fallbacks, so the upload still works if the request never
     * returns.
     */
    private var usedServerInfo: UsedServerInfo? = null
    private lateinit var mServiceStatementRecommendAdapter: ServiceRecommendAdapter
    /**
     * This starts collapsed, and serviceInfo flips it on each permitted click.
     */
    private var serviceInfoExpanded = false
    private lateinit var recommendExposureManager: ExposureHelper
    /**
     * This is assigned in bindClickListeners, and dismiss dereferences it with !!, so dismissing
     * before that assignment throws inside dismiss's try block.
     */
    private var busDisposable: Disposable? = null
    /**
     * This is created in initData before any load call. The load methods use ?.add, so a request
     * started while this is null would not be tracked.
     */
    private var disposables: CompositeDisposable? = null
    /**
     * This collects the first component of each recommended item followed by a comma, for example
     * "12,34,". It is attached as "alter_string" to the bill tracking events.
     */
    private val alterString = StringBuilder()
    private lateinit var mIssueAdapter: ServiceIssueAdapter
    /**
     * This stays empty unless the used-server response carries a non-empty subject. It is sent as
     * "product_name".
     */
    private var productName = ""

    private fun initIssueList() {
        // The tags are laid out in three columns, and the grid does not scroll itself because it
        // sits inside mSvContent.
        mRvIssue.layoutManager = GridLayoutManager(mContext, 3)
        mRvIssue.isNestedScrollingEnabled = false
        mIssueAdapter = ServiceIssueAdapter()
        mIssueAdapter.bindToRecyclerView(mRvIssue)
    }

    private fun initRecommendList() {
        // The recommendations use two columns. setHasFixedSize tells RecyclerView that content
        // changes will not resize the list.
        mRvRecommend.layoutManager = GridLayoutManager(mContext, 2)
        mServiceStatementRecommendAdapter = ServiceRecommendAdapter()
        mServiceStatementRecommendAdapter.bindToRecyclerView(mRvRecommend)
        mRvRecommend.setHasFixedSize(true)
        mRvRecommend.isNestedScrollingEnabled = false
    }

    private fun loadWalletInfo() {
        disposables?.add(
            RxResponseUtil.subscribeResponse(ApiProvider.instance.gatewayApi.getWalletInfo(),
                object : CommonSubscriber<ApiResult<WalletInfoBean?>>() {
                    override fun onNext(result: ApiResult<WalletInfoBean?>) {
                        // The balance text is set before the !! check, so a null bean first shows
                        // "null" and then throws inside onNext.
                        val bean = result.requireValue()?.bean
                        mTvBalance.text = "$bean"
                        bean!!
                        // Only a balance of 10 or less recolours the balance and shows the
                        // low-balance hint. Because the views start in their default state each
                        // time the dialog opens, nothing here resets them for balances above 10.
                        if (bean <= 10) {
                            mTvBalance.setTextColor(Color.parseColor(""))
                            mTvCloudString.setTextColor(Color.parseColor(""))
                            mTvCloudBeanLittle.visibility = View.VISIBLE
                        }
                    }
                })
        )
    }

    private fun loadUsedServerInfo() {
        disposables?.add(RxResponseUtil.subscribeResponse(ApiProvider.instance.baseApi
            .getUsedServerInfo(RequestParams.of().getSignedParams()),
            object : CommonSubscriber<ApiResult<UsedServerInfo?>>() {
                override fun onNext(value: ApiResult<UsedServerInfo?>) {
                    // requireValue is checked first, so a null payload leaves usedServerInfo
                    // untouched. The isEmptyValue check below runs after the assignment, so an
                    // empty payload is still stored for the upload but is not shown.
                    if (value.requireValue() == null) {
                        return
                    }
                    usedServerInfo = value.value
                    if (isEmptyValue(value.value) || isEmptyValue(value.requireValue())) {
                        return
                    }
                    val info = value.requireValue()
                    // total_time is formatted by DateUtils.formatDuration, and the other two
                    // fields are shown as they arrive.
                    mTvUsedTime.text = DateUtils.formatDuration(info!!.total_time)
                    mTvUsedDistrict.text = info.idc_title
                    mTvUsedService.text = info.subject
                    productName =
                        if (TextUtils.isEmpty(info.subject)) "" else info.subject.toString()
                }
            }))
    }

    private fun loadRecommendations() {
        // The recommendation request sends the user token, the service code and the fixed
        // arguments shown. Its result is shown under its own title in mLlRecommend.
        disposables?.add(RxResponseUtil.subscribeResponse(
            ApiProvider.instance.gatewayApi
                .getRecommendation(DLUserManager.getInstance().userToken, "2", mServiceCode, 659
                    .toString()),
            object : CommonSubscriber<ApiResult<ServiceRecommendBean?>>() {
                override fun onNext(result: ApiResult<ServiceRecommendBean?>) {
                    // The section is hidden in three cases: an empty result, an empty list, or a
                    // failed request (see onError). It is shown only when there is at least one
                    // item.
                    if (result.isEmpty) {
                        mLlRecommend.visibility = View.GONE
                        return
                    }
                    val value = result.requireValue()
                    if (isEmptyValue(value!!.list)) {
                        mLlRecommend.visibility = View.GONE
                        return
                    }
                    mLlRecommend.visibility = View.VISIBLE
                    mTvRecommendTitle.text = value.title
                    mServiceStatementRecommendAdapter.setNewData(value.list)
                    // Each item is destructured to its first component, and that value is appended
                    // to alterString with a trailing comma.
                    for ((id) in value.list!!) {
                        alterString.append(id).append(",")
                    }
                    // Posting Counter(96) wakes the bus subscription in bindClickListeners. The
                    // subscription then re-checks exposure now that the list has real items to
                    // measure.
                    RxEventBus.getInstance().post(Counter(96))
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mLlRecommend.visibility = View.GONE
                }
            }))
    }

    private fun loadScoreReasons() {
        // appkey comes from the partner data. If that data is null, a null value is put into the
        // request.
        val data = PartnerManager.getPartnerData(mContext)
        val params = RequestParams.of()
            .putParam("appkey", data?.appKey)
            .getSignedParams()
        disposables?.add(
            RxResponseUtil.subscribeResponse(ApiProvider.instance.yunApi.getScoreReson(params),
                object : CommonSubscriber<ApiResult<List<ScoreReason>?>>() {
                    override fun onNext(value: ApiResult<List<ScoreReason>?>) {
                        if (isEmptyValue(value.value)) {
                            return
                        }
                        // The tag list is flattened into sections: each reason adds one header row
                        // (true, cate_name, no item), then one row for each entry in its
                        // cate_content. For example, two categories with 3 and 2 entries give 7
                        // rows.
                        val list: MutableList<SectionBean<ServiceIssueBean>> = ArrayList()
                        //item bad reson
                        for (reason in value.requireValue()!!) {

                            list.add(SectionBean(true, reason.cate_name, null))
                            reason.cate_content?.forEach {
                                list.add(
                                    SectionBean(
                                        ServiceIssueBean(reason.cate_id, it.content)
                                    )
                                )

                            }

                            // Because this call sits inside the loop, the adapter is reset after
                            // each category with the list built so far. The rows shown at the end
                            // are the complete list.
                            mIssueAdapter.setNewData(list)
                        }


                    }
                })
        )
    }

    private fun adjustDialogHeight() {
        val lp = mDialogView.layoutParams
        val height = DisplayUtil.getScreenHeight().toDouble()
        // The dialog root is fixed at 86% of the screen height; for example, a 2000 px screen
        // gives 1720 px. The size is read from DisplayUtil once, when the dialog opens.
        lp.height = (height * 0.86).toInt()
        mDialogView.layoutParams = lp
    }

    override fun initData(savedInstanceState: Bundle?) {

        // The dialog sits at the bottom with no side margins. The views must be set up before the
        // loads start, because the load callbacks write into the adapters created in initIssueList
        // and initRecommendList.
        setGravity(GRAVITY_BOTTOM)
        setHorizontalMargin(0)
        disposables = CompositeDisposable()
        initIssueList()
        initRecommendList()
        loadWalletInfo()
        loadUsedServerInfo()
        loadScoreReasons()
        loadRecommendations()
        adjustDialogHeight()
        // Touching outside the dialog does not close it, so the user leaves only through close or
        // one of the actions.
        setCancelableOnOutside(false)

        // The exposure helper is created here, but it is bound to mRvRecommend only in
        // bindClickListeners.
        recommendExposureManager = ExposureHelper("", 0)
    }

    override fun getLayoutId() = R.layout.dialog_service_statement


    private fun updateSubmitState() {
        // Submit is enabled when the rating is above 2, or any tag is checked, or the trimmed
        // description is non-empty. For example, 2 stars with no tag and a blank description
        // leaves it disabled, and typing "lag" enables it.
        findViewById<TextView>(R.id.tv_submit).isEnabled = mRbStars.selectedNum > 2
                || mIssueAdapter.getCheckedItems().isNotEmpty()
                || mEtDesc.text?.trim()?.isNotEmpty()!!
        // The description box is shown only for ratings of 2 or below, matching the bad-reasons
        // section that the star listener hides above 2.
        mEtDesc.visibility = if (mRbStars.selectedNum > 2f) View.GONE else View.VISIBLE
    }

    private fun submitScore() {
        var build = ""
        // Each stored quality delay record becomes one formatted string. The strings are joined
        // with commas and no trailing comma, so three records give "a,b,c". With no records,
        // "packet_loss" is an empty string.
        val qualityDelayTime =
            SupportForApp.getInstance().getQualityDelayTime(mServiceCode)
        qualityDelayTime?.size?.let {
            for (i in 0 until it) {
                build += String.format(
                    context.getString(R.string.scoring_quality_gear),
                    qualityDelayTime[i].gear, qualityDelayTime[i].time.toString()
                )
                if (i != qualityDelayTime.size - 1) {
                    build += ","
                }
            }
        }

        val params = RequestParams.of()
            .putParam("paycode", mOrderId)
            .putParam("ctime", System.currentTimeMillis() / 1000)
            .putParam("uname", SpUtils.getValue("UserPhoneNum", ""))
            .putParam("grade", mRbStars.selectedNum.toInt())
            .putParam("packet_loss", build)
            .putParam("nstatus", LDNetUtil.getNetWorkType(context))
            .putParam(
                "operator",
                if ("WIFI" == LDNetUtil.getNetWorkType(context)) ""
                else LDNetUtil.getMobileOperator(context)
            )
            .putParam("mark", "1")
            .putParam("reason", mIssueAdapter.getCheckedReasons().displayStringValue)
            .putParam("start_time", usedServerInfo?.start_time ?: "")
            .putParam("innerip", usedServerInfo?.innerip ?: "")
            .putParam("idc_title", usedServerInfo?.idc_title ?: "")
            .putParam("total_time", usedServerInfo?.total_time ?: "")
            .putParam("connect_count", usedServerInfo?.connect_count ?: "")
            .putParam("reason_desc", mEtDesc.text?.trim().toString())
            .putParam("product_code", mServiceCode)
            .putParam("product_name", productName)
            .getSignedParams()
        // This subscription is not added to disposables, so the dispose in dismiss does not cancel
        // it. The stored quality delay records for this service code are removed only after a
        // successful response.
        RxResponseUtil.subscribeResponse(
            ApiProvider.instance.logApi.uploadScore(params),
            object : CommonSubscriber<ApiResult<Any?>>() {
                override fun onNext(result: ApiResult<Any?>) {
                    SupportForApp.getInstance().removeQualityDelayTime(mServiceCode)
                }
            }
        )

        AnalysysAgent.track(AppInfo.getContext(), "tab_bill", mapOf("trigger_number" to "91", "alter_string" to alterString, "productcode" to mServiceCode))
        // The dialog closes right after the upload starts. It does not wait for the result.
        dismiss()
    }

    @OnClick(R.id.iv_close)
    fun close() {
        // Close dismisses first and then tracks. dismiss catches its own exceptions, so the
        // tracking call still runs.
        dismiss()
        AnalysysAgent.track(AppInfo.getContext(), "tab_bill", mapOf("trigger_number" to "4", "alter_string" to alterString, "productcode" to mServiceCode))
    }

    @OnClick(R.id.tv_charge)
    fun cloudBeanCharge() {
        // The whole body runs only if LoginGuard allows it. Otherwise nothing is tracked and the
        // dialog stays open.
        LoginGuard.runIfAllowed {
            AnalysysAgent.track(AppInfo.getContext(), "tab_CE_button", mapOf("CE_event_position" to "8"))
            AnalysysAgent.track(AppInfo.getContext(), "tab_bill", mapOf("trigger_number" to "90",
                "alter_string" to alterString, "productcode" to mServiceCode))

            // App type "1" opens the recharge page in a WebView, and type "2" shows
            // ChargeTipDialog. Any other type opens neither, but the dialog is still dismissed.
            if ("1" == App.getAppType()) {
                WebViewActivity.launch(
                    mContext,
                    ResourceUtils.getStringRes(R.string.minetab_yundou_recharge),
                    WebViewActivity.appendEventParams(
                        ResourceUtils.getStringRes(R.string.minetab_yundou_recharge),
                        "8",
                        "40",
                        AppConstants.RECHARGE_RESTRUCTION_URL_ALT
                    )
                )
            } else if ("2" == App.getAppType()) {
                ChargeTipDialog(context).show()
            }
            dismiss()
        }
    }

    @OnClick(R.id.tv_consume_record)
    fun consumeRecord() {
        LoginGuard.runIfAllowed {
            AnalysysAgent.track(AppInfo.getContext(), "tab_bill", mapOf("trigger_number" to "89",
                "alter_string" to alterString, "productcode" to mServiceCode))
            WebViewActivity.launch(
                context,
                ResourceUtils.getStringRes(R.string.minetab_integral_recorde),
                AppConstants.RECHARGE_RECORD_URL
            )
            dismiss()
        }
    }

    @OnClick(R.id.sv_game_service_info)
    fun serviceInfo() {
        LoginGuard.runIfAllowed {
            // Each permitted click flips the panel, and the arrow icon always shows the panel's
            // current state.
            serviceInfoExpanded = !serviceInfoExpanded
            mLlGameServiceInfo.visibility = if (serviceInfoExpanded) View.VISIBLE else View.GONE
            mIvArrow.setImageResource(
                if (serviceInfoExpanded) R.mipmap.icon_arrow_up else R.mipmap.icon_arrow_down
            )
        }
    }

    override fun dismiss() {
        try {
            // The window is closed only while a hosting Activity is not finishing. The disposals
            // and the exposure upload run either way. An exception in any step is printed, and the
            // steps after it are skipped.
            if (isActivityAlive) {
                super.dismiss()
            }
            if (!busDisposable!!.isDisposed) {
                busDisposable!!.dispose()
            }
            if (!disposables!!.isDisposed) {
                disposables!!.dispose()
            }
            // Exposure records gathered while the dialog was open are sent when it closes, if
            // ExposePresenter has any cached.
            if (ExposePresenter.getInstance().hasCachedData()) {
                ExposePresenter.getInstance().uploadCachedData()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    val isActivityAlive: Boolean
        get() = if (mContext is Activity) !(mContext as Activity).isFinishing else true

    fun enableExposure() {
        recommendExposureManager.checkExposure(true)
    }

    /**
     * Setting a show listener also forces an exposure check, so that items already on screen are
     * counted.
     */
    override fun setOnShowListener(listener: DialogInterface.OnShowListener?) {
        super.setOnShowListener(listener)
        recommendExposureManager.checkExposure(true)
    }

    override fun bindClickListeners() {
        //bindRecommendExposure
        recommendExposureManager.bindRecyclerView(mRvRecommend, object : ExposureListener {
            override fun onItemViewVisible(
                position: Int,
                name: String?,
                fullyVisible: Boolean,
                firstTime: Boolean
            ) {
                // Each visible recommendation is reported by its position in the adapter data,
                // serialised to JSON, with the section title.
                ExposePresenter.getInstance().addExposure(
                    60,
                    GsonHelper.getGson().toJson(mServiceStatementRecommendAdapter.data[position]),
                    mTvRecommendTitle.text.toString(),
                    mTvRecommendTitle.text.toString()
                )
            }
        })
        // Scrolling re-checks exposure with false, whereas the load event and show listener pass
        // true.
        mSvContent.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY -> recommendExposureManager.checkExposure(false) })
        // re-check exposure once the recommendations have been loaded
        busDisposable = RxEventBus.getInstance()
            .subscribe(Counter::class.java, Consumer<Counter?> { counter ->
                if (counter != null && counter.value == 96) {
                    recommendExposureManager.checkExposure(true)
                }
            })

        // The first star change reveals the submit button. Ratings above 2 hide the bad-reasons
        // section, and 200 ms later the content scrolls to put the star text at the top.
        mRbStars.setStarChangeListener { starCount, isInt ->
            findViewById<TextView>(R.id.tv_submit).visibility = View.VISIBLE
            updateSubmitState()
            mLlBadReasons.hidden(starCount > 2)
            Handler().postDelayed({
                mSvContent.smoothScrollTo(0, mStarText.top)
            }, 200)
        }
        // The submit button only calls submitScore. Whether it can be clicked depends on the
        // enabled state that updateSubmitState sets.
        findViewById<TextView>(R.id.tv_submit).setSafeClickListener { submitScore() }
        mServiceStatementRecommendAdapter.setOnItemClickListener(object : OnItemClickListener<ServiceRecommendItemBean, BaseRecyclerViewHolder> {
            override fun onItemClick(
                adapter: BaseRecyclerAdapter<ServiceRecommendItemBean, BaseRecyclerViewHolder>,
                view: View,
                position: Int
            ) {
                // A click on a recommendation tracks it, opens its detail page by product_code and
                // then closes this dialog.
                EventTracker.trackTabPage(
                    mServiceStatementRecommendAdapter.data[position].product_name,
                    "75",
                    mTvRecommendTitle.text.toString(), "", mServiceStatementRecommendAdapter.data[position].product_code
                )
                NewServiceInfoActivity.start(
                    mContext,
                    mServiceStatementRecommendAdapter.data[position].product_code
                )
                AnalysysAgent.track(AppInfo.getContext(), "recommend_game", mapOf(
                    "productcode" to mServiceStatementRecommendAdapter.data[position].product_code,
                    "title" to mServiceStatementRecommendAdapter.data[position].product_name,
                    "share_get_positionc" to mServiceStatementRecommendAdapter.data[position].event_id,
                    "eventtype" to ResourceUtils.getStringRes(R.string.click)))
                dismiss()
            }
        })
        // Ticking or unticking a tag, like a star change or an edit to the text, re-evaluates the
        // submit state.
        mIssueAdapter.callback = { updateSubmitState() }
        addDescWatcher()
    }

    private fun addDescWatcher() {
        mEtDesc.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Only the text after the change matters here, so the other two callbacks are empty.
            override fun afterTextChanged(editable: Editable) {
                updateSubmitState()
            }
        })
    }
}
