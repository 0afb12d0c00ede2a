/*
 * Shows a full-width popup with a three-column grid of the first area's IDCs, and lets the user
 * make a tapped IDC the default after a confirm dialog. It also starts or follows a network speed
 * test. Construction creates a SpeedTestPresenter, which registers itself through setPresenter,
 * and then fetches the list; showServerList fills the grid and keeps the whole list for testing.
 * The tester is a process-wide singleton, so a test can outlive the popup. On reopen the button
 * and progress are restored from it, and on dismiss its listener is replaced by one that only
 * clears the instance once the test completes.
 */
package com.lornelia.cloud.wiget.speedtest;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.analysys.AnalysysAgent;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.testserver.bean.SelectedIdcData;
import com.lornelia.cloud.app.testserver.speedtest.NetworkTester;
import com.lornelia.cloud.app.testserver.speedtest.SingletonNetworkTester;
import com.lornelia.cloud.data.io.connection.SpeedListRes;
import com.lornelia.cloud.util.ActionThrottle;
import com.lornelia.cloud.util.AppCache;
import com.lornelia.cloud.wiget.adapter.ServerStateAdapter;
import com.lornelia.cloud.wiget.dialog.HintDialog;
import com.lornelia.cloud.wiget.dialog.TitleMessageDialog;
import com.lornelia.cloud.wiget.popup.BasePopup;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务器选择测速弹出框
 */
public class SpeedTestPopup extends BasePopup implements View.OnClickListener, SpeedTestContract.View {

    /**
     * recycleview适配器
     */
    private ServerStateAdapter adapter;
    /**
     * 测速任务
     */
    private NetworkTester latencyTask;
    /**
     * 测速监听
     */
    private NetworkTester.TestListener latencyCallback;
    /**
     * 进度条
     */
    private ProgressBar progressBar;
    /**
     * 底部的开始测速文本
     */
    private TextView rightButton;
    /**
     * 关闭按钮
     */
    private TextView closeButton;
    /**
     * 帮助按钮
     */
    private TextView helpButton;
    /**
     * 辅助文档弹框
     */
    private TitleMessageDialog helpDialog;

    /**
     * Message for the help dialog; when empty, the local help string resource is shown instead.
     */
    private String helpText;

    private final Context context;

    private final String resid;

    private HintDialog hintDialog;
    /**
     * First area of the last list received. Item taps are ignored until it is set, and its resid
     * goes into the switch request.
     */
    private SpeedListRes.ListResponse selectedArea;

    /**
     * Assigned by SpeedTestPresenter's constructor through setPresenter, so it is set from that
     * call in initViews onward.
     */
    private SpeedTestContract.Presenter presenter;

    /**
     * Whole list from the last showServerList; a fresh test cannot start until it is set, and it
     * is handed to the tester.
     */
    private SpeedListRes speedList;

    /**
     * A user start resets it to false, and each completed test flips it, so completion passes true
     * to uploadSpeedSet as its reload flag.
     */
    private boolean isAuto = false;

    /**
     * Outside touches do not close it, and initViews runs last because it already talks to the
     * presenter.
     */
    public SpeedTestPopup(Context context, String resid) {
        super(context, R.layout.pop_select_area);
        this.context = context;
        this.resid = resid;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        initViews();
    }

    /**
     * Builds the single listener given to every tester this popup drives. State 2 updates the
     * progress bar, and state 3 uploads the results and returns to idle. States 4 and 1 also
     * return to idle, with state 4 toasting a network hint. It must exist before initViews
     * attaches it to a running tester.
     */
    private void initPopup() {
        latencyCallback = (state, progress, term, msg) -> {
            if (state == 2) {//测速进行中
                rightButton.setSelected(true);
                rightButton.setText("测速中···");
                progressBar.setProgress(progress);
            } else if (state == 3) {//测速完成
                // After a user start isAuto is false, so this makes it true and the presenter
                // reloads the list after uploading; the report itself is sent with is_auto false.
                isAuto = !isAuto;
                presenter.uploadSpeedSet(resid, false, isAuto);
                rightButton.setText(getString(R.string.test_server_start));
                rightButton.setSelected(false);
                progressBar.setProgress(0);
                // Dropping the shared tester after completion lets a reopened popup take the idle
                // branch of the state sync in initViews.
                SingletonNetworkTester.Companion.clearInstance();
            } else if (state == 4) {
                rightButton.setText(getString(R.string.test_server_start));
                showToast(getString(R.string.netQuestion_needTestNet));
                progressBar.setProgress(0);
                rightButton.setSelected(false);
            } else if (state == 1) {
                rightButton.setText(getString(R.string.test_server_start));
                progressBar.setProgress(0);
                rightButton.setSelected(false);
            }
        };
    }

    private void initViews() {
        RecyclerView rv = findViewById(R.id.recyclerview);
        closeButton = findViewById(R.id.tv_close);
        rightButton = findViewById(R.id.tv_right_btn);
        helpButton = findViewById(R.id.tv_help);
        progressBar = findViewById(R.id.pb_server_test);
        closeButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        // Three IDC tiles per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        rv.setLayoutManager(gridLayoutManager);
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
        adapter = new ServerStateAdapter();
        adapter.bindToRecyclerView(rv);
        // 创建时会通过 setPresenter 回传给当前弹框
        new SpeedTestPresenter(this);
        // The reply arrives asynchronously through showServerList, so speedList and selectedArea
        // stay null until then.
        presenter.requestSpeedList(resid);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                if (!ActionThrottle.isRapidClick()) {//防止连续点击
                    // No area exists before the first list arrives, so early taps do nothing; taps
                    // on the IDC that is already the default are ignored too.
                    if (selectedArea == null) {
                        return;
                    }
                    if (adapter.getItem(position) == null) {//item每项的数据
                        return;
                    }
                    if (((SpeedListRes.IdcListResponse) adapter.getItem(position)).is_default()) {//item每项数据 是不是默认选中
                        return;
                    }
                    SpeedListRes.IdcListResponse item = (SpeedListRes.IdcListResponse) adapter.getItem(position);
                    // Pairs the current area's resid with the tapped IDC's id, both as strings,
                    // for the switch request.
                    SelectedIdcData selectedIdc = new SelectedIdcData(String.valueOf(selectedArea.getResid()), String.valueOf(item.getIdc_id()));
                    selectedIdc.setTitle(item.getTitle());

                    // One dialog is reused; its listener is replaced on every tap, so confirming
                    // always acts on the most recently tapped IDC.
                    if (hintDialog == null) {
                        hintDialog = new HintDialog(getContext());
                    }
                    hintDialog.setOnResultListener(new HintDialog.ResultListener() {
                        @Override
                        public void onResult(int result) {
                            if (result == HintDialog.BUTTON_RIGHT) {
                                // The position is read back from the tag set below; after a
                                // successful switch the presenter passes it to refreshItem to mark
                                // that tile as the default.
                                presenter.switchIdc(selectedIdc, (int) hintDialog.getTag());
                            }
                        }
                    });
                    hintDialog.setTag(position);
                    hintDialog.setContentText(String.format(getString(R.string.change_server), item.getTitle()));
                    hintDialog.show();

                }
            }
        });
        // Creates the listener before the sync below can attach it to a tester that is already
        // running.
        initPopup();
        // 同步状态
        if (SingletonNetworkTester.Companion.isInstanceMissing()) {
            rightButton.setSelected(false);
            rightButton.setText(getString(R.string.test_server_start));
        } else {
            // A test started from an earlier popup is still running: adopt it, show the cancel
            // text with its percentage, and route its callbacks here.
            rightButton.setSelected(true);
            latencyTask = SingletonNetworkTester.Companion.getOrCreateInstance();
            progressBar.setProgress(latencyTask.getProgressPercent());
            rightButton.setText(getString(R.string.test_server_cancel) + "  " + (latencyTask.getProgressPercent()) + "%");
            latencyTask.setListener(latencyCallback);
        }
    }

    /**
     * Stops this popup from receiving updates from a tester that may keep running. The replacement
     * listener only clears the singleton on completion, so no views are touched and no upload
     * happens after close. The presenter then disposes its pending requests.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (latencyTask != null) {
            latencyTask.setListener((state, progress, term, msg) -> {
                if (state == 3) {
                    SingletonNetworkTester.Companion.clearInstance();
                }
            });
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(closeButton)) {//关闭
            dismiss();
        } else if (v.equals(rightButton)) {
            // While selected the button only toasts that a test is running, so a second tap cannot
            // start another test.
            if (rightButton.isSelected()) {//测速中
                ToastUtils.showMessage("正在测速中");
                return;
            }

            // Analytics id 1 marks the test button and id 2 the help button.
            trackClick("1");
            // With a tester already held, a running state (2) or a label containing "%" drops that
            // tester and returns the button to idle; otherwise a new test starts on the shared
            // instance.
            if (latencyTask != null) {
                if (latencyTask.getCurrentState() == 2
                        || rightButton.getText().toString().contains("%")) {//正在测试,显示取消和百分比
                    latencyTask.startTests();
                    SingletonNetworkTester.Companion.clearInstance();
                    latencyTask = null;
                    rightButton.setSelected(false);
                    rightButton.setText(getString(R.string.test_server_start));//显示开始
                } else {
                    isAuto = false;
                    latencyTask = SingletonNetworkTester.Companion.getOrCreateInstance();
                    if (latencyTask != null) {
                        latencyTask.setListener(latencyCallback);
                        latencyTask.prepareTestNetwork(speedList, false);
                    }
                    AppCache.saveCache("key_latency_extra", GsonHelper.getGson().toJson(speedList));
                    rightButton.setSelected(true);
                    progressBar.setProgress(0);
                    rightButton.setText("测速中···");//显示正在测速中。。。
                    MobclickAgent.onEvent(context, "CS_AN");
                }
                return;
            }

            // No test can start until showServerList has stored a list.
            if (speedList == null) {
                return;
            }

            // Starts a test on the shared tester with the stored list and marks the button busy,
            // so further taps only toast until the listener resets it.
            isAuto = false;
            latencyTask = SingletonNetworkTester.Companion.getOrCreateInstance();
            latencyTask.setListener(latencyCallback);
            latencyTask.prepareTestNetwork(speedList, false);
            AppCache.saveCache("key_latency_extra", GsonHelper.getGson().toJson(speedList));
            rightButton.setSelected(true);
            rightButton.setText("测速中···");
            MobclickAgent.onEvent(context, "CS_AN");
            AnalysysAgent.track(context, "setting_global_speed_measurement");



        } else if (v.equals(helpButton)) {
            // The dialog is created once; its title, message and button text are set again on
            // every open.
            if (helpDialog == null) {//辅助文档弹框
                helpDialog = new TitleMessageDialog(context);
            }
            helpDialog.setTitle(getString(R.string.test_server_help_title));
            if (!TextUtils.isEmpty(helpText)) {
                helpDialog.setMessage(helpText);
            } else {//本地获取
                helpDialog.setMessage(getString(R.string.test_server_help_hint));
            }
            helpDialog.setOkText(getString(R.string.i_know));
            helpDialog.show();
            trackClick("2");
        }
    }

    /**
     * 展示一个 Toast 消息
     *
     * @param msg
     */
    @Override
    public void showToast(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void setPresenter(SpeedTestContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showIdcList(List<SpeedListRes.ListResponse> response) {
    }

    /**
     * 把服务器信息展示
     *
     * @param serverList
     */
    @Override
    public void showServerList(SpeedListRes serverList) {
        String logMessage = "setServerList: " + serverList.getList().size();
        // Keeps the whole list for the tester but shows only the first area's IDCs, so the list
        // must hold at least one area.
        this.speedList = serverList;
        this.selectedArea = serverList.getList().get(0);
        adapter.setNewData(serverList.getList().get(0).getIdc_list());
    }

    @Override
    public void refreshItem(int index) {
        if (adapter != null) {
            adapter.setDefaultIndex(index);
        }
    }

    /**
     * Sends one analytics event whose only property is the button id.
     */
    private void trackClick(String id) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("setting_speedtest_button_action", id);
        AnalysysAgent.track(context, "setting_speedtest_button_action", map);
    }

    @Override
    public List<SpeedListRes.ListResponse> getServerList() {
        return null;
    }
}
