/*
 * Binds one product from the search fallback list into a result row: it loads the icon with Glide,
 * sets the name, rebuilds a row of tag chips and reports an exposure event to Analysys. All of
 * this happens in convert, once each time a row is bound, and it uses the same row layout as
 * SearchResultAdapter.
 */
package com.lornelia.cloud.search.adapter

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.analysys.AnalysysAgent
import com.lornelia.base.components.AppInfo
import com.lornelia.cloud.R
import com.lornelia.cloud.bean.MaybeLikeProductBean
import com.lornelia.cloud.core.base.MultiTypeAdapter
import com.lornelia.cloud.extensions.isNotEmptyValue
import com.lornelia.cloud.util.GlideImageLoader
import com.lornelia.cloud.util.ResourceUtils
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder

/**
 * 搜索兜底，可能会想打开 列表
 */
class MaybeLikeProductAdapter : MultiTypeAdapter<MaybeLikeProductBean.ProductBean>(
    R.layout.item_game_search_result
) {
    override fun convert(helper: BaseRecyclerViewHolder, bean: MaybeLikeProductBean.ProductBean) {
        GlideImageLoader.loadDrawableFromContext(
            mContext, helper.getView<ImageView>(R.id.iv_picture),
            bean.product_icon
        )
        helper.setText(R.id.tv_title, bean.product_name)
        val tagLayout = helper.getView<LinearLayout>(R.id.ll_tags)
        // Rows are reused, so the chips from the previously bound product are removed first;
        // without this, tags would pile up.
        tagLayout.removeAllViews()
        val tensor = bean.tags
        if (tensor.isNotEmptyValue()) {
            for (tagStr in tensor!!) {
                val tv = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_game_tag, tagLayout, false) as TextView
                tv.text = tagStr
                tagLayout.addView(tv)
            }
        }
        // The event is sent on every bind, so scrolling a row back into view reports another
        // exposure.
        AnalysysAgent.track(
            AppInfo.getContext(), "recommend_game", mapOf(
                "productcode" to bean.product_code,
                "title" to bean.product_name,
                "share_get_positionc" to java.lang.String.valueOf(bean.event_id),
                "eventtype" to ResourceUtils.getStringRes(R.string.exposure)
            )
        )
    }
}
