/*
 * Loads and changes a service page's expand settings, service info, overtime-card prompts and
 * share or chat requests, and passes the results to ExpandContract.View. Each request method
 * builds its parameters, hands an API call and a CommonSubscriber to subscribeResponse, and the
 * subscriber's onNext, onError or handleCommonErrRes updates the view or shows a toast. Shared
 * state lives in SpUtils: the is_archives flag and keys suffixed with the stored UserPhoneNum,
 * which make the overtime-card prompts and the share toast appear once per phone number.
 * startExpandWithAd may look up overtime cards first, but every path ends in dispatchAd.
 */
package com.lornelia.cloud.app.serviceinfo.newserviceinfo

import com.lornelia.cloud.R
import com.lornelia.cloud.app.accountassistant.bean.GameConfigAccount
import com.lornelia.cloud.app.accountassistant.util.AccountAssistantStore
import com.lornelia.cloud.bean.ExpandOneKeyBean
import com.lornelia.cloud.bean.ExpandStartListBean
import com.lornelia.cloud.bean.OvertimeCardBean
import com.lornelia.cloud.bean.ProductInfoData
import com.lornelia.cloud.bean.ShareTaskBean
import com.lornelia.cloud.components.CommonSubscriber
import com.lornelia.cloud.config.AppState
import com.lornelia.cloud.core.base.BasePresenter
import com.lornelia.cloud.event.AdEvent
import com.lornelia.cloud.net.response.ApiResult
import com.lornelia.cloud.data.io.CommonErrRes
import com.lornelia.cloud.error.GatewayApiException
import com.lornelia.cloud.util.ListUtils
import com.lornelia.cloud.util.SafeParseUtils
import com.lornelia.cloud.util.PartnerManager
import com.lornelia.cloud.util.ResourceUtils
import com.lornelia.cloud.util.SpUtils
import com.lornelia.cloud.util.StringUtils
import com.lornelia.dlbaselib.util.ToastUtils
import com.lanvivia.voicemodel.utils.ToastUtil

class ExpandPresenter : BasePresenter<ExpandContract.View>(), ExpandContract.Presenter {

    /**
     * Stores the game config's is_archives flag in SpUtils and never touches the view, so it can
     * run without a screen to update.
     */
    class GameConfigObserver : CommonSubscriber<ApiResult<GameConfigAccount>>() {

        override fun onNext(a: ApiResult<GameConfigAccount>) {
            // A null value leaves any earlier stored is_archives unchanged.
            a.value?.let {
                SpUtils.putValue("is_archives", it.is_archives)
            }
        }
    }

    fun requestGameConfig(gcode: String?) {
        // gcode is parsed to an int and the stored account record is found by it, so the request
        // sends that record's gcode rather than the raw string.
        val gameAccountInfo = AccountAssistantStore.getGameAccountInfoByCode(viewActivity, SafeParseUtils.parseIntSafe(gcode))
        subscribeResponse(gatewayApi.getGameConfigO(gameAccountInfo.gcode), GameConfigObserver(), true)
    }



    override fun switchExpandGoods(goodsId: String?, power: Int) {
        val paramsMap = mutableMapOf<String, String>()
        paramsMap["goods_id"] = goodsId!!
        paramsMap["is_open"] = power.toString()
        subscribeResponse(businessCenterApi.startGame(paramsMap), object : CommonSubscriber<ApiResult<Any>>() {
            override fun onNext(a: ApiResult<Any>) {
                if (view == null) {
                    return
                }
                // Only an opened switch with status 200 toasts; every other outcome unchecks the
                // selection, including a successful close. For example, power 0 with status 200
                // still calls uncheckExpandSelection(false).
                if (a.status == 200 && power == 1) {
                    ToastUtil.show("已开启")
                } else {
                    view.uncheckExpandSelection(false)
                }

            }

            // The server message is toasted even when the view is gone; the selection is unchecked
            // only while a view is attached.
            override fun handleCommonErrRes(res: CommonErrRes?) {
                super.handleCommonErrRes(res)
                if (res != null) {
                    ToastUtil.show(res.msg)
                }
                if (view == null) {
                    return
                }
                view.uncheckExpandSelection(false)
            }
        })
    }

    /**
     * 加载服务信息；游戏已下架时提示并延时关闭页面
     */
    override fun requestServiceInfo(goodsId: String?) {
        // A blank goodsId sends no request, so the view gets no callback.
        if (StringUtils.isBlank(goodsId)) {
            return
        }

        val subscribe = object : CommonSubscriber<ApiResult<ProductInfoData>>() {
            override fun onNext(a: ApiResult<ProductInfoData>) {
                // An empty result or a missing info object leaves the view untouched.
                if (view != null && !a.isEmpty) {
                    if (a.value?.info != null) {
                        view.onServiceInfoLoaded(a.value!!.info)

                    }
                }
            }


            override fun onError(e: Throwable) {
                // Gateway code 102 shows the off-the-shelf snackbar and closes the page after a
                // delay; any other error falls back to the default handling.
                if (e is GatewayApiException && 102 == e.code) {
                    ToastUtils.showAlertSnackbar(ResourceUtils.getStringRes(R.string.game_is_off_the_shelf))
                    view.finishDelayed()
                } else {
                    super.onError(e)
                }
            }

        }
        // The channel id from PartnerManager is sent with the goods id.
        subscribeResponse(gatewayApi.getProductInfo(
            goodsId ?: "",
            PartnerManager.getChannelId()), subscribe)
    }



    override fun requestExpandStartList(goodsId: String?) {
        val startListener = object : CommonSubscriber<ApiResult<ExpandStartListBean>>() {
            override fun onNext(a: ApiResult<ExpandStartListBean>) {
                // A non-200 status is dropped silently; with status 200 the value is passed on
                // even if it is null.
                if (view == null || a.status != 200) {
                    return
                }
                view.onStartListLoaded(a.value)
            }

            // Error responses only toast their message; the view is not told the list failed.
            override fun handleCommonErrRes(res: CommonErrRes?) {
                super.handleCommonErrRes(res)

                if (res != null) {
                    ToastUtil.show(res.msg)
                }
            }
        }
        subscribeResponse(businessCenterApi.getExpandStartList(goodsId), startListener)
    }

    override fun reportShareTask() {

        val paramsMap = HashMap<String, String>()
        // task_type "1" marks this report; ShareTaskObserver handles the reply.
        paramsMap["task_type"] = "1"
        subscribeResponse(gatewayApi.shareTask(paramsMap), ShareTaskObserver())
    }





    fun applyForChat(product_info_id: String) {
        val paramsMap = HashMap<String, String>()
        paramsMap["product_info_id"] = product_info_id
        subscribeResponse(gatewayApi.setChatApply(paramsMap), object : CommonSubscriber<ApiResult<Any>>() {
            override fun onNext(apiResult: ApiResult<Any>) {
                // Any status other than 200 gives no toast and no view update.
                if (apiResult.status == 200) {
                    ToastUtil.show("申请成功~")
                    view.updateVoiceRoomApply()
                }
            }
        })

    }

    /**
     * 需要时先查询加时卡并提示，再继续分发
     */
    override fun startExpandWithAd(goodsId: String?, adEvent: AdEvent?, text: String?, useText: Boolean) {
        // The overtime cards are queried only when cachedFlag is exactly true; null or false goes
        // straight to dispatchAd.
        if (AppState.cachedFlag != null && AppState.cachedFlag!!) {
            subscribeResponse(gatewayApi.getOvertimeCard(goodsId),
                object : CommonSubscriber<ApiResult<List<OvertimeCardBean>>>() {
                    override fun onNext(apiResult: ApiResult<List<OvertimeCardBean>>) {
                        // Exactly two cards show both start times, and exactly one card calls
                        // showOvertimeCardResidueHint. Other sizes show nothing. Each prompt is keyed per
                        // phone number.
                        if (!ListUtils.isListEmpty(apiResult.value)) {
                            // Without a stored phone number the suffix is an empty string, so all
                            // users without one share the same key.
                            val isNewOvertimeCardKey = "is_show_new_overtime_card" + (SpUtils.getValue("UserPhoneNum", "") as String)
                            val isResidueOvertimeCardKey = "is_show_residue_overtime_card" + (SpUtils.getValue("UserPhoneNum", "") as String)

                            // The flag is written before the dialog is shown, so it never appears
                            // again for this key, even if the user does not see it.
                            if (apiResult.value!!.size == 2 && !SpUtils.getValue(
                                    isNewOvertimeCardKey, false
                                )
                            ) {
                                SpUtils.putValue(isNewOvertimeCardKey, true)
                                view.showOvertimeCardDialog(apiResult.value!![0].useful_life_start, apiResult.value!![1].useful_life_start)

                            } else if (apiResult.value!!.size == 1 && !SpUtils.getValue(
                                    isResidueOvertimeCardKey, false
                                )
                            ) {
                                SpUtils.putValue(isResidueOvertimeCardKey, true)
                                view.showOvertimeCardResidueHint()

                            }
                        }
                        // dispatchAd runs after any prompt and also for an empty list, so the
                        // start flow continues whatever cards come back.
                        dispatchAd(adEvent, text, useText)
                    }


                    override fun onError(e: Throwable) {
                        // A failed card lookup does not block the start; it goes straight to
                        // dispatchAd.
                        dispatchAd(adEvent, text, useText)
                    }
                })
        } else {
            dispatchAd(adEvent, text, useText)
        }
    }

    /**
     * The last step of startExpandWithAd: useText true shows the order error text, otherwise the
     * ad event is passed on, even when it is null.
     */
    private fun dispatchAd(adEvent: AdEvent?, text: String?, useText: Boolean) {

        if (useText) {
            view.showOrderError(text)
        } else {
            view.onAdLoaded(adEvent)

        }

    }


    override fun switchOneKeyExpand(goodsId: String?, power: Int) {
        val paramsMap = LinkedHashMap<String, String>()
        // Unlike switchExpandGoods, the goods id is sent here under product_code.
        paramsMap["product_code"] = goodsId!!
        paramsMap["is_open"] = power.toString() + ""
        subscribeResponse(businessCenterApi.oneKeyOpenOrClose(paramsMap), object : CommonSubscriber<ApiResult<ExpandOneKeyBean>>() {
            override fun onNext(a: ApiResult<ExpandOneKeyBean>) {
                // A non-200 status is ignored, so the view keeps its previous one-key state.
                if (view == null || a.status != 200) {
                    return
                }
                view.onOneKeyLoaded(a.value)

            }

            override fun handleCommonErrRes(res: CommonErrRes?) {
                super.handleCommonErrRes(res)
                if (res != null) {
                    ToastUtil.show(res.msg)
                }
            }
        })
    }

    /**
     * Reacts only to a reply whose isIs_success is true; a null value or a failed share is
     * ignored.
     */
    class ShareTaskObserver : CommonSubscriber<ApiResult<ShareTaskBean>>() {
        override fun onNext(a: ApiResult<ShareTaskBean>) {
            val value = a.value
            // The toast shows only while the per-phone key is unset, and each success sets the key
            // to true, so a second success stays silent.
            if (value != null && value.isIs_success) {
                if (!SpUtils.getValue(
                        SpUtils.getValue("UserPhoneNum", "") as String + "sp_share_task_game",
                        false
                    )
                ) {
                    ToastUtil.show(ResourceUtils.getStringRes(R.string.share_tip_e))
                }
                SpUtils.putValue(
                    SpUtils.getValue("UserPhoneNum", "") as String + "sp_share_task_game",
                    true
                )
            }
        }

    }


}
