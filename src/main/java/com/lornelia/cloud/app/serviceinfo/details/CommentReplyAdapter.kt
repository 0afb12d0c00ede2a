/*
 * Binds one Children reply per row of a comment's reply list: avatar, name, text, post time, like
 * count and heart, plus a delete link for the current user's own replies. Taps do not reach an
 * activity directly. They go to the ChildClickListener set from outside, together with an action
 * code: 101 for like, 102 for delete. If no listener is set, the safe calls make taps do nothing.
 */
package com.lornelia.cloud.app.serviceinfo.details

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.lornelia.cloud.R
import com.lornelia.cloud.bean.Children
import com.lornelia.cloud.core.base.MultiTypeAdapter
import com.lornelia.cloud.launch.ChildClickListener
import com.lornelia.cloud.util.GlideImageLoader
import com.lornelia.cloud.util.SpUtils
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder
import com.lornelia.dlbaselib.util.DisplayUtil
import com.lanvivia.voicemodel.utils.TimeUtils

class CommentReplyAdapter() : MultiTypeAdapter<Children>(R.layout.item_comment_detail) {


    var clickListener: ChildClickListener?=null

    override fun convert(helper: BaseRecyclerViewHolder, itemBean: Children) {
        GlideImageLoader.loadObjectWithPlaceholder(mContext, itemBean.avatar,
                helper.getView(R.id.iv_avatar) as ImageView, R.mipmap.icon_default_02)
        helper.setText(R.id.tv_user_name, itemBean.realname)
        helper.setText(R.id.tv_content, itemBean.content)
        helper.setGone(R.id.view_bottom, helper.adapterPosition != mData.size - 1) //最后一个item 不显示底部线
        helper.setText(R.id.tv_reply_time, TimeUtils.getCommentTime(itemBean.created_at))
        helper.setText(R.id.tv_comment_like,itemBean.like_num.toString())
        //点赞后变红的爱心
        val liked = ContextCompat.getDrawable(mContext, R.mipmap.ic_comment_like_red)
        liked!!.setBounds(0, 0, DisplayUtil.dp2px(mContext, 12f), DisplayUtil.dp2px(mContext, 12f))

        //点赞爱心
        val like = ContextCompat.getDrawable(mContext, R.mipmap.ic_comment_detail_like)
        like!!.setBounds(0, 0, DisplayUtil.dp2px(mContext, 12f), DisplayUtil.dp2px(mContext, 12f))

        //设置点赞爱心文字

        ((helper.getView(R.id.tv_comment_like)) as TextView).setCompoundDrawables(if (!itemBean.is_like) like else liked, null, null, null)

            ((helper.getView(R.id.tv_comment_like)) as TextView).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) { //点赞
                    // The position is read from the holder at tap time, not captured at bind time,
                    // so it matches the row's current place in mData even if items moved since
                    // binding.
                    clickListener?.onChildClick(v,helper.adapterPosition,101)
                }
            })


        // The delete link is hidden on every bind and shown only when the reply's username equals
        // the stored User_Name_Key value. This way a recycled holder never keeps a link from
        // another user's row.
        helper.setGone(R.id.tv_comment_delete,false)
        if (itemBean.username== SpUtils.getValueFrom(
                mContext, "User_Name_Key", "")) {

            helper.setGone(R.id.tv_comment_delete,true)
            ((helper.getView(R.id.tv_comment_delete)) as TextView).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) { //删除
                    clickListener?.onChildClick(v,helper.adapterPosition,102)
                }
            })

        }
    }
    /**
     * Sets the same field as the public clickListener property, but accepts only a non-null
     * listener.
     */
    fun setClickListenerNonNull(listener: ChildClickListener) {
        this.clickListener = listener
    }


}
