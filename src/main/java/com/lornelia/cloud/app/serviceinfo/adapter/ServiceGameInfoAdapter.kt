/*
 * Binds a game info row's title and description, and shows the right-hand arrow only when the item
 * has a URL.
 */
package com.lornelia.cloud.app.serviceinfo.adapter

import android.view.View
import android.widget.ImageView
import com.lornelia.cloud.R
import com.lornelia.cloud.bean.GameInfo
import com.lornelia.cloud.core.base.BaseAdapter
import com.lornelia.cloud.util.StringUtils
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder

/**
 * Describe: 服务详情 -》 游戏信息 列表
 */
class ServiceGameInfoAdapter :
    BaseAdapter<GameInfo>(R.layout.item_service_game_info_item) {
    override fun convert(helper: BaseViewHolder, item: GameInfo) {
        // Empty titles and descriptions are set as "" rather than passed through.
        helper.setText(R.id.tv_title, if (StringUtils.isEmpty(item.title)) "" else item.title)

        helper.setText(R.id.tv_des, if (StringUtils.isEmpty(item.desc)) "" else item.desc)

        (helper.getView(R.id.iv_right) as ImageView).visibility =
            if (StringUtils.isEmpty(item.url)) View.GONE else View.VISIBLE
    }
}
