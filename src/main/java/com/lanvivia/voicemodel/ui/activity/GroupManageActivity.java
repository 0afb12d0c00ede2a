/*
 * Drives a group chat settings screen. It reads the group id, title, notice, group type and admin
 * flag from the launching Intent, then asks the presenter for the notice, the first member page,
 * the mute list and, for groupType 2, master status. The presenter's View callbacks store the
 * results in fields that later gate the clicks handled in onClick. The do-not-disturb state is
 * read and written through ImGroupManager, and backCall keeps disturbStatus and the icon in step
 * with it. Tapping a member avatar loads a user card that opens in MemberCardDialog. Sub-screens
 * report back through onActivityResult, and leaving always returns result 469 carrying the edited
 * notice.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseActivity;
import com.lanvivia.voicemodel.contract.GroupContract;
import com.lanvivia.voicemodel.presenter.GroupPresenter;
import com.lanvivia.voicemodel.model.ForbiddenModel;
import com.lanvivia.voicemodel.model.GangUpCardModel;
import com.lanvivia.voicemodel.model.GroupInfo;
import com.lanvivia.voicemodel.model.GroupInfoModel;
import com.lanvivia.voicemodel.model.GroupNoticeModel;
import com.lanvivia.voicemodel.model.UserCardModel;
import com.lanvivia.voicemodel.ui.activity.card.GangUpCardActivity;
import com.lanvivia.voicemodel.ui.activity.chatIm.NotTalkUserListActivity;
import com.lanvivia.voicemodel.ui.adapter.ManagerAdapter;
import com.lanvivia.voicemodel.utils.ImGroupManager;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.StringUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.widget.dialog.MemberCardDialog;

import java.util.ArrayList;
import java.util.List;

public class GroupManageActivity extends BaseActivity<GroupPresenter> implements GroupContract.View, ImGroupManager.MsgCallBack, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Set only by isMaster, which answers presenter.checkMaster and is requested only for
     * groupType 2; while false, tapping tv_notice does nothing.
     */
    private boolean master = false;
    private boolean isAdmin;
    /**
     * updatedNotice is filled only when the notice editor returns; finishWithNotice hands it back
     * to the caller, or "" if nothing was edited.
     */
    private String groupId, title, notice, updatedNotice = "";
    private boolean needRefresh = false;
    /**
     * pageNum is never advanced here, so only the first member page is ever requested.
     */
    private int pageNum = 1, groupType;
    private String trigger;

    @BindView(R.id.rc_group_manager)
    RecyclerView rc_group_manager;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_group_setting)
    TextView mTvGroupTitle;
    @BindView(R.id.tv_manager_count)
    TextView tv_manager_count;
    @BindView(R.id.tv_group_notice)
    TextView tv_group_notice;
    @BindView(R.id.iv_disturb)
    ImageView mIvDisturb;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.rl_notice)
    RelativeLayout rlNotice;
    @BindView(R.id.tv_quit_group)
    TextView tvQuitGroup;

    private ManagerAdapter memberAdapter;
    private ArrayList<GroupInfo> groupInfoList;
    private ArrayList<ForbiddenModel> forbiddenList;
    /**
     * 1 draws the "on" icon and any other value the "no" icon; it is overwritten only through
     * backCall.
     */
    private int disturbStatus;
    private MemberCardDialog memberCardDialog = null;
    /**
     * Holds the uid of the last tapped avatar so the gang-up card list can be reloaded for that
     * user after the card editor returns.
     */
    private String pendingUid = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_manage;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Intent extras are read first because initNoticeView and loadGroupData branch on
        // groupType, notice and groupId.
        readIntentExtras();
        initNoticeView();
        // memberAdapter is created here, before loadGroupData, so member results passed to
        // getGroupInfo find the adapter ready.
        initManagerList();
        loadGroupData();
    }

    @Override
    public void starSingle() {
        // Sets the App.isResume flag and closes any member card dialog still open.
        App.isResume = true;
        if (memberCardDialog != null) {
            memberCardDialog.dismiss();
        }
    }

    private void loadGroupData() {
        // A notice passed in the Intent is shown directly and only an empty one is fetched; a
        // groupType other than 1 or 2 loads no members, while the mute list is always requested.
        if (!StringUtil.isEmpty(notice)) {
            tv_group_notice.setText(notice);
        } else {
            presenter.loadGroupNotice(groupId);
        }
        if (groupType == 1) {
            presenter.loadGroupInfo(groupId, pageNum);
        } else if (groupType == 2) {
            presenter.loadFansInfo(groupId, pageNum);
        }
        presenter.loadForbiddenList(groupId);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        isAdmin = intent.getBooleanExtra("isAdmin", false);
        groupId = intent.getStringExtra("groupId");
        title = intent.getStringExtra("title");
        notice = intent.getStringExtra("notice");
        // A missing groupType extra defaults to 1, the regular-group branch.
        groupType = intent.getIntExtra("groupType", 1);
        trigger = intent.getStringExtra("trigger");
        // Asks for the current notification status; the reply goes through backCall, which sets
        // disturbStatus and the icon.
        ImGroupManager.INSTANCE().getNotificationStatus(this::backCall);
    }

    private void initNoticeView() {
        tv_title.setText(R.string.voice_group_chat_setting);
        if (groupType == 2) { //粉丝团隐藏退出群聊按钮
            // Master status decides later, in isMaster, whether the notice entry stays and whether
            // the quit button appears.
            presenter.checkMaster(groupId);
            if (StringUtil.isEmpty(notice)) {
                tvNotice.setText(R.string.chat_not_setting);
                tv_group_notice.setVisibility(View.GONE);
                // With no notice, the notice text is hidden and the bottom padding grows from 12dp
                // to 16dp.
                rlNotice.setPadding(0, 0, ScreenUtil.dp2px(12), ScreenUtil.dp2px(16));
            } else {
                tvNotice.setText("");
                tv_group_notice.setVisibility(View.VISIBLE);
                rlNotice.setPadding(0, 0, ScreenUtil.dp2px(12), ScreenUtil.dp2px(12));
            }
        } else {
            // Regular groups always show the quit button and never the notice-editing entry.
            tvQuitGroup.setVisibility(View.VISIBLE);
            tvNotice.setVisibility(View.GONE);
        }
    }

    private void initManagerList() {
        // Five columns match the five-member cap applied in getGroupInfo, so the preview fills one
        // row.
        rc_group_manager.setLayoutManager(new GridLayoutManager(this, 5));
        memberAdapter = new ManagerAdapter();
        memberAdapter.setOnItemChildClickListener(this);
        memberAdapter.bindToRecyclerView(rc_group_manager);
        mTvGroupTitle.setText(title);
    }

    @OnClick({R.id.tv_manager_count, R.id.tv_not_talk, R.id.tv_quit_group, R.id.tv_notice, R.id.iv_disturb})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_manager_count:
                // Does nothing until getGroupInfo has stored a non-empty member list.
                if (ListUtil.isEmpty(groupInfoList)) return;
                AllManagerActivity.start(this, isAdmin, groupId, groupType);
                break;
            case R.id.tv_not_talk:
                // forbiddenList stays null until setForbiddenList receives a non-null list, so the
                // toast also covers a fetch that has not finished.
                if (ListUtil.isEmpty(forbiddenList)) {
                    ToastUtil.show(R.string.voice_no_mute_user);
                } else {
                    NotTalkUserListActivity.start(this, groupId, forbiddenList, master, isAdmin);
                }
                break;
            case R.id.iv_disturb:
                // Requests the opposite of the current status (1 becomes 0, anything else becomes
                // 1) and reports the toggle with "3" for groupType 1 or "4" otherwise.
                if (disturbStatus == 1) {
                    ImGroupManager.INSTANCE().setMsgNotificationStatus(0, this::backCall);
                    if (groupType == 1) {
                        OnLayUtils.onLayChatCodeClick("", 0, 22, false, "3", trigger, title);
                    } else {
                        OnLayUtils.onLayChatCodeClick("", 0, 22, false, "4", trigger, title);
                    }
                } else {
                    ImGroupManager.INSTANCE().setMsgNotificationStatus(1, this::backCall);
                    if (groupType == 1) {
                        OnLayUtils.onLayChatCodeClick("", 0, 21, false, "3", trigger, title);
                    } else {
                        OnLayUtils.onLayChatCodeClick("", 0, 21, false, "4", trigger, title);
                    }
                }
                // Redraws the icon from disturbStatus as it stands now; backCall redraws it again
                // once the callback delivers a non-negative flag.
                updateDisturbIcon(disturbStatus);
                break;
            case R.id.tv_quit_group:
                // On success the presenter calls quitGroup, which closes this screen.
                presenter.quitGroup(groupId, groupType);
                break;
            case R.id.tv_notice:
                if (master) {
                    // Only the master can open the editor; request code 155 is matched in
                    // onActivityResult.
                    Intent intent = new Intent(activity, NoticeSettingActivity.class);
                    intent.putExtra("notice", notice);
                    intent.putExtra("groupCode", groupId);
                    startActivityForResult(intent, 155);
                }
                break;
            default:
                break;
        }
    }

    private void updateDisturbIcon(int disturb) {
        // Guards against the view being null once the ButterKnife bindings are cleared.
        if (mIvDisturb == null) return;
        if (disturb == 1) {
            mIvDisturb.setImageResource(R.mipmap.ic_disturb_on);
        } else {
            mIvDisturb.setImageResource(R.mipmap.ic_disturb_no);
        }
    }

    @Override
    public void backCall(int flag) {
        // A negative flag is ignored, so the previous status and icon stay as they were.
        if (flag >= 0) {
            disturbStatus = flag;
            updateDisturbIcon(disturbStatus);
        }
    }

    @Override
    public void getNoticeResult(GroupNoticeModel result) {
        if (result != null) {
            notice = result.proclamation;
            // An empty proclamation shows the "not set" text and removes the entry's compound
            // drawables.
            if (!StringUtil.isEmpty(notice)) {
                tv_group_notice.setVisibility(View.VISIBLE);
                tv_group_notice.setText(notice);
            } else {
                tvNotice.setText(R.string.chat_not_setting);
                tvNotice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void getGangUpCard(List<GangUpCardModel> gangList) {
        if (memberCardDialog != null) {
            memberCardDialog.bindGangUpCards(gangList);
        }
    }

    @Override
    public void isMaster(boolean flag) {
        master = flag;
        // A non-master loses the notice-editing entry and gets the quit button instead.
        if (!master) {
            tvNotice.setVisibility(View.GONE);
            tvQuitGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void quitGroup() {
        // Removes the local conversation for this group before returning result 122 to the caller.
        ImGroupManager.INSTANCE().removeConversation(1, groupId);
        if (groupType == 1) {
            OnLayUtils.onLayChatCodeClick("", 0, 23, false, "3", trigger, title);
        } else {
            OnLayUtils.onLayChatCodeClick("", 0, 23, false, "4", trigger, title);
        }
        setResult(122, new Intent());
        finish();
    }

    @Override
    public void setForbiddenList(ArrayList<ForbiddenModel> result) {
        // A null result keeps the previous list.
        if (result == null) return;
        forbiddenList = result;
    }

    @Override
    public void getGroupInfo(GroupInfoModel result) {
        // An empty page returns early and keeps the earlier list and count; for example, total 12
        // with 8 returned members shows "共12位" and passes the first 5 to the adapter.
        if (ListUtil.isEmpty(result.getData())) return;
        groupInfoList = result.getData();
        tv_manager_count.setText(String.format("共%1$d位", result.getTotal()));
        // 只展示前5位成员
        if (groupInfoList.size() > 5) {
            // subList is a view backed by the response list, not a copy.
            List<GroupInfo> groupInfos = result.getData().subList(0, 5);
            memberAdapter.setNewData(groupInfos);
        } else {
            memberAdapter.setNewData(groupInfoList);
        }
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finishWithNotice();
    }

    private void finishWithNotice() {
        Intent intent = new Intent();
        // The caller always receives result 469 with a "notice" extra, which is empty when the
        // notice was not edited.
        if (!StringUtil.isEmpty(updatedNotice)) {
            intent.putExtra("notice", updatedNotice);
        } else {
            intent.putExtra("notice", "");
        }
        setResult(469, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same exit path as the back icon.
        finishWithNotice();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_head:
                // The adapter holds at most the first five members, so positions 0 to 4 index the
                // same entries in groupInfoList.
                if (groupInfoList == null) return;
                showUserCard(groupInfoList.get(position).getUid());
                break;
        }
    }

    private void showUserCard(String uid) {
        // The progress indicator shown here is stopped in showUserCardDialog.
        showProgress();
        pendingUid = uid;
        presenter.prepareUserCardInfo(uid);
    }

    @Override
    public void showUserCardDialog(UserCardModel model) {
        stopProgress();
        // Progress is already stopped, so a model without user info simply ends without a dialog.
        if (model.getUserInfoModel() == null) return;
        // groupType 2 passes 670 to the dialog and every other type passes 669.
        int pageEvent = groupType == 2 ? 670 : 669;
        memberCardDialog = new MemberCardDialog(activity, this, model, pageEvent);
        // Skips showing the dialog if the activity is already finishing.
        if (!activity.isFinishing()) memberCardDialog.show();
    }

    @Override
    public void starGangUp(boolean isEdit, int gangUpId, String nickName, String uid, String gameId, String
            gameName) {
        Intent intent = new Intent(activity, GangUpCardActivity.class);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("productCode", "");
        // Card fields are sent only in edit mode; the uid is passed under the "remark" key.
        if (isEdit) {
            intent.putExtra("cardId", gangUpId);
            intent.putExtra("nickname", nickName);
            intent.putExtra("remark", uid);
            intent.putExtra("game_id", gameId);
            intent.putExtra("gameName", gameName);
        }
        // Request code 328 is handled in onActivityResult, where result 329 triggers a card
        // reload.
        startActivityForResult(intent, 328);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 155 && resultCode == 101) {
            // Stores the edited text in notice, which the next editor launch receives, and in
            // updatedNotice, which finishWithNotice returns to the caller.
            String updated = data.getStringExtra("notice");
            tv_group_notice.setText(updated);
            tv_group_notice.setVisibility(StringUtil.isEmpty(updated) ? View.GONE : View.VISIBLE);
            notice = updated;
            updatedNotice = updated;
        } else if (requestCode == 328 && resultCode == 329) { // 开黑卡片编辑返回后重新拉取
            if (data.getBooleanExtra("isUpdate", false)) {
                // pendingUid must hold a numeric uid; Integer.parseInt throws
                // NumberFormatException otherwise.
                int uid = Integer.parseInt(pendingUid);
                presenter.loadGangUpCards(uid);
            }
        }
    }
}
