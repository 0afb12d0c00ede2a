/*
 * Shows the members of one group in two lists, administrators above and other members below, and
 * loads them page by page from the presenter. start passes the group code and type in the intent.
 * initData(Bundle) reads them, sets up both adapters, requests page 1 and wires pull-to-refresh
 * and load-more. Each getGroupInfo reply is split into the two lists and advances page; for fan
 * groups, the first entry of page 1 goes to a separate header instead. Tapping a user fetches a
 * card shown in MemberCardDialog, and an edit made through GangUpCardActivity reloads that user's
 * cards.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.lanvivia.voicemodel.ui.activity.chatIm.ChatUserInfoAdapter;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.StringUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.RoundImageView;
import com.lanvivia.voicemodel.widget.VoiceSmartRefreshLayout;
import com.lanvivia.voicemodel.widget.dialog.MemberCardDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class AllManagerActivity extends BaseActivity<GroupPresenter> implements GroupContract.View, ChatUserInfoAdapter.UserClickListener {


    /**
     * Only TYPE_NORMAL and TYPE_FANS trigger a load; any other type, TYPE_CUSTOM included, leaves
     * both lists empty.
     */
    public final static int TYPE_NORMAL = 1;
    public final static int TYPE_FANS = 2;
    public final static int TYPE_CUSTOM = 3;


    @BindView(R.id.recycler)
    RecyclerView rcManager;
    @BindView(R.id.recycler_top)
    RecyclerView recyclerTop;
    @BindView(R.id.refreshLayout)
    VoiceSmartRefreshLayout mRefreshLayout;

    @BindView(R.id.iv_head)
    RoundImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_group)
    LinearLayout llGroup;

    /**
     * These lists accumulate across pages and are handed whole to the adapters; onRefresh clears
     * them before page 1 is requested again.
     */
    private ArrayList<GroupInfo> memberList = new ArrayList<>();
    private ArrayList<GroupInfo> managerList = new ArrayList<>();
  
    private ChatUserInfoAdapter memberAdapter;
    private ChatUserInfoAdapter managerAdapter;

    public static final String EXTRA_ADMIN = "admin";

    @BindView(R.id.tv_title)
    TextView tv_title;
  
    @BindView(R.id.tv_manager)
    TextView tvManager;
    @BindView(R.id.tv_member)
    TextView tvMember;

    private String         groupCode;
    private MemberCardDialog memberCardDialog = null;

    private int defaultType = TYPE_CUSTOM;

    /**
     * Next page to request. getGroupInfo advances it after each non-empty reply, so load-more asks
     * for the following page.
     */
    private int page = 1;

    private      int    groupType;
    /**
     * uid of the last user tapped, kept so onActivityResult can reload that user's cards.
     */
    private      String selectedUid = "";

    /**
     * Both paths request the current page. Refresh first resets it to 1 and clears the lists,
     * while load-more reuses the value already advanced. For example, after page 1 arrives page is
     * 2, so load-more requests page 2, and a refresh then requests page 1 again.
     */
    private void initRefresh() {
        mRefreshLayout.setEnableLoadMore(true);

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                memberList.clear();
                managerList.clear();
                if (groupType == TYPE_NORMAL) {
                    presenter.loadGroupInfo(groupCode, page);
                } else if (groupType == TYPE_FANS) {
                    presenter.loadFansInfo(groupCode, page);
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (groupType == TYPE_NORMAL) {
                    presenter.loadGroupInfo(groupCode, page);
                } else if (groupType == TYPE_FANS) {
                    presenter.loadFansInfo(groupCode, page);
                }
            }
        });
    }

    /**
     * Falls back to TYPE_NORMAL when no type is given. The title set here is replaced with the
     * member count by the first getGroupInfo.
     */
    private void initData() {

        tv_title.setText(Utils.getString(R.string.voice_text_group_member));

        groupCode = getIntent().getStringExtra("groupCode");
        groupType = getIntent().getIntExtra("groupType",TYPE_NORMAL);
    }

    /**
     * The progress shown here is stopped in showUserCardDialog.
     */
    private void loadUserCard(String uid){
        showProgress();
        selectedUid = uid;
        presenter.prepareUserCardInfo(uid);
    }

    @Override
    public void onUserClick(String uid) {
        loadUserCard(uid);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_info;
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    @Override
    public void getNoticeResult(GroupNoticeModel model) {

    }

    /**
     * Cards arrive after an edit triggers a reload; they are dropped if no dialog has been created
     * yet.
     */
    @Override
    public void getGangUpCard(List<GangUpCardModel> gangUpCardModels) {
        if (memberCardDialog != null) {
            memberCardDialog.bindGangUpCards(gangUpCardModels);
        }
    }

    /**
     * Closes the refresh header or footer and updates the count first, so an empty page still ends
     * the loading state. page is not advanced in that case, so the next load-more asks for the
     * same page again.
     */
    @Override
    public void getGroupInfo(GroupInfoModel model) {
        mRefreshLayout.closeHeaderOrFooter();
        tv_title.setText(Utils.getString(R.string.voice_text_group_chat_member_count, model.getTotal()));

        ArrayList<GroupInfo> data = model.getData();
        if (ListUtil.isEmpty(data)) {
            return;
        }
        ArrayList<GroupInfo> tempList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            //粉丝团
            if(groupType == TYPE_FANS && i == 0 && page == 1){
                llGroup.setVisibility(View.VISIBLE);
                tvName.setText(data.get(i).getRealname());
                GlideUtil.loadImage(activity, data.get(i).getAvatar(), ivHead, null, ScreenUtil.dp2px(48));
                // A copy of i is needed because the lambda can capture only effectively final
                // locals.
                int finalI = i;
                ivHead.setOnClickListener(v -> loadUserCard(data.get(finalI).getUid()));
            }else if (data.get(i).getIsAdmin() == 1) {
                tempList.add(data.get(i));
            } else {
                // Fan members in a group without a name get the default fan-group label.
                if(groupType == TYPE_FANS) {
                    if(StringUtil.isEmpty(model.getFansGroupName())){
                        data.get(i).setFansNike(Utils.getString(R.string.voice_text_fan_group));
                    }else {
                        data.get(i).setFansNike(model.getFansGroupName());
                    }
                }
                memberList.add(data.get(i));
            }
        }
        page++;
        // The admin adapter is refreshed on every page, even one with no admins. Both adapters get
        // the whole accumulated list, not just the new page.
        if (managerAdapter != null) {
            managerList.addAll(tempList);
            managerAdapter.setNewData(managerList);
            managerAdapter.notifyDataSetChanged();
        }
        if(memberAdapter!= null) {
            memberAdapter.setNewData(memberList);
            memberAdapter.notifyDataSetChanged();
        }

        // Each section heading is shown only while its list has entries.
        if (managerList.size() > 0){
            tvManager.setVisibility(View.VISIBLE);
        }else {
            tvManager.setVisibility(View.GONE);
        }
        if (memberList.size() > 0) {
            tvMember.setVisibility(View.VISIBLE);
        } else {
            tvMember.setVisibility(View.GONE);
        }
    }

    @Override
    public void quitGroup() {

    }

    @Override
    public void isMaster(boolean isMaster) {

    }

    @Override
    public void setForbiddenList(ArrayList<ForbiddenModel> forbiddenModels) {

    }

    /**
     * Request 328 is the one starGangUp uses. On result 329 with isUpdate true, the selected
     * user's cards are reloaded, which requires selectedUid to parse as an int.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 328
                && resultCode == 329) {
            if (data.getBooleanExtra("isUpdate", false)) {
                int uid = Integer.parseInt(selectedUid);
                presenter.loadGangUpCards(uid);
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initData();

        recyclerTop.setLayoutManager(new LinearLayoutManager(this));
        managerAdapter = new ChatUserInfoAdapter(groupType,true);
        managerAdapter.setListener(this);
        recyclerTop.setAdapter(managerAdapter);
        managerAdapter.addData(managerList);

        rcManager.setLayoutManager(new LinearLayoutManager(this));
        memberAdapter = new ChatUserInfoAdapter(groupType,false);
        memberAdapter.setListener(this);
        rcManager.setAdapter(memberAdapter);
        memberAdapter.addData(memberList);

        llGroup.setVisibility(View.GONE);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivHead.getLayoutParams();
        lp.width = ScreenUtil.dp2px(40);
        lp.height = ScreenUtil.dp2px(40);
        ivHead.setLayoutParams(lp);

        if (groupType == TYPE_NORMAL) {
            presenter.loadGroupInfo(groupCode, page);
        } else if (groupType == TYPE_FANS) {
            presenter.loadFansInfo(groupCode, page);
        }

        initRefresh();

    }

    /**
     * With no user info the dialog is not built. The source passed is 670 for fan groups and 669
     * otherwise.
     */
    @Override
    public void showUserCardDialog(UserCardModel model) {
        stopProgress();
        if(null==model.getUserInfoModel()){
            return;
        }
        int source = (groupType == TYPE_FANS) ? 670 : 669;
        memberCardDialog = new MemberCardDialog(activity, this, model, source);
        // The dialog is still stored when the activity is finishing; it is only not shown.
        if (!activity.isFinishing()) {
            memberCardDialog.show();
        }
    }

    @Override
    public void starGangUp(boolean isEdit,int cardId, String nickname,String remark,String gameId,String gameName) {
        Intent intent = new Intent(activity, GangUpCardActivity.class);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("productCode","");
        if(isEdit) {
            intent.putExtra("cardId", cardId);
            intent.putExtra("nickname", nickname);
            intent.putExtra("remark", remark);
            intent.putExtra("game_id", gameId);
            intent.putExtra("gameName", gameName);
        }
        startActivityForResult(intent, 328);
    }

    @Override
    public void starSingle() {
        App.isResume = true;
        if(memberCardDialog != null){
            memberCardDialog.dismiss();
        }
    }

    /**
     * isAdmin is stored under EXTRA_ADMIN, and type must be TYPE_NORMAL or TYPE_FANS for any data
     * to load.
     */
    public static void start(Activity activity, boolean isAdmin, String groupCode, int type) {
        Intent intent = new Intent(activity, AllManagerActivity.class);
        intent.putExtra(AllManagerActivity.EXTRA_ADMIN, isAdmin);
        intent.putExtra("groupCode", groupCode);
        intent.putExtra("groupType",type);
        activity.startActivity(intent);
    }

}
