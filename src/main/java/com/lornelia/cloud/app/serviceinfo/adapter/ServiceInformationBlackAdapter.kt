/*
 * Binds the same news fields, position tags and divider rule as ServiceInformationAdapter, but
 * inflates the black-styled item layout.
 */
package com.lornelia.cloud.app.serviceinfo.adapter

import com.lornelia.cloud.R
import com.lornelia.cloud.bean.Data
import com.lornelia.cloud.core.base.BaseAdapter
import com.lornelia.cloud.util.ImageLoader
import com.lornelia.cloud.util.StringUtils
import com.lornelia.cloud.util.TimeFormatter
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder

/**
 * Describe: 服务详情 ——》 资讯列表（黑色样式） —— List-adapter
 */
class ServiceInformationBlackAdapter :
    BaseAdapter<com.lornelia.cloud.bean.Data>(R.layout.item_service_information_black) {
    override fun convert(helper: BaseViewHolder, item: Data) {
        ImageLoader.displayImage(mContext, helper.getView(R.id.riv_img), item.img_url)
        helper.setText(R.id.tv_title, item.title)

        // Falls back to "示例官方" when author_name is blank.
        helper.setText(R.id.tv_publisher, if (StringUtils.isBlank(item.author_name)) "示例官方" else item.author_name)

        helper.setText(R.id.tv_time, TimeFormatter.formatTime(item.release_time))

        helper.setText(R.id.tv_comment_number, item.commentCount.toString() + "评论")

        // Only positions 0 and 1 show the tag image; other rows hide it.
        helper.setVisible(
            R.id.iv_tag, helper
                .adapterPosition == 0 || helper
                .adapterPosition == 1
        )

        // Position 0 gets ic_information_up and position 1 gets ic_information_hot.
        if (helper.adapterPosition == 0) {
            ImageLoader.displayResource(
                mContext, helper

                    .getView(R.id.iv_tag), R.mipmap.ic_information_up
            )

        } else if (helper.adapterPosition == 1) {
            ImageLoader.displayResource(
                mContext, helper

                    .getView(R.id.iv_tag), R.mipmap.ic_information_hot
            )
        }

        // The divider is hidden only on the final row of the data.
        helper.setVisible(R.id.v_line, helper.adapterPosition != data.size - 1)
    }
}
