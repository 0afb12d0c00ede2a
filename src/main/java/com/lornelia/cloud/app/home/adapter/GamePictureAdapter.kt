/*
 * Shows each image URI string of the list in a Fresco drawee inside an item_game_picture row, and
 * auto-plays animated images.
 */
package com.lornelia.cloud.app.home.adapter

import com.lornelia.cloud.R
import com.lornelia.cloud.core.base.MultiTypeAdapter
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView

class GamePictureAdapter : MultiTypeAdapter<String>(R.layout.item_game_picture) {
    override fun convert(helper: BaseRecyclerViewHolder, item: String?) {
        val draweeView = helper.getView(R.id.sdv_game_picture) as SimpleDraweeView
        // Each bind builds a new controller for that row's URI.
        val controller =
            Fresco.newDraweeControllerBuilder().setUri(item).setAutoPlayAnimations(true)
                .build()
        // Setting the controller replaces whatever the recycled view showed for an earlier row.
        draweeView.controller = controller
    }
}
