/*
 * Presenter for the save-config dialog that loads the user's own keyboards and the list of
 * classifications from KeyboardApiHelper. onCreate builds both listeners, and it must run before
 * getMyKeyboardList or getClassifyList, because those pass the listener fields as they stand at
 * call time. Each listener forwards its result to the view. onDestroy cancels pending requests by
 * each listener's toString tag but leaves the fields set. Unlike the other presenters, this one
 * does not register on the EventBus.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.presenter;

import android.content.Context;

import com.lornelia.gamestream.core.constant.Constant;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.ClassifyData;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardConfigNew;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.base.BasePresenter;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.base.Constract;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.KeyboardApiHelper;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnKeyboardClassifyListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnMyKeyboardListListener;

import java.util.List;

public class SaveConfigDlgP implements BasePresenter {


    private Context mContext;
    private Constract.ISaveConfigDlgView IView;
    private OnKeyboardClassifyListener mClassifyListener;
    private OnMyKeyboardListListener mMyListListener;

    public SaveConfigDlgP(Context mContext, Constract.ISaveConfigDlgView IView) {
        this.mContext = mContext;
        this.IView = IView;
    }

    /**
     * The page number is converted to text by string concatenation, so page 1 is sent as "1". This
     * method does not call showLoading itself.
     */
    public void getMyKeyboardList(int pageNum) {
        KeyboardApiHelper.getInstance().getMyKeyboardList(Constant.dlUserName, pageNum + "", mMyListListener);
    }

    public void getClassifyList() {
        KeyboardApiHelper.getInstance().getClassifyList(Constant.dlUserName, mClassifyListener);
    }

    @Override
    public void onCreate() {
        // Success and failure both call hideLoading. A failure is shown to the view as a load-more
        // failure rather than as an error message.
        mMyListListener = new OnMyKeyboardListListener() {
            @Override
            public void onKeyboardListSuccess(List<KeyboardConfigNew> data) {
                IView.hideLoading();
                IView.setMyConfigData(data);
            }

            @Override
            public void onKeyboardListFaile(String err) {
                IView.hideLoading();
                IView.loadMoreFail();
            }
        };
        mClassifyListener = new OnKeyboardClassifyListener() {
            @Override
            public void onKeyboardClassifySuccess(List<ClassifyData> data) {
                // A null classification list is skipped, so the view keeps whatever list it
                // already shows.
                if(data!=null) {
                    IView.setClassifyData(data);
                }
            }

            // A failed classification request is dropped, and the view is left unchanged.
            @Override
            public void onKeyboardClassifyFailed(String err) {

            }
        };
    }

    @Override
    public void onDestroy() {
        if(mClassifyListener!=null){
            KeyboardApiHelper.getInstance().cancelRequestByTag(mClassifyListener.toString());

        }
        if(mMyListListener!=null){
            KeyboardApiHelper.getInstance().cancelRequestByTag(mMyListListener.toString());
        }
    }
}
