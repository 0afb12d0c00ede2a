/*
 * Presenter that runs keyboard searches for the custom keyboard fragment and passes the results to
 * its view. onCreate must run first: it registers this object on the EventBus and builds the
 * search listener. getSearchData hands that listener to KeyboardApiHelper, and the listener's
 * callbacks update the view. onDestroy unregisters from the bus, cancels requests tagged with the
 * listener's toString and clears the listener, so any search made after it passes a null listener.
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
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnSearchKeyboardListener;

import java.util.List;

public class CustomKeyboardFragmentP implements BasePresenter{


    private Constract.ICustomKeyboardFtView IView;
    private Context mContext;
    private OnSearchKeyboardListener mSearchListener;

    public CustomKeyboardFragmentP(Context context,Constract.ICustomKeyboardFtView iView){
        IView=iView;
        mContext= context;
    }

    /**获取搜索键位数据*/
    public void getSearchData(String classifyId, String keyWord, int pageNum,boolean clear) {
        if(clear) {
            IView.showLoading();
        }
        KeyboardApiHelper.getInstance().getSearchKeyboards(Constant.dlUserName, classifyId, keyWord, pageNum + "", mSearchListener);
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
        // Both callbacks hide the loading indicator, so a spinner started by a clearing search is
        // closed on either outcome. A failed search is reported to the view as a load-more
        // failure.
        mSearchListener = new OnSearchKeyboardListener() {
            @Override
            public void onSearchSuccess(List<KeyboardConfigNew> data) {
                IView.hideLoading();
                IView.setData(data);
            }

            @Override
            public void onSearchFail(String err) {
                IView.hideLoading();
                IView.loadMoreFail();
            }
        };
    }

    /**
     * Selection changes posted on the EventBus as KeyboardConfigNew arrive here on the main
     * thread, because the view is touched directly.
     */
    @Subscribe(threadMode =  ThreadMode.MAIN)
    public void refreshSelected(KeyboardConfigNew configNew){
        IView.refreshSelected(configNew);

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mSearchListener != null) {
            KeyboardApiHelper.getInstance().cancelRequestByTag(mSearchListener.toString());
            mSearchListener = null;
        }
    }
}
