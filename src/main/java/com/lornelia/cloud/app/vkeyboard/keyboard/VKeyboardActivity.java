/*
 * Lists keyboards in pages of eight and starts the editor to create or change one. The presenter,
 * assigned only through setPresenter, delivers pages through showKeyboards and failures through
 * showLoadMoreError. pageIndex holds the next page to request and is reset to 1 on every resume.
 * Adding a keyboard picks a style and opens an empty editor, while tapping one asks for
 * confirmation and leads to openEditor. The full-screen checkbox and the background tip show
 * settings the editor reads.
 */
package com.lornelia.cloud.app.vkeyboard.keyboard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.vkeyboard.VKeyboardEditActivity;
import com.lornelia.cloud.app.vkeyboard.adapter.MyKeyboardAdapter;
import com.lornelia.cloud.app.vkeyboard.bean.VkeyboardBgBean;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.util.AppCache;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.wiget.dialog.HintDialog;
import com.lornelia.cloud.wiget.dialog.TwoSelectDialog;
import com.lornelia.cloud.wiget.view.SimpleItemView;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.util.JsonUtils;
import com.lornelia.dlbaselib.util.LogUtils;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.KeyboardLoadMoreView;

import java.util.List;

/**
 * The type User keyboard activity.
 */
public class VKeyboardActivity extends BaseAcitivity implements VKeyboardContract.KeyboardListView {
    /**
     * Also tells the adapter's load-more view when a page is short and the list has ended.
     */
    private final int pageSize = 8;
    private int pageIndex = 1;
    @BindView(R.id.vkeyboardAct_id_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.vkeyboardAct_id_full_screen_check)
    CheckBox mFullScreenChecked;
    @BindView(R.id.vkeyboardAct_id_keyboard_bg)
    SimpleItemView mKeyboardBg;
    private MyKeyboardAdapter adapter;

    private boolean isFullScreen = false;


    private VKeyboardContract.Presenter presenter;

    public VKeyboardActivity() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vkeyboard;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    public void updateState(int state) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.onDestroy();
        }
    }

    @OnClick(R.id.vkeyboardAct_id_add_bt)
    public void addKeyboardCliked() {
        showNewKeyboardStyleDialog();
    }

    @OnClick(R.id.vkeyboardAct_id_full_screen_check)
    public void onFullScreenCheckClicked() {
        // Stored under the key that VKeyboardEditActivity.initData reads. When true, the editor
        // keeps the background's layout size instead of fitting it.
        isFullScreen = mFullScreenChecked.isChecked();
        SpUtils.putValueTo(this, "key_diy_vkeyboard_full_screen", isFullScreen);
    }

    @Override
    protected void onResume() {
        // Reloading on each resume makes keyboards saved in the editor appear on return. The
        // refresh replaces the whole list.
        super.onResume();
        pageIndex = 0;
        requestKeyboards(false);
    }

    @OnClick(R.id.vkeyboardAct_id_keyboard_bg)
    public void onVkeyboardBgClicked() {
        presenter.openBgSelector();
    }

    private void loadMoreKeyboards() {
        requestKeyboards(true);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // requestKeyboards and the background click call presenter directly, so setPresenter must
        // have assigned it before they run.
        new KeyboardBgPresenter(this).start();

        isFullScreen = SpUtils.getValueFrom(this, "key_diy_vkeyboard_full_screen", false);
        mFullScreenChecked.setChecked(isFullScreen);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyKeyboardAdapter();
        adapter.setLoadMoreView(new KeyboardLoadMoreView(), pageSize);
        // Load-more reuses the current pageIndex, which showKeyboards has already moved past the
        // last page shown.
        adapter.setOnLoadMoreListener(new BaseRecyclerAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreKeyboards();
            }
        }, mRecyclerView);
        // A tap asks whether to edit the keyboard. Result id 2 has the presenter fetch its keys
        // (deleteKeyboard), which then opens it in the editor.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {

                KeyboardInfo keyboardInfo = (KeyboardInfo) adapter.getItem(position);
                LogUtils.logChunked("BY000", "vkeyboard keyboard = " + JsonUtils.toJson(keyboardInfo));
                confirmEditKeyboard(keyboardInfo);
            }
        });
        mRecyclerView.setAdapter(adapter);

        // The tip names the cached background, or the default black one when no background with an
        // image URL is cached. This matches what the editor displays.
        VkeyboardBgBean vkeyboardBg = AppCache.getVkeyboardBg();
        if (vkeyboardBg != null && !TextUtils.isEmpty(vkeyboardBg.getImg_url())) {
            vkeyboardBg.getImg_url();
            showBgTip(vkeyboardBg.getName());
        } else {
            showBgTip(getResources().getString(R.string.vkeyboard_keyboard_default_blackbg));
        }


    }

    /**
     * Both choices open the editor for a new keyboard with no existing data: style 0 (keyboard and
     * mouse keys) on the right, style 3 (handle keys) on the left.
     */
    private void showNewKeyboardStyleDialog() {
        TwoSelectDialog dialog = new TwoSelectDialog(this);
        dialog.setListener(new TwoSelectDialog.SelectListener() {
            @Override
            public void onRightClick() {
                dialog.dismiss();
                VKeyboardEditActivity.start(VKeyboardActivity.this, null, null, 0);
            }

            @Override
            public void onLeftClick() {
                dialog.dismiss();
                VKeyboardEditActivity.start(VKeyboardActivity.this, null, null, 3);
            }
        });
        dialog.show();
    }

    @Override
    public void setPresenter(VKeyboardContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void openEditor(KeyboardInfo keyboardInfo, KeysInfo keysInfo) {
        // The keyboard's own type becomes the editor style, where a new keyboard got 0 or 3 from
        // showNewKeyboardStyleDialog. keyboardInfo must not be null here.
        VKeyboardEditActivity.start(this, keyboardInfo, keysInfo, keyboardInfo.getKeyboard_type());
    }

    private void confirmEditKeyboard(KeyboardInfo keyboardInfo) {
        HintDialog dialog = new HintDialog(VKeyboardActivity.this);
        dialog.setOnResultListener(new HintDialog.ResultListener() {
            @Override
            public void onResult(int id) {
                // Only result id 2 acts; any other id does nothing.
                if (id == 2) {
                    presenter.deleteKeyboard(keyboardInfo);
                }
            }
        });

        // A null keyboard shows the prompt with no name appended.
        dialog.setContentText(getString(R.string.vkeyboard_is_eidt_keyboard) + (keyboardInfo == null ? "" : keyboardInfo.getKey_name()));
        dialog.show();
    }

    private void requestKeyboards(boolean isLoadMore) {
        // A refresh restarts at page 1, and isRefresh is true exactly when page 1 is requested.
        // For example, a resume sets pageIndex to 1; eight keyboards arrive and it becomes 2; the
        // next load-more then asks for page 2 with isRefresh false.
        if (!isLoadMore) {
            pageIndex = 1;
        }
        presenter.loadKeyboards(pageIndex, pageIndex == 1);
    }

    @Override
    public void showKeyboards(List<KeyboardInfo> keyboardInfos) {
        LogUtils.logChunked("BY000","keyboard list.size = " + keyboardInfos.size());
        // pageIndex still holds the page just requested. Page 1 replaces the list, and later pages
        // append. A later page with fewer than pageSize items (3 of 8, say) ends load-more, while
        // a full page leaves it open.
        if (pageIndex == 1) {
            adapter.setNewData(keyboardInfos);
            adapter.disableLoadMoreIfNotFullPage();
        } else {
            adapter.addData(keyboardInfos);
            if (keyboardInfos == null || keyboardInfos.size() < pageSize) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        }
        // Advancing after every delivered page, short ones included, keeps pageIndex on the next
        // page to ask for.
        pageIndex++;
    }

    @Override
    public void showLoadMoreError() {
        // adapter is null until initData builds it, so an error arriving earlier is dropped.
        if (adapter != null) {
            adapter.loadMoreFail();
        }
    }


    @Override
    public void showBgTip(String name) {
        mKeyboardBg.setTip(name);

    }
}
