/*
 * Shows a screenshot in a dialog with a QR code beneath it, and lets the user share that combined
 * view to UMeng platforms or Weibo, or open the help center. initData schedules a background timer
 * that posts to the handler. The handler decodes the screenshot file at a reduced sample size and
 * reveals the share view, while a separate ten-second timer dismisses the dialog. Each share
 * button first fetches a per-button QR code from the gateway and draws it into the view, then
 * captures the view as the shared image. Orientation choices all go through isLandscape, which
 * reads the host class that getLayoutId records.
 */
package com.lornelia.cloud.wiget.dialog

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.analysys.AnalysysAgent
import com.dalong.matisse.util.DateUtils
import com.lornelia.base.components.AppInfo
import com.lornelia.cloud.R
import com.lornelia.cloud.bean.QRCodeBean
import com.lornelia.cloud.components.CommonSubscriber
import com.lornelia.cloud.components.ScreenShotManager
import com.lornelia.cloud.config.PreferenceKeys
import com.lornelia.cloud.support.ActivityLifecycleManager as ActivityLifeCycleManager
import com.lornelia.cloud.data.io.user.DLUserManager
import com.lornelia.cloud.extensions.getDimenPixelOffset
import com.lornelia.cloud.extensions.getResourceString
import com.lornelia.cloud.extensions.isNotEmptyValue
import com.lornelia.cloud.extensions.setSafeClickListener
import com.lornelia.cloud.extensions.showToast
import com.lornelia.cloud.extensions.tint
import com.lornelia.cloud.log.Logger
import com.lornelia.cloud.net.response.ApiResult
import com.lornelia.cloud.util.ApiProvider
import com.lornelia.cloud.util.BitmapUtils
import com.lornelia.cloud.util.ResourceUtils
import com.lornelia.cloud.util.RxResponseUtil
import com.lornelia.cloud.util.ShareHelper
import com.lornelia.cloud.util.SpUtils
import com.lornelia.cloud.util.ViewShotUtils
import com.lornelia.cloud.util.qrcode.QrCodeGenerator
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity
import com.lanvivia.voicemodel.ui.activity.room.activity.VoiceActivity
import com.lanvivia.voicemodel.utils.ScreenUtil
import com.lanvivia.voicemodel.utils.ToastUtil
import com.kf5.sdk.helpcenter.ui.HelpCenterTypeActivity
import com.sina.weibo.sdk.api.ImageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.openapi.WBAPIFactory
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.io.FileInputStream
import java.util.Calendar
import java.util.HashMap
import java.util.TimerTask
import java.util.concurrent.TimeUnit

/**
 * 描述：截图分享 Dialog
 */
class ScreenShotShareDialog(context: Context, val path: String) : BaseDialog(context) {

    companion object {
        /**
         * Used only in sinaShare to build the AuthInfo that is registered with the Weibo API.
         */
        private const val WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY"
        private const val WEIBO_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html"
        private const val WEIBO_SCOPE = ("email,direct_messages_read,direct_messages_write,"
                + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                + "follow_app_official_microblog," + "invitation_write")

        /**
         * Encoded into the QR code that is shown until the gateway returns a button-specific one.
         */
        private const val DOWNLOAD_URL = "https://at.umtrack.com/L9H9rm"
    }

    @BindView(R.id.ll_code)
    lateinit var mLlQrCode: RelativeLayout
    @BindView(R.id.iv_qrcode)
    lateinit var mIvQrcode: ImageView
    @BindView(R.id.ll_share_view)
    lateinit var mLlShareView: LinearLayout
    @BindView(R.id.iv_picture)
    lateinit var mIvPicture: ImageView
    @BindView(R.id.rl_ip)
    lateinit var mRlIp: RelativeLayout
    @BindView(R.id.tv_hide)
    lateinit var mTvHide: TextView
    @BindView(R.id.tv_ip)
    lateinit var mTvIp: TextView

    /**
     * Built on each access by drawing mLlShareView, so it holds whatever QR code is showing
     * at that moment.
     */
    private val shareImage: UMImage get() = run {
        // Captures mLlShareView as it is laid out now, so the QR code must be drawn before this
        // getter is read; every access also writes the bitmap through BitmapUtils.saveBitmap.
        val bitmap = ViewShotUtils.getBitmapByView(mLlShareView)?.tint(Color.WHITE)
            .also {
                BitmapUtils.saveBitmap(context, it)
            }

        UMImage(context, bitmap).apply {
            compressFormat = Bitmap.CompressFormat.PNG

            // The thumbnail is built from the same captured bitmap with size argument 150,
            // alongside the full PNG.
            setThumb(UMImage(context, BitmapUtils.createThumbnail(bitmap, 150)))
            compressStyle = UMImage.CompressStyle.SCALE
        }
    }

    /**
     * Assigned in initData and disposed in dismiss, so dismiss relies on initData having run
     * first.
     */
    private lateinit var mCloseTimer: Disposable

    /**
     * Set by sinaShare and run by requestQrCode once the Weibo QR code is drawn; it stays null
     * until the Weibo button is pressed.
     */
    private var weiboShare: Runnable? = null

    /**
     * Created with the no-argument constructor, so it handles messages on the looper of the thread
     * that builds the dialog; ScreenshotLoadTask posts here from a timer thread so that the view
     * updates happen on that looper's thread.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    val fileInputStream = FileInputStream(path)
                    mIvPicture.setImageBitmap(BitmapFactory.decodeStream(fileInputStream))
                    mLlShareView.visibility = View.VISIBLE
                }
                2 -> {
                    // Stops with no change if the dialog has no context.
                    val context: Context = context ?: return
                    val options = BitmapFactory.Options()
                    // The first pass reads only the image's size, without allocating pixels.
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(path, options)
                    val originalWidth = options.outWidth//原始宽度
                    val originalHeight = options.outHeight//原始高度

                    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

                    val display = wm.defaultDisplay
                    val width = display.width//手机的宽度
                    val height = display.height//手机的高度

                    // These are integer divisions, so any ratio under 1 becomes 0; for example, a
                    // 2160x1080 file on a 1080x2340 display gives scaleX 2 and scaleY 0.
                    var scaleX = originalWidth / width  //获取宽度调整比例


                    var scaleY = originalHeight / height //获取高度调整比例
                    // In landscape the picture height is the display height less 128dp, and the
                    // width keeps the display's aspect ratio; on a 2340x1080 display where 128dp
                    // is 384px, the height is 696 and the width is 696*2340/1080 = 1508. The QR
                    // row and label row get the same width.
                    if (isLandscape()) {
                        mIvPicture.layoutParams.height = height - ScreenUtil.dp2px(128f)
                        mIvPicture.layoutParams.width = (1.0 * (mIvPicture.layoutParams.height) * width / height).toInt()
                        mLlQrCode.layoutParams.width = mIvPicture.layoutParams.width
                        mRlIp.layoutParams.width = mIvPicture.layoutParams.width
                    }

                    // Picks the larger ratio when it exceeds 1, otherwise 1; in the example above
                    // inSampleSize becomes 2, so the bitmap decodes at half width and half height.
                    // Equal ratios above 1 also fall through to 1.
                    if (scaleY > scaleX && scaleY > 1) {//根据大的比例进行缩放
                        scaleX = scaleY
                    } else if (scaleX > scaleY && scaleX > 1) {
                        scaleX = scaleX
                    } else {
                        scaleX = 1
                    }

                    options.inSampleSize = scaleX  //设置缩放比例
                    options.inJustDecodeBounds = false
                    // The second pass decodes the pixels at the chosen sample size.
                    val bitmap = BitmapFactory.decodeFile(path, options)//照片路径
                    mIvPicture.setImageBitmap(bitmap)
                    mLlShareView.visibility = View.VISIBLE
                }
            }

        }
    }

    override fun getLayoutId(): Int {
        // Records the host class before the layout is chosen, since isLandscape and
        // onShareFinished both decide by it.
        ScreenShotManager.hostClass = context.javaClass
        return if (isLandscape()) {
            R.layout.dialog_screen_shot_share_landscape
        } else {
            R.layout.dialog_screen_shot_share
        }
    }

    /**
     * Fires once on a java.util.Timer thread and forwards what=2 to the handler.
     */
    private inner class ScreenshotLoadTask : TimerTask() {
        override fun run() {
            val message = Message()
            message.what = 2
            handler.sendMessage(message)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Logs the open event with a trigger number that differs by orientation.
        AnalysysAgent.track(
            AppInfo.getContext(),
            "screenshot_event"
            , mapOf(
                "trigger_number" to if (isLandscape()) "31" else "32"
            )
        )
        // Loads the screenshot 300 ms after setup, through the handler, rather than during
        // initData.
        java.util.Timer().schedule(ScreenshotLoadTask(), 300)

        // Only landscape dialogs use full screen, and only they show the timestamped label.
        fullScreen = isLandscape()

        if (fullScreen) {
            //调整ip显示
            if (ScreenShotManager.screenshotLabel.isNotEmptyValue()) {
                val calendar = Calendar.getInstance()
                val year = calendar[Calendar.YEAR]//获取年份
                val month = calendar[Calendar.MONTH] + 1//获取月份
                val day = calendar[Calendar.DATE]//获取日
                val hour = calendar[Calendar.HOUR_OF_DAY]//小时
                val minute = calendar[Calendar.MINUTE]//分
                // A label that splits on dots into exactly four parts a.b.c.d becomes
                // year.a.b.month.day.c.hour.d.minute, with a 1-based month and no zero padding;
                // any other part count leaves mTvIp unchanged.
                val ips = ScreenShotManager.screenshotLabel!!
                val list = ips.split(".")
                if (list.size == 4) {
                    mTvIp.text = (year.toString() + "." + list[0] + "." + list[1]
                            + "." + month + "." + day + "." + list[2] + "." + hour + "."
                            + list[3] + "." + minute)
                }
            }
        }
        horizontalMargin = 0
        // The initial QR code encodes DOWNLOAD_URL at px80 size; requestQrCode replaces it with
        // the server's code before a share.
        mIvQrcode.setImageBitmap(QrCodeGenerator.encodeQrBitmap(DOWNLOAD_URL, getDimenPixelOffset(R.dimen.px80)))

        // Dismisses the dialog ten seconds after setup, unless an earlier dismiss has already
        // disposed this subscription.
        val observable = Observable.timer(10, TimeUnit.SECONDS)

        val timer = observable.subscribe(object : Consumer<Long> {
            override fun accept(tick: Long) {
                dismiss()
            }

        })
        mCloseTimer = timer
        if (!isLandscape()) {
            // Portrait sets gravity to 2; landscape instead spans the full height with content
            // width.
            gravity = 2
        } else {
            setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        //累计显示次数
        val count = SpUtils.getValue(PreferenceKeys.screenShotShareDialogCountKey, 0) + 1
        SpUtils.putValue(PreferenceKeys.screenShotShareDialogCountKey, count)

        // The counter is incremented and stored on every display, so the hide option appears from
        // the fourth display on.
        if (count > 3) {
            mTvHide.visibility = View.VISIBLE
        }

        //分享提示toast
        if (!DateUtils.isSameDay(SpUtils.getValue("key_screen_shot_share_tip_dialog_showed_time", ""), System.currentTimeMillis())) {
            // Shows the share tip at most once per calendar day: the stored date is compared with
            // now, then overwritten with getCurrentDate.
            ToastUtil.show(ResourceUtils.getStringRes(R.string.share_tip_g))
            SpUtils.putValue("key_screen_shot_share_tip_dialog_showed_time", DateUtils.getCurrentDate())
        }
    }

    fun shareTo(platform: SHARE_MEDIA, shareImg: UMImage) {
        // Returns without sharing when there is no context; otherwise the context must be an
        // Activity for the cast below.
        context ?: return

        ShareAction(context as Activity)
            .setPlatform(platform)
            .setCallback(object : UMShareListener {
                override fun onResult(share_media: SHARE_MEDIA?) {
                    onShareFinished()
                }

                override fun onError(share_media: SHARE_MEDIA?, throwable: Throwable?) {
                    showToast(getResourceString(R.string.share_fail))

                    onShareFinished()
                }

                override fun onCancel(share_media: SHARE_MEDIA?) {
                    onShareFinished()
                }

                override fun onStart(share_media: SHARE_MEDIA?) {
                    requestShareTask()
                }
            })
            .withMedia(shareImg)
            .share()

        // The dialog closes right after the share is launched, so the callbacks run after it has
        // been dismissed.
        dismiss()
    }

    fun onShareFinished() {
        Logger.logInfo("onResult: ${ScreenShotManager.hostClass == GameStreamActivity::class.java}")
        //删除截图对应的悬浮图片
        if (ScreenShotManager.hostClass == GameStreamActivity::class.java
                && ActivityLifeCycleManager.getInstance().currentActivity is AppCompatActivity) {
            // Clears the floating image 1.5 s later, and only when the host is GameStreamActivity
            // and the current activity is an AppCompatActivity.
            Handler().postDelayed(FloatingImageClearTask, 1500)
        }
    }


    private fun requestShareTask() {
        val params = HashMap<String, String>().apply {
            // Sends task_type 2; the reply is handled by ShareTaskObserver.
            put("task_type", "2")
        }
        RxResponseUtil.subscribeResponse(ApiProvider.gatewayApi.shareTask(params), ShareTaskObserver())
    }


    /**
     * shareNum tells the gateway which button asked (1 ll_qq, 2 ll_qq_zone, 3 ll_weixin, 4
     * ll_weixin_circle, 5 ll_sina, 6 ll_contact_us), and id selects what happens after the code
     * arrives.
     */
    private fun requestQrCode(shareNum: Int, id: Int) {
        val gatewayApi = ApiProvider.gatewayApi
        val userManager = DLUserManager.getInstance()
        RxResponseUtil.subscribeResponse(gatewayApi.getShareQrcode(userManager.userToken, shareNum), object : CommonSubscriber<ApiResult<QRCodeBean>>() {
            override fun onNext(t: ApiResult<QRCodeBean>) {
                // A missing or empty qrcode ends here, so no button gets a share or a capture.
                if (t.value?.qrcode.isNotEmptyValue()) {
                    mIvQrcode.setImageBitmap(QrCodeGenerator.encodeQrBitmap(t.value!!.qrcode, getDimenPixelOffset(R.dimen.px80)))
                    when (id) {
                        // The QR code is set first, so shareImage draws the new one. Weibo runs
                        // its pending share. Other ids skip sharing and only build shareImage
                        // after 100 ms.
                        R.id.ll_qq, R.id.ll_qq_zone, R.id.ll_weixin, R.id.ll_weixin_circle -> shareTo(applyGravity(id), shareImage)
                        R.id.ll_sina -> weiboShare?.run()
                        else -> java.util.Timer().schedule(object : TimerTask() {
                            override fun run() {
                                shareImage
                            }
                        }, 100)
                    }
                }
            }
        })
    }

    @OnClick(R.id.tv_hide)
    fun hideClick() {
        // Records the current date under its own key, then closes; nothing in this class reads
        // that key.
        SpUtils.putValue("key_screen_shot_share_dialog_showed_time", DateUtils.getCurrentDate())
        dismiss()
    }

    @OnClick(R.id.ll_weixin, R.id.ll_qq, R.id.ll_qq_zone, R.id.ll_weixin_circle)
    fun share(v: View) {
        trackTabClick(when (v.id) {
            R.id.ll_qq -> {
                "61"
            }
            R.id.ll_qq_zone -> {
                "62"
            }
            R.id.ll_weixin -> {
                "63"
            }
            else -> {
                "64"
            }
        })

        // Stops when ShareHelper reports the target app as missing, before any network request is
        // made.
        if (ShareHelper.showMissingAppHint(context as Activity, applyGravity(v.id))) {
            return
        }
        when (v.id) {
            R.id.ll_qq -> requestQrCode(1, v.id)
            R.id.ll_qq_zone -> requestQrCode(2, v.id)
            R.id.ll_weixin -> requestQrCode(3, v.id)
            else -> requestQrCode(4, v.id)
        }
    }

    @OnClick(R.id.ll_sina)
    fun sinaShare() {
        trackTabClick("65")

        // Registers the Weibo API on every tap, using the companion key, redirect URL and scope.
        val info = AuthInfo(context, WEIBO_APP_KEY, WEIBO_REDIRECT_URL, WEIBO_SCOPE)
        val wbAPI = WBAPIFactory.createWBAPI(context)
        wbAPI.registerApp(context, info)
        wbAPI.setLoggerEnable(false)
        // Captures the view once the Weibo QR code is shown. Any failure shows the share-failed
        // toast.
        weiboShare = object : Runnable {
            override fun run() {
                try {
                    val weiboMessage = WeiboMultiMessage()
                    val imageObject = ImageObject()
                    val bitmap = ViewShotUtils.getBitmapByView(mLlShareView)?.tint(Color.WHITE)
                    imageObject.setImageData(bitmap)
                    weiboMessage.imageObject = imageObject
                    wbAPI.shareMessage(weiboMessage, false)
                } catch (e: Exception) {
                    e.printStackTrace()
                    showToast(getResourceString(R.string.share_fail))
                }
            }
        }
        // ll_sina is passed so requestQrCode runs the Weibo share above once the QR code is
        // shown, instead of sharing through UMeng.
        requestQrCode(5, R.id.ll_sina)
    }

    @OnClick(R.id.ll_contact_us)
    fun contactUs() {
        trackTabClick("66")

        // Requests the QR code and opens the help center at once, without waiting for the reply;
        // the reply only rebuilds shareImage after 100 ms.
        requestQrCode(6, R.id.ll_contact_us)
        HelpCenterTypeActivity.start(context)
    }

    /**
     * 根据 view 的 id 获取对应的分享平台。
     *
     * @param id view对应的id，比如R.id.ll_qq
     * @return 对应的分享平台。
     */
    private fun applyGravity(id: Int): SHARE_MEDIA {
        // Any id not listed, including ll_sina and ll_contact_us, maps to WEIXIN_CIRCLE.
        return when (id) {
            R.id.ll_weixin -> SHARE_MEDIA.WEIXIN
            R.id.ll_qq_zone -> SHARE_MEDIA.QZONE
            R.id.ll_qq -> SHARE_MEDIA.QQ
            else -> SHARE_MEDIA.WEIXIN_CIRCLE
        }
    }

    override fun bindClickListeners() {
        super.bindClickListeners()
        if (isLandscape()) {
            // Landscape layouts close through iv_close and portrait layouts through tv_cancel;
            // both log trigger 4, and neither binds anything if the view is absent.
            contentView.findViewById<ImageView?>(R.id.iv_close)?.setSafeClickListener {
                trackTabClick("4")

                dismiss()
            }
        } else {
            contentView.findViewById<TextView?>(R.id.tv_cancel)?.setSafeClickListener {
                trackTabClick("4")
                dismiss()
            }
        }
    }

    fun isLandscape(): Boolean {
        return when {
            // GameStreamActivity hosts are always landscape; a VoiceActivity host counts as
            // landscape only when its requested orientation is SCREEN_ORIENTATION_LANDSCAPE; every
            // other host is portrait.
            ScreenShotManager.hostClass == GameStreamActivity::class.java -> true
            ScreenShotManager.hostClass == VoiceActivity::class.java -> {
                if (context is Activity) {
                    (context as Activity).requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                } else false
            }
            else -> false
        }
    }

    override fun dismiss() {
        // Stops the auto-close timer and drops any queued load messages before the base dismissal
        // runs.
        mCloseTimer.dispose()
        handler.removeCallbacksAndMessages(null)
        super.dismiss()
    }

    /**
     * Tags each tab_screenshot event with the given trigger number and the orientation scene type
     * from isLandscape.
     */
    fun trackTabClick(triggerNumber: String) {
        // $scene_type：71 横屏截图，72 竖屏截图
        AnalysysAgent.track(
            AppInfo.getContext(),
            "tab_screenshot",
            mapOf(
                "trigger_number" to triggerNumber,
                "\$scene_type" to if (isLandscape()) "71" else "72"
            )
        )
    }
}
