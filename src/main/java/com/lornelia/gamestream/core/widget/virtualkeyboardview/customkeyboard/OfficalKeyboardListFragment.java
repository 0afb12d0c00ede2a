/*
 * Shows the official keyboards in a two-column grid, with two special entries in front: a
 * soft-keyboard entry at position 0 and a web-upload entry at position 1. The view is inflated and
 * initialised once, then reused across view recreations. The keyboard data is loaded once in
 * onStart. Each tap, and each time the page becomes visible, posts a sticky KeyboardSelectEvent
 * carrying the chosen data and position, or position -1 for "none selected". The presenter is
 * created with the view, refreshed when the page becomes visible, and pushes tip text into the
 * upload entry through updateTips.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.util.eventbus.org.greenrobot.EventBus;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.OfficalKeyboard;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.VKSpecialData;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.VKeyboardMulitBean;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.adapter.KeyboardListAdapter;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.adapter.SpaceItemDecoration;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.contract.OfficalKeyboardContract;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.presenter.OfficalKeyboardPresenter;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.defaultkeyboardview.OfficalKeyboardData;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.event.KeyboardSelectEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 官方键盘列表页面
 */
public class OfficalKeyboardListFragment extends Fragment implements OfficalKeyboardContract.OnKeyboardTipsListener {

    /**
     * Cached so the fragment keeps one view hierarchy, and its adapter contents, for its whole
     * lifetime.
     */
    private View rootView;
    private RecyclerView recyclerView;
    private KeyboardListAdapter keyboardAdapter;
    /**
     * Null until the first onStart, so it also marks whether the adapter has been filled.
     */
    private List<OfficalKeyboard> keyboardList;

    private OfficalKeyboardPresenter presenter;
    /**
     * One event instance is reused and reposted, so subscribers always receive the latest data and
     * position.
     */
    private KeyboardSelectEvent selectEvent;

    /**
     * Attaches an empty argument bundle, and no arguments are read back.
     */
    public static OfficalKeyboardListFragment newInstance() {
        Bundle bundle = new Bundle();
        OfficalKeyboardListFragment fragment = new OfficalKeyboardListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On the first call the view is inflated and the presenter, list and event are set up.
        // Later calls return the same view after detaching it from its old parent, since a view
        // cannot have two parents.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dl_virtual_keyboard_recyclerview, container, false);
            initialize();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before onCreateView, when the presenter does not exist
        // yet, so the rootView check keeps refresh from running on a null presenter.
        if (isVisibleToUser && rootView != null) {
            resetSelection();
            presenter.refresh();
        }
    }

    /**
     * Clears the highlighted item and posts position -1, so subscribers of the sticky event treat
     * no keyboard as selected.
     */
    public void resetSelection() {
        if (keyboardAdapter != null) {
            keyboardAdapter.clearSelection();
        }
        if (selectEvent != null) {
            selectEvent.setPosition(-1);
            EventBus.getDefault().postSticky(selectEvent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initialize() {
        // The presenter is created first, and selectEvent last; item taps and resetSelection read
        // selectEvent, and it is ready before the view is returned.
        presenter = new OfficalKeyboardPresenter(this);
        presenter.start();
        setupRecyclerView();
        selectEvent = new KeyboardSelectEvent<>();
    }

    private void setupRecyclerView() {
        recyclerView = rootView.findViewById(R.id.dl_virtual_keyboard_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelOffset(R.dimen.px5)));
        keyboardAdapter = new KeyboardListAdapter();
        keyboardAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // Taps on positions that hold no item are ignored before any cast or event post.
                if (adapter.getItem(position) == null) return;
                KeyboardListAdapter adapt = (KeyboardListAdapter) adapter;
                //取消之前选中的
                adapt.setSelectedPosition(position == 0 || position == 1 ? -1 : position);
                // The data and position are set before posting, so a sticky subscriber always
                // receives a matching pair.
                selectEvent.setData(((VKeyboardMulitBean) adapt.getItem(position)).getData());
                selectEvent.setPosition(position);
                EventBus.getDefault().postSticky(selectEvent);
                //打点
                if (position == 0 && ((VKeyboardMulitBean) adapt.getItem(position)).getData() != null && ((VKeyboardMulitBean) adapt.getItem(position)).getData().getType() == 4) {
                    Map<String, Object> map = new HashMap<>(3);
                    map.put("keyboard_type", "-2");
                    map.put("keyboard_type_name", getString(R.string.dl_keyboard_word_keyboard));
                    map.put("keyboard_type_positon", "1");
                    DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(),"virturl_keyboard_list_selection",map);
                }
            }
        });
        recyclerView.setAdapter(keyboardAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads the data only once, because onStart runs again every time the fragment becomes
        // visible and the adapter already holds the items.
        if (keyboardList != null) return;
        keyboardList = OfficalKeyboardData.getInstance().getOfficalKeyboards(getContext());
        // The official keyboards are added first. The two inserts below then place the
        // soft-keyboard entry at index 0 and the upload entry at index 1, pushing the keyboards to
        // index 2 and up.
        keyboardAdapter.addTypedData(16, keyboardList);

        // 插入一个虚拟键盘键盘位置
        keyboardAdapter.insertTypedData(16, new VKSpecialData(1,
                getString(R.string.dl_keyboard_word_keyboard),
                getString(R.string.dl_keyboard_selectdialog_softboard_hint)), 0);
        // 插入键盘网页上传位置
        keyboardAdapter.insertTypedData(16, new VKSpecialData(2,
                getString(R.string.dl_keyboard_net_upload), ""), 1);
    }

    @Override
    public void updateTips(String message) {
        // Relies on onStart having inserted the upload entry at index 1, since the item there is
        // cast to VKSpecialData. Only that row is redrawn.
        if (keyboardAdapter != null) {
            ((VKSpecialData) ((VKeyboardMulitBean) keyboardAdapter.getItem(1)).getData()).setTips(message);
            keyboardAdapter.notifyItemChanged(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter exists only if the view was created, so it is released only when present.
        if (presenter != null) presenter.destroy();
    }
}
