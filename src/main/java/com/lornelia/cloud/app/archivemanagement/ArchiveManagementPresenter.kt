/*
 * Drives the save-management screen. It supplies fixed explanation texts, fetches the user's info
 * when needed, and loads or deletes saves through the service, reporting back to the view.
 * loadMineInfo caches the user info and then chains into loadArchives. Each network call shows the
 * view's loading dialog first and hides it in both onNext and onError. Errors are told apart by
 * whether they are an ArchiveException: those report their own code and msg, and others get a
 * fixed message.
 */
package com.lornelia.cloud.app.archivemanagement

import com.lornelia.cloud.app.archivemanagement.bean.requestbean.ArchiveManagementRequest
import com.lornelia.cloud.app.archivemanagement.bean.responsebean.Game
import com.lornelia.cloud.app.archivemanagement.error.ArchiveException
import com.lornelia.cloud.bean.MineInfoBean
import com.lornelia.cloud.components.CommonSubscriber
import com.lornelia.cloud.core.base.BasePresenter
import com.lornelia.cloud.net.response.ApiResult
import com.lornelia.cloud.util.ApiProvider
import com.lornelia.cloud.util.AppCache
import com.lornelia.cloud.util.CacheStore
import com.lornelia.cloud.util.EventTracker
import com.lornelia.cloud.util.PartnerManager

/**
 * loadArchives sends queryGames and fills the list. deleteArchives sends deleteGames with the
 * checked names.
 */
class ArchiveManagementPresenter : BasePresenter<ArchiveManagementContract.ArchiveManagementView>(), ArchiveManagementContract.Presenter {

    /**
     * Returns a new list of the six fixed texts on every call.
     */
    fun getExplanations(): ArrayList<String> {
        val explanations = ArrayList<String>().apply {
            add("1、所有“支持存档”的游戏在注销机器后会自动上传存档，并在下次游玩时自动载入，无需手动操作。")
            add("2、部分游戏需要手动存档，请确认游戏退出前是否保存了游戏进度。")
            add("3、存档上传完成后会更新最后上传时间，你可以查看最后时间是否更新以后，再注销机器（避免意外丢失）。")
            add("4、存档目前没有保存时间限制，但存档越多会导致加载速度越慢，请定时清理无用的存档文件。")
            add("5、删除存档会导致该游戏存档完全消失，无法恢复。")
            add("6、若发现存档丢失的情况，请及时联系客服查看。")
        }
        return explanations
    }

    fun loadMineInfo() {
        addSubscribe(gatewayApi.getMinePageInfo(PartnerManager.getChannelId()), object : CommonSubscriber<ApiResult<MineInfoBean>>() {
            override fun onNext(result: ApiResult<MineInfoBean>) {
                // An empty result ends here, so the save list is never loaded for this visit.
                if (result.isEmpty()) {
                    return
                }
                // If requireValue() is null, Kotlin's toString on null stores the text "null"
                // under this key.
                AppCache.saveCache("IsHaveAuthority_Key", result.requireValue()?.getVip_status().toString())
                CacheStore.instance.saveMineModule(result.requireValue())

                val request = ArchiveManagementRequest()
                // A missing name becomes an empty n2 rather than aborting the load.
                request.n2 = result.requireValue()?.getUname() ?: ""
                this@ArchiveManagementPresenter.loadArchives(request)
            }
        })
    }

    override fun deleteArchives(request: ArchiveManagementRequest) {
        // The property is read once into a local so the later ?. calls all use one reference. A
        // detached view is null, and those calls are skipped.
        val view = view
        view?.showLoadingDialog("")
        val subscriber = object : CommonSubscriber<ApiResult<Any>>() {
            override fun onNext(result: ApiResult<Any>) {
                val view = view
                view?.hideLoadingDialog()
                // Any onNext counts as success, and the result's contents are not inspected.
                view?.showDeleteResult(true)
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                val view = view
                view?.hideLoadingDialog()
                // The activity's showDeleteResult acts only on true, so a failure leaves the rows
                // and their checks unchanged.
                view?.showDeleteResult(false)
                if (t is ArchiveException) {
                    EventTracker.trackApplicationError("存档管理报错(删除存档)", t.code.toString(), t.msg)
                    view?.showToast("删除存档接口报错----code:${t.code}----msg:${t.msg}")
                } else {
                    val msg = "删除失败: 存档删除失败，请稍后重试！"
                    view?.showToast("删除失败: 存档删除失败，请稍后重试！")
                    // Tracks the throwable's message, or falls back to the fixed text when the
                    // message is null or empty.
                    EventTracker.trackApplicationError("存档管理报错(删除存档)", "", if (t.message.isNullOrEmpty()) msg else t.message)
                }
            }
        }
        addSubscribe(ApiProvider.instance.jinglingService
                .deleteGames(request), subscriber)
    }

    override fun loadArchives(request: ArchiveManagementRequest) {
        val view = view
        view?.showLoadingDialog("")
        val subscriber = object : CommonSubscriber<ApiResult<List<Game>>>() {
            override fun onNext(result: ApiResult<List<Game>>) {
                val view = view
                view?.hideLoadingDialog()
                // requireValue() may pass null here, and showGames treats that like an empty list
                // by showing the no-data text.
                view?.showGames(result.requireValue())
                view?.showToast("查询成功")
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                val view = view
                view?.hideLoadingDialog()
                // As with deletion, an ArchiveException exposes its code and msg in both the
                // tracking call and the toast.
                if (t is ArchiveException) {
                    EventTracker.trackApplicationError("存档管理报错(查询列表)", t.code.toString(), t.msg)
                    view?.showToast("查询存档列表接口报错----code:${t.code}----msg:${t.msg}")
                } else {
                    val msg = "查询失败： 存档查询失败，请稍后重试！"
                    view?.showToast("查询失败： 存档查询失败，请稍后重试！")
                    EventTracker.trackApplicationError("存档管理报错(查询列表)", "", if (t.message.isNullOrEmpty()) msg else t.message)
                }
            }
        }
        addSubscribe(ApiProvider.instance.jinglingService
                .queryGames(request), subscriber)
    }
}
