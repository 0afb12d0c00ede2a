/*
 * Shows one grid of keyboard entries whose source is chosen by the "type" argument: types 1, 2, 3
 * and 6 each request a different list through KeyboardPresenter, type 4 reads the recent list from
 * GSCache, and type 5 runs name and tag searches. The presenter reports back through the
 * KeyboardListView methods, and paged types keep a page counter that is reset on refresh and
 * advanced after each delivered page. Tapping an item posts a shared VkSelectEvent on EventBus.
 * Keyboard updates, saves and deletes that arrive through the presenter are patched into the
 * adapter in place.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornelia.base.util.eventbus.org.greenrobot.EventBus;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.CommonUtils;
import com.lornelia.gamestream.core.utils.GSCache;
import com.lornelia.gamestream.core.utils.TrackUtil;
import com.lornelia.gamestream.core.widget.network.KeyboardChangeEvent;
import com.lornelia.gamestream.core.widget.network.KeyboardRemoveEvent;
import com.lornelia.gamestream.core.widget.network.VkSelectEvent;
import com.lornelia.gamestream.core.widget.tip.ToastHelper;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.IVKeyboardListBean;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.VKSpecialData;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.VKeyboardMulitBean;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.adapter.GridSpaceItemDecoration;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.adapter.KeyboardAdapter;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.view.KeyboardListView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.KeyboardLoadMoreView;

import java.util.ArrayList;
import java.util.List;

public class ConfigListFragment extends Fragment implements KeyboardListView {

    private String searchTag;
    private int page = 1;
    private View rootView;
    private RecyclerView recyclerView;

    protected KeyboardPresenter presenter;
    protected KeyboardAdapter adapter;
    private int type;
    private View loadingView;
    protected VkSelectEvent selectEvent;

    /**
     * Creates and starts the presenter before building the recycler, so the first requests have
     * their listeners. Only types 1 and 6 load here; the other types load when the fragment
     * becomes visible.
     */
    private void initViews(View view) {

        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }

        presenter = new KeyboardPresenter(this);
        presenter.onCreate();

        loadingView = view.findViewById(R.id.dl_virtual_keyboard_loading);
        initRecycler();

        selectEvent = new VkSelectEvent();

        if (type == 1) {
            presenter.loadClassify(true);
        } else if (type == 6) {
            fetchKeyboards(true);
        }
    }

    /**
     * Replaces only the first cached recent entry of type 3 with the same key_id and writes the
     * list back to GSCache. When there is no match, the cache is left untouched.
     */
    private void updateRecentKeyboard(KeyboardInfo recent) {
        List<KeyboardInfo> recentArrayListData;
        if (recent == null) return;
        recentArrayListData = GSCache.getRecentKeyboardList();
        if (recentArrayListData == null || recentArrayListData.size() == 0)
            return;
        for (int i = 0; i < recentArrayListData.size(); i++) {
            if (recentArrayListData.get(i).getType() == 3) {
                if (recentArrayListData.get(i).getKey_id() == recent.getKey_id()) {
                    recentArrayListData.set(i, recent);
                    GSCache.putRecentKeyboardList(recentArrayListData);
                    break;
                }
            }
        }
    }

    private void initRecycler() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.dl_virtual_keyboard_recycler);

        // The decoration spacing is 2 dp converted to pixels for the screen density.
        if (isAdded()) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        }
        if (isAdded()) {
            recyclerView.addItemDecoration(new GridSpaceItemDecoration(CommonUtils.dip2px(getContext(), 2)));
        }
        adapter = new KeyboardAdapter();
        if (isAdded()) {
            adapter.setLoveDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_love));//init_love
            adapter.setUnloveDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_unlove));//un_love
            adapter.setStepDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_step));//init_step
            adapter.setUnstepDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_unstep));//un_step
        }
        // Types 1 and 4 show a complete list in one response, so they get no load-more footer. The
        // 8 passed here matches the page-size check in showMyKeyboardList.
        if (type != 1 && type != 4) {
            adapter.setLoadMoreView(new KeyboardLoadMoreView(), 8);
            adapter.setOnLoadMoreListener(ConfigListFragment.this::onLoadMoreRequested, recyclerView);
        }
        adapter.setOnItemClickListener((adapter1, view, position) -> ConfigListFragment.this.onItemClick(adapter1, view, position));
        recyclerView.setAdapter(adapter);
    }

    private void onItemClick(BaseRecyclerAdapter adapter, View view, int point) {
        if (adapter.getItem(point) == null)
            return;
        KeyboardAdapter keyboardAdapter = (KeyboardAdapter) adapter;
        // In type 6, rows 0 and 1 are the two special entries that showMyKeyboardList inserts, so
        // they are never shown as selected (-1). The event still carries the real position and
        // data.
        if (6 == type) {
            int selectPoint = point;
            if (point == 0 || point == 1)
                selectPoint = -1;//键盘不选中
            keyboardAdapter.setSelectedPosition(selectPoint);
            if (point == 0 && keyboardAdapter.getItem(point).getData() != null && keyboardAdapter.getItem(point).getData().getType() == 4) {
                TrackUtil.trackUseKeyboard("-2", getString(R.string.dl_keyboard_word_keyboard), "1", null, null);
            }
        } else {
            keyboardAdapter.setSelectedPosition(point);
        }
        selectEvent.setData(keyboardAdapter.getItem(point).getData());
        selectEvent.setPosition(point);
        EventBus.getDefault().post(selectEvent);
    }

    private void onLoadMoreRequested() {
        loadMore();
    }

    private String searchName;

    @Override
    public void showMyKeyboardList(List<? extends IVKeyboardListBean> iVKeyboardListBeans) {
        if (type == 1) {
            adapter.setTypedData(16, iVKeyboardListBeans);
            return;
        } else if (type == 4) {
            adapter.setItems(iVKeyboardListBeans);
            return;
        }
        if (page == 1) {
            if (type == 6) {
                if (iVKeyboardListBeans == null) {
                    iVKeyboardListBeans = new ArrayList<>();
                }
                presenter.loadKeyboardNum();//加载数量接口
                adapter.setTypedData(18, iVKeyboardListBeans);
                adapter.addTypedItem(16,
                        new VKSpecialData(1,
                                getString(R.string.dl_keyboard_word_keyboard),
                                getString(R.string.dl_keyboard_selectdialog_softboard_hint)), 0);
                adapter.addTypedItem(16, new VKSpecialData(2,
                        getString(R.string.dl_keyboard_net_upload), ""), 1);
            } else {
                adapter.setTypedData(18, iVKeyboardListBeans);//adapter原生的添加方法
            }
            adapter.disableLoadMoreIfNotFullPage();
        } else {
            adapter.addTypedData(18, iVKeyboardListBeans);
            if (iVKeyboardListBeans != null && iVKeyboardListBeans.size() >= 8) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
        page++;

    }

    public void resetSelection() {
        //重置选中状态
        if (adapter != null) {
            // Posts position -1 so that subscribers drop any selection they hold.
            adapter.reset();
        }
        if (selectEvent != null) {
            selectEvent.setPosition(-1);
            EventBus.getDefault().post(selectEvent);
        }
    }

    @Override
    public void showKeyboardDetail(KeyboardInfo keyboardInfo) {//配置收藏面板的具体事物（存储好的每个键盘的集合点赞数量）
        // Matches rows by key_id against a copy of the list, so index i is also the adapter
        // position. In type 2, when both the row and the update have is_collect 0, the row is
        // removed and the method returns at once. Otherwise the like and cai counts are copied
        // only when their flags differ, and the recent cache is updated outside type 4.
        if (keyboardInfo == null) return;
        if (adapter.getItemList() == null || adapter.getItemList().size() < 1) return;

        // Walks a copy of the list. Multi-type beans are unwrapped, and items that hold no
        // KeyboardInfo are skipped.
        List<?> oldList = BaseRecyclerAdapter.copyList(adapter.getItemList());

        for (int i = 0; i < oldList.size(); i++) {
            Object entry = oldList.get(i);
            if (entry instanceof VKeyboardMulitBean) {
                entry = ((VKeyboardMulitBean) entry).getData();
            }
            if (!(entry instanceof KeyboardInfo)) continue;
            KeyboardInfo item = (KeyboardInfo) entry;
            if (item.getKey_id() == keyboardInfo.getKey_id()) {
                if (2 == type
                        && item.getIs_collect() == keyboardInfo.getIs_collect() && keyboardInfo.getIs_collect() == 0) {//判断状态是否匹配
                    adapter.getData().remove(i);//有 删除 这个键盘
                    adapter.notifyItemRemoved(i);//适配器的移除
                    selectEvent.setPosition(-1);
                    EventBus.getDefault().post(selectEvent);
                    return;
                }
                if (item.getIs_like() != keyboardInfo.getIs_like()) {
                    item.setIs_like(keyboardInfo.getIs_like());
                    item.setZan_num(keyboardInfo.getZan_num());
                }
                if (item.getIs_cai() != keyboardInfo.getIs_cai()) {
                    item.setIs_cai(keyboardInfo.getIs_cai());
                    item.setCai_num(keyboardInfo.getCai_num());
                }
                if (item.getIs_collect() != keyboardInfo.getIs_collect()) {
                    item.setIs_collect(keyboardInfo.getIs_collect());
                }
                adapter.notifyItemChanged(i);
                if (type != 4) {
                    updateRecentKeyboard(keyboardInfo);
                }
                break;
            }
        }
    }

    public int getType() {
        return type;
    }

    @Override
    public void stopRefreshing() {//停止刷新
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showLoadError() {
        if (adapter != null)
            adapter.loadMoreFail();
    }

    @Override
    public void hideLoading() {
        // Makes the loading view visible; the presenter calls this when a first-page request
        // starts.
        loadingView.setVisibility(View.VISIBLE);
    }

    public void loadMore() {
        //加载更多
        if (type == 5) {
            searchKeyboards(searchName, searchTag, false);
        } else {
            fetchKeyboards(false);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated view is kept across view recreation. It is detached from its old parent
        // first, because Android refuses to add a view that already has a parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dl_virtual_keyboard_recyclerview, container, false);
            initViews(rootView);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the presenter from EventBus and cancels its pending requests, so no callback
        // reaches this fragment after it is destroyed.
        presenter.onDestroy();
    }

    /**
     * 我发布的，我收藏的，分类，官方
     */
    public void fetchKeyboards(boolean isRefresh) {
        // The first-page flag decides whether the loading view is shown. Types 4 and 5 are not
        // handled here, so calls for them do nothing.
        if (isRefresh) page = 1;
        boolean isFirstPage = page == 1;
        if (type == 3) {
            presenter.loadMyKeyboards(page, isFirstPage);
        } else if (type == 2) {
            presenter.loadCollectKeyboards(page, isFirstPage);
        } else if (type == 1) {
            presenter.loadClassify(false);
        } else if (type == 6) {
            presenter.loadOfficialKeyboards(page, isFirstPage);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible after its view exists, the selection is cleared
        // and the list is reloaded from page 1, or from the recent cache for type 4. Before
        // onCreateView has run there is no adapter, so nothing happens.
        if (isVisibleToUser && rootView != null) {
            resetSelection();
            if (4 == type) {
                showMyKeyboardList(GSCache.getRecentKeyboardList());
            } else {
                fetchKeyboards(true);
            }

        }

    }

    @Override
    public void showToast(String msg) {
        if (isAdded()) {
            ToastHelper.getInstance().show(getContext(), msg);
        }
    }

    /**
     * 实例化
     *
     * @param position 列表界面的类型
     * @return ConfigListFragment
     */
    public static ConfigListFragment newInstance(int position) {
        // The position becomes the type that initViews reads from the arguments.
        Bundle arg = new Bundle();
        arg.putInt("type", position);
        ConfigListFragment configListFragment = new ConfigListFragment();
        configListFragment.setArguments(arg);
        return configListFragment;
    }

    /**
     * 配置列表数据
     */
    public void searchKeyboards(String name, String tag, boolean isRefresh) {//根据名称和相关标签，查询服务器api
        // A refreshing search clears the selection and the rows, resets page to 1 and stores name
        // and tag for loadMore. A non-refreshing call sends the given name and tag with the
        // current page.
        if (isRefresh) {
            adapter.setSelectedPosition(-1);
            if (adapter.getData() != null && adapter.getData().size() > 0) {
                adapter.setNewData(null);//用适配器设置新的数据
            }
            page = 1;
            searchName = name;
            searchTag = tag;
            presenter.searchKeyboards(name, tag, page, true);
        } else {
            presenter.searchKeyboards(name, tag, page, false);
        }

    }

    @Override
    public void onSaveResult(KeyboardChangeEvent event) {
        // Only type 3 reacts. Change type 1 drops the row at the event's position and clears the
        // selection, and change type 2 reloads from page 1.
        if (3 == type) {
            if (event.getChangeType() == 1) {
                selectEvent.setPosition(-1);
                EventBus.getDefault().post(selectEvent);
                if (adapter != null) {
                    adapter.remove(event.getPosition());
                    adapter.notifyItemChanged(event.getPosition());//移除时设置 适配器的数据进行刷新
                    adapter.setSelectedPosition(-1);
                }
            } else if (event.getChangeType() == 2) {
                fetchKeyboards(true);
            }


        }
    }

    @Override
    public void showKeyboardError(String tips) {
        // Receives the keyboard count from the presenter and writes it as the tips text of row 1.
        // In type 6 that row is the VKSpecialData upload entry inserted by showMyKeyboardList.
        if (adapter != null && 6 == type) {
            VKeyboardMulitBean vKeyboardMulitBean = adapter.getItem(1);//网络上传
            ((VKSpecialData) (vKeyboardMulitBean.getData())).setTips(tips);//替换总数量
            adapter.notifyItemChanged(1);//刷新
        }
    }

    @Override
    public void onDeleteResult(KeyboardRemoveEvent event) {//删除方法
        // Only type 4 reacts, and only to change type 1, which removes the row at the event
        // position and clears the selection.
        if (4 != type) return;
        if (1 == event.getChangeType()) {
            selectEvent.setPosition(-1);
            EventBus.getDefault().post(selectEvent);
            if (adapter != null) {
                adapter.remove(event.getPosition());
                adapter.notifyItemChanged(event.getPosition());
                adapter.setSelectedPosition(-1);
            }
        }
    }
}
