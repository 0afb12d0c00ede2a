/*
 * Shows a small floating list of game relay requests and drives their approval. It registers
 * itself with the DlLiveChat singleton as the message callback. onMessage adds, removes or
 * re-flags entries in relayMsgs and keeps an agreed owner at index 0, then refreshItem notifies
 * the adapter and updateHeight resizes this layout to show up to three rows. The adapter reads the
 * same list instance, and its buttons call DlLiveChat with the tapped user's id, so the resulting
 * changes arrive later as onMessage events. isLocked and isLongMoving are set from outside and
 * block touches and scrolling.
 */
package com.lornelia.gamestream.core.widget.broadcastfloatwindow

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.lornelia.gamestream.core.R
import com.lornelia.gamestream.core.task.DlLiveChat
import com.lornelia.gamestream.core.utils.CommonUtils
import com.lornelia.gamestream.core.widget.marquee.MarqueeTextView

class DlLiveRelayMsgView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attributeSet, defStyleAttr), MessageCallback {
    private val recyclerView = FadingBottomEdgeRecyclerView(context)

    /**
     * Shared by reference with the adapter below; it is mutated in place and never reassigned, so
     * both always see the same entries.
     */
    private var relayMsgs: MutableList<DlLiveChatControlView.Message> = ArrayList()

    private val adapter = RelayMsgAdapter(relayMsgs)

    // 展开历史消息
    private var unfold = true

    // 锁屏模式
    var isLocked = false
    // 是否正在长按移动
    var isLongMoving = false

    /**
     * Row height used by updateHeight; rows are separated by a 4dp gap that matches the bottom
     * padding set in onBindViewHolder.
     */
    private val itemHeight = CommonUtils.dip2px(getContext(), 28f)

    // 用于外部获取当前rv的实际高度
    var rvHeight = 0

    /**
     * Flag value of an entry still waiting for a decision; such rows show the request text and the
     * refuse, master and deputy buttons.
     */
    private var idleFlag = 0
    /**
     * Flag value set on STATE_RELAY_MSG_AGREE; updateRelayState moves that entry to index 0, and
     * its row shows only the abort button.
     */
    private val ownerFlag = 1

    init {
        // Fixed 196dp width; the height follows this layout, whose own height is set by
        // updateHeight.
        recyclerView.layoutParams = LayoutParams(CommonUtils.dip2px(context, 196f), ViewGroup.LayoutParams.MATCH_PARENT)
        addView(recyclerView)
        setupRecycler()
        // Registration happens during construction, so relay events can arrive as soon as the view
        // exists.
        DlLiveChat.getInstance().setRelayMsgListenr(this)
    }

    /**
     * Folding only changes the height when there are three or more messages; see updateHeight.
     */
    fun setUnfold(unfold: Boolean) {
        this.unfold = unfold
        updateHeight()
    }

    private fun setupRecycler() {
        recyclerView.setVerticalFadingEdgeEnabled(true)
        recyclerView.layoutManager = object : LinearLayoutManager(this@DlLiveRelayMsgView.context) {
            // Either flag stops list scrolling; the same flags gate touch dispatch in
            // dispatchTouchEvent.
            override fun canScrollVertically(): Boolean {
                return !isLocked && !isLongMoving
            }
        }
        recyclerView.adapter = adapter
    }


    /**
     * True when any entry carries ownerFlag; onMessage uses this to insert new requests after the
     * owner at index 0.
     */
    private fun hasOwnerMessage(): Boolean {
        relayMsgs.isEmpty() ?: return false
        for (message in relayMsgs) {
            if (message.content != null && message.content.flag == ownerFlag) {
                return true
            }
        }

        return false
    }

    /**
     * Reads this view's own layout params, so they must already be set, as they are once the view
     * is added to a parent. In dp: one message gives 28, two give 28*2+4 = 60, and three or more
     * give 3*28+2*4 = 92 when unfolded or 60 when folded, so a folded list shows two rows and
     * scrolls.
     */
    private fun updateHeight() {
        val layoutParams = layoutParams
        when (relayMsgs.size) {
            0 -> layoutParams.height = 0
            1 -> layoutParams.height = itemHeight
            2 -> layoutParams.height = itemHeight * 2 + CommonUtils.dip2px(context, 4f)
            else -> {
                layoutParams.height = if (unfold) {
                    itemHeight * 3 + CommonUtils.dip2px(context, 4f) * 2
                } else {
                    itemHeight * 2 + CommonUtils.dip2px(context, 4f)
                }
            }
        }
        setLayoutParams(layoutParams)
        rvHeight = layoutParams.height
        // The 32dp fade is applied only once there are at least three rows.
        recyclerView.setFadingEdgeLength(if (relayMsgs.size >= 3) CommonUtils.dip2px(context, 32f) else 0)
    }

    /**
     * When locked and not being dragged, neither this view nor its children get the touch, and
     * returning false reports it as unhandled.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (isLocked && !isLongMoving) return false
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Only replaces the contents of the shared list; it neither notifies the adapter nor calls
     * updateHeight. A null or empty argument just clears the list.
     */
    fun setNewData(messages: ArrayList<DlLiveChatControlView.Message>?) {
        relayMsgs.clear()
        messages?.let {
            if(it.isNotEmpty()){
                relayMsgs.addAll(it)
            }
        }
    }

    /**
     * -1 redraws every row, and any other value redraws only that row; both paths then resize the
     * layout.
     */
    private fun refreshItem(pos: Int) {
        if (pos == -1) {
            // 刷新全部列表
            adapter.notifyDataSetChanged()
        } else {
            adapter.notifyItemChanged(pos)
        }

        updateHeight()
    }

    override fun onMessage(message: DlLiveChatControlView.Message?, event: Int, userId: String?) {
        if (event == DlLiveChat.STATE_RELAY_MSG_ADD) {
            // A null message is ignored. With an owner at index 0, a new request goes to index 1,
            // so [owner, A] plus B becomes [owner, B, A].
            message?.let {
                // 如果之前已经拥有一条主控了，则在主控后面的第一个位置插入，否则在第一个位置插入
                relayMsgs.add(if (hasOwnerMessage()) 1 else 0, it)
                // Full refresh, because an insert shifts the positions that are stored as button
                // tags.
                refreshItem(-1)
            }
        } else if (event == DlLiveChat.STATE_RELAY_MSG_DEL) {
            // 当前请求断掉
            removeRelayMsg(userId)
        } else if (event == DlLiveChat.STATE_RELAY_MSG_RECOVER || event == DlLiveChat.STATE_RELAY_MSG_AGREE) {
            // 同意或恢复时更新接力状态
            updateRelayState(userId, event)
        }


    }

    /**
     * Removes only the first entry matching userId, and a null userId matches nothing.
     */
    private fun removeRelayMsg(userId: String?) {
        if(relayMsgs.isEmpty())return
        for (message in relayMsgs) {
            if (isSameUser(message, userId)) {
                relayMsgs.remove(message)
                refreshItem(-1)
                break
            }
        }
    }

    private fun updateRelayState(userId: String?, event: Int) {
        if(relayMsgs.isEmpty())return
        // i tracks the index of the current entry so that a recover can refresh just that row.
        var i = 0
        relayMsgs.forEach {
            if (isSameUser(it, userId)) {
                if (event == DlLiveChat.STATE_RELAY_MSG_AGREE) {
                    // 主控
                    it.content.flag = ownerFlag
                    // Moving the entry to index 0 keeps the owner first, which the insert position
                    // in onMessage relies on.
                    relayMsgs.remove(it)
                    relayMsgs.add(0, it)
                    refreshItem(-1)
                    return
                } else if (event == DlLiveChat.STATE_RELAY_MSG_RECOVER) {
                    // 重新恢复到请求状态
                    it.content.flag = idleFlag
                    // The position does not change, so only this row is redrawn.
                    refreshItem(i)
                    return
                }
            }
            i++
        }

    }

    /**
     * False whenever content, userInfo or userId is null; otherwise compares the user ids.
     */
    private fun isSameUser(message: DlLiveChatControlView.Message, userId: String?): Boolean {
        if (message.content != null
                && message.content.userInfo != null
                && userId != null
                && message.content.userInfo.id == userId) {
            return true
        }
        return false
    }

    inner class RelayMsgAdapter(val datas:List<DlLiveChatControlView.Message>) : RecyclerView.Adapter<RelayMsgAdapter.RelayMsgViewHolder>(), View.OnClickListener {
        override fun onClick(v: View?) {
            // The tag is the position stored in onBindViewHolder and is used to look up the
            // entry's user id.
            var pos = v!!.tag as Int
            when(v.id){
                R.id.img_abort_relay ->DlLiveChat.getInstance().terminateGameRelay(relayMsgs[pos].content.userInfo.id)
                // The last argument is 0 for refuse, 1 for master and 2 for deputy; onClick itself
                // never changes relayMsgs.
                R.id.img_refuse ->DlLiveChat.getInstance().agreeGameRelay(false, relayMsgs[pos].content.userInfo.id, 0)
                R.id.img_master ->DlLiveChat.getInstance().agreeGameRelay(true, relayMsgs[pos].content.userInfo.id, 1)
                R.id.img_deputy ->DlLiveChat.getInstance().agreeGameRelay(true, relayMsgs[pos].content.userInfo.id, 2)
            }
        }

        override fun getItemCount()  = datas.size

        override fun onBindViewHolder(holder: RelayMsgViewHolder, position: Int) {
            holder.username.text = String.format(resources.getString(R.string.dl_menu_user_name_pre), datas[position].content.userInfo.name)
            // Any flag other than idleFlag, including ownerFlag, shows the relaying text in
            // orange.
            holder.relayTip.text = resources.getString(if (datas[position].content.flag == idleFlag) R.string.dl_menu_ask_for_relay else R.string.dl_menu_relaying)
            holder.relayTip.setTextColor(Color.parseColor(if (datas[position].content.flag == idleFlag) "#60CEF6" else "#FFA246"))

            // Tags are rewritten on every bind so that the click handler reads the current
            // position.
            holder.abortButton.tag = position
            holder.masterButton.tag = position
            holder.deputyButton.tag = position
            holder.refuseButton.tag = position

            // Owner rows offer only abort; every other row offers refuse, master and deputy.
            if (datas[position].content.flag == ownerFlag) {
                holder.refuseButton.visibility = View.GONE
                holder.masterButton.visibility = View.GONE
                holder.deputyButton.visibility = View.GONE
                holder.abortButton.visibility = View.VISIBLE
            } else {
                holder.refuseButton.visibility = View.VISIBLE
                holder.masterButton.visibility = View.VISIBLE
                holder.deputyButton.visibility = View.VISIBLE
                holder.abortButton.visibility = View.GONE
            }
            // This 4dp bottom gap is the one updateHeight adds between rows.
            holder.itemView.setPadding(0, 0, 0, CommonUtils.dip2px(context, 4f))
        }

        @SuppressLint("InflateParams")
        override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RelayMsgViewHolder {
            // Inflating with a null parent means the layout_ attributes on the item's root are not
            // applied.
            val view = LayoutInflater.from(context).inflate(R.layout.dl_live_relay_msg_item, null)
            return RelayMsgViewHolder(view)
        }

        inner class RelayMsgViewHolder(val itemView: View) : RecyclerView.ViewHolder(itemView) {
            val username: TextView = itemView.findViewById(R.id.tv_username) as MarqueeTextView
            val relayTip: TextView = itemView.findViewById(R.id.tv_relay_tip)
            val abortButton: ImageView = itemView.findViewById(R.id.img_abort_relay)
            val refuseButton: ImageView = itemView.findViewById(R.id.img_refuse)
            val masterButton: ImageView = itemView.findViewById(R.id.img_master)
            val deputyButton: ImageView = itemView.findViewById(R.id.img_deputy)
            init {
                refuseButton.setOnClickListener {
                    this@RelayMsgAdapter.onClick(it)
                }
                masterButton.setOnClickListener{
                    this@RelayMsgAdapter.onClick(it)
                }
                deputyButton.setOnClickListener{
                    this@RelayMsgAdapter.onClick(it)
                }
                // Abort uses the adapter directly as its listener, while the other three wrap the
                // same onClick in a lambda, with the same effect.
                abortButton.setOnClickListener(this@RelayMsgAdapter)
            }
        }
    }
}
