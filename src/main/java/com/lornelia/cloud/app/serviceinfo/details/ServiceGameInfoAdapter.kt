/*
 * Binds each GameInfo row. An empty title or desc shows as an empty string, and the right arrow
 * iv_right is hidden when the item has no url and shown otherwise.
 */
package com.lornelia.cloud.app.serviceinfo.details

import android.view.View
import android.widget.ImageView
import com.lornelia.cloud.R
import com.lornelia.cloud.bean.GameInfo
import com.lornelia.cloud.core.base.MultiTypeAdapter
import com.lornelia.cloud.util.StringUtils
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder

class ServiceGameInfoAdapter : MultiTypeAdapter<GameInfo>(R.layout.item_service_game_info_item) {

    override fun convert(helper: BaseRecyclerViewHolder, item: GameInfo) {
        helper.setText(R.id.tv_title, if (StringUtils.isEmpty(item.title)) "" else item.title)
        helper.setText(R.id.tv_des, if (!StringUtils.isEmpty(item.desc)) item.desc else "")
        (helper.getView<View>(R.id.iv_right) as ImageView).visibility =
            if (StringUtils.isEmpty(item.url)) View.GONE else View.VISIBLE
    }
}
