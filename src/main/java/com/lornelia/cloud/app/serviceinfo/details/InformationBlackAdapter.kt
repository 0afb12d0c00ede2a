/*
 * Binds rows the same way as InformationAdapter, but inflates item_service_information_black. Each
 * row gets the image, title, publisher, relative release time and comment count. Positions 0 and 1
 * show the iv_tag badge with different images, and the last row hides its divider.
 */
package com.lornelia.cloud.app.serviceinfo.details

import android.widget.ImageView
import com.lornelia.cloud.R
import com.lornelia.cloud.bean.Data
import com.lornelia.cloud.core.base.MultiTypeAdapter
import com.lornelia.cloud.util.GlideImageLoader
import com.lornelia.cloud.util.StringUtils
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder
import com.lanvivia.voicemodel.utils.TimeUtils

class InformationBlackAdapter : MultiTypeAdapter<Data>(R.layout.item_service_information_black) {

    override fun convert(helper: BaseRecyclerViewHolder, item: Data) {
        GlideImageLoader.loadDrawableFromContext(mContext, helper.getView<ImageView>(R.id.riv_img), item.img_url)
        helper.setText(R.id.tv_title, item.title)
        helper.setText(
            R.id.tv_publisher,
            if (StringUtils.isBlank(item.author_name)) "星桥科技" else item.author_name
        )
        helper.setText(R.id.tv_time, TimeUtils.getCommentTime(item.release_time))
        helper.setText(R.id.tv_comment_number, item.commentCount.toString() + "评论")
        helper.setGone(R.id.iv_tag, helper.adapterPosition == 0 || helper.adapterPosition == 1)
        if (helper.adapterPosition == 0) {
            GlideImageLoader.loadResourceFromContext(mContext, helper.getView<ImageView>(R.id.iv_tag), R.mipmap.ic_information_up)
        } else if (helper.adapterPosition == 1) {
            GlideImageLoader.loadResourceFromContext(mContext, helper.getView<ImageView>(R.id.iv_tag), R.mipmap.ic_information_hot)
        }
        // This compares against the current data size, so after items are appended the old last
        // row stays without a divider until it is rebound.
        helper.setGone(R.id.v_line, helper.adapterPosition != data.size - 1)
    }

}
