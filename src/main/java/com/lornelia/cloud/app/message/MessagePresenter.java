/*
 * Presenter for the message page. It sorts server messages into an event list and a notification
 * list, adds cached push messages to the event list, sorts both newest first and hands them to the
 * two tab fragments. The lists are shared by the server listener, getJGMessageData and
 * setFragmentData. start() must run before any of these, because it creates the lists, the API and
 * the loading dialog. A loading dialog covers each server request and is dismissed when the
 * listener fires or on destroy.
 */
package com.lornelia.cloud.app.message;

import android.text.TextUtils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.api.listener.OnMessageCenterListener;
import com.lornelia.cloud.api.message.MessageApi;
import com.lornelia.cloud.app.message.fragment.MessageTabFragment;
import com.lornelia.cloud.bean.PushMessage;
import com.lornelia.cloud.core.mvp.BaseView;
import com.lornelia.cloud.data.io.message.MessageCenterRes;
import com.lornelia.cloud.util.Cache;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.lornelia.dlbaselib.util.DisplayUtil;
import com.fennevia.util.NetworkUtil;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

/**
 * 消息页面Presenter
 */
public class MessagePresenter implements MessageContract.Presenter {

    private MessageContract.View view;
    private WeakReference<MessageContract.View> mView;
    /**
     * Limits the notification tab's red dot to the first unread notification seen during this
     * presenter's lifetime.
     */
    boolean isShowRedDot = true;
    private long ctTime;
    private MessageTabFragment fragmentMessageEventTab;//活动fragment
    private MessageTabFragment fragmentMessageNotificationTab;//通知fragment
    private MessageApi messageApi;
    private LoadingDialog mLoadingDlg;
    private Call messageBeanCall;
    private List<MessageCenterRes.MessageItem> mEventData;
    private List<MessageCenterRes.MessageItem> mNotifyData;
    private ArrayList<String> mEvenetMsgIds;
    private ArrayList<String> mNotifyMsgIds;
    private OnMessageCenterListener mOnMessageCenterListener;

    public MessagePresenter(MessageContract.View v) {
        view = v;
        // Unlike the Mine tab presenter, the weak reference is set at construction, so
        // isViewNotNull works before start().
        mView = new WeakReference<>(view);
        view.setPresenter(this);
    }


    @Override
    public BaseView getView() {
        return mView.get();
    }

    @Override
    public void start() {
        messageApi = new MessageApi();
        // Needs a live view here, since the dialog is built from the view's context.
        mLoadingDlg = new LoadingDialog(mView.get().getContext());
        mEventData = new ArrayList<>();
        mNotifyData = new ArrayList<>();
        mEvenetMsgIds = new ArrayList<>();
        mNotifyMsgIds = new ArrayList<>();
        initListener();
    }

    private void initListener() {
        mOnMessageCenterListener = new OnMessageCenterListener() {
            @Override
            public void onMessageCenter(boolean isSucceed,MessageCenterRes messageCenterRes,String decSample) {
                if (!isViewNotNull()) {
                    return;
                }
                // Dismissed before the success check, so the dialog closes on both outcomes.
                dismisLoading();
                if (isSucceed) {
                    if (messageCenterRes != null && messageCenterRes.getData() != null) {
                        for (int i = 0; i < messageCenterRes.getData().size(); i++) {
                            MessageCenterRes.MessageItem messageBeanItem = messageCenterRes.getData().get(i);
                            // msg_type "1" goes to the event list; every other value is treated as
                            // a notification.
                            if (messageBeanItem.getMsg_type().equals("1")) {//活动
                                mEventData.add(messageCenterRes.getData().get(i));
                                mEvenetMsgIds.add(messageBeanItem.getMsgid());
                            } else {//通知
                                mNotifyData.add(messageCenterRes.getData().get(i));
                                mNotifyMsgIds.add(messageBeanItem.getMsgid());

                                int read = 0;
                                String isReadStr = messageCenterRes.getData().get(i).getIs_read();
                                // A missing or non-numeric is_read counts as 0, meaning unread.
                                if (!TextUtils.isEmpty(isReadStr) && TextUtils.isDigitsOnly(isReadStr)) {
                                    read = Integer.parseInt(isReadStr);
                                }
                                if (read == 0 && isShowRedDot) {
                                    isShowRedDot = false;
                                    mView.get().showTabRedDot(1);

                                    // The px150 dimension is converted to dp before it is passed
                                    // as the tab message margin.
                                    int dpPadding = DisplayUtil.px2dip(mView.get().getContext(), mView.get().getContext().getResources().getDimensionPixelSize(R.dimen.px150));
                                    mView.get().setTabMsgMargin(1, dpPadding, 0);
                                }
                            }
                        }
                    }
                    setFragmentData();
                } else {
                    if (!TextUtils.isEmpty(decSample)) {
                        mView.get().showToast(decSample);
                    }
                    // On failure the fragments still get whatever the lists hold, such as push
                    // messages added by getJGMessageData.
                    setFragmentData();
                }
            }
        };
    }

    /**
     * 添加极光推送的信息
     */
    @Override
    public void addJpushMessage() {
        List<PushMessage> messages = Cache.getPushMessages();
        if (messages != null && messages.size() > 0) {
            PushMessage pushMessage = messages.get(0);
            // Only the first cached push is converted, and its index is the last position: with 3
            // cached messages it gets index 2.
            MessageCenterRes.MessageItem message = jpushMsgToMessageBean(pushMessage, messages.size() - 1);
            // The fragment is set only after setFragmentData has run, so before the first load
            // this does nothing.
            if (message != null && fragmentMessageEventTab != null) {
                fragmentMessageEventTab.addItem(message);
            }
        }
    }
    /**
     * 拿到极光推送的数据
     */
    @Override
    public void getJGMessageData() {
        List<PushMessage> messages = Cache.getPushMessages();
        if (messages == null) {
            return;
        }
        ArrayList<MessageCenterRes.MessageItem> messageBeanData = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            PushMessage pushMessage = messages.get(i);
            // Each item's index is its position in the cache list; items that
            // jpushMsgToMessageBean rejects are skipped without shifting later indexes.
            MessageCenterRes.MessageItem messageBeanDataItem = jpushMsgToMessageBean(pushMessage, i);
            if (messageBeanDataItem != null) {
                messageBeanData.add(messageBeanDataItem);
            }
        }
        mEventData.addAll(messageBeanData);
    }

    @Override
    public void loadMessageData() {
        if (!isViewNotNull()) {
            return;
        }
        if (!NetworkUtil.isNetAvailable(mView.get().getContext())) {
            mView.get().showToast(getString(R.string.net_err));
        } else {
            // The dialog is shown only on the online path; the listener dismisses it.
            mLoadingDlg.show();
            messageBeanCall = messageApi.doGetMessageCenter(mOnMessageCenterListener);
        }
    }

    @Override
    public void markReadMessage(int id) {

    }

    private void markeMessageRead() {
        messageApi.doReadMessage(null);
    }

    private void setFragmentData() {
        // Tab 0 is the event fragment and tab 1 the notification fragment, re-read from the
        // adapter on every refresh.
        fragmentMessageEventTab = (MessageTabFragment) mView.get().getMessagePagerAdapter().getItem(0);
        fragmentMessageNotificationTab = (MessageTabFragment) mView.get().getMessagePagerAdapter().getItem(1);
        // Sorts in place, newest first, with undated items last.
        Collections.sort(mEventData, new MessageTimeSort());
        Collections.sort(mNotifyData, new MessageTimeSort());

        if (fragmentMessageEventTab!=null){
            fragmentMessageEventTab.setData(mEventData);
        }

        if (fragmentMessageNotificationTab!=null) {
            fragmentMessageNotificationTab.setData(mNotifyData);
        }
    }

    private MessageCenterRes.MessageItem jpushMsgToMessageBean(PushMessage pushMessage, int i) {
        // Because && binds tighter than ||, a message is accepted when it is unicast and its id
        // equals the stored push tag, or when it is a broadcast ("no").
        if (pushMessage.getStrUnicast().equals("yes") && pushMessage.getStrMsgId().equals(UserPrefs.getPushTag()) || pushMessage.getStrUnicast().equals("no")) {//单播/广播
            String strTime = pushMessage.getStrTime();
            String strAction = pushMessage.getStrAction();
            String strActionParam = pushMessage.getStrActionParam();
            MessageCenterRes.MessageItem messageBeanDataItem = new MessageCenterRes.MessageItem();
            // A message becomes clickable (click_type "1") only for the "web" action with a
            // non-empty parameter.
            if (!TextUtils.isEmpty(strActionParam) && strAction.equals("web")) {
                messageBeanDataItem.setClick_type("1");
                messageBeanDataItem.setClick_event(strActionParam);
            }
            //处理时间出现的异常问题
            try {
                if (!TextUtils.isEmpty(strTime)) {
                    // A time with no '.' or ':' is stored as it is; MessageTimeSort later reads it
                    // as epoch seconds.
                    if (!strTime.contains(".") && !strTime.contains(":")) {
                        messageBeanDataItem.setCtime( "" + strTime);
                    } else {
                        // After the separators and spaces are removed, the first four characters
                        // are the year. The remainder without its last two characters is read as
                        // month, day, hour and minute. For a 14-character yyyyMMddHHmmss stamp,
                        // subsTime is MMddHHmm and the seconds are dropped.
                        String replaceTime = strTime.replaceAll("[\\\\s_.\\\\/:]", "").replaceAll(" ", "");
                        String subsTime = replaceTime.substring(4,replaceTime.length() - 2);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        Date date = sdf.parse(replaceTime.substring(0, 4) + "-" + subsTime.subSequence(0,2) + "-" + subsTime.subSequence(2,4) + " " + subsTime.subSequence(4,6) + ":" + subsTime.substring(6, 8));
                        // The parse uses the default time zone and stores whole seconds, matching
                        // the unit MessageTimeSort expects.
                        ctTime = date.getTime() / 1000;
                        messageBeanDataItem.setCtime("" + ctTime);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // Every converted push item is given msg_type "2".
            messageBeanDataItem.setMsg_type("2");
            messageBeanDataItem.setMsgid("" + pushMessage.getmId());
            messageBeanDataItem.setIndex(i);
            return messageBeanDataItem;
        } else {
            return null;
        }
    }

    @Override
    public boolean isViewNotNull() {
        return mView != null && mView.get() != null;
    }

    private String getString(int stringId) {
        if (isViewNotNull()) {
            return mView.get().getContext().getString(stringId);
        }
        // Returns "" once the view is gone.
        return "";
    }


    private void dismisLoading() {
        if (mLoadingDlg != null && mLoadingDlg.isShowing()) {
            mLoadingDlg.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // The read report is sent before the pending center request is cancelled.
        markeMessageRead();
        dismisLoading();
        if (messageBeanCall != null) {
            messageBeanCall.cancel();
        }
    }

}
