/*
 * A vertical panel for the fan group and the room member list. setGroupInfo fills the leader's
 * name, avatar, frame and fan count. setFanNum updates the count alone. setUsers replaces the list
 * shown in the RecyclerView. Header taps go to the context when it implements VoiceContract.View,
 * and fanCount carries the latest count into the chat tap. Item child taps in the list send robot
 * users (is_ai of 1) to clickRobot, and everyone else to takeSeat through a SeatBean built from
 * the item.
 */
package com.lanvivia.voicemodel.widget.room.component;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.model.SeatBean;
import com.lanvivia.voicemodel.model.UserBean;
import com.lanvivia.voicemodel.ui.activity.room.activity.VoiceActivity;
import com.lanvivia.voicemodel.ui.adapter.RoomUserInfoAdapter;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;
import com.lanvivia.voicemodel.widget.layoutmannage.FixLinearManager;

import java.util.List;

/**
 * 房间个人成员展示控件
 */
public class RoomUsersView extends LinearLayout {
    private static final String TAG = "RoomUsersView";
    /**
     * 房间类型
     */
    private final String roomType;
    /* 上下文 */
    private final Context context;
    /* 粉丝团长名称*/
    @BindView(R.id.tv_name)
    TextView mTvName;
    /* 粉丝团长头像*/
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    /*粉丝数量*/
    @BindView(R.id.tv_fan_num)
    TextView mTvFanNum;
    /* 房间成员展示*/
    @BindView(R.id.rv_user)
    RecyclerView mRvUser;
    @BindView(R.id.svg_wear)
    FixSvgaImageView mSvgWear;

    /**
     * The most recent fan count set by setGroupInfo or setFanNum, and 0 before either runs. click
     * passes it on when the chat entry is tapped.
     */
    private int fanCount;


    private RoomUserInfoAdapter adapter;

    public RoomUsersView(Context context, String roomType) {
        super(context);
        this.context = context;
        this.roomType = roomType;
        setOrientation(VERTICAL);
        // Binding must come before setupRecycler, because the recycler setup uses the bound
        // mRvUser.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_room_user, this, true));
        setupRecycler();
    }

    private void setupRecycler() {
        mRvUser.setLayoutManager(new FixLinearManager(context));
        adapter = new RoomUserInfoAdapter(roomType);
        adapter.bindToRecyclerView(mRvUser);
        // Only item child clicks are handled. The position is resolved through the adapter, and a
        // null item is ignored.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            UserBean item = (UserBean) adapter.getItem(position);
            if (item != null) {
                // is_ai equal to 1 marks a robot. Any other value takes the seat path.
                if (item.getIs_ai() == 1) {
                    // The cast needs the context to be a VoiceActivity, or it throws
                    // ClassCastException. The null check covers only a null context.
                    VoiceActivity activity = (VoiceActivity) context;
                    if (activity != null) {
                        activity.clickRobot(item);
                    }
                } else {
                    // A new SeatBean carries just the user id, real name and avatar from the list
                    // item. takeSeat receives it with -1 as the second argument.
                    SeatBean bean = new SeatBean();
                    bean.setUserId(item.getUserId());
                    bean.setUserName(item.getRealName());
                    bean.setUserAvatar(item.getAvatar());
                    VoiceActivity activity = (VoiceActivity) context;
                    if (activity != null) {
                        activity.takeSeat(bean, -1);
                    }
                }
            }
        });
    }

    /**
     * 点击事件
     *
     * @param view 被点击的控件
     */
    @OnClick({R.id.tv_fan_member, R.id.tv_chat, R.id.iv_head})
    public void click(View view) {
        int id = view.getId();
        if (id == R.id.tv_fan_member) {// 粉丝团成员点击
            // Each branch first checks that the context implements VoiceContract.View. In any
            // other context the tap does nothing.
            if (context instanceof VoiceContract.View) {
                ((VoiceContract.View) context).getFansGroupMember(null);
            }
        } else if (id == R.id.tv_chat) {// 粉丝团聊天室
            if (context instanceof VoiceContract.View) {
                ((VoiceContract.View) context).dispatchClickFansGroupClick(fanCount);
            }
        } else if (id == R.id.iv_head) {// 查看房主
            if (context instanceof VoiceContract.View) {
                ((VoiceContract.View) context).handleClickOwner();
            }
        }

    }

    /**
     * 房主进入展示粉丝信息
     *
     * @param data 粉丝信息bean
     */
    public void setGroupInfo(UserBean data) {
        mTvName.setText(data.getRealName());
        GlideUtil.loadImage(context, data.getAvatar(), mIvHead, null, ScreenUtil.dp2px(40));
        // A user without a group counts as 0 fans. The number fills the
        // voice_text_room_user_fan_count format string and is also stored in fanCount.
        int fansNum = data.getGroup() == null ? 0 : data.getGroup().getCount();
        mTvFanNum.setText(Utils.getString(R.string.voice_text_room_user_fan_count, fansNum));
        this.fanCount = fansNum;
        Utils.isCheckImgType(context, data.getHeader_frame(), mSvgWear, ScreenUtil.dp2px(40));
    }

    /**
     * 更新粉丝数量
     *
     * @param fanCount 粉丝数量
     */
    public void setFanNum(int fanCount) {
        // Keeps the shown text and fanCount in step, so the next chat tap passes this value.
        mTvFanNum.setText(Utils.getString(R.string.voice_text_room_user_fan_count, fanCount));
        this.fanCount = fanCount;
    }

    public void setUsers(List<UserBean> users) {
        // Replaces the adapter's whole list instead of merging it with the earlier one.
        adapter.setNewData(users);
    }

}
