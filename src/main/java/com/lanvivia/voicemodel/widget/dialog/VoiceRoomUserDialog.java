/*
 * Shows a bottom sheet that lists the room owner followed by the seated users, with actions on
 * each row. The constructor builds displayUsers once: a synthesized owner entry first, then each
 * seat user whose id differs from the owner id, so the owner appears a single time. onCreate
 * inflates and binds the layout, gives the list to VoiceRoomUserAdapter, sizes the window, and
 * routes row child clicks by view id to the hosting context as VoiceActivity or
 * VoiceContract.View. It then starts loadRelationship, whose fan count later decides whether the
 * group-chat action is allowed.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.component.CommonObserver;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.model.ForbiddenModel;
import com.lanvivia.voicemodel.model.SeatBean;
import com.lanvivia.voicemodel.model.UserBean;
import com.lanvivia.voicemodel.net.api.BaseApi;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.ui.activity.room.activity.VoiceActivity;
import com.lanvivia.voicemodel.ui.adapter.VoiceRoomUserAdapter;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.RxUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class VoiceRoomUserDialog extends Dialog {
    @BindView(R.id.rv_user)
    RecyclerView rvUser;
    private boolean isOwner;
    /**
     * Null until onCreate assigns it.
     */
    VoiceRoomUserAdapter adapter;
    private List<UserBean> seatUsers;
    Context context;
    String ownerName;
    private Unbinder unbinder;
    private String roomId;
    /**
     * Passed unchanged to uploadMicWhiteList when a row's invite button is pressed.
     */
    private int micPosition;
    private BaseApi api = Utils.getServiceMethod(0);
    /**
     * Stays 0 until a successful relationship response, so the group-chat action is refused before
     * one arrives.
     */
    private int fansCount = 0;
    /**
     * Holds the owner id from the constructor; the relationship and fans-group requests are made
     * for this id.
     */
    private String userId;
    private List<UserBean> displayUsers;

    public VoiceRoomUserDialog(@NonNull Context context, boolean isOwner, List<UserBean> seatUsers, int micPosition, String ownerId, String ownerName, String ownerUrl, String roomId) {
        super(context, R.style.CommonDialog);
        this.userId = ownerId;
        this.isOwner = isOwner;
        this.seatUsers = seatUsers;
        this.context = context;
        this.micPosition = micPosition;
        displayUsers = new ArrayList<>();
        this.roomId = roomId;
        this.ownerName = ownerName;
        // The owner row is built from the constructor arguments; its head frame is set only when
        // the context implements VoiceContract.View.
        UserBean ownerUser = new UserBean();
        ownerUser.setUserId(userId);
        ownerUser.setRealName(ownerName);
        ownerUser.setAvatar(ownerUrl);
        if (context instanceof VoiceContract.View) {
            ownerUser.setHeader_frame(((VoiceContract.View) context).getOwnerHeadWear());
        }
        displayUsers.add(ownerUser);
        // Example: owner id X with seat users [X, A, B] gives displayUsers [owner entry, A, B].
        if (!ListUtil.isEmpty(seatUsers)) {
            for (UserBean bean : seatUsers) {
                if (TextUtils.equals(userId, bean.getUserId())) {
                    continue;
                }
                displayUsers.add(bean);
            }
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // unbinder is assigned in onCreate, so dismiss must only be called after onCreate; after
        // it, rvUser is null.
        unbinder.unbind();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_room_user_list, null);
        setContentView(root);
        // Binding must come before the adapter setup below, which uses rvUser.
        unbinder = ButterKnife.bind(this, root);
        adapter = new VoiceRoomUserAdapter(isOwner, userId, roomId);
        rvUser.setLayoutManager(new LinearLayoutManager(context));
        // The adapter receives the same list object that the click handler indexes by position.
        adapter.setNewData(displayUsers);
        rvUser.setAdapter(adapter);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The window fills the width, is 420dp tall converted to pixels, and is anchored to the
        // bottom of the screen.
        attributes.height = ScreenUtil.dp2px(420.0F);
        attributes.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attributes);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Position -1 means the row has no position; the upper bound rejects positions past
            // the end of displayUsers.
            if (position == -1 || position >= displayUsers.size()) {
                return;
            }
            if (view.getId() == R.id.btn_invite) {
                // Forbidden users are matched by user id, and the check runs only when the context
                // is a VoiceActivity; a match shows a toast and stops the invite.
                boolean isLimit = false;
                if (context instanceof VoiceActivity) {//被禁言用户不能上麦
                    List<ForbiddenModel> statusModelList = ((VoiceActivity) context).getForbiddenList();
                    if (!ListUtil.isEmpty(statusModelList)) {
                        for (int i = 0; i < statusModelList.size(); i++) {
                            if (TextUtils.equals(statusModelList.get(i).getUser().getUserId(), displayUsers.get(position).getUserId())) {
                                isLimit = true;
                                ToastUtil.show(R.string.voice_text_can_not_up_mic_for_mute);
                                break;
                            }
                        }
                    }
                }
                if (isLimit) {
                    return;
                }

                if (context instanceof VoiceContract.View) {
                    ((VoiceContract.View) context).uploadMicWhiteList(displayUsers.get(position).getRealName(), micPosition, displayUsers.get(position).getUserId());
                }
            } else if (view.getId() == R.id.tv_fan_group) {
                // The decor view stays null when the dialog has no window, and it is passed on as
                // is.
                View decorView = null;
                if (getWindow() != null) {
                    decorView = getWindow().getDecorView();
                }
                if (context instanceof VoiceContract.View) {
                    ((VoiceContract.View) context).getFansGroupMember(decorView);
                }
            } else if (view.getId() == R.id.iv_head) {//点击头像
                UserBean bean = displayUsers.get(position);
                if (context instanceof VoiceActivity) {
                    VoiceActivity activity = (VoiceActivity) context;
                    if (activity == null) {
                        return;
                    }
                    // Users with is_ai equal to 1 go to clickRobot; anyone else is wrapped in a
                    // SeatBean with id, name and avatar and passed to takeSeat with -1.
                    if (bean.getIs_ai() == 1) {
                        activity.clickRobot(bean);
                    } else {
                        SeatBean seatBean = new SeatBean();
                        seatBean.setUserId(bean.getUserId());
                        seatBean.setUserName(bean.getRealName());
                        seatBean.setUserAvatar(bean.getAvatar());
                        activity.takeSeat(seatBean, -1);
                    }

                }
            } else if (view.getId() == R.id.tv_group_chat) {
                int level = ImKit.getInstance().getGroupLevel();
                // This local shadows the field and comes from the context; it stays false when the
                // context is not a VoiceContract.View.
                boolean isOwner = false;
                if (context instanceof VoiceContract.View) {
                    isOwner = ((VoiceContract.View) context).isOwner();
                }
                if (level <= 0 && !isOwner) {
                    ToastUtil.show(R.string.voice_open_envelope_not_owner_fan_member);
                } else {
                    // More than 9 means at least 10: a count of 10 fetches the owner's fans group,
                    // while 9 only shows a toast.
                    if (fansCount > 9) {
                        RxUtil.addHttpSubscribe(api.getFansGroup(userId), new FansGroupSubscriber(this));
                    } else {
                        ToastUtil.show(R.string.voice_fan_group_below_10);
                    }
                }
            }


        });
        loadRelationship();
    }

    private void loadRelationship() {
        // Fetches the owner's relationship data; only code 100 with a non-null payload updates
        // fansCount.
        RxUtil.addHttpSubscribe(api.getReleationShip(userId), new CommonObserver<RespResult<UserBean>>() {
            @Override
            public void onNext(RespResult<UserBean> userBeanRespResult) {
                if (userBeanRespResult.getCode() == 100 && userBeanRespResult.getIncludeNull() != null) {
                    UserBean.Group group = userBeanRespResult.getIncludeNull().getGroup();
                    // fansCount is stored first, and the adapter receives the count only if it
                    // exists.
                    fansCount = group.getCount();
                    if (adapter != null) {
                        adapter.setMemberNumber(fansCount);
                    }
                }
            }
        });
    }

}
