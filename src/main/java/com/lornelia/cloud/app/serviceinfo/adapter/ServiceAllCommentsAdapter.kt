/*
 * Binds one top-level comment row on the all-comments screen. The row shows the avatar, name,
 * text, play time, formatted creation time, like count and icon, up to two reply previews plus a
 * "see all" line, an action that is either delete or the reply count, and a five-star rating. Like
 * and delete clicks call the hosting AllCommentsActivity directly, so this adapter must be
 * attached to that activity. Ownership is decided by comparing the comment's username with the
 * name stored under "User_Name_Key".
 */
package com.lornelia.cloud.app.serviceinfo.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lornelia.cloud.R
import com.lornelia.cloud.app.serviceinfo.allcomments.AllCommentsActivity
import com.lornelia.cloud.bean.CommentsListBean
import com.lornelia.cloud.core.base.BaseAdapter
import com.lornelia.cloud.util.ImageLoader
import com.lornelia.cloud.util.SpUtils
import com.lornelia.cloud.util.TimeFormatter
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder
import com.lornelia.dlbaselib.util.DisplayUtil
class ServiceAllCommentsAdapter : BaseAdapter<CommentsListBean>(R.layout.item_all_comment) {

    var keyword :String? = null
    override fun convert(helper: BaseViewHolder, item: CommentsListBean) {
        ImageLoader.loadWithPlaceholder(
            mContext,
            item.avatar,
            helper.getView<ImageView>(R.id.iv_avatar),
            R.mipmap.icon_default_02
        )
        helper.setText(R.id.tv_user_name, item.realname)
        helper.setText(R.id.tv_content, item.content)
        // used_length is treated as minutes. For 135, the row shows 135 / 60 = 2 hours and 135 %
        // 60 = 15 minutes, as 游戏时长：2小时15分钟.
        helper.setText(R.id.tv_use_time, "游戏时长：${item.used_length / 60}小时${item.used_length % 60}分钟")
        // The divider is hidden only on the last row, where adapterPosition equals mData.size - 1.
        helper.setVisible(R.id.view_bottom, helper.adapterPosition != mData.size - 1)
        helper.setText(R.id.tv_reply_time, TimeFormatter.format(item.created_at))
        helper.setText(R.id.tv_comment_like, item.like_num.toString())
        // The reply block is shown only when the comment has at least one child reply.
        if (item.children.isNotEmpty()) {
            helper.setVisible(R.id.ll_reply, true)
        }else{
            helper.setVisible(R.id.ll_reply, false)

        }
        //回复
        helper.setVisible(R.id.tv_reply_second, false)
        helper.setVisible(R.id.tv_check_all, false)
        // setCompoundDrawables draws with each drawable's own bounds, so every icon is sized to 12
        // dp square before use. The !! throws if the resource cannot be loaded.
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
        // A liked comment shows the red icon; any other comment shows the gray one.
        helper.getView<TextView>(R.id.tv_comment_like).setCompoundDrawables(
            if (item.`is_like`()) drawable else drawableGray,
            null,
            null,
            null
        )
        val size = item.children.size
        if (size > 0) {
            // Child 0 fills the first reply line and child 1 the second. Every later index only
            // reveals the see-all line with the total count. With 5 replies, that line reads
            // 查看全部5条评论 and is rewritten three times.
            for (i in 0 until size) {
                // Only the name and its full-width colon are colored. For name Ann and content hi,
                // the text is Ann：hi and the span covers indexes 0 to 4.
                val text = SpannableString("${item.children[i].realname}：${item.children[i].content}")
                text.setSpan(
                    ForegroundColorSpan(Color.parseColor("#333333")),
                    0,
                    "${item.children[i].realname}：".length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                when (i) {
                    0 -> helper.setText(R.id.tv_reply_first, text)
                    1 -> {
                        helper.setVisible(R.id.tv_reply_second, true)
                        helper.setText(R.id.tv_reply_second, text)
                    }
                    else -> {
                        helper.setVisible(R.id.tv_check_all, true)
                        helper.setText(R.id.tv_check_all, "查看全部${item.children.size}条评论")
                    }
                }
            }

        }
        // This cast ties the adapter to AllCommentsActivity, and any other host context throws
        // ClassCastException on click.
        helper.getView<TextView>(R.id.tv_comment_like).setOnClickListener {
            (mContext as AllCommentsActivity).likeComment(item.id)
        }
        val drawableDelete =
            ContextCompat.getDrawable(mContext, R.mipmap.ic_comment_detail_delete)!!
        drawableDelete.setBounds(
            0,
            0,
            DisplayUtil.dp2px(mContext, 12f),
            DisplayUtil.dp2px(mContext, 12f)
        )
        val drawableNull =
            ContextCompat.getDrawable(mContext, R.mipmap.ic_comment_reply_gray)!!
        drawableNull.setBounds(
            0,
            0,
            DisplayUtil.dp2px(mContext, 12f),
            DisplayUtil.dp2px(mContext, 12f)
        )
        // A comment whose username matches the stored user name gets the delete icon. Every other
        // comment gets the gray reply icon.
        helper.getView<TextView>(R.id.tv_comment_reply).setCompoundDrawables(
            if (item.username.equals(SpUtils.getString(
                    mContext,
                    "User_Name_Key",
                    ""
                ))
            ) drawableDelete else drawableNull,
            null,
            null,
            null
        )
        if (item.username.equals(SpUtils.getString(mContext, "User_Name_Key", ""))) {
            helper.setText(R.id.tv_comment_reply, "删除")
            helper.getView<TextView>(R.id.tv_comment_reply).setOnClickListener {
                (mContext as AllCommentsActivity).deleteComment(item.id)
            }
        } else {
            // For other users' comments, the action shows the reply count, and its listener and
            // clickability are cleared. This stops a recycled row from keeping a delete handler
            // from an earlier bind.
            helper.setText(R.id.tv_comment_reply, item.children.size.toString())
            helper.getView<TextView>(R.id.tv_comment_reply).setOnClickListener(null)
            helper.getView<TextView>(R.id.tv_comment_reply).isClickable = false
        }
        // Star i is lit when star_level is at least i, and the fifth star only at exactly 5. With
        // star_level 3, stars 1 to 3 are lit and stars 4 and 5 are gray. The same resource is
        // passed as the placeholder.
        ImageLoader.loadWithPlaceholder(
            mContext,
            if (item.star_level >= 1) R.mipmap.ic_comments_star_choose else R.mipmap.ic_comments_star_gray,
            helper.getView<ImageView>(R.id.iv_star_1),
            if (item.star_level >= 1) R.mipmap.ic_comments_star_choose else R.mipmap.ic_comments_star_gray
        )
        ImageLoader.loadWithPlaceholder(
            mContext,
            if (item.star_level >= 2) R.mipmap.ic_comments_star_choose else R.mipmap.ic_comments_star_gray,
            helper.getView<ImageView>(R.id.iv_star_2),
            if (item.star_level >= 2) R.mipmap.ic_comments_star_choose else R.mipmap.ic_comments_star_gray
        )
        ImageLoader.loadWithPlaceholder(
            mContext,
            if (item.star_level >= 3) R.mipmap.ic_comments_star_choose else R.mipmap.ic_comments_star_gray,
            helper.getView<ImageView>(R.id.iv_star_3),
            if (item.star_level >= 3) R.mipmap.ic_comments_star_choose else R.mipmap.ic_comments_star_gray
        )
        ImageLoader.loadWithPlaceholder(
            mContext,
            if (item.star_level >= 4) R.mipmap.ic_comments_star_choose else R.mipmap.ic_comments_star_gray,
            helper.getView<ImageView>(R.id.iv_star_4),
            if (item.star_level >= 4) R.mipmap.ic_comments_star_choose else R.mipmap.ic_comments_star_gray
        )
        ImageLoader.loadWithPlaceholder(
            mContext,
            if (item.star_level == 5) R.mipmap.ic_comments_star_choose else R.mipmap.ic_comments_star_gray,
            helper.getView<ImageView>(R.id.iv_star_5),
            if (item.star_level == 5) R.mipmap.ic_comments_star_choose else R.mipmap.ic_comments_star_gray
        )

    }
}
