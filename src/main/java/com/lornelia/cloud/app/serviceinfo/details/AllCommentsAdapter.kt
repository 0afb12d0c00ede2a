/*
 * Binds one CommentsListBean per row of the full comment list, with avatar, name, text, play time,
 * post time, like count, up to two reply previews, a like heart and a five-star rating. All work
 * happens in convert, which the base MultiTypeAdapter calls for each row and may call again on a
 * recycled holder. Every view whose look depends on the item is therefore set or reset on each
 * call. Like and delete taps are forwarded by comment id to the hosting AllCommentsActivity.
 */
package com.lornelia.cloud.app.serviceinfo.details

import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.lornelia.cloud.R
import com.lornelia.cloud.app.serviceinfo.allcomments.AllCommentsActivity
import com.lornelia.cloud.bean.CommentsListBean
import com.lornelia.cloud.core.base.MultiTypeAdapter
import com.lornelia.cloud.util.GlideImageLoader
import com.lornelia.cloud.util.SpUtils
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder
import com.lornelia.dlbaselib.util.DisplayUtil
import com.lanvivia.voicemodel.utils.TimeUtils

class AllCommentsAdapter() : MultiTypeAdapter<CommentsListBean>(R.layout.item_all_comment) {
    /**
     * 产品code
     */
    var productCode:String?=null

    override fun convert(helper: BaseRecyclerViewHolder, itemBean: CommentsListBean) {
        GlideImageLoader.loadObjectWithPlaceholder(mContext, itemBean.avatar,
                helper.getView(R.id.iv_avatar) as ImageView, R.mipmap.icon_default_02)
        helper.setText(R.id.tv_user_name, itemBean.realname)
        helper.setText(R.id.tv_content, itemBean.content)
        // used_length is split by integer division into whole hours and leftover minutes: 135
        // gives 135/60 = 2 and 135%60 = 15, so the label reads 2小时15分钟, and 45 gives 0小时45分钟.
        helper.setText(R.id.tv_use_time,"游戏时长：${if (itemBean.used_length/60==0){0}else{itemBean.used_length/60}}小时${itemBean.used_length%60}分钟")
         helper.setGone(R.id.view_bottom, helper.adapterPosition != mData.size - 1) //最后一个item 不显示底部线
        helper.setText(R.id.tv_reply_time, TimeUtils.getCommentTime(itemBean.created_at))
        helper.setText(R.id.tv_comment_like, itemBean.like_num.toString())

        //评论回复
        if (!itemBean.children.isEmpty()) {
            // The reply box shows only when there is at least one child reply; otherwise it is
            // hidden and the loop below does nothing.
            helper.setGone(R.id.ll_reply, true)
        } else {
            helper.setGone(R.id.ll_reply, false)
        }
        // These two views start hidden on every bind because the loop only ever switches them on.
        // Without this reset, a holder reused from a row with many replies would keep showing
        // them.
        helper.setGone(R.id.tv_reply_second,false)
        helper.setGone(R.id.tv_check_all,false)
        //点赞后变红的爱心
        val liked = ContextCompat.getDrawable(mContext, R.mipmap.ic_comment_like_red)
        // setCompoundDrawables draws at the drawable's own bounds, so each icon gets a 12dp square
        // before use; without bounds it would not be drawn.
        liked!!.setBounds(0, 0, DisplayUtil.dp2px(mContext, 12f), DisplayUtil.dp2px(mContext, 12f))

        //点赞爱心
        val like = ContextCompat.getDrawable(mContext, R.mipmap.ic_comment_detail_like)
        like!!.setBounds(0, 0, DisplayUtil.dp2px(mContext, 12f), DisplayUtil.dp2px(mContext, 12f))

        //设置点赞爱心文字

        ((helper.getView(R.id.tv_comment_like)) as TextView).setCompoundDrawables(if (!itemBean.is_like) like else liked, null, null, null)
        // Replies fill the preview by index: index 0 goes to the first line, index 1 to the
        // second, and every later index sets the check-all link. With 4 replies the first two are
        // shown and the link reads 查看全部4条评论; with exactly 2 the link stays hidden.
        for (i in 0 until itemBean.children.size) {
            val string = SpannableString(itemBean.children[i].realname + "：" + itemBean.children[i].content)
            // Only the "name：" prefix is coloured. The span runs from 0 to the prefix length, so
            // for realname "Li" it covers characters 0 to 3, and the reply text keeps the view's
            // own colour.
            string.setSpan(ForegroundColorSpan(Color.parseColor("#333333")), 0,
                    (itemBean.children[i].realname + "：").length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            if (i == 0) {
                helper.setText(R.id.tv_reply_first,  string)
            } else if (1 == i) {
                helper.setGone(R.id.tv_reply_second, true)
                helper.setText(R.id.tv_reply_second, string)
            } else {

                helper.setGone(R.id.tv_check_all, true)
                helper.setText(R.id.tv_check_all, "查看全部" + itemBean.children.size.toString() + "条评论")
            }
        }
        ((helper.getView(R.id.tv_comment_like)) as TextView).setOnClickListener(object : View.OnClickListener {
            // The cast requires the adapter's context to be an AllCommentsActivity; in any other
            // host the tap throws ClassCastException.
            override fun onClick(v: View?) { //点赞
                (mContext as AllCommentsActivity).likeComment(itemBean.id)
            }

        })
        //删除图标
        val delete = ContextCompat.getDrawable(mContext, R.mipmap.ic_comment_detail_delete)
        delete!!.setBounds(0, 0, DisplayUtil.dp2px(mContext, 12f), DisplayUtil.dp2px(mContext, 12f))

        //回复图标
        val reply = ContextCompat.getDrawable(mContext, R.mipmap.ic_comment_reply_gray)
        reply!!.setBounds(0, 0, DisplayUtil.dp2px(mContext, 12f), DisplayUtil.dp2px(mContext, 12f))

        //回复删除图标

        ((helper.getView(R.id.tv_comment_reply)) as TextView).setCompoundDrawables(if (itemBean.username!=SpUtils.getValueFrom(
                        mContext, "User_Name_Key", "")) reply else delete, null, null, null)


        // A comment counts as the user's own when username equals the value stored under
        // User_Name_Key, read with an empty default. Such rows get the delete icon chosen above,
        // the 删除 label and a delete tap sent by comment id.
        if (itemBean.username== SpUtils.getValueFrom(
                        mContext, "User_Name_Key", "")){//如果是自己的评论
            helper.setText(R.id.tv_comment_reply, "删除")


            (helper.getView(R.id.tv_comment_reply) as TextView).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) { //删除
                    (mContext as AllCommentsActivity).deleteComment(itemBean.id)
                }

            })
        }else{
            // For other users' comments the label shows the reply count, and any click listener
            // left from an earlier binding is cleared in this branch; taps go on to the row.
            helper.setText(R.id.tv_comment_reply,itemBean.children.size.toString())
            (helper.getView(R.id.tv_comment_reply) as TextView).setOnClickListener(null)
            (helper.getView(R.id.tv_comment_reply) as TextView).isClickable = false
        }

        //评论星级
        GlideImageLoader.loadObjectWithPlaceholder(mContext, if (itemBean.star_level >= 1) R.mipmap.ic_comments_star_choose else R.mipmap.ic_comments_star_gray,
                helper.getView(R.id.iv_star_1) as ImageView,
                if (itemBean.star_level >= 1) R.mipmap.ic_comments_star_choose else R.mipmap.ic_comments_star_gray)
        // Together with the call above, star n is lit when star_level is at least n, and the same
        // resource is used as image and placeholder. For star_level 3, stars 1 to 3 are lit and 4
        // and 5 are gray.
        GlideImageLoader.loadObjectWithPlaceholder(mContext, if (itemBean.star_level >= 2) R.mipmap.ic_comments_star_choose else R.mipmap.ic_comments_star_gray,
                helper.getView(R.id.iv_star_2) as ImageView,
                if (itemBean.star_level >= 2) R.mipmap.ic_comments_star_choose else R.mipmap.ic_comments_star_gray)
        GlideImageLoader.loadObjectWithPlaceholder(mContext, if (itemBean.star_level >= 3) R.mipmap.ic_comments_star_choose else R.mipmap.ic_comments_star_gray,
                helper.getView(R.id.iv_star_3) as ImageView,
                if (itemBean.star_level >= 3) R.mipmap.ic_comments_star_choose else R.mipmap.ic_comments_star_gray)
        GlideImageLoader.loadObjectWithPlaceholder(mContext, if (itemBean.star_level >= 4) R.mipmap.ic_comments_star_choose else R.mipmap.ic_comments_star_gray,
                helper.getView(R.id.iv_star_4) as ImageView,
                if (itemBean.star_level >= 4) R.mipmap.ic_comments_star_choose else R.mipmap.ic_comments_star_gray)
        // The fifth star is lit only when star_level is exactly 5, unlike the at-least tests
        // above.
        GlideImageLoader.loadObjectWithPlaceholder(mContext, if (itemBean.star_level == 5) R.mipmap.ic_comments_star_choose else R.mipmap.ic_comments_star_gray,
                helper.getView(R.id.iv_star_5) as ImageView,
                if (itemBean.star_level != 5) R.mipmap.ic_comments_star_gray else R.mipmap.ic_comments_star_choose)

    }
}
