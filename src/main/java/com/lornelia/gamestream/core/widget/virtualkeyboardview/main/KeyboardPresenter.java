/*
 * Connects a KeyboardListView to KeyboardRequestManager: each load method shows the loading view
 * on a refresh and starts a request with one of the listeners built in onCreate. Those listeners
 * stop the loading state and pass results or failures back to the view. While registered on
 * EventBus, it forwards KeyboardChangeEvent, KeyboardRemoveEvent and KeyboardInfo posts to the
 * view on the main thread. onCreate must run before any load, and onDestroy unregisters it,
 * cancels each listener's request by the listener's toString value and nulls the listeners.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.main;

import com.lornelia.base.util.eventbus.org.greenrobot.EventBus;
import com.lornelia.base.util.eventbus.org.greenrobot.Subscribe;
import com.lornelia.base.util.eventbus.org.greenrobot.ThreadMode;
import com.lornelia.gamestream.core.constant.KeyboardConstants;
import com.lornelia.gamestream.core.utils.GSCache;
import com.lornelia.gamestream.core.widget.keyboard.api.KeyboardRequestManager;
import com.lornelia.gamestream.core.widget.network.KeyboardChangeEvent;
import com.lornelia.gamestream.core.widget.network.KeyboardRemoveEvent;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.ClassifyData;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardNum;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.view.KeyboardLifecycle;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.view.KeyboardListView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.ClassifyDataListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.KeyboardInfoListCallback;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.KeyboardNumListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnCollectKeyboardListListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnGetOfficalKeyboardsListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnMyKeyboardListListener;

import java.util.List;

public class KeyboardPresenter implements KeyboardLifecycle {

    /**
     * The only receiver of results; every callback and subscriber below reports here.
     */
    private final KeyboardListView view;
    /**
     * Built in initListeners and nulled in onDestroy; each listener's toString value is the key
     * used to cancel its request.
     */
    private OnMyKeyboardListListener myListener;
    private OnCollectKeyboardListListener collectListener;
    private KeyboardInfoListCallback searchListener;
    private ClassifyDataListener classifyListener;
    private KeyboardNumListener numListener;
    private OnGetOfficalKeyboardsListener officialListener;

    public KeyboardPresenter(KeyboardListView view) {
        this.view = view;
    }

    /**
     * @param page      页码
     * @param isRefresh 是否 刷新
     */
    public void loadMyKeyboards(int page, boolean isRefresh) {
        // The loading view is shown only for a first page or a refresh, so appending pages does
        // not show it again. The page is sent as a string here, but as an int to the official and
        // collect requests.
        if (isRefresh) view.hideLoading();
        KeyboardRequestManager.getInstance().getMyKeyboardList(KeyboardConstants.REQUEST_PARAM, page + "", myListener);

    }

    public void loadOfficialKeyboards(int page, boolean isRefresh) {
        if (isRefresh) view.hideLoading();
        KeyboardRequestManager.getInstance().getOfficalKeyboards(KeyboardConstants.REQUEST_PARAM, page, officialListener);
    }

    /**
     * Forwards saves and changes of the user's own keyboards; the view acts on them only when it
     * is type 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMyKeyboardChanged(KeyboardChangeEvent event) {
        view.onSaveResult(event);
    }

    @Override
    public void onCreate() {
        // Registers with EventBus before the listeners exist, so a subscriber event can arrive
        // before any load starts.
        EventBus.getDefault().register(this);
        initListeners();
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops subscriber forwarding. Each request is then cancelled before
        // its listener is nulled, because the listener's toString is the cancel key.
        EventBus.getDefault().unregister(this);

        if (myListener != null) {
            KeyboardRequestManager.getInstance().cancelCall(myListener.toString());
            myListener = null;
        }
        if (collectListener != null) {
            KeyboardRequestManager.getInstance().cancelCall(collectListener.toString());
            collectListener = null;
        }
        if (searchListener != null) {
            KeyboardRequestManager.getInstance().cancelCall(searchListener.toString());
            searchListener = null;
        }
        if (classifyListener != null) {
            KeyboardRequestManager.getInstance().cancelCall(classifyListener.toString());
            classifyListener = null;
        }

        if (numListener != null) {
            KeyboardRequestManager.getInstance().cancelCall(numListener.toString());
            numListener = null;
        }

        if (officialListener != null) {
            KeyboardRequestManager.getInstance().cancelCall(officialListener.toString());
            officialListener = null;
        }

    }

    /**
     * Forwards deletions; the view acts on them only when it is type 4.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRecent(KeyboardRemoveEvent removeEvent) {
        view.onDeleteResult(removeEvent);
    }

    /**
     * Any KeyboardInfo object posted on the bus is treated as an updated keyboard and merged into
     * the visible list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSelected(KeyboardInfo keyboard) {
        view.showKeyboardDetail(keyboard);
    }

    /**
     * The count arrives in numListener and is passed on as the tips text through
     * showKeyboardError.
     */
    public void loadKeyboardNum() {
        KeyboardRequestManager.getInstance().getKeyboardNum(KeyboardConstants.REQUEST_PARAM, numListener);
    }

    private void initListeners() {
        myListener = new OnMyKeyboardListListener() {
            // List failures stop the loading state and mark load-more as failed, so the footer can
            // retry.
            @Override
            public void onKeyboardListFaile(String failMsg) {
                view.stopRefreshing();
                view.showLoadError();
            }

            @Override
            public void onKeyboardListSuccess(List<KeyboardInfo> keyboardInfoList) {
                view.stopRefreshing();
                view.showMyKeyboardList(keyboardInfoList);

            }
        };

        collectListener = new OnCollectKeyboardListListener() {
            @Override
            public void onKeyboardListFaile(String failMsg) {
                view.stopRefreshing();
                view.showLoadError();
            }

            @Override
            public void onKeyboardListSuccess(List<KeyboardInfo> keyboardInfoList) {
                view.stopRefreshing();
                view.showMyKeyboardList(keyboardInfoList);
            }
        };

        searchListener = new KeyboardInfoListCallback() {
            @Override
            public void onError(String msg) {
                view.stopRefreshing();
                view.showLoadError();
            }

            @Override
            public void onSuccess(List<KeyboardInfo> keyboardInfoList) {
                view.stopRefreshing();
                view.showMyKeyboardList(keyboardInfoList);
            }
        };
        classifyListener = new ClassifyDataListener() {
            // Category failures show the message as a toast, because the category list has no
            // load-more footer to mark.
            @Override
            public void onError(String msg) {
                view.stopRefreshing();
                view.showToast(msg);
            }

            @Override
            public void onClassifyData(List<ClassifyData> classifyData) {
                view.stopRefreshing();
                // The categories are cached in GSCache before the view receives them.
                GSCache.putClassifyData(classifyData);
                view.showMyKeyboardList(classifyData);
            }
        };

        numListener = new KeyboardNumListener() {
            @Override
            public void onKeyboardNum(KeyboardNum total) {
                // A null count is ignored, and so are count errors below, so row 1 keeps its
                // previous tips.
                if (total == null) return;
                view.showKeyboardError(total.getKey_num());
            }

            @Override
            public void onError(String msg) {

            }
        };
        officialListener = new OnGetOfficalKeyboardsListener() {
            @Override
            public void onKeyboardListFaile(String failMsg) {
                // Official list failures only stop the loading state; load-more is not marked as
                // failed.
                view.stopRefreshing();
            }

            @Override
            public void onKeyboardListSuccess(List<KeyboardInfo> keyboardInfoList) {
                view.stopRefreshing();
                view.showMyKeyboardList(keyboardInfoList);
            }
        };
    }

    /**
     * Categories come in one request with no page, so only the refresh flag is used.
     */
    public void loadClassify(boolean isRefresh) {
        if (isRefresh) view.hideLoading();
        KeyboardRequestManager.getInstance().loadKeyboardCategories(KeyboardConstants.REQUEST_PARAM, classifyListener);
    }

    /**
     * 收藏
     */
    public void loadCollectKeyboards(int page, boolean isRefresh) {
        if (isRefresh) view.hideLoading();//如果在刷新页面，展示 加载
        KeyboardRequestManager.getInstance().getCollectKeyboards(KeyboardConstants.REQUEST_PARAM, page, collectListener);

    }

    /**
     * @param name      名称
     * @param tag       相关标签
     * @param page      分页
     * @param isRefresh 是否下拉刷新
     */
    public void searchKeyboards(String name, String tag, int page, boolean isRefresh) {
        // The search term, tag and page go out with searchListener, and the results go to the same
        // showMyKeyboardList as the other lists.
        if (isRefresh) view.hideLoading();
        KeyboardRequestManager.getInstance().searchKeyboards(KeyboardConstants.REQUEST_PARAM, name, tag, page + "", searchListener);
    }
}
