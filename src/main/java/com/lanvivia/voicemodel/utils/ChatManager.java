/*
 * Drives the chat room input bar as a process-wide singleton: attach wires an AtEditText, a send
 * button and the room view, and initKeybord installs the click, keyboard and layout listeners. A
 * send tap is rate-limited, checked for mute and blank text, and validated by the server. It is
 * then sent through ImGroupManager as a plain, @ or reply message according to msgType. Reply and
 * @ targets are staged by setReplyMsg or setAtMsg plus setSendMsgType, and cancel restores plain
 * mode after each send. ImGroupManager answers through callback and reJoin, which clear the
 * editor. release drops the singleton, so the next INSTANCE call builds a fresh one.
 */
package com.lanvivia.voicemodel.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.ChatRoomContract;
import com.lanvivia.voicemodel.client.ApiClient;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.ui.adapter.ChatRoomAdapter;
import com.lanvivia.voicemodel.widget.AtEt.AtEditText;
import com.lanvivia.voicemodel.widget.AtEt.AtUser;

import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatManager implements ViewTreeObserver.OnGlobalLayoutListener, ImGroupManager.SendCallBack {

    /**
     * Set by release; attach on this instance then returns null instead of rewiring views.
     */
    private boolean isRelease = false;
    /**
     * The single shared instance; release sets it back to null.
     */
    private static ChatManager manager;
    private ImGroupManager.Callback callback;
    private ChatRoomContract.View view;
    // 1 = plain text, 2 = @ message, 3 = reply
    int msgType = 1;
    AtEditText mEditView;
    /**
     * True while a navigation bar visibility change seen by onGlobalLayout has not yet been
     * consumed by keyBoardShow.
     */
    private boolean isStateChange = false;
    /**
     * Also held true for 200 ms after the keyboard hides, which makes onGlobalLayout skip its
     * navigation bar check during that window.
     */
    private boolean isShowKeyboard = false;
    private boolean isShowNavigation;
    /**
     * Read once in the constructor and only used to compute the keyboard offset.
     */
    private int navigationHeight;
    //回复消息字段
    String replyName, replyTime, replyUid, contextReply, msgId;
    /**
     * typeReply and isTxtReply are passed unchanged to sendReply when msgType is 3.
     */
    int typeReply;
    boolean isTxtReply;
    /**
     * Message ids registered through setMsgTimeList; an @ or reply whose msgId is in this list is
     * refused as recalled.
     */
    List<String> msgTimeList = new ArrayList<>();
    private String groupId;
    private TextView sendView;
    /**
     * List position scrolled to when the keyboard opens in reply mode.
     */
    private int index;
    /**
     * Time of the last accepted send attempt, shared by the editor action and the send button for
     * the one-second limit.
     */
    private long sendTime;


    /**
     * Lazily creates the instance with no locking; after release it returns a new, unattached
     * instance that needs attach again.
     */
    public static ChatManager INSTANCE() {
        if (manager == null) {
            manager = new ChatManager();
        }
        return manager;
    }

    /**
     * Handles the keyboard send action: applies the same mute, one-second and empty checks as the
     * send button, asks the server to validate the text and clears the field, showing a toast only
     * when validation fails.
     */
    private class mEditorActionListener implements TextView.OnEditorActionListener, ImGroupManager.SendCallBack {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (v.getId() == R.id.et_enter) {
                try {
                    // Reporting errors are swallowed, so they never block the send checks below.
                    OnLayUtils.onLayTabProductCodeClick(view.getProductCode(), parseCode(view.getProductCode()), 71);

                } catch (Exception e) {

                }
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (view.getIsNoTalk()) {
                        ToastUtil.show(R.string.voice_chat_room_you_has_muted);
                        return false;
                    }
                    // sendTime moves only once this check passes, so presses at 0 ms and 600 ms
                    // give one accepted attempt and one too-fast toast.
                    if ((System.currentTimeMillis() - sendTime) < 1000) {
                        ToastUtil.show(R.string.voice_chat_room_send_interval_fast);
                        return false;
                    }
                    sendTime = System.currentTimeMillis();
                    String content = v.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        return false;
                    }
                    ApiClient.getInstance().getBaseApi(0)
                            .validateContent(content,groupId)
                            .compose(RxUtil.rxSchedulerHelper())
                            .subscribe(new CommonSubscriber<DLApiResponse<Object>>() {
                                @Override
                                public void onNext(DLApiResponse<Object> response) {
                                    if (response.getCode() != 100) {
                                        ToastUtil.show(R.string.voice_chat_room_invalid_content);
                                    }
                                }
                            });
                    // The field is cleared at once, before the asynchronous validation answers.
                    v.setText("");
                }
            }
            return true;
        }

        /**
         * Send completion from ImGroupManager for this handler: forwards the message and resets
         * the editor.
         */
        @Override
        public void callback(Message msg) {
            callChatRoom(msg);
            mEditView.reset();
        }

        @Override
        public void reJoin(Message message) {
            mEditView.reset();
        }
    }

    private void reJoinGroup(Message message) {

    }

    private void callChatRoom(Message message) {
        // Without a registered callback the sent message is not forwarded; every local send passes
        // the fixed arguments 0, false, false.
        if (callback != null)
            callback.onReceived(message, 0, false, false);
    }

    /**
     * Private, so instances come only from INSTANCE.
     */
    private ChatManager() {
        navigationHeight = NavigationUtils.getNavigationHeight();
    }

    /**
     * Must run before any send, because it stores the views that initKeybord and all listeners
     * use; the focus listener hides the soft keyboard when the editor loses focus. Returns the
     * shared instance, or null once released.
     */
    public ChatManager attach(AtEditText editText, TextView sendView, ChatRoomContract.View view) {
        if (isRelease) {
            return null;
        }
        this.sendView = sendView;
        this.view = view;
        this.mEditView = editText;
        mEditView.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                InputMethodManager imm = (InputMethodManager) mEditView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        // Baseline navigation bar state that onGlobalLayout compares against.
        isShowNavigation = NavigationUtils.checkNavigationBarShow();
        initKeybord();
        return manager;
    }

    private void initKeybord() {
        // The editor's parent must be a LinearLayout; its margins are reset to zero on each
        // keyboard change.
        LinearLayout ll = (LinearLayout) mEditView.getParent();
        ((BaseQuickAdapter) view.getImView().getAdapter()).setOnItemClickListener((adapter, view, position) -> {
            // Tapping a message item closes the keyboard and the emoticon panel; inside this
            // lambda the parameter named view shadows the field, hence this.view.
            if (isShowKeyboard) {
                try {
                    hideSoft();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (this.view.isShowEmoticon()) {
                this.view.hideEmoticon();
            }
        });

        // The lambda parameter view shadows the field here too, so the room view is reached as
        // this.view.
        sendView.setOnClickListener(view -> {
            try {
                // Room type 1 reports the parsed product code and type 2 an empty code with 0; any
                // exception is ignored, so reporting cannot stop sending.
                if (this.view.getRoomType() == 1) {
                    OnLayUtils.onLayTabProductCodeClick(this.view.getProductCode(), parseCode(this.view.getProductCode()), 71);
                } else if (this.view.getRoomType() == 2) {
                    OnLayUtils.onLayTabProductCodeClick("", 0, 71);
                }

            } catch (Exception e) {

            }

            if (this.view.getIsNoTalk()) {
                ToastUtil.show(R.string.voice_chat_room_you_has_muted);
                return;
            }

            if ((System.currentTimeMillis() - sendTime) < 1000) {
                ToastUtil.show(R.string.voice_chat_room_send_interval_fast);
                return;
            }
            if (mEditView == null) return;
            // sendTime is set before the blank check, so a blank tap at 0 ms followed by a real
            // tap at 500 ms gets the too-fast toast.
            sendTime = System.currentTimeMillis();
            String content = mEditView.getText().toString();
            // Whitespace-only text counts as empty and is wiped from the field.
            if ("".equals(mEditView.getText().toString().trim())) {
                ToastUtil.show(R.string.voice_chat_room_empty_content);
                mEditView.setText("");
                return;
            }
            ApiClient.getInstance().getBaseApi(0)
                    .validateContent(content,groupId)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new CommonSubscriber<DLApiResponse<Object>>() {
                        @Override
                        public void onNext(DLApiResponse<Object> response) {
                            // The response can arrive after release has nulled the editor.
                            if (mEditView == null) return;
                            if (response.getCode() == 100) {
                                // content is captured before the async validation, so edits made while
                                // it is pending do not change what is sent.
                                Map<String, AtUser> userList = mEditView.getUserList();
                                // msgType selects the route: 1 sends plain text, 2 sends an @
                                // message with the editor's user map, 3 sends a reply with the
                                // staged fields; any other value sends nothing but still reaches
                                // cancel.
                                if (msgType == 1) {
                                    ImGroupManager.INSTANCE().sendNormalGroupIm(content, ChatManager.this);
                                } else if (msgType == 2) {
                                    // A listed id means the target was recalled: show the toast,
                                    // reset to plain mode and return before the shared cancel
                                    // below.
                                    if (!msgTimeList.contains(msgId)) {
                                        ImGroupManager.INSTANCE().sendMsgAT(userList, content, content, ChatManager.this);
                                    } else {
                                        ToastUtil.show(Utils.getString(R.string.voice_chat_room_msg_has_recall, replyName));
                                        ChatManager.this.cancel();
                                        return;
                                    }
                                } else if (msgType == 3) {
                                    if (!msgTimeList.contains(msgId)) {
                                        ImGroupManager.INSTANCE().sendReply(typeReply, contextReply, replyName, replyUid, replyTime, content, isTxtReply, ChatManager.this);
                                    } else {
                                        ToastUtil.show(Utils.getString(R.string.voice_chat_room_msg_has_recall, replyName));
                                        ChatManager.this.cancel();
                                        return;
                                    }
                                }
                                // Clears reply state and the editor after dispatch, so the next
                                // message defaults to plain text.
                                ChatManager.this.cancel();
                            } else {
                                ToastUtil.show(R.string.voice_chat_room_invalid_content);
                            }
                        }
                    });

        });

        // The editor's context must be an Activity for this cast.
        SoftKeyBoardListener.setListener((Activity) mEditView.getContext(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardHide(int height) {
                // Stays true until the delayed task below runs 200 ms later; only then is the
                // hidden state reported to the view.
                isShowKeyboard = true;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                ll.setLayoutParams(params);
                // new Handler() binds to the calling thread's looper, so this callback has to
                // arrive on a looper thread such as the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isShowKeyboard = false;
                        view.setSoftKeyBoard(isShowKeyboard);
                    }
                }, 200);
            }

            @Override
            public void keyBoardShow(int height) {
                // Keyboard and emoticon panel are exclusive: opening the keyboard closes the
                // panel.
                if (view.isShowEmoticon()) {
                    view.hideEmoticon();
                }
                isShowKeyboard = true;
                view.setSoftKeyBoard(isShowKeyboard);
                int offset = 0;
                // offset is non-zero only when a navigation change is pending and the height is
                // non-zero, e.g. bar now shown with height 120 gives -120; here it decides whether
                // the pending flag is cleared, and the margins are reset to zero in both cases.
                if (isStateChange) {
                    offset = isShowNavigation ? -navigationHeight : navigationHeight;
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                ll.setLayoutParams(params);
                // Reply mode scrolls to the index from setIndexLayout; the other modes jump to the
                // newest message.
                if (msgType != 3) {
                    MoreDataScrollManager.INSTANCE().scrollToLast();
                } else {
                    MoreDataScrollManager.INSTANCE().scrollToPositionWithOffset(index);
                }
                if (offset != 0) {
                    isStateChange = false;
                }
            }
        });

        setViewTreeObserver();
    }

    /**
     * Example: a code whose characters from index 7 on are "42" gives 42, and non-numeric text
     * gives 0. Only NumberFormatException is caught, so a null code or one shorter than 7
     * characters throws; the callers in this class wrap it in try/catch.
     */
    public static int parseCode(String code) {
        int productCode;
        try {
            productCode = Integer.parseInt(code.substring(7));

        } catch (NumberFormatException e) {
            productCode = 0;
            e.printStackTrace();
        }
        return productCode;
    }

    private void setViewTreeObserver() {
        // Registers this object for every layout pass of the message list, so navigation bar
        // changes are noticed.
        view.getImView().getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * Send completion from ImGroupManager: besides forwarding the message and resetting the
     * editor, it turns off ChatRoomAdapter.sManagerMode.
     */
    @Override
    public void callback(Message msg) {
        callChatRoom(msg);
        mEditView.reset();
        ChatRoomAdapter.sManagerMode = false;
    }

    @Override
    public void onGlobalLayout() {
        // Skipped while a change is already pending or the keyboard is shown or closing, so only a
        // change seen in a settled layout sets isStateChange.
        if (!isStateChange && !isShowKeyboard) {
            boolean is = NavigationUtils.checkNavigationBarShow();
            if (is != isShowNavigation) {
                isStateChange = true;
                isShowNavigation = is;
            }
        }
    }

    @Override
    public void reJoin(Message message) {
        mEditView.reset();
    }

    public int getMsgType() {
        return msgType;
    }

    public void setCallback(ImGroupManager.Callback callback) {
        this.callback = callback;
    }

    /**
     * Stages a reply target for msgType 3 but does not switch the type, so setSendMsgType(3) is
     * also needed; msgId is checked against msgTimeList at send time.
     */
    public void setReplyMsg(int replyType, String msgId, String replyName,
                            String replyUid, String repayTime, String content, boolean displayText) {
        this.typeReply = replyType;
        this.replyName = replyName;
        this.replyUid = replyUid;
        this.replyTime = repayTime;
        this.contextReply = content;
        this.msgId = msgId;
        this.isTxtReply = displayText;
    }

    /**
     * Stages an @ target for msgType 2; replyName also fills the recalled-message toast.
     */
    public void setAtMsg(String msgId, String replyName, String replyUid) {
        this.replyName = replyName;
        this.replyUid = replyUid;
        this.msgId = msgId;
    }

    public void setSendMsgType(int msgType) {
        this.msgType = msgType;
    }

    /**
     * Adds an id to the recalled set; a duplicate is stored again but does not change the contains
     * check.
     */
    public void setMsgTimeList(String msgTime) {
        msgTimeList.add(msgTime);
    }

    public void setIndexLayout(int index) {
        this.index = index;
    }

    /**
     * Hides the keyboard through the editor's window token; does nothing before attach or after
     * release.
     */
    public void hideSoft() {
        if (mEditView != null) {
            InputMethodManager imm = (InputMethodManager) mEditView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditView.getWindowToken(), 0);
        }
    }

    /**
     * Returns to plain mode and clears the editor; it needs a non-null mEditView, which holds only
     * between attach and release.
     */
    final void cancel() {
        msgType = 1;
        typeReply = 1;
        replyName = null;
        replyTime = null;
        contextReply = null;
        msgId = "";
        mEditView.setText("");
    }

    /**
     * Clears the recalled ids, hides the keyboard, detaches the editor action listener and drops
     * the editor, singleton and callback references.
     */
    public void release() {
        isRelease = true;
        msgTimeList.clear();
        if (mEditView != null) {
            SystemUtil.hideSoft(mEditView.getContext(), mEditView);
            mEditView.setOnEditorActionListener(null);
            mEditView = null;
        }
        if (manager != null) {
            manager = null;
        }
        if (callback != null) {
            callback = null;
        }
    }

}
