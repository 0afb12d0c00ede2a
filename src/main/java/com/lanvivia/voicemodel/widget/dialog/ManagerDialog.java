/*
 * Full-screen dialog for a room's admins with two modes: a list of current managers, and an add
 * mode that pages through the user's fans so they can be picked. The host context must implement
 * VoiceContract.View, which supplies the manager list, the fan name and the room details, and
 * shows progress. Fans load page by page into followList, are marked against the current managers
 * and feed fansAdapter. tvRight first enters add mode and then confirms, sending one add request
 * per picked fan. Back leaves add mode first, and dismiss also releases the view bindings.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.client.ApiClient;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.model.FollowModel;
import com.lanvivia.voicemodel.model.MyFollowModel;
import com.lanvivia.voicemodel.model.UserBean;
import com.lanvivia.voicemodel.model.VoiceManagerModel;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.ui.adapter.AllVoiceManagerAdapter;
import com.lanvivia.voicemodel.ui.adapter.FansAdapter;
import com.lanvivia.voicemodel.utils.MapUtils;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.RxUtil;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 管理员弹窗
 */
public class ManagerDialog extends Dialog {
    private final Context context;

    /**
     * pageIndex and lastPage are overwritten from each response. pageIndex starts at 1 and a
     * refresh resets it there.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private int lastPage;
    /**
     * Counters for a batch of add requests. pendingAddCount is set to the batch size when a batch
     * starts, and exitAddMode resets all three to zero.
     */
    int pendingAddCount;
    int addedCount;
    int checkedCount;

    @BindView(R.id.sm_manager_smart)
    SmartRefreshLayout mSmart;
    @BindView(R.id.rc_manager)
    RecyclerView rcManager;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_right_click)
    TextView tvRight;

    @BindView(R.id.rc_fans)
    RecyclerView fansView;

    @BindView(R.id.tv_add)
    TextView tvAdd;

    private Unbinder unbinder;
    private FansAdapter fansAdapter;
    AllVoiceManagerAdapter managerAdapter;
    private ArrayList<FollowModel.DataBean> followList;

    public ManagerDialog(Context context) {
        super(context, R.style.dark_CommonDialog);
        this.context = context;
        // Throws ClassCastException unless the context implements VoiceContract.View. It must be
        // set before initViews, which reads it.
        voiceView = (VoiceContract.View) context;
        // Views are bound in setupWindow, so it must run before initViews touches them.
        setupWindow(context);
        initViews();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // unbind throws IllegalStateException once bindings are cleared, so a repeated dismiss is
        // caught here instead of crashing.
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onAddClicked() {
        // Reports an event with the room's product code, id and type before the limit is checked.
        OnLayUtils.onLayTabRoomDetail(voiceView.getProductCode(), voiceView.getRoomId()
                , 47, voiceView.getRoomType()
        );
        if (canAddMoreManagers()) {
            addSelectedManagers();
        } else {
            ToastUtil.show(R.string.voice_manager_add_max);
        }
    }

    private void loadFans() {
        ApiClient.getInstance().getBaseApi(0).getFansList(pageIndex, pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonSubscriber<DLApiResponse<MyFollowModel>>() {
                    @Override
                    public void onNext(DLApiResponse<MyFollowModel> response) {
                        // After dismiss the bindings are null, so a response that arrives late is
                        // dropped.
                        if (mSmart == null) {
                            return;
                        }
                        if (followList == null) {
                            followList = new ArrayList<>();
                        }

                        // Appends this page to the list. onRefresh clears the list first, so a
                        // refresh restarts from page 1.
                        MyFollowModel followModel = response.getTemp();
                        followList.addAll(followModel.getData());
                        lastPage = followModel.getLast_page();
                        pageIndex = followModel.getCurrent_page();
                        markCheckedFans();

                        if (mSmart.getState() == RefreshState.Refreshing) {
                            mSmart.finishRefresh();
                        } else if (mSmart.getState() == RefreshState.Loading) {
                            mSmart.finishLoadMore();
                        }

                        updateLoadMoreState();
                    }
                });
    }

    /**
     * A fan gets check 1 when their id matches a current manager's id. The numeric user_id is
     * turned into a string for the comparison, and the inner loop stops at the first match.
     */
    private void markCheckedFans() {
        for (FollowModel.DataBean dataBean : followList) {
            for (VoiceManagerModel item : voiceView.getManager()) {
                if (dataBean.getUser().getUserId().equals("" + item.getUser_id())) {
                    dataBean.setCheck(1);
                    break;
                }
            }
        }
        // The whole list is handed to the adapter after each page, not only the new rows.
        fansAdapter.setNewData(followList);
    }

    private void updateLoadMoreState() {
        // For example, with pageIndex 3 and lastPage 3 load-more is turned off, and with lastPage
        // 4 it stays on.
        if (pageIndex >= lastPage) {
            mSmart.setEnableLoadMore(false);
        } else {
            mSmart.setEnableLoadMore(true);
        }
    }

    VoiceContract.View voiceView;


    private void initViews() {
        // The first page is requested as soon as the views exist. Entering add mode later
        // refreshes from page 1.
        loadFans();
        ivBack.setOnClickListener(v -> {
            // Add mode is recognised by the fan list being visible.
            if (mSmart.getVisibility() == View.VISIBLE) {
                exitAddMode();
            } else {
                dismiss();
            }
        });
        tvTitle.setText(Utils.getString(R.string.voice_text_group_admin));
        tvRight.setText(Utils.getString(R.string.voice_text_add));
        tvRight.setOnClickListener(v -> {
            // The mode is read from tvRight's text. The add label enters add mode, which hides the
            // manager list and starts an automatic refresh of the fans. Any other text means
            // confirm.
            if (tvRight.getText().toString().equals(Utils.getString(R.string.voice_text_add))) {
                tvTitle.setText(Utils.getString(R.string.voice_manage_add_manager));
                mSmart.setVisibility(View.VISIBLE);
                tvAdd.setVisibility(View.VISIBLE);
                tvRight.setText(Utils.getString(R.string.confirm));
                rcManager.setVisibility(View.GONE);
                mSmart.autoRefresh();
            } else {
                onAddClicked();
            }
        });
        managerAdapter = new AllVoiceManagerAdapter(1, voiceView.getFanName());
        rcManager.setLayoutManager(new LinearLayoutManager(context));
        rcManager.setAdapter(managerAdapter);
        managerAdapter.setNewData(voiceView.getManager());
        fansAdapter = new FansAdapter(voiceView.getFanName());
        fansView.setLayoutManager(new LinearLayoutManager(context));
        fansView.setAdapter(fansAdapter);
        mSmart.setRefreshHeader(SocialBridge.getInstance().getRefreshHeader(context));
        mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the next page. The response then sets pageIndex to the page the server
                // reports.
                pageIndex++;
                loadFans();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                if (followList != null) {
                    followList.clear();
                }
                loadFans();
            }
        });
    }

    final void exitAddMode() {
        // Clears the batch counters and restores the list-mode title, views and button label.
        addedCount = checkedCount = pendingAddCount = 0;
        tvTitle.setText(Utils.getString(R.string.voice_text_group_admin));
        mSmart.setVisibility(View.GONE);
        tvAdd.setVisibility(View.GONE);
        rcManager.setVisibility(View.VISIBLE);
        tvRight.setText(Utils.getString(R.string.voice_text_add));
    }

    private void addSelectedManagers() {
        // Each confirm creates a new cached pool. Each task only subscribes to one request, and
        // its result goes to a ManagerAddSubscriber that holds this dialog.
        ExecutorService executor = Executors.newCachedThreadPool();
        final List<VoiceManagerModel> managers = collectCheckedManagers();
        pendingAddCount = managers.size();
        if (pendingAddCount > 0) {
            // Progress is shown only when at least one fan was picked.
            voiceView.showProgress();
        }
        for (VoiceManagerModel item : managers) {
            executor.execute(createAddTask(item));
        }
    }

    public Runnable createAddTask(VoiceManagerModel model) {
        return () -> ApiClient.getInstance()
                .getBaseApi(0)
                .addManager(MapUtils.instance().putObj("user_id", model.getUser_id()).build())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ManagerAddSubscriber(this, model));
    }

    public List<VoiceManagerModel> collectCheckedManagers() {
        List<VoiceManagerModel> models = new ArrayList<>();
        List<FollowModel.DataBean> data = fansAdapter.getData();
        for (FollowModel.DataBean item : data) {
            // Only check value 2 is collected. Fans marked 1 match a current manager, and 0 means
            // unpicked.
            if (item.isCheck() == 2) {
                // 剔除已经是管理员的粉丝
                VoiceManagerModel model = new VoiceManagerModel();
                // parseLong throws NumberFormatException if a fan id is not a decimal number.
                model.setUser_id(Long.parseLong(item.getUser().getUserId()));
                UserBean bean = new UserBean();
                bean.setAvatar(item.getUser().getAvatar());
                bean.setRealName(item.getUser().getRealname());
                model.setUser(bean);
                UserBean.FansInfo info = new UserBean.FansInfo();
                info.setIsFansGroup(item.getIsFansGroup());
                info.setIntimacy(item.getIntimacy());
                model.setFans(info);
                models.add(model);
            }
        }
        return models;
    }

    /**
     * Counts every loaded fan with a non-zero check, existing managers and picked fans alike, and
     * allows at most 20. For example, 18 marked plus 2 picked passes, but 18 plus 3 gives 21 and
     * fails.
     */
    public boolean canAddMoreManagers() {
        List<FollowModel.DataBean> list = fansAdapter.getData();
        int count = 0;
        for (FollowModel.DataBean item : list) {
            if (item.isCheck() != 0) {
                count++;
            }
        }
        return count <= 20;
    }

    private void setupWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_voice_manager, null);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            // Fills the screen, drops the fullscreen flag and, on KitKat and later, makes the
            // status bar translucent.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        // Binding here fills the view fields that initViews uses. The returned Unbinder is
        // released in dismiss.
        unbinder = ButterKnife.bind(this, view);
        setCancelable(true);
        // Back cancels the dialog, but a touch outside it does not.
        setCanceledOnTouchOutside(false);
    }
}
