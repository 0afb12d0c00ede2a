/*
 * Binds one reply row in a comment's detail list: the avatar, name, text, formatted time, and like
 * count and icon. A delete action is shown only for the current user's own replies. Unlike
 * ServiceAllCommentsAdapter, clicks go through an optional CommentActionListener with the row
 * position and an action code instead of calling the activity.
 */
package com.lornelia.cloud.app.serviceinfo.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lornelia.cloud.R
import com.lornelia.cloud.app.serviceinfo.CommentActionListener
import com.lornelia.cloud.bean.Children
import com.lornelia.cloud.core.base.BaseAdapter
import com.lornelia.cloud.util.ImageLoader
import com.lornelia.cloud.util.SpUtils
import com.lornelia.cloud.util.TimeFormatter
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder
import com.lornelia.dlbaselib.util.DisplayUtil
/**
 * @description<评论详情adapter>
 */
class ServiceCommentDetailAdapter : BaseAdapter<Children>(R.layout.item_comment_detail) {
    var listener: CommentActionListener? = null

    override fun convert(helper: BaseViewHolder, item: Children) {
        ImageLoader.loadWithPlaceholder(mContext, item.avatar, helper.getView<ImageView>(R.id.iv_avatar), R.mipmap.icon_default_02)
        helper.setText(R.id.tv_user_name, item.realname)
        helper.setText(R.id.tv_content, item.content)
        // The divider is hidden only on the last row, where adapterPosition equals mData.size - 1.
        helper.setVisible(R.id.view_bottom, helper.adapterPosition != mData.size - 1)
        helper.setText(R.id.tv_reply_time, TimeFormatter.format(item.created_at))
        helper.setText(R.id.tv_comment_like, item.like_num.toString())
        val drawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_comment_like_red)!!
        drawable.setBounds(
                0,
                0,
                DisplayUtil.dp2px(mContext, 12f),
                DisplayUtil.dp2px(mContext, 12f)
        )
        val drawableGray = ContextCompat.getDrawable(mContext, R.mipmap.ic_comment_detail_like)!!
        drawableGray.setBounds(
                0,
                0,
                DisplayUtil.dp2px(mContext, 12f),
                DisplayUtil.dp2px(mContext, 12f)
        )
        helper.getView<TextView>(R.id.tv_comment_like).setCompoundDrawables(
                if (item.`is_like`()) drawable else drawableGray,
                null,
                null,
                null
        )
        //点赞
        helper.getView<TextView>(R.id.tv_comment_like).setOnClickListener {
            // A like click reports code 101 with the clicked view and the row's adapterPosition at
            // click time. Nothing happens while no listener is set.
            listener?.let { it1 ->
                it1.onAction(
                        it,
                        helper.adapterPosition,
                        101
                )
            }
        }
        // Delete starts hidden on each bind so that recycled rows of other users' replies never
        // show it. It is revealed, reporting code 102 on click, only when username equals the
        // value stored under User_Name_Key.
        helper.setVisible(R.id.tv_comment_delete, false)
        if (item.username.equals(SpUtils.getString(mContext, "User_Name_Key", ""))) {
            helper.setVisible(R.id.tv_comment_delete, true)
            helper.getView<TextView>(R.id.tv_comment_delete).setOnClickListener {
                listener?.let { it1 ->
                    it1.onAction(
                            it,
                            helper.adapterPosition,
                            102
                    )
                }
            }
        }
    }


    /**
     * This has the same effect as assigning listener, but the parameter type rejects null at
     * compile time.
     */
    fun setNonNullListener(listener: CommentActionListener) {
        this.listener = listener
    }

}
