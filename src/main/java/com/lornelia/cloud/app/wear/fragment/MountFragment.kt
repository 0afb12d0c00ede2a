/*
 * Shows the user's mounts in a three-column grid, previews the selected one and saves a wear or
 * take-off through the presenter. onResume asks the presenter for the list once per view.
 * showMounts stores the list, gives it to the adapter and previews the item already worn.
 * onItemClick moves the highlight, records selectedId and mountMode from the item's use_status and
 * restyles the bottom button. onSaveClick sends addMount or removeMount, and success updates
 * use_status in the same list objects the adapter shows.
 */
package com.lornelia.cloud.app.wear.fragment

import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lornelia.cloud.R
import com.lornelia.cloud.app.wear.activity.WearActivity
import com.lornelia.cloud.app.wear.adapter.MountAdapter
import com.lornelia.cloud.app.wear.picframe.contract.MountContract
import com.lornelia.cloud.app.wear.picframe.presenter.MountPresenter
import com.lornelia.cloud.wiget.dialog.WearTipDialog
import com.lanvivia.voicemodel.base.BaseFragment
import com.lanvivia.voicemodel.model.MountBean
import com.lanvivia.voicemodel.utils.ListUtil
import com.lanvivia.voicemodel.utils.ScreenUtil
import com.lanvivia.voicemodel.utils.ToastUtil
import com.lanvivia.voicemodel.utils.Utils
import com.lanvivia.voicemodel.widget.FixSvgaImageView
import com.lanvivia.voicemodel.widget.dialog.SvgaDialog

class MountFragment : BaseFragment<MountPresenter>(),
        MountContract.MountView, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.tv_empty)
    lateinit var tvEmpty: TextView

    @BindView(R.id.rv)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.tv_mount)
    lateinit var tvMount: TextView

    @BindView(R.id.svg_mount)
    lateinit var svgMount: FixSvgaImageView

    @BindView(R.id.tv_save)
    lateinit var tvSave: TextView

    @BindView(R.id.ll_bottom)
    lateinit var llBottom: LinearLayout

    private var mountAdapter: MountAdapter? = null
    private var wearDescDialog: WearTipDialog? = null
    private var previewDialog: SvgaDialog? = null
    private var mountList: List<MountBean>? = null
    /**
     * Position of the highlighted item in mountList, or -1 when nothing is highlighted;
     * onItemClick uses it to clear the old highlight and success resets it to -1.
     */
    private var selectedIndex: Int = -1
    /**
     * Position of the item whose use_status is 2, or -1 when none is worn; set by showMounts and
     * moved by success.
     */
    private var wornIndex: Int = -1
    /**
     * Id sent to the presenter on save; it is set to empty when a locked item (use_status 0) is
     * tapped, so onSaveClick shows the not_mount toast instead of saving.
     */
    private var selectedId: String = ""
    /*mountMode  true---穿戴 false---取消穿戴*/
    private var mountMode: Boolean = true
    /**
     * Reset in onDestroyView, so the mounts are requested once per fragment view, not on every
     * resume.
     */
    private var mountRequested: Boolean = false

    override fun getLayoutById(): Int {
        return R.layout.fragment_mount
    }

    override fun initViewAndData() {
        initAdapter()
    }


    /**
     * The list, the adapter and the request flag are cleared together, so the next view builds a
     * new adapter and onResume requests the list again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mountList = null
        mountAdapter = null
        mountRequested = false
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // When Utils.checkClickTime rejects the click (called with the current time and 1500), a
        // toast is shown and the tap is ignored.
        if (!Utils.checkClickTime(System.currentTimeMillis(), 1500)) {
            ToastUtil.show(mContext.getString(R.string.take_a_break))
            return
        }
        // Tapping the item that is already highlighted does nothing, so a second tap never removes
        // the highlight.
        if (position == selectedIndex) return
        llBottom.visibility = View.VISIBLE
        // Clicks only arrive for items the adapter got from showMounts, which stored the same list
        // in mountList first.
        val mountBean = mountList!![position]
        // use_status 0 is locked, 2 is worn and any other value is unlocked; a locked item leaves
        // mountMode unchanged, but its empty selectedId stops the save.
        if (mountBean.use_status == 0) {//未解锁
            showNotUnlockedButton()
            selectedId = ""
        } else if (mountBean.use_status == 2) {//已穿戴,显示【取消穿戴】
            selectedId = mountBean.id.toString()
            showTakeOffButton()
            mountMode = false
        } else {//已解锁,显示【穿戴】
            selectedId = mountBean.id.toString()
            showDressUpButton()
            mountMode = true
        }
        //停止并清除当前的动画
        if (svgMount?.getDrawable() != null) {
            svgMount?.stopAnimation()
            svgMount?.stopAnimation(true)
            svgMount?.setCallback(null)
        }
        val mountUrl = mountBean.img_url
        Utils.isCheckImgType(mContext, mountUrl, svgMount, ScreenUtil.dp2px(40f))
        // Both positions are toggled: with item 1 highlighted and item 4 tapped, item 4 becomes
        // selected, item 1 unselected, and selectedIndex becomes 4.
        mountList!![position].isSelect = !mountList!![position].isSelect
        mountAdapter?.notifyItemChanged(position)
        if (selectedIndex >= 0) {
            mountList!![selectedIndex].isSelect = !mountList!![selectedIndex].isSelect
            mountAdapter?.notifyItemChanged(selectedIndex)
        }
        selectedIndex = position
        updateMountLabel(mountList!![position])
    }


    override fun onResume() {
        super.onResume()
        // The flag keeps every later resume from loading the list again until onDestroyView clears
        // it.
        if (!mountRequested) {
            mPresenter.loadMounts()
            mountRequested = true
        }
    }

    private fun initAdapter() {
        mountAdapter = MountAdapter()
        recyclerView.layoutManager = GridLayoutManager(mContext, 3)
        recyclerView.adapter = mountAdapter
        mountAdapter?.onItemClickListener = this@MountFragment
    }

    @OnClick(R.id.tv_save)
    fun onSaveClick() {
        if (TextUtils.isEmpty(selectedId)) {
            ToastUtil.show(getString(R.string.not_mount))
            return
        }
        if (mountMode) {
            mPresenter?.addMount(selectedId)
        } else {
            mPresenter?.removeMount(selectedId)
        }
    }

    @OnClick(R.id.tv_wear_desc)
    fun onWearDesc() {
        // The dialog is created on first use and reused after that; a tap while it is showing does
        // nothing.
        if (wearDescDialog == null) {
            wearDescDialog = WearTipDialog(context, 2)
        } else if (wearDescDialog!!.isShowing) {
            return
        }
        // The dialog is shown only when the host is a WearActivity that is not finishing.
        if (context is WearActivity) {
            if (!(activity as WearActivity).isFinishing) {
                wearDescDialog?.show()
            }
        }
    }

    /**
     * For a take-off, the preview goes back to the default image and the item becomes unworn (1).
     * For a wear, the new item becomes 2 and the old worn item becomes 1: worn item 2 and saved
     * item 5 give item 2 status 1, item 5 status 2 and wornIndex 5.
     */
    override fun success() {
        ToastUtil.show("保存成功")
        if (!mountMode) {//取消穿戴情况下
            svgMount.setImageResource(R.mipmap.ic_mount_default)
            tvMount.text = "暂未佩戴坐骑"
            mountList!![selectedIndex].use_status = 1//Unworn
            wornIndex = -1
        } else {//已穿戴
            mountList!![selectedIndex].use_status = 2//已穿戴 worn
            if (wornIndex >= 0) {
                mountList!![wornIndex].use_status = 1//已解锁 取消上一个佩戴状态
                mountAdapter?.notifyItemChanged(wornIndex)
            }
            wornIndex = selectedIndex//更新新的坐骑
            val mountUrl = mountList!![wornIndex].img_url
            showPreviewDialog(mountUrl)//穿戴成功弹出预览dialog
        }
        mountList!![selectedIndex].isSelect = false
        mountAdapter?.notifyItemChanged(selectedIndex)
        // mountMode is flipped to the opposite action, and the selection is cleared and the bottom
        // bar hidden.
        mountMode = !mountMode
        llBottom.visibility = View.GONE
        selectedIndex = -1
    }

    /**
     * On a null or empty list only the empty state is shown, and any earlier list is kept.
     * Otherwise the first item with use_status 2 sets wornIndex and the preview; if none matches,
     * wornIndex and the preview stay as they were.
     */
    override fun showMounts(mountList: MutableList<MountBean>?) {
        if (ListUtil.isEmpty(mountList)) {
            showEmptyState()
            return
        }
        this.mountList = mountList
        mountAdapter?.setNewData(mountList)
        for (i in mountList!!.indices) {
            if (mountList!![i].use_status == 2) {//当前有穿戴坐骑
                wornIndex = i
                showMountPreview(mountList!![i])
                break
            }
        }
    }

    /**
     * Locked items show their rule. A duration of 0 with the fixed expired_at text counts as
     * permanent. Every other case shows the first ten characters of expired_at (the date part of
     * that format), so the last two branches give the same text.
     */
    private fun updateMountLabel(mountBean: MountBean) {
        if (mountBean.use_status == 0) {
            tvMount.text = mountBean.rule
        } else if (mountBean!!.duration == 0) {//永久
            if ("9999-12-31 23:59:59" == mountBean.expired_at) {//永久时间
                tvMount.text = Utils.getString(R.string.due_date) + "永久(${mountBean.rule})"
            } else {
                val expiredAt = mountBean.expired_at.substring(0, 10)
                tvMount.text = "${Utils.getString(R.string.due_date)}" + expiredAt + "(${mountBean.rule})"
            }
        } else {
            val expiredAt = mountBean.expired_at.substring(0, 10)
            tvMount.text = "${Utils.getString(R.string.due_date)}" + expiredAt + "(${mountBean.rule})"
        }
    }

    private fun showMountPreview(currentMount: MountBean?) {
        // A null item or an empty img_url falls back to the default image and the not-worn text.
        if (currentMount == null || TextUtils.isEmpty(currentMount.img_url)) {
            svgMount.setImageResource(R.mipmap.ic_mount_default)
            tvMount.text = "暂未佩戴坐骑"
        } else {
            Utils.isCheckImgType(mContext, currentMount.img_url, svgMount, ScreenUtil.dp2px(40f))
            updateMountLabel(currentMount)
        }
    }

    private fun showEmptyState() {
        tvEmpty.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
    }

    private fun showNotUnlockedButton() {
        tvSave.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        tvSave.text = Utils.getString(R.string.not_unlocked)
        tvSave.setBackgroundResource(R.drawable.shape_c4c4c4_r44)
    }

    private fun showTakeOffButton() {
        tvSave.setTextColor(ContextCompat.getColor(mContext, R.color.cl_3781FF))
        tvSave.text = Utils.getString(R.string.take_off_the_look)
        tvSave.setBackgroundResource(R.drawable.shape_solid_3781ff_r44)
    }

    private fun showDressUpButton() {
        tvSave.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        tvSave.text = Utils.getString(R.string.dress_up_now)
        tvSave.setBackgroundResource(R.drawable.shape_bg_liver_live)
    }

    private fun showPreviewDialog(mountUrl: String) {
        // A new dialog is made for each successful wear; the dismiss listener clears the field so
        // the closed dialog is not held.
        previewDialog = SvgaDialog(mContext, mountUrl)
        previewDialog?.show()
        previewDialog?.setOnDismissListener { dialog ->
            previewDialog = null
        }
    }

}
