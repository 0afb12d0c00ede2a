/*
 * Binds each GroupInfo row into the chat member list: it fixes the avatar at 40dp, loads it
 * through Glide, shows the real name, and sends the row's uid to the UserClickListener when the
 * avatar is tapped. Which badge shows depends on the two constructor flags. Manager mode shows
 * only the admin tag. Otherwise chatType 1 shows the VIP icon, and any other chatType shows the
 * fan-level block. The listener is checked when a tap happens, so it can be set after binding has
 * started.
 */
package com.lanvivia.voicemodel.ui.activity.chatIm;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.GroupInfo;
import com.lanvivia.voicemodel.ui.adapter.ChatRoomAdapter;
import com.lanvivia.voicemodel.utils.FansAnimManager;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.SystemUtil;

public class ChatUserInfoAdapter extends BaseAdapter<GroupInfo> {

    private int chatType  = 1; // 1是公聊页面，其他是私聊
    private boolean managerMode  = false; // 是否要管理
    private UserClickListener listener;

    public ChatUserInfoAdapter(int chatType, boolean manager) {
        super(R.layout.item_chat_info_view);
        this.chatType  = chatType;
        managerMode = manager;
    }


    public void setListener(UserClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupInfo item) {
        super.convert(helper, item);
        ImageView ivHead = helper.getView(R.id.iv_head);
        TextView tvName = helper.getView(R.id.tv_name);
        ImageView ivVip  = helper.getView(R.id.iv_vip);
        TextView tvManager = helper.getView(R.id.tv_manager);
        RelativeLayout rlFan = helper.getView(R.id.rl_level);
        // The avatar view is resized to 40dp square on every bind, even though the image itself is
        // requested at 48dp.
        RelativeLayout.LayoutParams rl = ((RelativeLayout.LayoutParams)ivHead.getLayoutParams());
        rl.width = ScreenUtil.dp2px(40);
        rl.height = ScreenUtil.dp2px(40);
        ivHead.setLayoutParams(rl);

        // The lambda captures this bind's item, so a recycled holder always reports the uid of the
        // row it currently shows.
        ivHead.setOnClickListener(v -> {
            if (listener != null) {
                listener.onUserClick(item.getUid());
            }
        });

        tvName.setText(item.getRealname());
        GlideUtil.loadImage(context, item.getAvatar(), ivHead,
                null, ScreenUtil.dp2px(48));
        // This branch sets only tvManager; ivVip and rlFan keep whatever visibility the layout or
        // an earlier bind of the same holder gave them.
        if (managerMode) {
            // 管理模式
            if (item.getIsAdmin()  == 1) {
                tvManager.setVisibility(View.VISIBLE);
            } else {
                tvManager.setVisibility(View.GONE);
            }
        } else {
            if (chatType == 1) {
                // 公聊 显示VIP等级
                rlFan.setVisibility(View.GONE);
                if ("1".equals(item.getVip_status())) {
                    ivVip.setVisibility(View.VISIBLE);
                    if(item.getVip_grade() > 0){
                        // VIP grades start at 1 while the array starts at 0, so grade 1 uses index
                        // 0 and grade 3 uses index 2; a grade of 0 or less leaves the icon image
                        // as it was.
                        ivVip.setImageResource(ChatRoomAdapter.VIP_ICON_RES[item.getVip_grade() - 1]);
                    }
                } else {
                    ivVip.setVisibility(View.GONE);
                }
            } else {
                // 私聊 显示粉丝等级
                if (item.getLevel() > 0) {
                    // 粉丝
                    rlFan.setVisibility(View.VISIBLE);
                    ivVip.setVisibility(View.GONE);
                    // The raw level is first mapped through SystemUtil.getFanGroupLevel, and that
                    // result selects the icon; the fan nickname is shown beside it.
                    helper.setImageResource(R.id.iv_level, FansAnimManager.getLevelIcon(SystemUtil.getFanGroupLevel(item.getLevel())));
                    helper.setText(R.id.tv_fan_name, item.getFansNike());
                } else {
                    rlFan.setVisibility(View.GONE);
                }
            }

        }

    }

    /**
     * Implemented by the screen that hosts the list; it receives only the uid of the avatar that
     * was tapped.
     */
    public interface UserClickListener {

        void onUserClick(String uid);
    }
}
