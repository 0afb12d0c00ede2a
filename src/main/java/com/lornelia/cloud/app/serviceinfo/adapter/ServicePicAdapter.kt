/*
 * Binds each ServicePicBean in a horizontal list to one of five displays: nothing, a live-stream
 * card, a voice-style row, an image, or a cached video. convert picks the display by testing
 * video_url, image_url and hot_live in a fixed order. The adapter holds one LivePlayer across all
 * rows, and each PlayCallback switches the cover, blur and loading views of the holder it was made
 * for. The host supplies the gallery list through setImageUrls and the tracking code through
 * setProductCode, and calls releasePlayer when playback must stop.
 */
package com.lornelia.cloud.app.serviceinfo.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lornelia.cloud.R
import com.lornelia.cloud.app.gallery.GalleryActivity
import com.lornelia.cloud.bean.HotLive
import com.lornelia.cloud.bean.ServicePicBean
import com.lornelia.cloud.components.VideoCacheManager
import com.lornelia.cloud.core.base.BaseAdapter
import com.lornelia.cloud.obsroom.LivePlayer
import com.lornelia.cloud.obsroom.LivePlayerListener
import com.lornelia.cloud.obsroom.SimpleLivePlayerListener
import com.lornelia.cloud.obsroom.TxLivePlayer
import com.lornelia.cloud.util.EventTracker
import com.lornelia.cloud.util.ImageLoader
import com.lornelia.cloud.util.StringUtils
import com.lornelia.cloud.util.SvgaUtils
import com.lornelia.cloud.wiget.view.CustomJZVideoPlayer
import com.lornelia.cloud.wiget.view.RoundAngleFrameLayout
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder
import com.lornelia.dlbaselib.util.DisplayUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.opensource.svgaplayer.SVGAImageView
import com.tencent.rtmp.ui.TXCloudVideoView

class ServicePicAdapter : BaseAdapter<ServicePicBean>(R.layout.item_service_game_pic) {

    /**
     * Only one player exists for the whole adapter, so binding a second live row stops the stream
     * in the first.
     */
    private var player: LivePlayer? = null

    private val hotLives: MutableList<HotLive> = ArrayList()

    /**
     * Stays empty until setProductCode is called, and is sent with every tracked click.
     */
    private var productCode = ""

    /**
     * Holds a copy of the list given to setImageUrls, so later changes to the caller's list do not
     * reach it.
     */
    private val imageUrls: MutableList<String> = ArrayList()

    /**
     * Tied to a single holder, so its callbacks change that row's overlays even after the player
     * has moved to another row.
     */
    class PlayCallback internal constructor(
        private val holder: BaseViewHolder,
        private val adapter: ServicePicAdapter
    ) :
        SimpleLivePlayerListener() {
        override fun onPrepared() {
            super.onPrepared()

        }

        override fun onError(code: Int, message: String) {
            super.onError(code, message)
            // Goes back to the static logo cover so the row does not keep showing the loading
            // animation after a failure.
            adapter.showCover(holder)
        }

        // Hides all three overlays once playback starts, leaving only the player view visible.
        override fun onStart(name: String) {
            super.onStart(name)
            holder.setVisible(R.id.iv_cover,false)
            holder.setVisible(R.id.iv_blur,false)
            holder.setVisible(R.id.ll_loading,false)
        }

        override fun onStop() {
            super.onStop()
        }

        override fun onPause() {
            super.onPause()
        }

        override fun onComplete() {
            super.onComplete()
        }

        override fun onPlayTypeChanged(playType: LivePlayerListener.PlayType) {
            super.onPlayTypeChanged(playType)
        }

    }

    private fun showCover(holder: BaseViewHolder) {
        holder.setVisible(R.id.iv_cover,true)
        holder.setVisible(R.id.iv_blur,false)
        holder.setVisible(R.id.ll_loading,false)
    }

    /**
     * Shows the blurred logo with an animated SVGA loading indicator while the stream connects,
     * and hides the sharp cover.
     */
    private fun showLoading(holder: BaseViewHolder) {
        holder.setVisible(R.id.iv_cover,false)
        holder.setVisible(R.id.iv_blur,true)
        holder.setVisible(R.id.ll_loading,true)
        SvgaUtils.getInstance().playAsset("wait_loading.svga", holder.getView<SVGAImageView>(R.id.svg_loading), 80, 80)
    }

    /**
     * Destroys the previous player before making a new one that renders into this holder's
     * super_player_view. The listener is set before startPlay so no early callback is missed.
     */
    private fun startPlayer(holder: BaseViewHolder, url: String) {
        player?.destroy()
        player = TxLivePlayer(
            mContext, holder.getView<TXCloudVideoView>(R.id.super_player_view),
            true
        )
        player?.setListener(PlayCallback(holder,this))
        player?.startPlay(url)
    }

    /**
     * Branch order matters. The first two branches need both URLs empty, the third needs only
     * video_url empty, and anything else is a video. For example, video_url "" with image_url
     * "a.jpg" shows an image, while "v.mp4" with "a.jpg" shows a video that uses the image as its
     * thumbnail.
     */
    override fun convert(helper: BaseViewHolder, item: ServicePicBean) {
        when {
            // Nothing to show, so every content container is hidden, including fl_more_voice,
            // which the other branches leave unchanged.
            item.video_url.isEmpty() && item.image_url.isEmpty() && item.hot_live == null -> {
                helper.setVisible(R.id.rl_voice,false)
                helper.setVisible(R.id.video_game,false)
                helper.setVisible(R.id.iv_pic,false)
                helper.setVisible(R.id.v_default,false)
                helper.setVisible(R.id.fl_more_voice,false)
                helper.setVisible(R.id.card_view,false)
            }
            item.video_url.isEmpty() && item.image_url.isEmpty() && item.hot_live != null -> {
                if (StringUtils.isNotEmpty(item.hot_live?.play_url)) {
                    helper.setVisible(R.id.card_view,true)
                    helper.setVisible(R.id.rl_voice,false)
                    helper.setVisible(R.id.video_game,false)
                    helper.setVisible(R.id.v_default,false)
                    helper.setVisible(R.id.iv_pic,false)
                    // When obs_play_loading is 1, the stream starts at once behind the loading
                    // overlay. Any other value shows only the static cover.
                    if(item.hot_live?.obs_play_loading == 1){
                        showLoading(helper)
                        val url = item.hot_live?.play_url
                        // The non-null assertion relies on the play_url check at the top of this
                        // branch.
                        startPlayer(helper, url!!)
                    }else{
                        showCover(helper)
                    }
                    // The logo fills the cover in both cases. A copy blurred with radius 18 is set
                    // on iv_blur from the loader's callback, so it can arrive after this method
                    // returns.
                    ImageLoader.loadImage(mContext, item.hot_live?.logo, helper.getView(R.id.iv_cover))
                    helper.getView<TextView>(R.id.tv_game_name).text = item.hot_live?.game_name
                    ImageLoader.loadBlurBitmap(
                        mContext,
                        item.hot_live?.logo,
                        18F
                    ) { bitmap -> helper.getView<ImageView>(R.id.iv_blur).setImageBitmap(bitmap) }

                    helper.getView<TextView>(R.id.tv_user_name).text = item.hot_live?.realname
                    helper.getView<TextView>(R.id.tv_heat).text = item.hot_live?.hotValue.toString() + ""
                } else {
                    helper.setVisible(R.id.rl_voice,false)
                    helper.setVisible(R.id.video_game,false)
                    helper.setVisible(R.id.v_default,false)
                    helper.setVisible(R.id.iv_pic,false)
                    helper.setVisible(R.id.card_view,false)

                    ImageLoader.displayImage(
                        mContext,
                        helper.getView(R.id.iv_avatar),
                        item.hot_live?.avatar
                    )
                    ImageLoader.displayImage(
                        mContext,
                        helper.getView(R.id.iv_voice_bg),
                        item.hot_live?.cover
                    )
                    helper.setText(R.id.tv_name, item.hot_live?.realname)
                    helper.setText(R.id.tv_id, "ID:" + item.hot_live?.id)

                }


            }
            // Reached only when image_url is non-empty and video_url is empty.
            item.video_url.isEmpty() -> {
                helper.setVisible(R.id.rl_voice,false)
                helper.setVisible(R.id.video_game,false)
                helper.setVisible(R.id.v_default,false)
                helper.setVisible(R.id.iv_pic,true)
                helper.setVisible(R.id.card_view,false)
                val draweeView = helper.getView<SimpleDraweeView>(R.id.iv_pic)
                val controller = Fresco.newDraweeControllerBuilder().setUri(item.image_url)
                    .setAutoPlayAnimations(true) //自动播放gif动画
                    .build()
                draweeView.controller = controller

                helper.getView<SimpleDraweeView>(R.id.iv_pic).setOnClickListener {
                    // Opens at this item's image in the list given to setImageUrls, or at index 0
                    // if it is not there. The cast holds because imageUrls is created as an ArrayList.
                    GalleryActivity.start(mContext, imageUrls.indexOf(item.image_url).coerceAtLeast(0), imageUrls as ArrayList<String>)
                    // Records the gallery open under the current productCode.
                    EventTracker.trackClick(productCode, 14)
                }
            }
            else -> {
                helper.setVisible(R.id.rl_voice,false)
                helper.setVisible(R.id.video_game,true)
                helper.setVisible(R.id.v_default,true)
                helper.setVisible(R.id.iv_pic,false)
                helper.setVisible(R.id.card_view,false)
                val videoPlayer = helper.getView<CustomJZVideoPlayer>(R.id.video_game)
                val vDefault = helper.getView<View>(R.id.v_default)
                // Passes the URL through VideoCacheManager's proxy so playback reads through its
                // cache instead of the raw address.
                videoPlayer.setUp(
                    VideoCacheManager.getInstance().getProxyUrl(item.video_url), 0
                )
                // Without an image_url, no thumbnail is loaded and the player keeps its own
                // thumbnail state.
                if (item.image_url.isNotEmpty()) {
                    ImageLoader.loadImage(
                        mContext, item.image_url, videoPlayer.thumbImageView
                    )
                }
                // Fires on every touch event of a gesture, not once per tap. Returning false
                // leaves the event unconsumed, so v_default still handles it.
                vDefault.setOnTouchListener { v, event ->
                    EventTracker.trackClick(productCode, 13)
                    false
                }
            }
        }

        // Sets margins by position: the first item gets 12dp left, the last gets 8dp left and 12dp
        // right, and the others get 8dp left. In a one-item list, position 0 takes the first case
        // and gets no right margin. A NO_POSITION (-1) value falls into the middle case.
        helper.getView<RoundAngleFrameLayout>(R.id.rfl_pic).run {
            val lp = this.layoutParams as  RecyclerView.LayoutParams
            if (helper.adapterPosition == 0) {
                lp.leftMargin = DisplayUtil.dp2px(mContext, 12f)
                lp.rightMargin = DisplayUtil.dp2px(mContext, 0F)
            } else if (helper.adapterPosition == mData.size - 1) {
                lp.leftMargin = DisplayUtil.dp2px(mContext, 8F)
                lp.rightMargin = DisplayUtil.dp2px(mContext, 12f)
            } else {
                lp.leftMargin = DisplayUtil.dp2px(mContext, 8F)
                lp.rightMargin = DisplayUtil.dp2px(mContext, 0F)
            }

            // Assigning layoutParams again makes the view apply the changed margins.
            layoutParams = lp as ViewGroup.MarginLayoutParams
        }
    }

    /**
     * Replaces the whole list. Gallery clicks use whatever it holds when they happen, not what it
     * held at bind time.
     */
    fun setImageUrls(imageUrls: List<String>) {
        this.imageUrls.clear()
        this.imageUrls.addAll(imageUrls)
    }

    fun setProductCode(productCode: String) {
        this.productCode = productCode
    }


    /**
     * Replaces the stored hot-live list with a copy of voiceList.
     */
    fun setHotLives(voiceList: List<HotLive>) {
        hotLives.clear()
        hotLives.addAll(voiceList)
    }

    /**
     * Setting player to null means the next startPlayer has no old instance to destroy. Call this
     * when the list leaves the screen.
     */
    fun releasePlayer() {
        player?.destroy()
        player = null
    }


}
