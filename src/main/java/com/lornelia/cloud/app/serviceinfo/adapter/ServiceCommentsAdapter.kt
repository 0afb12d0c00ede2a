/*
 * Binds one comment row on the service detail screen: the avatar, name, text, play time, time
 * posted, like count, up to two reply previews, a link to see all replies, a star rating, and a
 * reply or delete action. All work happens in convert, which resets the views that are shown only
 * in some cases before the reply loop shows them again, because rows are recycled. The click
 * handlers send likes and deletes to the host activity, open the detail screen, and pass source to
 * every tracking call. So the like and delete clicks need the host context to be a
 * NewServiceInfoActivity.
 */
package com.lornelia.cloud.app.serviceinfo.adapter

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lornelia.cloud.R
import com.lornelia.cloud.app.serviceinfo.commentdetail.CommentDetailActivity
import com.lornelia.cloud.app.serviceinfo.serviceinfonew.NewServiceInfoActivity
import com.lornelia.cloud.bean.CommentsListBean
import com.lornelia.cloud.core.base.BaseAdapter
import com.lornelia.cloud.util.EventTracker
import com.lornelia.cloud.util.ImageLoader
import com.lornelia.cloud.util.SpUtils
import com.lornelia.cloud.util.TimeFormatter
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder
import com.lornelia.dlbaselib.util.DisplayUtil
/**
 * Describe: 服务详情 -》 评论列表
 */
class ServiceCommentsAdapter : BaseAdapter<CommentsListBean>(R.layout.item_comment) {

    /**
     * Passed to CommentDetailActivity.launch and used as the first argument of every
     * EventTracker.track call; it stays null unless the owner sets it.
     */
    var source: String? = null

    override fun convert(helper: BaseViewHolder, item: CommentsListBean) {
        ImageLoader.loadImageWithPlaceholder(
            mContext,
            item.avatar, helper.getView(R.id.iv_avatar), R
                .mipmap.icon_default_02
        )
        helper.setText(R.id.tv_user_name, item.realname)
        helper.setText(R.id.tv_content, item.content)
        // used_length is read as minutes and split into hours and the minutes left over, so 135
        // shows "游戏时长：2小时15分钟".
        helper.setText(R.id.tv_use_time, "游戏时长：${item.used_length / 60}小时${item.used_length % 60}分钟")

        // Hides the bottom divider only on the last row of the list.
        helper.setVisible(R.id.view_bottom, helper.adapterPosition != mData.size - 1)

        helper.setText(R.id.tv_reply_time, TimeFormatter.formatTime(item.created_at))

        helper.setText(R.id.tv_comment_like, item.like_num.toString())

        // The reply block is shown only when the comment has at least one child reply.
        if (item.children.isNotEmpty()) {
            helper.setVisible(R.id.ll_reply, true)
        } else {
            helper.setVisible(R.id.ll_reply, false)
        }
        // Hide the second reply and the see-all link on every bind, because a recycled row may
        // still show them from an earlier item; the loop below shows them again only when there
        // are two or three or more replies.
        helper.setVisible(R.id.tv_reply_second, false)
        helper.setVisible(R.id.tv_check_all, false)

        /**
         * 点赞图标
         */
        val drawableLeft = ContextCompat.getDrawable(mContext, R.mipmap.ic_comment_liked)!!
        // setCompoundDrawables draws using the drawable's own bounds, so both icons get a fixed
        // 12dp square before they are attached.
        drawableLeft.setBounds(
            0, 0, DisplayUtil.dp2px(mContext, 12f),
            DisplayUtil.dp2px(mContext, 12f)
        )

        val drawableNormal = ContextCompat.getDrawable(mContext, R.mipmap.ic_comment_like)!!
        drawableNormal.setBounds(
            0, 0, DisplayUtil.dp2px(mContext, 12f),
            DisplayUtil.dp2px(mContext, 12f)
        )


        (helper.getView(R.id.tv_comment_like) as TextView).setCompoundDrawables(
            if (item.is_like) drawableLeft else drawableNormal, null, null, null
        )


        // Child 0 fills tv_reply_first, child 1 fills tv_reply_second, and every later child sets
        // tv_check_all to the same total; with 4 replies the first two are previewed and the link
        // reads "查看全部4条评论".
        for (i in 0 until item.children.size) {
            var string =
                SpannableString("${item.children[i].realname}：${item.children[i].content}")
            // Colours only the name and the full-width colon white, so for name "Ann" the span
            // covers indices 0 to 4 and the reply text keeps the view's default colour.
            string.setSpan(
                ForegroundColorSpan(
                    Color.parseColor("#ffffff")
                ), 0,
                "${item.children[i].realname}：".length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            when (i) {
                0 -> { //第一条
                    helper.setText(R.id.tv_reply_first, string)
                }
                1 -> { //第二条
                    helper.setVisible(R.id.tv_reply_second, true)
                    helper.setText(R.id.tv_reply_second, string)
                }
                else -> { //其余的默认显示全部回复
                    helper.setVisible(R.id.tv_check_all, true)
                    helper.setText(R.id.tv_check_all, "查看全部${item.children.size}条评论")
                }
            }
        }

        //查看全部评论
        (helper.getView(R.id.tv_check_all) as TextView).setOnClickListener {
            // Opens the detail screen for this comment; event 22 is also sent when the whole row
            // is tapped below.
            CommentDetailActivity.launch(
                mContext as Activity,
                item, source
            )
            EventTracker.track(source, 22)
        }

        //点赞
        (helper.getView(R.id.tv_comment_like) as TextView).setOnClickListener {
            (mContext as NewServiceInfoActivity).likeComment(item.id)
            // Event 23 is sent on every like tap, whether the comment was already liked or not.
            EventTracker.track(source, 23)
        }


        //回复 or 删除
        if (item.username == SpUtils.getString(mContext, "User_Name_Key", "")) {
            // The comment belongs to the user whose name is stored under "User_Name_Key", so the
            // action becomes a delete button that sends event 25.
            helper.setText(R.id.tv_comment_reply, "删除")
            (helper.getView(R.id.tv_comment_reply) as TextView).setOnClickListener {
                (mContext as NewServiceInfoActivity).deleteComment(item.id)
                EventTracker.track(source, 25)
            }
        } else {
            // For other users' comments it shows the number of replies and clears the listener, so
            // a recycled row that was a delete button cannot delete this comment.
            helper.setText(R.id.tv_comment_reply, item.children.size.toString())
            (helper.getView(R.id.tv_comment_reply) as TextView).setOnClickListener(null)
            (helper.getView(R.id.tv_comment_reply) as TextView).isClickable = false
        }

        (helper.getView(R.id.rl_comment) as RelativeLayout).setOnClickListener {
            // A tap anywhere on the comment body opens the same detail screen as the see-all link.
            CommentDetailActivity.launch(
                mContext as Activity,
                item, source
            )
            EventTracker.track(source, 22)
        }

        // Stars 1 to 4 light up when star_level is at least their number, using the same image as
        // the placeholder; star_level 3 gives three lit stars and two gray ones.
        ImageLoader.loadImageWithPlaceholder(
            mContext,
            if (item.star_level >= 1) R.mipmap.ic_comments_star_choose
            else
                R.mipmap.ic_comments_star_gray,
            helper.getView(R.id.iv_star_1),
            if (item.star_level >= 1) R.mipmap.ic_comments_star_choose
            else
                R.mipmap.ic_comments_star_gray
        )
        ImageLoader.loadImageWithPlaceholder(
            mContext,
            if (item.star_level >= 2) R.mipmap.ic_comments_star_choose
            else
                R.mipmap.ic_comments_star_gray,
            helper.getView(R.id.iv_star_2),
            if (item.star_level >= 2) R.mipmap.ic_comments_star_choose
            else
                R.mipmap.ic_comments_star_gray
        )
        ImageLoader.loadImageWithPlaceholder(
            mContext,
            if (item.star_level >= 3) R.mipmap.ic_comments_star_choose
            else
                R.mipmap.ic_comments_star_gray,
            helper.getView(R.id.iv_star_3),
            if (item.star_level >= 3) R.mipmap.ic_comments_star_choose
            else
                R.mipmap.ic_comments_star_gray
        )
        ImageLoader.loadImageWithPlaceholder(
            mContext,
            if (item.star_level >= 4) R.mipmap.ic_comments_star_choose
            else
                R.mipmap.ic_comments_star_gray,
            helper.getView(R.id.iv_star_4),
            if (item.star_level >= 4) R.mipmap.ic_comments_star_choose
            else
                R.mipmap.ic_comments_star_gray
        )
        // The fifth star lights up only when star_level is exactly 5.
        ImageLoader.loadImageWithPlaceholder(
            mContext,
            if (item.star_level == 5) R.mipmap.ic_comments_star_choose
            else
                R.mipmap.ic_comments_star_gray,
            helper.getView(R.id.iv_star_5),
            if (item.star_level == 5) R.mipmap.ic_comments_star_choose
            else
                R.mipmap.ic_comments_star_gray
        )
    }
}
