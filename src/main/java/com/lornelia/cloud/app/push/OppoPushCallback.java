/*
 * Receives result callbacks from the OPPO push SDK, where code 0 means success. A successful
 * registration saves a PushBean tagged "oppo" with the register ID through Cache.putPushBean.
 * Every other handled callback only logs its result, and the account and tag callbacks do nothing.
 * The shared TAG lets all these entries be filtered together.
 */
package com.lornelia.cloud.app.push;

import com.coloros.mcssdk.callback.PushCallback;
import com.coloros.mcssdk.mode.SubscribeResult;
import com.lornelia.cloud.util.Cache;
import com.fennevia.util.AppLog;
import java.util.List;

public class OppoPushCallback  implements PushCallback {
    private final String TAG="BY000";
    @Override
    public void onRegister(int code, String registerId) {
        //注册成功
        if (code == 0) {
            // Only this callback stores state; the saved bean is what the rest of the app can read
            // back from Cache.
            PushBean pushBean=new PushBean("oppo",registerId);
            Cache.putPushBean(pushBean);
            AppLog.d(TAG,"oppo - 注册成功 registerId:"+registerId);
        }
        //注册失败
        else{
            // On failure the second argument is logged as the message, because nothing is stored.
            AppLog.d(TAG,"oppo - 注册失败 code="+code+",msg="+registerId);
        }

    }

    @Override
    public void onUnRegister(int code) {
        //注销成功
        if (code == 0) {
            AppLog.d(TAG,"oppo - 注销成功 code:"+code);
        }
        //注销失败
        else{
            AppLog.d(TAG,"oppo - 注销失败 code="+code);
        }
    }

    @Override
    public void onGetAliases(int code, List<SubscribeResult> list) {
        //获取别名成功
        if (code == 0) {
            AppLog.d(TAG,"oppo - 获取别名成功 code:"+code);
        }
        //获取别名失败
        else{
            AppLog.d(TAG,"oppo - 获取别名失败 code="+code);
        }
    }

    @Override
    public void onSetAliases(int code, List<SubscribeResult> list) {
        //设置别名成功
        if (code == 0) {
            AppLog.d(TAG,"oppo - 设置别名成功 code:"+code);
        }
        //设置别名失败
        else{
            AppLog.d(TAG,"oppo - 设置别名失败 code="+code);
        }
    }

    @Override
    public void onUnsetAliases(int code, List<SubscribeResult> list) {
        //取消别名成功
        if (code == 0) {
            AppLog.d(TAG,"oppo - 取消别名成功 code:"+code);
        }
        //取消别名失败
        else{
            AppLog.d(TAG,"oppo - 取消别名失败 code="+code);
        }
    }

    @Override
    public void onSetUserAccounts(int code, List<SubscribeResult> list) {

    }

    @Override
    public void onUnsetUserAccounts(int code, List<SubscribeResult> list) {

    }

    @Override
    public void onGetUserAccounts(int code, List<SubscribeResult> list) {

    }

    @Override
    public void onSetTags(int code, List<SubscribeResult> list) {

    }

    @Override
    public void onUnsetTags(int code, List<SubscribeResult> list) {

    }

    @Override
    public void onGetTags(int code, List<SubscribeResult> list) {

    }

    @Override
    public void onGetPushStatus(int code, int status) {
        //状态正常
        if (code == 0 && status == 0) {
            AppLog.d(TAG,"oppo - push状态正常 code = " + code + " , " + status);
        }
        //状态错误
        else{
            AppLog.d(TAG,"oppo - push状态异常 code = " + code + " , " + status);
        }
    }

    @Override
    public void onSetPushTime(int code, String time) {
        // The result is logged without any branch, whatever the code.
        AppLog.d(TAG,"oppo - onSetPushTime code = " + code + " , result " + time);
    }

    @Override
    public void onGetNotificationStatus(int code, int status) {
        //状态正常
        if (code == 0 && status == 0) {
            AppLog.d(TAG,"oppo - 通知状态正常 code = " + code + " , " + status);
        }
        //状态错误
        else{
            AppLog.d(TAG,"oppo - 通知状态异常 code = " + code + " , " + status);
        }
    }
}
