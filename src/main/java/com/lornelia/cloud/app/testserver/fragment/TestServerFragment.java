/*
 * Shows one tab's servers as a two-column grid and lets the user switch servers by tapping a row.
 * Server data can arrive through setListResponse before or after the view is built, so both that
 * method and initView push it into the adapter. A tap opens a confirm dialog, and a confirmed
 * choice goes to the presenter's changeIdc. The presenter calls back onIdcChanged with the row
 * position, and the adapter then moves the selected flag. The presenter is created in initView and
 * registers itself through setPresenter, holding this fragment only weakly.
 */
package com.lornelia.cloud.app.testserver.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.testserver.bean.SelectedIdcData;
import com.lornelia.cloud.app.testserver.widget.GridSpacingItemDecoration;
import com.lornelia.cloud.app.testserver.widget.IdcListAdapter;
import com.lornelia.cloud.core.base.BaseFragment;
import com.lornelia.cloud.data.io.connection.SpeedListRes;
import com.lornelia.cloud.util.ActionThrottle;
import com.lornelia.cloud.wiget.dialog.HintDialog;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.gamestream.core.utils.ToastUtil;

public class TestServerFragment extends BaseFragment implements TestServerContract.View {
    @BindView(R.id.testserver_frag_recyclerview)
     RecyclerView mRecyclerView;
    private IdcListAdapter idcAdapter;
    private TestServerContract.Presenter presenter;
    private SpeedListRes.ListResponse listResponse;
    private HintDialog hintDialog;
    private static final String ARG_TEST_SERVER_RES_ID = "testServerResId";
    private View rootView;

    private void initView() {
        String testServerResId = getArguments().getString(ARG_TEST_SERVER_RES_ID);
        // The presenter's constructor calls setPresenter on this fragment, so the presenter field
        // is set before any click can reach changeIdc. start() then builds the loading dialog that
        // changeIdc shows.
        new TestServerPresenterImpl(this).start();
        // Two columns, which GridSpacingItemDecoration relies on when it splits rows by even and
        // odd position.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Arguments are left, right, top, bottom: an inner gap of px10 on each side of the column
        // split, no top gap and px20 below each row.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(
                getResources().getDimensionPixelOffset(R.dimen.px10),
                getResources().getDimensionPixelOffset(R.dimen.px10),
                0,
                getResources().getDimensionPixelOffset(R.dimen.px20)));
        idcAdapter = new IdcListAdapter(getContext());
        idcAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter baseRecyclerAdapter, View view, final int position) {
                // Taps are ignored while the tab's data is missing, because the request needs
                // listResponse's resid.
                if (ActionThrottle.isRapidClick() || listResponse == null) return;
                if (baseRecyclerAdapter.getItem(position) == null) return;
                // Tapping the row that is already the default does nothing, so no request is sent
                // for the current server.
                if (((SpeedListRes.IdcListResponse) baseRecyclerAdapter.getItem(position)).is_default()) return;

                final SpeedListRes.IdcListResponse idcListResponse = (SpeedListRes.IdcListResponse) baseRecyclerAdapter.getItem(position);
                // The request payload pairs this tab's resid with the tapped server's idc_id, both
                // as strings.
                final SelectedIdcData data = new SelectedIdcData(String.valueOf(listResponse.getResid()),
                        String.valueOf(idcListResponse.getIdc_id()));
                data.setTitle(idcListResponse.getTitle());
                // One dialog is reused for every tap. Its listener and tag are replaced each time,
                // so only the latest tap's data is sent.
                if (null == hintDialog) {
                    hintDialog = new HintDialog(getContext());
                }
                hintDialog.setOnResultListener(new HintDialog.ResultListener() {
                    @Override
                    public void onResult(int result) {
                        // Only result code 2 triggers the change. The position comes from the tag
                        // set below, which is an Integer unboxed by the cast.
                        if (result == 2)
                            presenter.changeIdc(data, (int)hintDialog.getTag());
                    }
                });
                hintDialog.setTag(position);
                hintDialog.setContentText(String.format(getString(R.string.change_server), idcListResponse.getTitle()));
                hintDialog.show();
            }
        });
        // Covers the case where setListResponse ran before the view existed and idcAdapter was
        // still null.
        if (listResponse != null)
            idcAdapter.setNewData(listResponse.getIdc_list());
        mRecyclerView.setAdapter(idcAdapter);
    }

    /**
     * The string is stored under the res-id argument key, and TestServerVPAdapter passes a resid
     * here.
     */
    public static TestServerFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(ARG_TEST_SERVER_RES_ID, title);
        TestServerFragment fragment = new TestServerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so binding and initView run once per
        // fragment instance. A reused view is detached from its old parent first, because a view
        // that still has a parent cannot be added to a new container.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_testserver, container, false);
            ButterKnife.bind(this, rootView);
            initView();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
        ToastUtil.getInstance().show(msg);
    }

    /**
     * Safe to call before onCreateView. The data is then only stored, and initView applies it
     * later.
     */
    public void setListResponse(SpeedListRes.ListResponse listResponse) {
        this.listResponse = listResponse;
        if (idcAdapter != null && this.listResponse != null) {
            idcAdapter.setNewData(this.listResponse.getIdc_list());
        }
    }

    /**
     * Finds every row whose idc_id matches and refreshes it in place. The indices come from
     * listResponse's list and are taken to line up with the adapter's rows.
     */
    public void updateIdcItem(SpeedListRes.IdcListResponse idcListResponse) {
        if (listResponse != null && idcAdapter != null) {
            if (listResponse.getIdc_list() != null && listResponse.getIdc_list().size() != 0)
                for (int i = 0; i < listResponse.getIdc_list().size(); i ++) {
                    if (listResponse.getIdc_list().get(i).getIdc_id() == idcListResponse.getIdc_id()) {
                        idcAdapter.notifyItemChanged(i);
                    }
                }
        }
    }

    @Override
    public void setPresenter(TestServerContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onIdcChanged(int position) {
        if (null != idcAdapter)
            idcAdapter.selectIdc(position);
    }
}
