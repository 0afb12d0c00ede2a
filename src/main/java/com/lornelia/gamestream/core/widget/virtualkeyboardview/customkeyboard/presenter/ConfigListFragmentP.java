/*
 * Presenter that loads the keyboard category list for the current user. On success it stores the
 * list through GSCache, then hands it to the view; on failure it shows the error as a toast.
 * onCreate builds the reply listener, so a getClassifyData call made before it passes a null
 * listener. onDestroy cancels the pending request and drops the listener.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.presenter;

import android.content.Context;

import com.lornelia.gamestream.core.constant.Constant;
import com.lornelia.gamestream.core.utils.GSCache;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.ClassifyData;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.base.BasePresenter;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.base.Constract;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.KeyboardApiHelper;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnKeyboardClassifyListener;

import java.util.List;

public class ConfigListFragmentP implements BasePresenter{
    private String TAG = "keyboard";
    private Context mContext;
    private Constract.IConfigListFtView IView;
    private OnKeyboardClassifyListener mClassifyListener;

    public ConfigListFragmentP(Context context, Constract.IConfigListFtView iConfigListFtView) {
        this.mContext = context;
        this.IView = iConfigListFtView;
    }

    /**
     * isShowDialog only controls whether loading is shown; hideLoading runs on both outcomes
     * either way.
     */
    public void getClassifyData(boolean isShowDialog) {
        if(isShowDialog){
            IView.showLoding();
        }
        KeyboardApiHelper.getInstance().getClassifyList(Constant.dlUserName,mClassifyListener);
    }

    @Override
    public void onCreate() {
        init();
    }

    private void init() {
        mClassifyListener = new OnKeyboardClassifyListener() {
            @Override
            public void onKeyboardClassifySuccess(List<ClassifyData> data) {
                IView.hideLoading();
                // The list is cached before the view receives it.
                GSCache.putClassifyData(data);
                IView.setData(data);
            }

            @Override
            public void onKeyboardClassifyFailed(String err) {
                IView.hideLoading();
                IView.showToast(err);
            }
        };

    }

    @Override
    public void onDestroy() {
        if (mClassifyListener != null) {
            KeyboardApiHelper.getInstance().cancelRequestByTag(mClassifyListener.toString());
            // After this, any later getClassifyData call would pass a null listener.
            mClassifyListener = null;
        }
    }
}
