/*
 * Lists the user's avatar frames in a three-column grid, previews the selected frame over the
 * cached avatar, and sends wear or take-off requests through the presenter. Startup asks the
 * presenter for the current frame and the list, which come back through showHeadFrame and
 * showFrameList. Tapping an item updates frames, selectedPosition, selectedFrameId and
 * headFrameOwned. The save button reads that state, and success() turns the result into button
 * styles and a status update for WearActivity, then reloads the list.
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

import com.lornelia.cloud.R
import com.lornelia.cloud.app.wear.activity.WearActivity
import com.lornelia.cloud.app.wear.adapter.PictureWearAdapter
import com.lornelia.cloud.app.wear.picframe.contract.FrameContract
import com.lornelia.cloud.app.wear.picframe.presenter.FramePresenterImpl
import com.lornelia.cloud.bean.WearPicFrameBean
import com.lornelia.cloud.core.base.RootFragment
import com.lornelia.cloud.util.Cache
import com.lornelia.cloud.util.GlideImageLoader
import com.lornelia.cloud.util.StringUtils
import com.lornelia.cloud.wiget.dialog.WearTipDialog
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter
import com.lanvivia.voicemodel.utils.ScreenUtil
import com.lanvivia.voicemodel.utils.ToastUtil
import com.lanvivia.voicemodel.utils.Utils
import com.lanvivia.voicemodel.widget.FixSvgaImageView

import de.hdodenhof.circleimageview.CircleImageView

class PictureFrameFragment : RootFragment<FramePresenterImpl>(), FrameContract.FrameView, BaseRecyclerAdapter.OnItemChildClickListener {

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.iv_cover)
    lateinit var ivCover: CircleImageView

    @BindView(R.id.svg_wear)
    lateinit var svgWear: FixSvgaImageView

    @BindView(R.id.tv_effect)
    lateinit var tvEffect: TextView

    @BindView(R.id.ll_bottom)
    lateinit var llBottom: LinearLayout

    @BindView(R.id.tv_save)
    lateinit var tvSave: TextView

    /**
     * Holds "0" when the tapped frame is the one in use, which means take it off. Otherwise it
     * holds that frame's user_header_frame_id. It stays empty until an item is tapped.
     */
    private var selectedFrameId: String = ""

    private var frames: List<WearPicFrameBean.PicFrame>? = null
    private var frameAdapter: PictureWearAdapter? = null
    private var wearDescDialog: WearTipDialog? = null

    /**
     * Index into frames of the highlighted item, or -1 when nothing is highlighted.
     */
    private var selectedPosition = -1
    /**
     * True when the tapped frame is in use or owned (is_have not 0). It starts false, so saving
     * before any tap only shows a toast.
     */
    private var headFrameOwned = false

    override fun getLayoutById(): Int {
        return R.layout.fragment_picture_frame
    }

    override fun initViewAndData() {
        loadData()
        recyclerView.layoutManager = GridLayoutManager(mContext, 3)
        frameAdapter = PictureWearAdapter()
        recyclerView.adapter = frameAdapter
        // Child-view clicks in each grid cell are routed to onItemChildClick.
        frameAdapter?.setOnItemChildClickListener(this)
    }

    override fun showHeadFrame(imageUrl: String?) {
        // A null or empty URL leaves svgWear showing whatever it had, and the preview is sized at
        // 40dp.
        if (!TextUtils.isEmpty(imageUrl)){
            Utils.isCheckImgType(mContext,imageUrl,svgWear,ScreenUtil.dp2px(40f))
        }
    }


    private fun loadData() {
        // The avatar loads only when cached user info exists; the frame requests are sent either
        // way.
        if (Cache.getUserInfo() != null) {
            val userInfo = Cache.getUserInfo()
            val avatar = userInfo!!.avatar
            GlideImageLoader.loadBitmapWithCallback(mContext, avatar, ivCover, null)
        }
        // 显示进度条
        Utils.notifyProgressState(true)
        mPresenter?.getPicFrame()
        mPresenter?.loadPicFrameList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, any frames!! access throws, and an exception inside the click handler is
        // caught there.
        frames = null
        frameAdapter = null
    }

    @OnClick(R.id.tv_save)
    fun onSaveClick() {

        if (headFrameOwned) {
            mPresenter?.saveFrame(selectedFrameId)
        } else {
            ToastUtil.show(getString(R.string.not_head_frame))
        }
    }

    @OnClick(R.id.tv_wear_desc)
    fun onWearDesc() {
        // The dialog is created once and reused, and a tap while it is already showing is ignored.
        if (wearDescDialog == null) {
            wearDescDialog = WearTipDialog(context, 1)
        } else if (wearDescDialog!!.isShowing) {
            return
        }
        // It is shown only when the host is a WearActivity that is not finishing.
        if (context is WearActivity) {
            if (!(activity as WearActivity).isFinishing) wearDescDialog?.show()
        }
    }

    override fun success() {
        ToastUtil.show("保存成功")
        llBottom.visibility = View.GONE
        // With nothing selected, the method returns here, so the buttons and list are left as they
        // are and no reload happens.
        if (selectedPosition < 0) return
        // This reads the pre-save list, before the reload. A frame marked in use means the save
        // took it off, so the preview is hidden and the activity is told nothing is worn.
        if (frames!![selectedPosition].is_used == 1) {
            showTakeOffButton()
            notifyWearActivity(false)
            svgWear.visibility = View.INVISIBLE
            showPreviewHint()
        } else {
            showDressUpButton()
            notifyWearActivity(true)
        }
        // Resetting the index lets the next tap on the same cell count again. The reload brings
        // back fresh flags.
        selectedPosition = -1
        mPresenter?.loadPicFrameList()
    }

    override fun showFrameList(frames: List<WearPicFrameBean.PicFrame>?) {

        Utils.notifyProgressState(false)

        this.frames = frames

        // Assumes the presenter delivers a non-null list.
        val size = this.frames!!.size

        // Only the first in-use frame sets the description and the worn status. If no frame is in
        // use, neither is touched.
        for (i in 0 until size) {
            if (this.frames!![i].is_used == 1) {
                showEffectDesc(i)
                notifyWearActivity(true)
                break
            }
        }

        frameAdapter?.setNewData(this.frames)
    }


    override fun onItemChildClick(adapter: BaseRecyclerAdapter<*, *>?, view: View?, position: Int) {
        when (view!!.id) {
            R.id.rl_select -> {
                try {
                    // 是否多次点击同一个item
                    if (position == selectedPosition) {
                        return
                    }

                    // 操作按钮
                    llBottom.visibility = View.VISIBLE

                    // 保存的id
                    if (frames!![position].is_used == 1) {
                        // A frame in use shows the take-off button, and saving sends "0".
                        headFrameOwned = true
                        showTakeOffButton()
                        // 如果是正在使用中就保存为 0
                        selectedFrameId = "0"

                    } else {
                        // 没有解锁, 展示未解锁

                        if (frames!![position].is_have == 0) {

                            // A frame that is not owned shows the not-unlocked button, and saving
                            // is refused.
                            headFrameOwned = false
                            showNotUnlockedButton()

                        } else {
                            // 穿搭上
                            headFrameOwned = true
                            showDressUpButton()
                        }
                        // 如果是点击其他的id才是用户的头像框id
                        selectedFrameId = frames!![position].user_header_frame_id.toString()
                    }

                    // The frame is previewed whether or not it is owned.
                    Utils.isCheckImgType(mContext,frames!![position].header_frame_img,svgWear,ScreenUtil.dp2px(40f))
                    // This swaps the highlight. For example, with cell 2 highlighted, tapping 5
                    // sets frames[5].isSelect true, flips frames[2] back to false, and leaves
                    // selectedPosition at 5.
                    frames!![position].isSelect = !frames!![position].isSelect
                    adapter?.notifyItemChanged(position)
                    if (selectedPosition >= 0) {
                        frames!![selectedPosition].isSelect = !frames!![selectedPosition].isSelect
                        adapter?.notifyItemChanged(selectedPosition)
                    }
                    refreshPreview(position)
                    selectedPosition = position
                } catch (e: Exception) {
                    // Errors such as a stale index or a cleared list are only printed. The
                    // selection state keeps any updates made before the failure.
                    e.printStackTrace()
                }

            }
            else->{

            }
        }
    }

    /**
     * 刷新头像框的预览描述
     */
    private fun refreshPreview(position: Int) {
        // 切换
        if (frames!![position].isSelect) {
            // Because of the early return for repeated taps, the tapped cell usually becomes
            // selected here, so its description is shown.
            showEffectDesc(position)
        } else {
            showPreviewHint()
        }
    }

    /**
     * 预览头像框描述
     * 如果没有拥有就只展示描述
     * 永久的就展示 '有效期 永久(描述)'
     * 否则展示 '有效期 xxx(描述)', 没有到期时间时只展示 '(描述)'
     */
    private fun showEffectDesc(position: Int) {
        // Example: when time_limit is 0 the text is the due_date string plus 永久 and the
        // description in parentheses. Otherwise expire_time takes the place of 永久, or only the
        // parenthesised description is shown when expire_time is empty.
        if (frames!![position].is_have == 0) {
            tvEffect.text = frames!![position].desc
        } else {

            if (frames!![position].time_limit == 0) {
                tvEffect.text = Utils.getString(R.string.due_date) + "永久(" + frames!![position].desc + ")"
            } else {
                val expireTime = frames!![position].expire_time
                if (StringUtils.isEmpty(expireTime)) tvEffect.text = "(" + frames!![position].desc + ")" else tvEffect.text = Utils.getString(R.string.due_date) + expireTime + "(" + frames!![position].desc + ")"
            }
        }
    }

    private fun showPreviewHint() {
        tvEffect.text = Utils.getString(R.string.preview_effect)
    }

    /**
     * Worn status is forwarded only when the host is a WearActivity.
     */
    private fun notifyWearActivity(wear: Boolean) {
        context?.apply {
            if (this is WearActivity) {
                updateStatus(wear)
            }

        }
    }

    /**
     * The three button styles differ only in text, text color and background drawable.
     */
    private fun showDressUpButton() {
        tvSave.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        tvSave.text = Utils.getString(R.string.dress_up_now)
        tvSave?.setBackgroundResource(R.drawable.shape_bg_liver_live)
    }

    private fun showNotUnlockedButton() {
        tvSave.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        tvSave.text = Utils.getString(R.string.not_unlocked)
        tvSave?.setBackgroundResource(R.drawable.shape_c4c4c4_r44)
    }

    private fun showTakeOffButton() {
        tvSave.setTextColor(ContextCompat.getColor(mContext, R.color.cl_3781FF))
        tvSave.text = Utils.getString(R.string.take_off_the_look)
        tvSave.setBackgroundResource(R.drawable.shape_solid_3781ff_r44)
    }


}
