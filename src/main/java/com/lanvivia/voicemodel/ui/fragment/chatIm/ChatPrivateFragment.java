/*
 * Shows one chat conversation and keeps its message list, input box, emoticon panel and mute state
 * in step with the IM layer. A roomType of 0 selects the group path, which waits for user info and
 * then asks the presenter to join, while any other value calls joinGroupSuccess directly and uses
 * the single-chat branches. joinGroupSuccess attaches the shared singletons ChatManager,
 * EmoticonUtils and ImGroupManager to this fragment, and ImGroupManager then reports back through
 * onReceive for the initial batch, onReceived for live messages and refreshHistoryResult for older
 * pages. Only CustomMessage contents tagged IM_GROUP_TAG are decoded from JSON into ChatRoomModel
 * items, and the fragment's own text, image, share, reply and expression items are moved to the
 * next item type. exitChatRoom detaches every singleton registered here.
 */
package com.lanvivia.voicemodel.ui.fragment.chatIm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalong.matisse.Matisse;
import com.dalong.matisse.MimeType;
import com.dalong.matisse.internal.model.Image;
import com.lornelia.dlbaselib.util.PermissionUtils;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.R2;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseActivity;
import com.lanvivia.voicemodel.callback.IChatRoomView;
import com.lanvivia.voicemodel.callback.OnReceive;
import com.lanvivia.voicemodel.message.CustomMessage;
import com.lanvivia.voicemodel.model.AdminModel;
import com.lanvivia.voicemodel.model.ChatRoomCodeModel;
import com.lanvivia.voicemodel.model.ChatRoomModel;
import com.lanvivia.voicemodel.model.ForbiddenModel;
import com.lanvivia.voicemodel.model.GangUpCardModel;
import com.lanvivia.voicemodel.model.GroupNoticeModel;
import com.lanvivia.voicemodel.model.UserCardModel;
import com.lanvivia.voicemodel.model.UserInfoModel;
import com.lanvivia.voicemodel.ui.activity.GroupManageActivity;
import com.lanvivia.voicemodel.ui.activity.card.GangUpCardActivity;
import com.lanvivia.voicemodel.ui.activity.chatIm.FansChatActivity;
import com.lanvivia.voicemodel.ui.activity.chatIm.SingleChatActivity;
import com.lanvivia.voicemodel.ui.adapter.ChatRoomAdapter;
import com.lanvivia.voicemodel.ui.fragment.BaseChatRoomFragment;
import com.lanvivia.voicemodel.utils.ChatManager;
import com.lanvivia.voicemodel.utils.EmoticonUtils;
import com.lanvivia.voicemodel.utils.ImGroupManager;
import com.lanvivia.voicemodel.utils.JsonUtil;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.MoreDataScrollManager;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.StringUtil;
import com.lanvivia.voicemodel.utils.TimeUtils;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;
import com.lanvivia.voicemodel.widget.AtEt.AtEditText;
import com.lanvivia.voicemodel.widget.VoiceSmartRefreshLayout;
import com.lanvivia.voicemodel.widget.WithdrawDialog;
import com.lanvivia.voicemodel.widget.dialog.UserCardDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import com.orhanobut.logger.Logger;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.RecallNotificationMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * des:聊天室
 */
public class ChatPrivateFragment extends BaseChatRoomFragment
        implements OnReceive.ChatReceive, ImGroupManager.SendCallBack, TextWatcher, ImGroupManager.MsgCallBack {


    /**
     * Argument keys written by newInstance and read back in onCreate, so both sides must use these
     * same strings; the "trigger" argument uses a literal key instead.
     */
    private static final String PRODUCT_CODE_KEY = "chat_product_code",   //玩法名称key
            GROUP_CODE_KEY = "chat_group_code",      //群groupCode_key
            ROOM_TYPE_KEY = "chat_room_type",   //群聊类型(群聊、单聊）
            ROOM_TITLE_KEY = "chat_room_title"; //群名称key

    public static final int DEFAULT_ROOM_TYPE = 0; //默认群聊(公屏）

    @BindView(R2.id.et_chat_enter_edit)
    AtEditText mEnterEdit;       //输入框
    @BindView(R2.id.rv_chat_view)
    RecyclerView mChatView;      //弹幕
    @BindView(R2.id.tv_chat_reply)
    TextView mTvReply;           //回复内容
    @BindView(R2.id.ll_fun_layout)
    LinearLayout llFunLayout;    //底部布局

    /**
     * Image-picker button, which onTextChanged swaps with sendView: it is visible only while the
     * input is empty.
     */
    @BindView(R2.id.iv_chat_enter_img)
    ImageView mIvEnter;
    /**
     * Bound to onManager, which opens group management with request code 211.
     */
    @BindView(R2.id.iv_chat_option_more)
    ImageView ivManager;

    @BindView(R2.id.sw_chat_refresh)
    VoiceSmartRefreshLayout mRefreshLayout;  //下啦刷新

    /**
     * Passed with vpEmotion and llSelect to EmoticonUtils.attach in joinGroupSuccess and onResume.
     */
    @BindView(2131427679)
    ImageView ivEnterEmotion;
    /**
     * Emoticon panel; isShowEmoticon reports its visibility, and hideEmoticon and showEmoticon
     * toggle it.
     */
    @BindView(2131427896)
    LinearLayout llEmoticon;
    @BindView(2131427961)
    LinearLayout llSelect;
    /**
     * Mention banner: onAtListener shows it, and tapping it hides it again and scrolls to
     * atPosition.
     */
    @BindView(2131427867)
    LinearLayout ll_at;
    @BindView(2131427899)
    LinearLayout ll_enter;
    /**
     * Send button handed to ChatManager.attach together with the input box; visible only while the
     * input has text.
     */
    @BindView(2131428622)
    TextView sendView;
    @BindView(2131428735)
    ViewPager vpEmotion;


    /**
     * Latest announcement text, set by getNoticeResult or by the GroupManageActivity result, and
     * passed back to that activity in onManager.
     */
    private String notice;            //群公告
    /**
     * Built over messages; handlerRecall and changeGameId edit messages directly and then notify
     * this adapter.
     */
    protected ChatRoomAdapter adapter;
    protected List<ChatRoomModel> messages;

    /**
     * Cached announcement item; onReceive re-appends it instead of asking the presenter again once
     * it is set.
     */
    protected ChatRoomModel noticeModel;  //公告

    private IChatRoomView chatRoomView;

    /**
     * Static, so it is shared by every instance; starSingle and the announcement result set it,
     * and onResume re-attaches the helpers and clears it.
     */
    public static boolean needReattach;
    /**
     * Set to true the first time a local history page comes back empty; from then on getHistory
     * asks for remote history.
     */
    private boolean remoteHistory = false; //是否是远程消息
    private int shieldState = 0;            //接受、屏蔽消息状态(0：未点过，1：屏蔽，2：允许）
    private UserCardDialog userCardDialog = null; //用户信息名片
    /**
     * Sent time of the oldest loaded message, or -1 when none is loaded; it anchors both local and
     * remote history requests.
     */
    private long lastSentTime;
    /**
     * onActivityResult parses this with Integer.parseInt when a card edit returns.
     */
    private String selectedUid = "";        //被操作用户uid (名片操作使用）
    /**
     * 0 means group; any other value takes the single-chat branches (blacklist status, marking
     * failed sends).
     */
    private int roomType;
    private String title;
    /**
     * Defaults to "33" when no argument is given; it is forwarded to every OnLayUtils report and
     * to GroupManageActivity.
     */
    private String trigger;
    private LinearLayoutManager layoutManager;
    private UserInfoModel userInfo;
    private WithdrawDialog withdrawDialog;

    /**
     * Set in initViewAndData; onDestroyView reports the stay duration from it.
     */
    private Long enterTime;

    /**
     * Adapter index of the latest message that mentions the current user, recorded by
     * onAtListener.
     */
    private int atPosition;

    /**
     * Posts refreshRunnable with a delay; onDestroyView removes any pending post so it cannot run
     * after the view is gone.
     */
    Handler handler = new Handler();

    /**
     * 0 when the product code's number is 0, otherwise 1; onManager adds the groupType extra only
     * for 0.
     */
    private int groupType;

    /**
     * Posted 500 ms after setReplyMsg so the adapter re-applies the reply highlight after the
     * input changes.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (adapter != null) {
                adapter.replayHighlight();
            }
        }
    };


    @Override
    public int getLayoutById() {
        return R.layout.fragment_chat_room;
    }

    /**
     * Keeps the host only if it implements IChatRoomView; otherwise chatRoomView stays null and
     * onManager and setAdmin fall back or skip the host.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof IChatRoomView) {
            chatRoomView = (IChatRoomView) activity;
        }
    }

    /**
     * Reads what newInstance stored; roomType falls back to 0 and trigger to "33" when missing.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (null != arguments) {
            mProductCode = arguments.getString(PRODUCT_CODE_KEY);
            targetId = arguments.getString(GROUP_CODE_KEY);
            roomType = arguments.getInt(ROOM_TYPE_KEY, 0);
            title = arguments.getString(ROOM_TITLE_KEY);
            trigger = arguments.getString("trigger", "33");
        }
    }


    /**
     * The adapter, layout manager and text listener are set before initChat, which for a non-zero
     * roomType calls joinGroupSuccess at once and connects.
     */
    @Override
    protected void initViewAndData() {
        messages = new ArrayList<>();
        adapter = new ChatRoomAdapter(messages, this);
        layoutManager = new LinearLayoutManager(getContext());
        mChatView.setLayoutManager(layoutManager);
        adapter.bindToRecyclerView(mChatView);
        mEnterEdit.addTextChangedListener(this);
        initChat();
        // Shifts the list and bottom bar up by tranY, matching what setBottomLayoutTranY applies
        // later.
        mChatView.setTranslationY(-tranY);
        llFunLayout.setTranslationY(-tranY);
        initRefresh();
        ll_at.setOnClickListener(view -> {

            ll_at.setVisibility(View.GONE);
            setToPosition(atPosition);
            if (roomType == 0) {
                OnLayUtils.onLayChatCodeClick("", 0, 18, false, "4", trigger, title);
            }

        });

        // Relies on the "PRODUCT" prefix added by newInstance: "PRODUCT0" becomes 0 and groupType
        // 0, while "PRODUCT12" becomes 12 and groupType 1.
        groupType = Integer.parseInt(mProductCode.replaceAll("PRODUCT", "")) == 0 ? 0 : 1;

        enterTime = System.currentTimeMillis();

        //聊天室 进入聊天室
        OnLayUtils.onLayChatCodeClick("", 0, 1, isAdim, "4", trigger, title);
    }

    /**
     * Delegates to the MoreDataScrollManager singleton, which onResume attaches to mChatView when
     * re-attaching.
     */
    private void setToPosition(int atPosition) {
        MoreDataScrollManager.INSTANCE().scrollToPositionWithOffset(atPosition);
    }

    /**
     * Load-more is turned off; only pull-down is used, and it pages older history.
     */
    private void initRefresh() {
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getHistory();

                //聊天室 下拉刷新
                if (roomType == 0) {
                    OnLayUtils.onLayChatCodeClick("", 0, 8, false, "4", trigger, title);
                }

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
            }
        });

        // Tapping the refresh layout closes the emoticon panel.
        mRefreshLayout.setOnClickListener(v -> {
            hideEmoticon();
        });
    }

    /**
     * Scans the adapter data from the front and takes the first item that carries a Message,
     * skipping notice and system items built without one. History pages are prepended, so this is
     * the oldest loaded message: for [notice, msgA sent 1000, msgB sent 2000] the anchor is 1000,
     * and an empty list leaves -1.
     */
    private void getHistory() {
        if (null == adapter) return;
        List<ChatRoomModel> chatMsgList = adapter.getData();
        lastSentTime = -1;
        if (!ListUtil.isEmpty(chatMsgList)) {
            for (ChatRoomModel roomModel : chatMsgList) {
                //当条数据message不为空,获取时间
                Message message = roomModel.getMessage();
                if (null != message) {
                    lastSentTime = message.getSentTime();
                    break;
                }
            }
        }

        // 先取本地历史，本地取完后再取远程历史
        if (!remoteHistory) {
            ImGroupManager.INSTANCE().getHistoryMessage(lastSentTime);
        } else {
            ImGroupManager.INSTANCE().getRemoteHistory(lastSentTime);
        }
    }

    /**
     * A null result is ignored; otherwise the announcement is appended as a notice item stamped
     * with the current time, and isFirstJoin is cleared.
     */
    @Override
    public void getNoticeResult(GroupNoticeModel noticeModel) {
        if (null != noticeModel) {
            notice = noticeModel.proclamation;
            this.noticeModel = new ChatRoomModel(notice,
                    TimeUtils.getNowTime(), targetId, ChatRoomAdapter.ITEM_NOTICE);
            showNotice(this.noticeModel);
            isFirstJoin = false;
        }


    }

    /**
     * Appends a system notice only on a change: with shieldState 0, offlineSetting 1 adds the
     * shield text and stores 1, then 2 adds the allow text and stores 2, and a repeated 2 adds
     * nothing. A 2 arriving while the state is 0 returns before shieldState is stored, so the
     * state stays 0.
     */
    @Override
    public void backCall(int offlineSetting) {
        AtomicReference<String> msg = new AtomicReference<>("");
        if (offlineSetting == 1 && shieldState != offlineSetting) {
            //屏蔽
            msg.set(Utils.getString(R.string.chat_shield_other, title));
        } else if (offlineSetting == 2 && (shieldState == 1)) {
            //允许
            msg.set(Utils.getString(R.string.chat_allow_other, title));
        } else {
            return;
        }
        ChatRoomModel chatRoomModel = new ChatRoomModel(msg.get(), targetId, ChatRoomAdapter.ITEM_SYSTEM_NOTICE);
        if (adapter != null) {
            adapter.addData(chatRoomModel);
        }
        shieldState = offlineSetting;
    }

    /**
     * ChatManager and EmoticonUtils are attached first; in a group the presenter is also asked for
     * admin rights and the mute list. ImGroupManager gets its conversation type, callbacks and
     * target before connect is called.
     */
    @Override
    public void joinGroupSuccess() {
        //im 实例
        ChatManager.INSTANCE().attach(mEnterEdit, sendView, this).setCallback(this);
        //表情
        EmoticonUtils.INSTANCE().attach(ivEnterEmotion, vpEmotion, llSelect, this).performDownload();

        if (roomType == 0) {
            //获取管理员权限
            mPresenter.initAdim();
            //获取禁言列表
            mPresenter.getNoTalkList(targetId);
        }
        //im 代理实例
        ImGroupManager.INSTANCE().attach(this).setConversationType(roomType);
        ImGroupManager.INSTANCE().addCallback(this).setTargetId(targetId).setActCallBack(this);
        ImGroupManager.INSTANCE().connect();

    }

    /**
     * Filters the page the same way onReceive does and prepends the result at index 0. On the
     * first empty local page it switches to remote history with the same lastSentTime anchor, and
     * an empty remote page disables pull-to-refresh for good. The header is closed on every path
     * where the layout still exists.
     */
    @Override
    public void refreshHistoryResult(List<Message> list) {
        if (mRefreshLayout == null) {
            return;
        }
        if (!ListUtil.isEmpty(list)) {
            List<ChatRoomModel> roomModels = new ArrayList<>();
            for (Message message : list) {
                MessageContent messageContent = message.getContent();
                if (messageContent instanceof CustomMessage) {
                    CustomMessage msgContent = (CustomMessage) messageContent;
                    if (msgContent.getType() != ChatRoomModel.IM_GROUP_TAG) {
                        continue;
                    }
                    ChatRoomModel chatModel = JsonUtil.fromJson(msgContent.getObj(), ChatRoomModel.class);
                    if (chatModel == null) {
                        continue;
                    }
                    // Moves the fragment's own items to the next item type, the same shift
                    // onReceive and onReceived apply.
                    if (isMineIm(chatModel)) {
                        //自己的消息
                        chatModel.setType(chatModel.getItemType() + 1);
                    }
                    // Mute items update isNoTalk through muteMySelft; items with a zero duration
                    // lift the mute and are not shown.
                    if (chatModel.getItemType() == ChatRoomAdapter.ITEM_NO_TALK) {//禁言消息
                        //被禁言的逻辑处理
                        muteMySelft(chatModel);
                        if (chatModel.getNoTalkTime() == 0) {
                            continue;
                        }
                    }
                    chatModel.setMessage(message);
                    roomModels.add(chatModel);
                }
            }
            // Flags the scroll manager before the batch is inserted at the top.
            MoreDataScrollManager.INSTANCE().setHistory(true);

            adapter.addData(0, roomModels);
        } else {
            if (!remoteHistory) {
                //获取远程记录
                remoteHistory = true;
                ImGroupManager.INSTANCE().getRemoteHistory(lastSentTime);
            } else {
                mRefreshLayout.setEnableRefresh(false);
            }
        }
        mRefreshLayout.closeHeaderOrFooter();
    }

    /**
     * Re-runs the whole join flow; the message argument is not used.
     */
    @Override
    public void reJoin(Message message) {
        initChat();
    }

    /**
     * A non-empty batch replaces the current list: messages is cleared and notified before the
     * items are appended one by one, then the list scrolls to the end. An empty batch leaves the
     * list untouched. The announcement or blacklist lookup below runs in both cases.
     */
    @Override
    public void onReceive(List<Message> messageList) {
        if (!ListUtil.isEmpty(messageList)) {
            messages.clear();
            adapter.notifyDataSetChanged();
            for (Message message : messageList) {
                MessageContent messageContent = message.getContent();
                if (messageContent instanceof CustomMessage) {
                    CustomMessage customMessage = (CustomMessage) messageContent;
                    if (customMessage.getType() != ChatRoomModel.IM_GROUP_TAG) {
                        continue;
                    }
                    ChatRoomModel chatModel = JsonUtil.fromJson(customMessage.getObj(), ChatRoomModel.class);
                    if (chatModel == null) {
                        continue;
                    }
                    if (isMineIm(chatModel)) {
                        //自己的消息
                        chatModel.setType(chatModel.getItemType() + 1);
                    }
                    if (chatModel.getItemType() == ChatRoomAdapter.ITEM_NO_TALK) {//禁言消息
                        //被禁言的逻辑处理
                        muteMySelft(chatModel);
                        if (chatModel.getNoTalkTime() == 0) {
                            continue;
                        }
                    }
                    //消息未发送成功
                    if (message.getSentStatus() != Message.SentStatus.SENT
                            && roomType == 1
                            && chatModel.getUid() != null
                            && chatModel.getUid().equals(App.getUserBean().getUid())) {
                        chatModel.setSendFail(true);
                    }
                    chatModel.setMessage(message);
                    adapter.addData(chatModel);
                }

            }
            MoreDataScrollManager.INSTANCE().scrollToLast();
        }
        //获取群公告
        if (roomType == 0) {
            // The presenter is asked for the announcement only once; later batches re-append the
            // cached item.
            if (null == noticeModel) {
                mPresenter.getGroupNotice(targetId);
            } else {
                showNotice(noticeModel);
            }
        } else {
            //获取黑名单状态
            ImGroupManager.INSTANCE().getBlacklistStatus(targetId, this::backCall);
        }

    }

    /**
     * 收到消息对照自己状态
     **/
    private void muteMySelft(ChatRoomModel chatModel) {
        if (chatModel == null) return;
        Logger.d("---->禁言消息" + TimeUtils.getTimeToTimeForSecond(System.currentTimeMillis(),
                chatModel.getTime()) + "__" + (chatModel.getNoTalkTime() * 60));
        if (chatModel.getUid().equals(App.getUserBean().getUid())) {
            if (TimeUtils.getTimeToTimeForSecond(System.currentTimeMillis(),
                    chatModel.getTime()) < chatModel.getNoTalkTime() * 60) {
                if (chatModel.getNoTalkTime() > 0) {
                    isNoTalk = true;
                } else {
                    isNoTalk = false;
                }
            } else if (chatModel.getNoTalkTime() == 0) {
                isNoTalk = false;
            }
        } else {
            if (chatModel.getNoTalkTime() == 0) {
                isNoTalk = false;
            }
        }
    }

    /**
     * Clears unread status with 1 for groups and 2 otherwise, then keeps only tagged custom
     * messages for this targetId. A mute lift with zero duration returns before it is added.
     * handleAtMessage runs after addData so that the last index is the new item.
     */
    @Override
    public void onReceived(Message message, int left, boolean isOffline, boolean hasPackage) {
        if (null == message) return;
        if (roomType == 0) {
            ImGroupManager.INSTANCE().clearMessagesUnreadStatus(1);
        } else {
            ImGroupManager.INSTANCE().clearMessagesUnreadStatus(2);
        }
        MessageContent messageContent = message.getContent();
        if (message.getTargetId().equals(targetId)
                && messageContent instanceof CustomMessage) {
            CustomMessage customMessage = (CustomMessage) messageContent;
            if (customMessage.getType() == ChatRoomModel.IM_GROUP_TAG && customMessage.getObj() != null) {
                Logger.d("---->onReceived()" + customMessage.getObj());
                ChatRoomModel chatModel = JsonUtil.fromJson(customMessage.getObj(), ChatRoomModel.class);
                if (chatModel != null) {
                    chatModel.setMessage(message);
                    if (isMineIm(chatModel)) {
                        //自己的消息
                        chatModel.setType(chatModel.getItemType() + 1);
                        MoreDataScrollManager.INSTANCE().scrollToLast();
                    }
                    if (chatModel.getItemType() == ChatRoomAdapter.ITEM_NO_TALK) {//禁言消息
                        //被禁言的逻辑处理
                        muteMySelft(chatModel);
                        if (chatModel.getNoTalkTime() == 0) {
                            return;
                        }
                    }
                    //消息未发送成功
                    if (message.getSentStatus() != Message.SentStatus.SENT
                            && roomType == 1
                            && chatModel.getUid() != null
                            && chatModel.getUid().equals(App.getUserBean().getUid())) {
                        chatModel.setSendFail(true);
                    }
                    adapter.addData(chatModel);
                    handleAtMessage(chatModel);

                }

            }
        }
    }

    /**
     * Records the index and shows the mention banner; a later mention replaces the earlier index.
     */
    public void onAtListener(int pos) {
        ll_at.setVisibility(View.VISIBLE);
        atPosition = pos;
    }

    /**
     * When the model has a user map, its keys are checked for the current uid; otherwise replyUid
     * is checked. Both use size - 1, so this must run right after the item is appended.
     */
    private void handleAtMessage(ChatRoomModel model) {
        if (model.isAtType()) {
            if (model.getUserList() != null) {
                for (String key : model.getUserList().keySet()) {
                    if (App.getUserBean().getUid().equals(key)) {
                        onAtListener(adapter.getData().size() - 1);
                        break;
                    }
                }
            } else {
                if (model.isAtType() && App.getUserBean().getUid().equals(model.getReplyUid())) {
                    onAtListener(adapter.getData().size() - 1);
                }
            }
        }
    }

    /**
     * True only for the user's own items of the five content types listed; the user's own system,
     * notice or mute items keep their original type.
     */
    public boolean isMineIm(ChatRoomModel chatRoomModel) {

        Logger.d("---->isMineIm()" + JsonUtil.toJson(chatRoomModel) + "__");

        return chatRoomModel.getUid() != null
                && chatRoomModel.getUid().equals(App.getUserBean().getUid())
                && (chatRoomModel.getItemType() == ChatRoomAdapter.ITEM_IMG
                || chatRoomModel.getItemType() == ChatRoomAdapter.ITEM_NORMAL_IM
                || chatRoomModel.getItemType() == ChatRoomAdapter.ITEM_SHARED_IM
                || chatRoomModel.getItemType() == ChatRoomAdapter.ITEM_REPLY
                || chatRoomModel.getItemType() == ChatRoomAdapter.ITEM_EXPRESSION
        );
    }

    /**
     * An empty URL is ignored; the upload result is sent as an image message with this fragment as
     * the send callback.
     */
    @Override
    public void uploadResult(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        //发送图片
        ImGroupManager.INSTANCE().sendImgGroupIm(url, this);
    }

    /**
     * Recomputes the mute flag from scratch, so a null or empty list clears it; the local variable
     * shadows the inherited field until the final assignment.
     */
    @Override
    public void setForbiddenList(ArrayList<ForbiddenModel> noTalkModels) {

        boolean isNoTalk = false;
        if (!ListUtil.isEmpty(noTalkModels)) {
            for (ForbiddenModel forbiddenModel : noTalkModels) {
                if (forbiddenModel.getUser().getUserId().equals(App.getUserBean().getUid())) {
                    isNoTalk = true;
                }
            }
        }
        this.isNoTalk = isNoTalk;
    }

    /**
     * Confirms the favourite, reloads the custom emoticons and, in groups only, reports the
     * action.
     */
    @Override
    public void updateEmo() {
        ToastUtil.show(R.string.add_complete);
        //更新表情
        EmoticonUtils.INSTANCE().performCustom();

        //添加自定义表情
        if (roomType == 0) {
            OnLayUtils.onLayChatCodeClick("", 0, 3, false, "4", trigger, title);
        }

    }


    @Override
    public boolean isShowEmoticon() {
        return llEmoticon != null && llEmoticon.getVisibility() == View.VISIBLE;
    }

    @Override
    public void hideEmoticon() {
        ViewUtil.setGone(true, llEmoticon);
    }

    @Override
    public void showEmoticon() {
        ViewUtil.setGone(false, llEmoticon);
        MoreDataScrollManager.INSTANCE().scrollToLast();
    }

    @Override
    public void addEmoticon(String faceKey, String faceUrl) {
        mPresenter.favoriteCustomEmo(faceKey, faceUrl);
    }

    /**
     * Inserts the mention into the input and switches ChatManager to send type 2 with the target's
     * uid and names.
     */
    @Override
    public void clickATInfo(String uid, String nickName, String userName) {
        //设置AT标志
        mEnterEdit.addAtUser(nickName, userName + " ");
        //设置发送类型
        ChatManager.INSTANCE().setSendMsgType(2);
        ChatManager.INSTANCE().setAtMsg(uid, userName, nickName);
    }

    @Override
    public void clickUserIcon(ChatRoomModel chatModel, Drawable drawable) {
        prepareUserCardInfo(chatModel.getUid());


    }

    @Override
    public void getUserIsManager(String uid) {
        mPresenter.checkUserManager(uid);

    }

    @Override
    public void isUserManager(boolean isManager) {
        adapter.showPopMenu(isManager);
    }

    /**
     * The recall runs only after the user confirms in the dialog.
     */
    @Override
    public void withdrawDialog(ChatRoomModel chatModel) {  //撤回二次确定弹窗
        withdrawDialog = new WithdrawDialog(mContext, () -> {
            if (adapter != null) {
                adapter.recallMessage(chatModel);
            }
        });
        withdrawDialog.show();
    }

    /**
     * Puts the recalled text back into the input and moves the cursor to the end.
     */
    @Override
    public void withdrawMsg(String text) {
        //撤回之后重新赋值到编辑框上
        this.mEnterEdit.setText(text);
        this.mEnterEdit.setSelection(this.mEnterEdit.getText().length());
    }

    @Override
    public void OnWithdrawListener(String messageId) {
        ChatManager.INSTANCE().setMsgTimeList(messageId);
    }

    /**
     * Clearing the input first fires onTextChanged, which resets the send type to 1 and hides the
     * reply preview; the steps after it then set type 3 and show the preview again. A sentStatus
     * of 1 previews the message text; any other value shows an image label.
     */
    @Override
    public void setReplyMsg(int sentStatus, String sentTime, String name, String uid, String textContent, String msg,
                            int replayModel, boolean isAt) {
        mEnterEdit.setText("");
//			关联
        mEnterEdit.addAtUser(uid, name + " ");
//		   内部处理
        ChatManager.INSTANCE().setSendMsgType(3);
//		   滚动布局高亮处理
        ChatManager.INSTANCE().setIndexLayout(replayModel);

        showSoftKeyboard();
        if (sentStatus == 1) {
            mTvReply.setText(name + ":" + msg);
        } else {
            mTvReply.setText(name + ": #图片");
        }
        mTvReply.setVisibility(View.VISIBLE);
        ChatManager.INSTANCE().setReplyMsg(sentStatus, sentTime, name, uid, textContent, msg, isAt);
        handler.postDelayed(refreshRunnable, 500);
    }

    @Override
    public boolean getIsAdmin() {
        return this.isAdim;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getTrigger() {
        return trigger;
    }

    @Override
    public String getProductCode() {
        return mProductCode;
    }

    /**
     * Reports 2 for a group and 3 otherwise, not the raw roomType field.
     */
    @Override
    public int getRoomType() {
        return roomType == 0 ? 2 : 3;
    }

    @Override
    public String getUserGameSign() {
        return this.userInfo == null ? null : this.userInfo.getGame_signature();
    }

    @Override
    public RecyclerView getImView() {
        return this.mChatView;
    }

    /**
     * Feeds the delivered message through onReceived with default flags, so it is filtered and
     * appended like an incoming one.
     */
    @Override
    public void callback(Message message) {
        onReceived(message, 0, false, false);

    }

    @Override
    public void getGameSignResult(UserInfoModel userInfoModel) {
        if (userInfoModel == null) return;
        this.userInfo = userInfoModel;
    }

    @Override
    public View getRootView() {
        return getActivity().getWindow().getDecorView().getRootView();
    }

    /**
     * Releases ChatManager and EmoticonUtils and removes every attachment and callback this
     * fragment registers, including the recall callback set in onChangItem.
     */
    public void exitChatRoom() {
        LogUtil.d("tester", "退出聊天室");
        ChatManager.INSTANCE().release();
        EmoticonUtils.INSTANCE().release();
        ImGroupManager.INSTANCE().removeCallback(this);
        ImGroupManager.INSTANCE().removeAttach();
        MoreDataScrollManager.INSTANCE().removeAttach();
        ImGroupManager.INSTANCE().removeActCallBack();
        ImGroupManager.INSTANCE().removeReCallBack();
    }

    /**
     * Results for request 211 are handled in onActivityResult (disband and announcement cases).
     */
    @OnClick(R2.id.iv_chat_option_more)
    public void onManager() {   //跳转群管理页
        Intent intent = new Intent(mContext, GroupManageActivity.class);
        intent.putExtra("groupId", targetId);
        intent.putExtra("title", chatRoomView == null ? Utils.getString(R.string.voice_text_fans_group) : chatRoomView.getGroupTitle());
        intent.putExtra("notice", notice);
        intent.putExtra("trigger", trigger);

        if (groupType == 0) {
            intent.putExtra("groupType", 2);
        }
        startActivityForResult(intent, 211);
    }

    /**
     * A muted user is stopped before any permission request; otherwise storage permission is
     * requested and the picker opens only if it is granted.
     */
    @OnClick(R2.id.iv_chat_enter_img)
    public void onImg() {  //相册
        if (isNoTalk) {
            ToastUtil.show(R.string.voice_chat_room_you_has_muted);
        } else {
            PermissionUtils.requestPermission(mActivity, granted -> {
                if (granted) {
                    goSelectPicture();
                } else {
                    ToastUtil.show(getActivity().getString(R.string.permission_storage_request));
                }
            }, PermissionUtils.PermissionType.PERMISSION_STORAGE_TYPE);

        }
    }


    /**
     * After the presenter reports a successful mute, a mute message is sent to the conversation.
     */
    @Override
    public void setNoTalkResult(String uid, String from, int userId) {
        Logger.d("---->禁言成功");
        ImGroupManager.INSTANCE().sendNoTalkGroupIm(uid, from, userId, this);
    }

    @Override
    public void setInitChat() {
        initChat();
    }


    /**
     * Groups show progress and wait for App.initUserInfo before asking the presenter to join; any
     * other room type calls joinGroupSuccess at once.
     */
    private void initChat() {
        if (roomType == 0) {
            showProgress();
            App.initUserInfo(() -> {
                //获取用户信息之后才进群
                mPresenter.joinFansGroup(targetId);

            });

        } else {
            joinGroupSuccess();
        }
    }

    /**
     * Appends at the end of the list, after whatever messages are already loaded.
     */
    private void showNotice(ChatRoomModel chatMessageModel) {
        if (adapter != null) {
            adapter.addData(chatMessageModel);
        }
    }

    /**
     * Ends the progress started in prepareUserCardInfo and returns if there is no user info. The
     * dialog is shown only when the host is FansChatActivity or SingleChatActivity and is not
     * finishing; the user's own card in a group also gets a report callback.
     */
    @Override
    public void showUserCardDialog(UserCardModel userCardModel) {
        stopProgress();
        if (userCardModel.getUserInfoModel() == null) {
            return;
        }
        int roomType;

        if (this.roomType == 0) {
            roomType = 37;
        } else {
            roomType = 39;
        }
        userCardDialog = new UserCardDialog(mActivity, this, userCardModel, roomType);
        if ((mContext instanceof FansChatActivity
                || mContext instanceof SingleChatActivity)
                && !((BaseActivity) mContext).isFinishing()) {
            userCardDialog.show();
        }

        if (TextUtils.equals(userCardModel.getUserInfoModel().getUserId(), App.getUid()) && this.roomType == 0) {
            userCardDialog.setCallback(() -> {
                OnLayUtils.onLayTabProductCodeClick("", 0, 77);
            });
        }
    }


    /**
     * Stores the uid for the later card refresh in onActivityResult, then asks the presenter for
     * the card data that reaches showUserCardDialog.
     */
    private void prepareUserCardInfo(String uid) {
        selectedUid = uid;
        showProgress();
        mPresenter.prepareUserCardInfo(selectedUid);
    }


    /**
     * Passes the admin flag to the adapter and calls the host's adminOption only for admins.
     */
    @Override
    public void setAdmin(AdminModel adminModel) {
        isAdim = adminModel.isManager;
        if (!isAdim) {
//          普通人
            ivManager.setVisibility(View.GONE);
        } else {
//          管理员和会长
            ivManager.setVisibility(View.GONE);
        }
        adapter.setIsManager(isAdim);

        if (null != chatRoomView) {
            if (isAdim) {
                chatRoomView.adminOption();
            }
        }
    }

    /**
     * Null checks let this run before the views are bound; the stored tranY is applied again in
     * initViewAndData. The scroll manager gets the same negated offset.
     */
    public void setBottomLayoutTranY(float tranY) {
        this.tranY = tranY;
        if (llFunLayout != null) {
            llFunLayout.setTranslationY(-tranY);
        }
        if (mChatView != null) {
            mChatView.setTranslationY(-tranY);
        }
        MoreDataScrollManager.INSTANCE().setBottomLayoutTranY(-tranY);
    }

    /**
     * The recall callback is registered again on every resume. The helpers are re-attached only
     * when needReattach is set, and App.isResume is cleared then.
     */
    @Override
    public void onResume() {
        super.onResume();
        onChangItem();
        mPresenter.loadCurrentUserInfo();
        if (needReattach) {
            //表情
            needReattach = false;
            App.isResume = false;
            ChatManager.INSTANCE().attach(mEnterEdit, sendView, this).setCallback(this);
            EmoticonUtils.INSTANCE().attach(ivEnterEmotion, vpEmotion, llSelect, this).performDownload();
            MoreDataScrollManager.INSTANCE().attach(mChatView);
            //im 代理实例
            ImGroupManager.INSTANCE().attach(this).setConversationType(roomType);
            ImGroupManager.INSTANCE().addCallback(this).setTargetId(targetId).setActCallBack(this);
        }

    }

    /**
     * Drops any pending highlight refresh; groups also report the stay duration from enterTime to
     * now.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacks(refreshRunnable);
        //聊天室 退出聊天室
        if (roomType == 0) {
            Long leaveTime = System.currentTimeMillis();
            OnLayUtils.onLayChatCodeClick(TimeUtils.contDuration(enterTime, leaveTime), TimeUtils.getDateToString(enterTime),
                    TimeUtils.getDateToString(leaveTime), getProductCode(), false, title);
        }

    }

    /**
     * Uses request code 328; the card fields are added only when editing an existing card.
     */
    @Override
    public void starGangUp(boolean isEdit, int cardId, String nickname, String remark, String gameId,
                           String gameName) {
        Intent intent = new Intent(mContext, GangUpCardActivity.class);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("productCode", getProductCode());
        if (isEdit) {
            intent.putExtra("cardId", cardId);
            intent.putExtra("nickname", nickname);
            intent.putExtra("remark", remark);
            intent.putExtra("game_id", gameId);
            intent.putExtra("gameName", gameName);
        }
        startActivityForResult(intent, 328);
    }

    /**
     * 跳转到单人聊天
     */
    @Override
    public void starSingle() {
        needReattach = true;

    }

    @Override
    public void setGroupCode(ChatRoomCodeModel chatRoomCodeModel) {

    }

    /**
     * Request 211 with result 122 finishes a FansChatActivity host. Request 211 with result 469
     * reads the new announcement and appends it if it is not empty, setting needReattach when
     * App.isResume is true. Request 328 with result 329 refetches the gang-up cards for
     * selectedUid when isUpdate is true; other combinations are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 211 && resultCode == 122) {   //解散群逻辑
            if (mContext instanceof FansChatActivity) {
                ((FansChatActivity) mContext).finish();
            }
            return;
        }

        if (requestCode == 211 && resultCode == 469) {  //粉丝群公告逻辑
            if (App.isResume) {
                needReattach = true;

            }
            notice = data.getStringExtra("notice");
            if (!StringUtil.isEmpty(notice)) {
                showNotice(new ChatRoomModel(notice, TimeUtils.getNowTime(), targetId, ChatRoomAdapter.ITEM_NOTICE));
            }

            return;
        }


        if (requestCode == 328 && resultCode == 329) {  //编辑名片逻辑
            boolean isUpdate = data.getBooleanExtra("isUpdate", false);
            if (isUpdate) {
                int uid = Integer.parseInt(selectedUid);
                mPresenter.getGangUpCards(uid);
            }
            return;
        }


    }


    /**
     * Focus is requested first so the implicit keyboard request targets the input.
     */
    private void showSoftKeyboard() {
        mEnterEdit.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(mEnterEdit, InputMethodManager.SHOW_IMPLICIT);
    }


    /**
     * Allows exactly one image with no capture or original option; its compressed path is
     * uploaded, and uploadResult then sends the URL.
     */
    public void goSelectPicture() {
        Matisse.from(mActivity)
                .choose(MimeType.ofImage())
                .maxSelectable(1)
                .countable(false)
                .capture(false)
                .originalEnable(false)
                .forResult(images -> {
                    String compressPath = ((Image) images.get(0)).getCompressPath();
                    showProgress();
                    mPresenter.uploadImg(compressPath);
                });
    }

    /**
     * Ignored if no card dialog has been created yet.
     */
    @Override
    public void getGangUpCard(List<GangUpCardModel> gangUpCardModels) {
        if (userCardDialog != null) {
            userCardDialog.bindGangUpCards(gangUpCardModels);
        }
    }

    /**
     * Empties the list and resets the adapter data; the gameId argument is not read.
     */
    public void changeGameId(String gameId) {
        if (null != messages) {
            messages.clear();
            adapter.setNewData(messages);
        }
    }

    /**
     * Both a recall by another user and the user's own recall go through handlerRecall, keyed by
     * sent time.
     */
    private void onChangItem() {
        ImGroupManager.INSTANCE().setReCallBack(new ImGroupManager.ReCallBack() {
            @Override
            public void onMessageRecalled(Message message, RecallNotificationMessage recallNotificationMessage) {
                //撤回消息
                handlerRecall(recallNotificationMessage.getRecallTime());
            }

            //自己撤回
            @Override
            public void recall(Message message) {
                handlerRecall(message.getSentTime());
            }
        });
    }

    /**
     * Searches from the newest item and removes only the first match, so of two items with the
     * same sent time only the later one goes. The message id is passed to OnWithdrawListener
     * before the item is removed.
     */
    private void handlerRecall(long sentTime) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message mgs = messages.get(i).getMessage();
            if (mgs != null && mgs.getSentTime() == sentTime) {
                try {
                    OnWithdrawListener(mgs.getMessageId() + "");
                    messages.remove(i);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
                break;
            }
        }
    }

    /**
     * The product code is stored as "PRODUCT" plus the number, for example 5 becomes "PRODUCT5",
     * which initViewAndData strips again.
     */
    public static ChatPrivateFragment newInstance(int productCode,
                                                  String groupCode, String title, int roomType, String trigger) {
        ChatPrivateFragment fragment = new ChatPrivateFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PRODUCT_CODE_KEY, "PRODUCT" + productCode);
        bundle.putString(GROUP_CODE_KEY, groupCode);
        bundle.putInt(ROOM_TYPE_KEY, roomType);
        bundle.putString(ROOM_TITLE_KEY, title);
        bundle.putString("trigger", trigger);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    /**
     * Emptying the input swaps back to the image button, resets the send type to 1 and hides the
     * reply preview, so clearing the text also cancels a pending reply.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (TextUtils.isEmpty(charSequence)) {
            sendView.setVisibility(View.GONE);
            mIvEnter.setVisibility(View.VISIBLE);
            ChatManager.INSTANCE().setSendMsgType(1);
            if (mTvReply.getVisibility() == View.VISIBLE) {
                mTvReply.setVisibility(View.GONE);
            }
        } else {
            sendView.setVisibility(View.VISIBLE);
            mIvEnter.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {


    }

}
