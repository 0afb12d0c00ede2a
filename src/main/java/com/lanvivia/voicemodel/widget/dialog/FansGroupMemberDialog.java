/*
 * Shows a bottom-anchored, full-width dialog that lists fan group members from a FansGroupV2Model
 * and pages through them using a listener the caller supplies. initView fills the first page from
 * the model passed to the constructor. Automatic load-more then asks the LoadMoreListener for the
 * next page number, and the caller answers by calling appendMembers, which ends the pending load
 * and decides whether more pages may follow. Owners see a title that opens the rename screen.
 * Tapping a member's avatar builds a SeatBean and hands it to the hosting VoiceActivity's
 * takeSeat.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.model.FansGroupV2Model;
import com.lanvivia.voicemodel.model.SeatBean;
import com.lanvivia.voicemodel.model.UserBean;
import com.lanvivia.voicemodel.ui.activity.fanGroup.FanGroupNameActivity;
import com.lanvivia.voicemodel.ui.activity.room.activity.VoiceActivity;
import com.lanvivia.voicemodel.ui.adapter.FansGroupMemberAdapter;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;
import com.lanvivia.voicemodel.widget.VoiceRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.List;

/**
 * 粉丝团成员列表
 */
public class FansGroupMemberDialog extends Dialog {

    /**
     * Page length used to guess whether more data exists: a page holding at least this many
     * entries keeps load-more on. For example, 20 items enables it and 19 disables it.
     */
    public static final int PAGE_SIZE = 20;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_member_count)
    TextView tvMemberCount;
    @BindView(R.id.rv_member)
    RecyclerView rvMember;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tv_owner_desc)
    TextView tvOwnerDesc;

    private Unbinder unbinder;
    private FansGroupMemberAdapter memberAdapter;
    /**
     * True when the viewer owns the group; it controls the title text, the owner hint and whether
     * tapping the title does anything.
     */
    private boolean owner;
    private FansGroupV2Model groupModel;
    private String groupId;
    /**
     * Must be a VoiceActivity, because the avatar click casts it to that type.
     */
    private Context context;
    /**
     * Last page requested. It starts at 1 for the page shown from the constructor's model and is
     * pre-incremented before each load-more callback, so the first callback receives 2.
     */
    private int page = 1;
    private LoadMoreListener loadMoreListener;

    @BindView(R.id.refresh)
    VoiceRefreshLayout mRefreshLayout;

    public FansGroupMemberDialog(@NonNull Context context, FansGroupV2Model groupModel, boolean owner, String groupId) {
        super(context, R.style.CommonDialog);
        this.groupModel = groupModel;
        this.context = context;
        this.owner = owner;
        this.groupId = groupId;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Releases the view bindings after the dialog closes. An exception from unbind, such as
        // the one thrown when the bindings were already cleared, is only printed, so repeated
        // dismiss calls don't crash.
        if (unbinder != null) {
            try {
                unbinder.unbind();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @OnClick(R.id.tv_title)
    public void onModify() {
        // Only owners get the rename screen; for others the title is blank and taps do nothing.
        if (owner) {
            getContext().startActivity(new Intent(getContext(), FanGroupNameActivity.class));
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        dismiss();
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        setContentView(R.layout.dialog_fan_group_member);
        // The layout must be set before binding, because the binder looks views up in the dialog's
        // window.
        unbinder = ButterKnife.bind(this);

        // Anchors the dialog to the bottom edge and stretches it to full width.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }

        if (owner) {
            tvTitle.setText(R.string.voice_edit_fans_group_name);
            ViewUtil.setGone(false, tvOwnerDesc);
        } else {
            tvTitle.setText("");
            ViewUtil.setGone(true, tvOwnerDesc);
        }

        // Pull-to-refresh is off; paging relies only on automatic load-more at the end of the
        // list.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setAutoLoadMore(true);
        // A null model or an empty first page shows the empty text, a count of 0 and no paging.
        // The adapter then stays null, which skips the avatar click setup and makes appendMembers
        // drop later pages.
        if (groupModel == null || ListUtil.isEmpty(groupModel.getList().getList())) {
            ViewUtil.setGone(false, tvEmpty);
            ViewUtil.setGone(true, rvMember);
            tvMemberCount.setText(Utils.getString(R.string.voice_fan_group_show_count, 0));
            mRefreshLayout.setEnableLoadmore(false);
        } else {
            ViewUtil.setGone(true, tvEmpty);
            ViewUtil.setGone(false, rvMember);
            rvMember.setLayoutManager(new LinearLayoutManager(getContext()));
            memberAdapter = new FansGroupMemberAdapter(groupModel.getList().getList(), groupId);
            rvMember.setAdapter(memberAdapter);
            int count = groupModel.getList().getTotal();
            tvMemberCount.setText(Utils.getString(R.string.voice_fan_group_show_count, count));
            // Load-more is decided here from the total member count, not from the page size. For
            // example, a total of 35 enables it and a total of 12 disables it.
            mRefreshLayout.setEnableLoadmore(count >= PAGE_SIZE);
        }
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                if (loadMoreListener != null) {
                    // ++page advances the counter before passing it, so successive calls ask for
                    // 2, 3, 4 and so on. The counter is not rolled back if a load fails.
                    loadMoreListener.onLoadMore(FansGroupMemberDialog.this, ++page);
                }
            }
        });
        if (null != memberAdapter) {
            memberAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                // Ignores positions outside the first-page list held by groupModel, since the
                // lookup below reads from that list.
                if (position == -1 || position >= groupModel.getList().getList().size()) return;

                if (view.getId() == R.id.iv_head) {
                    UserBean userBean = groupModel.getList().getList().get(position);
                    // Copies the member's id, name and avatar into a SeatBean. It then calls
                    // updateMsgState(true) and passes the bean to the activity's takeSeat with -1
                    // as the second argument.
                    SeatBean seatBean = new SeatBean();
                    seatBean.setUserId(userBean.getUserId());
                    seatBean.setUserName(userBean.getRealName());
                    seatBean.setUserAvatar(userBean.getAvatar());
                    VoiceActivity activity = (VoiceActivity) context;
                    if (null != activity) {
                        activity.updateMsgState(true);
                        activity.takeSeat(seatBean, -1);
                    }
                }
            });
        }
    }

    /**
     * With no listener set, reaching the end of the list still advances page but requests nothing.
     */
    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * First ends the refresh layout's pending load. A null model or empty list then turns paging
     * off; otherwise the items are appended, and load-more stays on only for a full page of 20 or
     * more.
     */
    public void appendMembers(FansGroupV2Model model) {
        mRefreshLayout.finishPendingAction();
        if (model == null) {
            mRefreshLayout.setEnableLoadmore(false);
            return;
        }
        List<UserBean> list = model.getList().getList();
        if (ListUtil.isEmpty(list)) {
            mRefreshLayout.setEnableLoadmore(false);
            return;
        }

        // When the first page was empty no adapter exists, so the new items are dropped.
        if (memberAdapter == null) return;

        memberAdapter.addData(list);
        mRefreshLayout.setEnableLoadmore(list.size() >= PAGE_SIZE);
    }

    /**
     * Callback that asks for the next page; page is 2 on the first call and rises by one each
     * time.
     */
    public interface LoadMoreListener {

        void onLoadMore(FansGroupMemberDialog dialog, int page);

    }
}
