/*
 * Presenter for two paged keyboard lists: the user's own layouts and the layouts they collected.
 * Both requests send the current user name and a page index. Their replies go to the same view
 * methods, setData on success and loadMoreFail on failure. While registered on the EventBus, the
 * presenter also forwards every posted KeyboardConfigNew to the view's refreshSelected. onCreate
 * must run first, because it registers and builds both listeners; onDestroy unregisters, cancels
 * pending requests and clears the listeners.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.presenter;

import android.content.Context;

import com.lornelia.base.util.eventbus.org.greenrobot.EventBus;
import com.lornelia.base.util.eventbus.org.greenrobot.Subscribe;
import com.lornelia.base.util.eventbus.org.greenrobot.ThreadMode;
import com.lornelia.gamestream.core.constant.Constant;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardConfigNew;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.base.BasePresenter;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.base.Constract;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.KeyboardApiHelper;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnCollectKeyboardListListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnMyKeyboardListListener;

import java.util.List;

public class ConfigMineFragmentP implements BasePresenter {
    private Context mContext;
    private Constract.IConfigMineFtView IView;
    private OnMyKeyboardListListener myKeyboardListListener;
    private OnCollectKeyboardListListener collectKeyboardListListener;

    public ConfigMineFragmentP(Context context, Constract.IConfigMineFtView iConfigMineFtView) {
        this.mContext = context;
        this.IView = iConfigMineFtView;
    }

    /**
     * The page index is sent as a string, so 2 becomes "2"; the collected-list call below passes
     * the int itself.
     */
    public void getMyKeyboards(int pageIndex,boolean isShowDialog) {
        if(isShowDialog){
            IView.showLoading();
        }
        KeyboardApiHelper.getInstance().getMyKeyboardList(Constant.dlUserName, pageIndex + "", myKeyboardListListener);
    }

    public void getCollectKeyboards(int pageIndex,boolean isShowDialog) {
        if(isShowDialog){
            IView.showLoading();
        }
        KeyboardApiHelper.getInstance().getCollectKeyboards(Constant.dlUserName, pageIndex, collectKeyboardListListener);
    }

    /**
     * Any KeyboardConfigNew posted on the default bus reaches this method on the main thread while
     * the presenter is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSelected(KeyboardConfigNew keyboard) {
        IView.refreshSelected(keyboard);
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
        //我的键盘列表
        myKeyboardListListener = new OnMyKeyboardListListener() {
            @Override
            public void onKeyboardListSuccess(List<KeyboardConfigNew> res) {
                IView.hideLoading();
                IView.setData(res);
            }

            @Override
            public void onKeyboardListFaile(String err) {
                IView.hideLoading();
                // The error text is not shown; the view is only told that loading failed.
                IView.loadMoreFail();
            }
        };
        //我收藏的列表
        collectKeyboardListListener = new OnCollectKeyboardListListener() {
            @Override
            public void onKeyboardListSuccess(List<KeyboardConfigNew> res) {
                IView.hideLoading();
                IView.setData(res);
            }

            @Override
            public void onKeyboardListFaile(String err) {
                IView.hideLoading();
                IView.loadMoreFail();
            }
        };
    }

    @Override
    public void onDestroy() {
        // Unregistering first keeps refreshSelected from reaching the view after destruction.
        EventBus.getDefault().unregister(this);
        //我的键盘
        if (myKeyboardListListener != null) {
            KeyboardApiHelper.getInstance().cancelRequestByTag(myKeyboardListListener.toString());
            // Cleared so a later getMyKeyboards call would pass null instead of a listener for a
            // cancelled request.
            myKeyboardListListener = null;
        }
        //我收藏的
        if (collectKeyboardListListener != null) {
            KeyboardApiHelper.getInstance().cancelRequestByTag(collectKeyboardListListener.toString());
            // Cleared in the same way, so later getCollectKeyboards calls would pass null.
            collectKeyboardListListener = null;
        }
    }
}
