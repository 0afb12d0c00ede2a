/*
 * Presenter for the virtual keyboard main fragment. It sends requests to KeyboardApiHelper to
 * record use, to like or unlike a keyboard, to collect or uncollect one and to fetch the user's
 * keyboards, and it opens a purchase page by sending a broadcast. onCreate must come first: it
 * registers on the EventBus and builds the four listeners that the request methods pass along.
 * Results come back through those listeners to the view as toasts or view callbacks. Selection
 * events from the bus are forwarded to the view's doSelectedTask. onDestroy unregisters from the
 * bus and cancels each listener's requests by its toString tag.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.presenter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.lornelia.base.util.eventbus.org.greenrobot.EventBus;
import com.lornelia.base.util.eventbus.org.greenrobot.Subscribe;
import com.lornelia.base.util.eventbus.org.greenrobot.ThreadMode;
import com.lornelia.gamestream.core.constant.Constant;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.ApiResponse;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardConfigNew;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.base.Constract;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.messagebean.KeyboardMainSelected;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.KeyboardApiHelper;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnCollectListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnLikeListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnMyKeyboardListListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnRecordUseNumListener;

import java.util.List;

public class VirtualKeyboardMainFragmentP {
    private Context mContext;
    private Constract.IVirtualKeyboardMainFtView IView;
    private OnMyKeyboardListListener mMyKeyboardListListener;
    private OnLikeListener mLikeListener;
    private OnRecordUseNumListener recordUseNumListener;
    private OnCollectListener mCollectListener;

    public VirtualKeyboardMainFragmentP(Context mContext, Constract.IVirtualKeyboardMainFtView IView){
        this.mContext=mContext;
        this.IView=IView;
    }

    /**
     * 购买键盘
     */
    public void buyKeyboard() {
        Intent buyKeyboard=new Intent("com.lornelia.gamestream.KEY_ACTION_OPEN_URL");
        buyKeyboard.putExtra("com.lornelia.gamestream.KEY_ACTION_OPEN_URL_ADDRESS","http://shop.example/alipay.php?mod=shop&product_type=entity");
        buyKeyboard.setComponent(new ComponentName(mContext,"com.lornelia.cloud.receiver.AppBroadCastReceiver"));
        mContext.sendBroadcast(buyKeyboard);
    }

    /**记录引用次数*/
    public void recordUse(KeyboardConfigNew selectedMyKeyboard) {
        KeyboardApiHelper.getInstance().recordUse(Constant.dlUserName,selectedMyKeyboard.getKey_id()+"",recordUseNumListener);
    }

    /**点赞、取消点赞操作*/
    public void likeKeyboard(KeyboardConfigNew mShowEntity) {
        // Toggles the like state. An is_like of 0 sends "1" and 1 sends "0". Any other value is
        // sent unchanged, so an is_like of 2 sends "2". The entity itself is not modified here.
        int type=mShowEntity.getIs_like();
        if(type==0){
            type=1;
        }else if(type==1){
            type=0;
        }
        KeyboardApiHelper.getInstance().likeKeyboard(Constant.dlUserName,mShowEntity.getKey_id()+"",type+"",mLikeListener);
    }

    public void getMyKeyboards(int page) {
        KeyboardApiHelper.getInstance().getMyKeyboardList(Constant.dlUserName,page+"",mMyKeyboardListListener);
    }

    public void collectKeyboard(KeyboardConfigNew mShowEntity) {
        // An is_collect of 0 sends "add" and 1 sends "cancel". Any other value keeps the initial
        // "add".
        String type="add";
        if(mShowEntity.getIs_collect()==0){
            type="add";
        }else if(mShowEntity.getIs_collect()==1){
            type="cancel";
        }

        KeyboardApiHelper.getInstance().collectKeyboard(Constant.dlUserName,mShowEntity.getKey_id()+"",type,mCollectListener);
    }

    public void onCreate() {
        EventBus.getDefault().register(this);
        recordUseNumListener = new OnRecordUseNumListener() {
            @Override
            public void onSimpleSuccess(ApiResponse msg) {
                GSLog.info("BY000 recordUse: "+msg.getMsg());
            }

            @Override
            public void onSimpleFail(String msg) {

            }
        };
        // The server message is toasted whether the like succeeded or not, but likeSuccess is
        // called only when the response reports success. A null response shows nothing.
        mLikeListener = new OnLikeListener() {
            @Override
            public void onSimpleSuccess(ApiResponse data) {
                if (data != null) {
                    if (data.isSuccess()) {
                        IView.likeSuccess();
                    }
                    IView.showToast(data.getMsg());
                }
            }

            @Override
            public void onSimpleFail(String msg) {
                IView.showToast(msg);
            }
        };
        mCollectListener = new OnCollectListener() {
            @Override
            public void onSimpleSuccess(ApiResponse data) {

                if (data != null) {
                    if (data.isSuccess()) {
                        IView.collectSuccess();
                    }
                    IView.showToast(data.getMsg());
                }
            }

            @Override
            public void onSimpleFail(String msg) {
                IView.showToast(msg);
            }
        };
        // Used as a check for whether the user has any keyboards. Only a non-empty list moves the
        // view to the user's keyboards, while an empty list, null or a failure does nothing.
        mMyKeyboardListListener = new OnMyKeyboardListListener() {
            @Override
            public void onKeyboardListSuccess(List<KeyboardConfigNew> data) {
                if(data!=null&&data.size()>0) {
                    IView.skipToMyKeyboards(true);
                }
            }

            @Override
            public void onKeyboardListFaile(String msg) {
            }
        };

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelected(KeyboardMainSelected selected){
        IView.doSelectedTask(selected.getType(),selected.getPosition(),selected.getObject());
    }
    /**
     * Cancels all four request tags. The listener fields are not cleared, so a request made after
     * this call still reaches the view.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if(recordUseNumListener!=null) {
            KeyboardApiHelper.getInstance().cancelRequestByTag(recordUseNumListener.toString());
        }
        if(mLikeListener!=null) {
            KeyboardApiHelper.getInstance().cancelRequestByTag(mLikeListener.toString());
        }
        if(mCollectListener!=null) {
            KeyboardApiHelper.getInstance().cancelRequestByTag(mCollectListener.toString());
        }
        if(mMyKeyboardListListener!=null) {
            KeyboardApiHelper.getInstance().cancelRequestByTag(mMyKeyboardListListener.toString());
        }
    }
}
