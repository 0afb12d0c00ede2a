/*
 * Shows the test server lines in a list and lets the user re-check their delay or switch to
 * another line. The activity only forwards user actions to the presenter. The presenter calls back
 * through showTestServers, showServerInfo and showError, and these push results into the adapter.
 * The adapter's list is the shared state that the presenter reads back through getTestServers and
 * retestNetDelay.
 */
package com.lornelia.cloud.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.TestServerInfo;
import com.lornelia.cloud.contract.Contracts;
import com.lornelia.cloud.presenter.ServerPresenter;
import com.lornelia.cloud.util.ClickGuard;
import com.lornelia.cloud.wiget.adapter.TestServerAdapter;
import com.lornelia.cloud.wiget.dialog.HintDialog;
import com.fennevia.view.adapter.list.OnListItemClickListener;

import java.util.List;

/**
 * <p>描述：测试线路列表</p>
 * 页面主要功能:<br/>
 * 1.显示各个线路的信息
 * 2.支持重新检测功能
 * 3.单击非默认线路后弹出dialog,用户确认后切换线路
 */
public class TestServerListActivity extends BActivity<Contracts.TestServerView, ServerPresenter> implements Contracts.TestServerView, OnListItemClickListener {

    @BindView(R.id.testServerAct_listView)
    ListView mListView;

    private TestServerAdapter adapter;
    private HintDialog hintDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testserver_list);

        // The adapter must exist before the presenter is asked to load, because the load results
        // are written straight into it.
        initAdapter();
    }

    /*
     * 初始化list数据
     */
    private void initAdapter() {
        adapter = new TestServerAdapter(this, this);
        mListView.setAdapter(adapter);
        presenter.loadTestServers();
    }

    @OnClick(R.id.testServerAct_Retest_NetDelay)
    public void retestNetDelay() {
        // A fast repeat click falls into the empty branch and is dropped.
        if (ClickGuard.isFastClick()) {
        } else {
            // The rows currently shown are handed back to the presenter so their delays can be
            // tested again.
            presenter.saveTestServers(adapter.getData());
        }
    }

    /*
     * 切换线路前显示提示框
     */
    @Override
    public void showChangeServerDialog(View clickView, int position) {
        if (ClickGuard.isFastClick()) {
        } else {
            // The row's server info travels on the clicked view under the tag_second key. A
            // missing tag or the current default line does nothing.
            TestServerInfo tag = (TestServerInfo) clickView.getTag(R.id.tag_second);
            if (tag != null && !tag.isIs_default()) {
                if (hintDialog == null) {
                    hintDialog = new HintDialog(this);
                    hintDialog.setOnResultListener(new HintDialog.ResultListener() {
                        @Override
                        public void onResult(int which) {
                            if (which == HintDialog.BUTTON_RIGHT)
                                presenter.testServer((TestServerInfo) hintDialog.getTag());
                        }
                    });
                }
                hintDialog.setTag(tag);
                hintDialog.setMessage(String.format(getString(R.string.change_server), tag.getTitle()));
                hintDialog.show();
            }
        }
    }

    @Override
    public void showError(String error) {
        // The error text is passed to the adapter's selectDefault.
        adapter.selectDefault(error);
    }

    @Override
    public void showTestServers(List<TestServerInfo> servers) {
        adapter.setData(servers);
    }

    @Override
    public void showServerInfo(String code, String info) {
        // The code picks which row gets its delay text updated.
        adapter.updateDelay(code,info);
    }

    @Override
    public List<TestServerInfo> getTestServers() {
        // The presenter reads the live adapter list, not a separate copy kept here.
        return adapter.getData();
    }
}
