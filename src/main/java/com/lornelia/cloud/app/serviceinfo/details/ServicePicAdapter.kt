/*
 * Binds a horizontal strip of media cards, choosing one of five layouts per ServicePicBean: a
 * load-more tile, a live stream card, a voice room card, an image or a video. The choice depends
 * first on whether video_url and image_url are empty, then on hot_live and its play_url. One live
 * player is shared across all rows, so binding a streaming card stops any earlier stream, and the
 * host should call releasePlayer when the list goes away. hotLives and imageUrls come from outside
 * through the replace methods and feed the popup and gallery, while trackPage tags every click
 * event.
 */
package com.lornelia.cloud.app.serviceinfo.details

import android.graphics.Bitmap
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.lornelia.cloud.R
import com.lornelia.cloud.app.gallery.GalleryActivity
import com.lornelia.cloud.bean.HotLive
import com.lornelia.cloud.bean.ServicePicBean
import com.lornelia.cloud.components.ComponentHolder
import com.lornelia.cloud.core.base.MultiTypeAdapter
import com.lornelia.cloud.util.EventTracker
import com.lornelia.cloud.util.GlideImageLoader
import com.lornelia.cloud.util.StringUtils
import com.lornelia.cloud.wiget.popup.VoiceListPopup
import com.lornelia.cloud.wiget.view.CustomJZVideoPlayer
import com.lornelia.cloud.wiget.view.RoundAngleFrameLayout
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder
import com.lornelia.dlbaselib.util.DisplayUtil
import com.lanvivia.voicemodel.player.PlayerListener
import com.lanvivia.voicemodel.player.PlayerTypes
import com.lanvivia.voicemodel.player.TxPlayer
import com.lanvivia.voicemodel.player.VideoPlayer
import com.lanvivia.voicemodel.utils.RoomUtil
import com.lanvivia.voicemodel.utils.SvgaKit
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.opensource.svgaplayer.SVGAImageView
import com.tencent.rtmp.ui.TXCloudVideoView

class ServicePicAdapter : MultiTypeAdapter<ServicePicBean>(R.layout.item_service_game_pic) {
    /**
     * Live player of the last bound stream card; playLiveStream destroys any earlier one before
     * creating the next.
     */
    private var player: VideoPlayer? = null
    /**
     * Set only through replaceHotLives, and handed to the voice room popup opened from the
     * load-more tile.
     */
    private var hotLives = mutableListOf<HotLive>()
    /**
     * Set through replaceImageUrls; the gallery opens on this list at the tapped URL's index.
     */
    private var imageUrls = mutableListOf<String>()

    /**
     * Page tag sent with each click event; it stays empty until setTrackPage is called.
     */
    private var trackPage: String = ""

    /**
     * Each branch sets the visibility of all five containers, because a recycled holder may still
     * show views from another card type.
     */
    override fun convert(helper: BaseRecyclerViewHolder, bean: ServicePicBean) {
        // No video, no image and no hot_live marks the load-more tile.
        if (bean.video_url.isEmpty() && bean.image_url.isEmpty() && bean.hot_live == null) {
            helper.setGone(R.id.rl_voice, false)
            helper.setGone(R.id.video_game, false)
            helper.setGone(R.id.iv_pic, false)
            helper.setGone(R.id.v_default, false)
            helper.setGone(R.id.fl_more_voice, true)//加载更多
            helper.setGone(R.id.card_view, false)
            helper.getView<FrameLayout>(R.id.fl_more_voice).setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    //更多跳到语音房列表
                    VoiceListPopup(mContext,hotLives).showAsDropDown(helper.getView<View>(R.id.fl_more_voice),0,0)
                    //点击数据收集
                    EventTracker.trackProductCode(trackPage, 17)
                }
            })
        }else if (bean.video_url.isEmpty() && bean.image_url.isEmpty() && bean.hot_live != null){
            // hot_live is non-null here. A non-blank play_url picks the live stream card;
            // otherwise the voice room card is used.
            val hotLive = bean.hot_live
            if (StringUtils.isNotBlank(hotLive.play_url)){
                helper.setGone(R.id.card_view,true)//云端热播
                helper.setGone(R.id.rl_voice,false)
                helper.setGone(R.id.video_game,false)
                helper.setGone(R.id.v_default,false)
                helper.setGone(R.id.iv_pic,false)
                // An obs_play_loading of 1 starts the stream at once behind the loading overlay;
                // any other value leaves the cover showing.
                if (hotLive.obs_play_loading == 1){//播放
                    showLoading(helper)
                    val playUrl = hotLive.play_url
                    val urlText = "url=" + playUrl
                    // Starting here replaces whatever stream the adapter held, so only the most
                    // recently bound stream card plays.
                    playLiveStream(helper,playUrl!!)
                }else{//封面
                    showCover(helper)
                }
                // The logo is loaded twice: plainly into iv_cover, and blurred with radius 18 into
                // iv_blur through BlurBitmapCallback as the loading backdrop.
                GlideImageLoader.loadWithDefaultPlaceholder(mContext,hotLive.logo,helper.getView<ImageView>(R.id.iv_cover))
                helper.getView<TextView>(R.id.tv_game_name).text = hotLive.game_name
                //直播背景高斯模糊
                GlideImageLoader.loadBlurredBitmapRadius(mContext,hotLive.logo,18f,
                    BlurBitmapCallback(helper))
                helper.getView<TextView>(R.id.tv_user_name).text = hotLive.realname
                //热度值
                helper.getView<TextView>(R.id.tv_heat).text = hotLive.hotValue.toString()
                // Tapping does nothing when hot_live.id is null; otherwise the id is converted to
                // Int for enterRoom.
                helper.getView<CardView>(R.id.card_view).setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        //跳到直播间
                        bean.hot_live.id?.let {
                            RoomUtil.enterRoom(it.toInt())
                            //点击数据收集
                            EventTracker.trackProductCode(trackPage, 15)
                        }
                    }
                })
            }else{//语音房
                // Voice room card: shows the avatar, cover, name and room id, and tapping takes
                // the same enterRoom path as the live card.
                helper.setGone(R.id.rl_voice,true)
                helper.setGone(R.id.video_game,false)
                helper.setGone(R.id.v_default,false)
                helper.setGone(R.id.iv_pic,false)
                helper.setGone(R.id.card_view,false)
                GlideImageLoader.loadDrawableFromContext(mContext,helper.getView<ImageView>(R.id.iv_avatar),hotLive?.avatar)
                GlideImageLoader.loadDrawableFromContext(mContext,helper.getView<ImageView>(R.id.iv_voice_bg),hotLive?.cover)
                helper.setText(R.id.tv_name,hotLive?.realname)
                helper.setText(R.id.tv_id,"ID:"+hotLive?.id)
                helper.getView<RelativeLayout>(R.id.rl_voice).setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        //跳到直播间
                        bean.hot_live.id?.let {
                            RoomUtil.enterRoom(it.toInt())
                            //点击数据收集
                            EventTracker.trackProductCode(trackPage, 15)
                        }
                    }
                })
            }
        }else if (bean.video_url.isEmpty()) {
            // Image card: the Fresco controller autoplays animated images, and tapping opens the
            // gallery over imageUrls.
            helper.setGone(R.id.rl_voice,false)
            helper.setGone(R.id.video_game,false)
            helper.setGone(R.id.v_default,false)
            helper.setGone(R.id.iv_pic,true)
            helper.setGone(R.id.card_view,false)
            val iv_pic = helper.getView<SimpleDraweeView>(R.id.iv_pic)
            val controller = Fresco.newDraweeControllerBuilder()
                .setUri(bean.image_url)
                .setAutoPlayAnimations(true)
                .build()
            iv_pic.controller = controller

            helper.getView<SimpleDraweeView>(R.id.iv_pic).setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // The gallery opens at the tapped image, or at index 0 if it is not in the list.
                    // The cast holds because mutableListOf returns an ArrayList on the JVM.
                    GalleryActivity.startImageList(mContext,imageUrls.indexOf(bean.image_url).coerceAtLeast(0),imageUrls as ArrayList<String>)
                    //点击数据收集
                    EventTracker.trackProductCode(trackPage, 14)
                }
            })
        } else {
            // Video card: the v_default overlay logs the touch for tracking.
            helper.setGone(R.id.rl_voice,false)
            helper.setGone(R.id.video_game,true)
            helper.setGone(R.id.v_default,true)
            helper.setGone(R.id.iv_pic,false)
            helper.setGone(R.id.card_view,false)
            val player = helper.getView<CustomJZVideoPlayer>(R.id.video_game)
            val view = helper.getView<View>(R.id.v_default)
            // The URL goes through the component's getProxyUrl before it reaches the player.
            player.setUp(ComponentHolder.component.getProxyUrl(bean.video_url), 0)
            if (bean.image_url.isNotEmpty()) {
                GlideImageLoader.loadWithDefaultPlaceholder(mContext, bean. image_url, player.thumbImageView)
            }
            view.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean { //数据收集
                    EventTracker.trackProductCode(trackPage, 13)
                    // Returning false means this listener itself does not consume the touch.
                    return false
                }
            })
        }
        // Margins are rewritten on every bind because a holder can move between positions.
        // Position 0 gets 12dp left, the last item gets 8dp left and 12dp right, and the rest get
        // 8dp left. With a single item, position 0 wins and no right margin is set.
        val cardView = helper.getView<RoundAngleFrameLayout>(R.id.rfl_pic)
        // The cast needs rfl_pic to be the row's root view, whose params come from RecyclerView.
        val params = cardView.layoutParams as RecyclerView.LayoutParams
        //第一个 item 左边距 12dp
        if (helper.adapterPosition == 0) {
            params.leftMargin = DisplayUtil.dp2px(mContext, 12f)
            params.rightMargin = DisplayUtil.dp2px(mContext, 0f)
        } else  //最后一个 item 右边距 12dp
            if (helper.adapterPosition == mData.size - 1) {
                params.leftMargin = DisplayUtil.dp2px(mContext, 8f)
                params.rightMargin = DisplayUtil.dp2px(mContext, 12f)
            } else {
                params.leftMargin = DisplayUtil.dp2px(mContext, 8f)
                params.rightMargin = DisplayUtil.dp2px(mContext, 0f)
            }
        // Assigning the params back makes the view lay out with the new margins.
        cardView.layoutParams = params
    }

    //释放直播播放器
    fun releasePlayer() {
        // Clearing the field lets later calls skip destroy when no stream is active.
        player?.destroy()
        player = null
    }

    fun setTrackPage(trackPage: String) {
        this.trackPage = trackPage
    }

    /**
     * 替换热门直播数据
     */
    fun replaceHotLives(hotLives: List<HotLive>) {
        // Clear and addAll keep the same list instance rather than swapping the reference.
        this.hotLives.clear()
        this.hotLives.addAll(hotLives)
    }

    /**
     * 替换图片数据
     */
    fun replaceImageUrls(imageUrls: List<String>) {
        // This is the same in-place replacement, so imageUrls stays the instance passed to the
        // gallery.
        this.imageUrls.clear()
        this.imageUrls.addAll(imageUrls)
    }

    /**
     * 展示封面图片
     */
    private fun showCover(helper: BaseRecyclerViewHolder){
        // Cover state: the logo is shown, and the blurred backdrop and loading animation are
        // hidden. This is also the fallback after a player error.
        helper.setGone(R.id.iv_cover,true)
        helper.setGone(R.id.iv_blur,false)
        helper.setGone(R.id.ll_loading,false)
    }

    /**
     * 展示播放loading动画
     */
    private fun showLoading(helper: BaseRecyclerViewHolder){
        // Loading state: the blurred backdrop shows with the wait_loading.svga asset playing in
        // svg_loading, and the cover is hidden.
        helper.setGone(R.id.iv_cover,false)
        helper.setGone(R.id.iv_blur,true)
        helper.setGone(R.id.ll_loading,true)
        SvgaKit.getInstance()
            .loadAssetSvga(
                "wait_loading.svga", helper.getView<SVGAImageView>(R.id.svg_loading),
                80,
                80
            )
    }

    /**
     * 开始播放直播流
     */
    private fun playLiveStream(helper: BaseRecyclerViewHolder, url: String){
        // Destroys the previous player first, so at most one TxPlayer is alive for this adapter.
        releasePlayer()
        player = TxPlayer(mContext, helper.getView<TXCloudVideoView>(R.id.super_player_view), true)
        player?.setPlayerListener(object : PlayerListener() {

            // The overlays are hidden when the player reports the URL change, not on first frame
            // or play start, whose callbacks only call super.
            override fun onUrlChanged(url: String) {
                super.onUrlChanged(url)
                helper.setGone(R.id.iv_cover, false)
                helper.setGone(R.id.iv_blur, false)
                helper.setGone(R.id.ll_loading, false)
            }

            override fun onPlayEnd() {
                super.onPlayEnd()
            }

            override fun onBuffering() {
                super.onBuffering()
            }

            override fun onFirstFrame() {
                super.onFirstFrame()
            }

            override fun onPlayStart() {
                super.onPlayStart()
            }

            override fun onError(code: Int, msg: String) {
                super.onError(code, msg)
                // An error drops back to the cover state.
                showCover(helper)
            }

            override fun onStreamTypeChanged(type: PlayerTypes.StreamType) {
                super.onStreamTypeChanged(type)
            }
        })
        // The URL is set after the listener so that its callbacks reach this listener.
        player?.setUrl(url)
    }

    /**
     * 直播封面高斯模糊
     */
    private class BlurBitmapCallback constructor(private val helper: BaseRecyclerViewHolder) : GlideImageLoader.BitmapCallback {

        override fun onBitmapReady(bitmap: Bitmap?) {
            // Writes into iv_blur of the captured holder when the load finishes, whichever item
            // that holder shows by then; a null bitmap is passed through unchanged.
            helper.getView<ImageView>(R.id.iv_blur).setImageBitmap(bitmap)
        }
    }
}
