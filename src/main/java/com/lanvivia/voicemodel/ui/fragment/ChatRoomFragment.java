/*
 * Runs one group chat room on top of RongIM custom messages and a presenter from the base
 * fragment. onCreate reads the arguments that instance() wrote, and initViewAndData binds the
 * list, adapter and input bar. For room type 0, initChat then asks the presenter to join the
 * group, and joinGroupSuccess attaches the shared ChatManager, EmoticonUtils and ImGroupManager
 * singletons to this fragment. After that, ImGroupManager pushes batches into onReceive, single
 * messages into onReceived, and pages of older messages into refreshHistoryResult, which a
 * pull-down starts through getHistory. The static isResume flag tells onResume to re-attach the
 * singletons, and onDestroyView detaches them all.
 */
package com.lanvivia.voicemodel.ui.fragment;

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
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalong.matisse.Matisse;
import com.dalong.matisse.MimeType;
import com.dalong.matisse.listener.OnSelectedListener;
import com.dalong.matisse.internal.model.Image;
import com.lornelia.dlbaselib.util.PermissionUtils;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.callback.IChatRoomView;
import com.lanvivia.voicemodel.callback.OnReceive;
import com.lanvivia.voicemodel.message.CustomMessage;
import com.lanvivia.voicemodel.model.AdminModel;
import com.lanvivia.voicemodel.model.ChatRoomCodeModel;
import com.lanvivia.voicemodel.model.ChatRoomExtraModel;
import com.lanvivia.voicemodel.model.ChatRoomModel;
import com.lanvivia.voicemodel.model.ForbiddenModel;
import com.lanvivia.voicemodel.model.GangUpCardModel;
import com.lanvivia.voicemodel.model.GroupNoticeModel;
import com.lanvivia.voicemodel.model.UserCardModel;
import com.lanvivia.voicemodel.model.UserInfoModel;
import com.lanvivia.voicemodel.proxy.RecommendLiveProxy;
import com.lanvivia.voicemodel.ui.activity.ChatRoomActivity;
import com.lanvivia.voicemodel.ui.activity.GroupManageActivity;
import com.lanvivia.voicemodel.ui.activity.card.GangUpCardActivity;
import com.lanvivia.voicemodel.ui.adapter.ChatRoomAdapter;
import com.lanvivia.voicemodel.utils.ChatManager;
import com.lanvivia.voicemodel.utils.CodeUtils;
import com.lanvivia.voicemodel.utils.EmoticonUtils;
import com.lanvivia.voicemodel.utils.ImGroupManager;
import com.lanvivia.voicemodel.utils.JsonUtil;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.MoreDataScrollManager;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.ParseUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.TimeUtils;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.AtEt.AtEditText;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;
import com.lanvivia.voicemodel.widget.VoiceSmartRefreshLayout;
import com.lanvivia.voicemodel.widget.WithdrawDialog;
import com.lanvivia.voicemodel.widget.dialog.UserCardDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.RecallNotificationMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat room screen. Renders custom IM messages of type IM_GROUP_TAG as ChatRoomModel items,
 * handles local and remote history paging, replies, @-mentions, image sending and mute state. It
 * also acts as the callback target for several singletons, so they are detached again in
 * onDestroyView.
 */
public class ChatRoomFragment extends BaseChatRoomFragment implements OnReceive.ChatReceive, TextWatcher, ImGroupManager.SendCallBack {
    /**
     * Bundle keys written by instance() and read back in onCreate; the trigger and title keys are
     * plain string literals used the same way in both places.
     */
    private static final String CHAT_PRODUCT_CODE = "chat_product_code";
    private static final String CHAT_GROUP_CODE = "chat_group_code";
    private static final String CHAT_ROOM_TYPE = "chat_room_type";
    private static final String TAG = "ChatRoomFragment";
    /**
     * Set only in onAttach when the hosting activity implements IChatRoomView, and cleared in
     * onDestroyView, so every use checks it for null first.
     */
    private IChatRoomView mChatRoomView;
    protected ChatRoomAdapter mAdapter;
    /**
     * The same list instance is handed to ChatRoomAdapter; onReceive, handlerRecall and
     * changeGameId clear or remove from it directly and then notify the adapter themselves.
     */
    protected List<ChatRoomModel> mDatas;
    private LinearLayoutManager layoutManager;
    private UserCardDialog ucDialog = null;
    private String groupNotice;
    protected ChatRoomModel noticeMessage;
    private WithdrawDialog wdDialog;
    /**
     * False until a local history page comes back empty; from then on getHistory and
     * refreshHistoryResult ask ImGroupManager for remote history instead.
     */
    private boolean mLocalComplete = false;
    private int mRoomType;
    /**
     * Sent time of the topmost list item that carries a Message, or -1 when no item does; set by
     * getHistory and reused when refreshHistoryResult falls back to remote history.
     */
    private long mAnchor;
    /**
     * Wall-clock milliseconds taken in initViewAndData; onDestroyView reports the span from here
     * to its own time.
     */
    private Long starMinute;
    /**
     * User id of the last requested user card; onActivityResult parses it as an int to reload that
     * user's gang-up cards.
     */
    private String mUid = "";
    private UserInfoModel mUserInfoModel;
    private String mTrigger, mTitle;
    /**
     * Posts layoutRun 500 ms after setReplyMsg; onDestroyView removes it so the highlight replay
     * never runs after the view is gone.
     */
    Handler handler = new Handler();
    Runnable layoutRun = new Runnable() {
        @Override
        public void run() {
            if (null != mAdapter) {
                mAdapter.replayHighlight();
            }
        }
    };
    /**
     * Static, so it is shared by all instances. starSingle and onActivityResult set it, onResume
     * consumes and clears it, and joinGroupSuccess resets it to false.
     */
    public static boolean isResume = false;

    @BindView(R.id.iv_enter_emotion)
    ImageView ivEnterEmotion;
    @BindView(R.id.et_chat_room_enter)
    AtEditText mEnterEdit;
    @BindView(R.id.iv_chat_room_enter_mine)
    ImageView mIvEnter;
    @BindView(R.id.rv_chat_room)
    RecyclerView mChatView;
    @BindView(R.id.iv_manager)
    ImageView ivManager;
    @BindView(R.id.refresh_layout)
    VoiceSmartRefreshLayout mRefreshLayout;
    @BindView(R.id.vp_emotion)
    ViewPager vpEmotion;
    @BindView(R.id.ll_emotion)
    LinearLayout llEmoticon;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.tv_chat_room_reply)
    TextView mTvReply;
    @BindView(R.id.tv_chat_room_send_mine)
    TextView sendView;
    @BindView(R.id.ll_at)
    LinearLayout ll_at;
    @BindView(R.id.ll_chat_fun)
    LinearLayout llFunLayout;
    @BindView(R.id.ll_chat_room_enter)
    LinearLayout ll_enter;

    /**
     * Adapter index of the latest incoming message that mentions the current user; a tap on the
     * ll_at banner scrolls to it.
     */
    private int atPosition;

    /**
     * The product code is stored with a "PRODUCT" prefix, and initChat strips it again before
     * parsing; for example, 12 is stored as "PRODUCT12" and initChat gets 12 back.
     */
    public static ChatRoomFragment instance(int productCode, String imGroupId, int type, String trigger, String title) {
        ChatRoomFragment fragment = new ChatRoomFragment();
        Bundle data = new Bundle();
        data.putString(CHAT_PRODUCT_CODE, "PRODUCT" + productCode);
        data.putString(CHAT_GROUP_CODE, imGroupId);
        data.putInt(CHAT_ROOM_TYPE, type);
        data.putString("trigger", trigger);
        data.putString("title", title);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected void initViewAndData() {
        mDatas = new ArrayList<>();
        // The adapter must be bound to mChatView before initChat, because join and message
        // callbacks later add items through it.
        mAdapter = new ChatRoomAdapter(mDatas, this);
        layoutManager = new LinearLayoutManager(getContext());
        mChatView.setLayoutManager(layoutManager);
        mAdapter.bindToRecyclerView(mChatView);
        mEnterEdit.addTextChangedListener(this);
        initChat();
        // The list and the bottom bar are lifted by the same tranY; setBottomLayoutTranY keeps
        // both in step when the offset changes later.
        mChatView.setTranslationY(-tranY);
        llFunLayout.setTranslationY(-tranY);
        initRefresh();
        // Tapping the mention banner hides it and jumps to the mentioned message, then records the
        // click.
        ll_at.setOnClickListener((View v) -> {
            ll_at.setVisibility(View.GONE);
            setToPosition(atPosition);
            OnLayUtils.onLayChatCodeClick(getProductCode(), CodeUtils.parseCode(getProductCode()), 18, isAdim, "3", mTrigger, mTitle);
        });
        starMinute = System.currentTimeMillis();
        OnLayUtils.onLayChatCodeClick(getProductCode(), CodeUtils.parseCode(getProductCode()), 1, isAdim, "3", mTrigger, mTitle);
    }

    /**
     * Both callbacks find the item by a timestamp that handlerRecall compares with each item's
     * Message sent time. A recall notification passes its recall time, and a local recall passes
     * the recalled message's own sent time.
     */
    private void onChangItem() {
        ImGroupManager.INSTANCE().setReCallBack(new ImGroupManager.ReCallBack() {
            @Override
            public void onMessageRecalled(Message message, RecallNotificationMessage content) {
                handlerRecall(content.getRecallTime());
            }

            @Override
            public void recall(Message message) {
                handlerRecall(message.getSentTime());
            }
        });
    }

    /**
     * Walks from the newest item backwards and removes only the first item whose Message sent time
     * equals recallTime. The message id goes to ChatManager's list through OnWithdrawListener
     * first. If that bookkeeping or the removal throws, the search stops without removing anything
     * further. With no match, the list is left unchanged.
     */
    private void handlerRecall(long recallTime) {
        ChatRoomModel model = null;
        for (int i = mDatas.size() - 1; i >= 0; i--) {
            model = mDatas.get(i);
            if (model != null) {
                Message msg = model.getMessage();
                if (msg != null && msg.getSentTime() == recallTime) {
                    try {
                        OnWithdrawListener(msg.getMessageId() + "");
                        mDatas.remove(i);
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        return;
                    }
                    return;
                }
            }
        }
    }

    /**
     * Delegates to MoreDataScrollManager, which onResume attaches to mChatView; the scroll manager
     * applies its own offset handling.
     */
    private void setToPosition(int position) {
        MoreDataScrollManager.INSTANCE().scrollToPositionWithOffset(position);
    }

    /**
     * Only room type 0 joins a group here: the user info is initialized first, and joinGroup runs
     * in its callback. The result arrives later in joinGroupSuccess. Any other room type does
     * nothing. reJoin and setInitChat call this again.
     */
    private void initChat() {
        if (mRoomType == 0) {
            showProgress();
            App.initUserInfo(() -> {
                mPresenter.joinGroup(targetId);
            });
            // The recommendation overlay needs the numeric product code, so the prefix added by
            // instance() is removed before parsing.
            RecommendLiveProxy.attach(ParseUtil.toInt(mProductCode.replace("PRODUCT", "")), mContext, (ViewGroup) mView);
        }
    }

    private void initRefresh() {
        // Load-more is off, so only the pull-down gesture is used, and it loads older history
        // through getHistory.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getHistory();
                String productCode = getProductCode();
                OnLayUtils.onLayChatCodeClick(productCode, CodeUtils.parseCode(getProductCode()), 8
                        , isAdim, "3", mTrigger, mTitle);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
        // A tap on the list area closes the emoticon panel.
        mRefreshLayout.setOnClickListener((View v) -> hideEmoticon());
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_chat_room;
    }


    /**
     * Called after the presenter has joined the group. The input, emoticon and IM singletons are
     * attached to this fragment. Admin status and the mute list are fetched only for room type 0.
     * connect() comes last, after the target id and all callbacks are set on ImGroupManager.
     * MoreDataScrollManager is attached in onResume, not here.
     */
    @Override
    public void joinGroupSuccess() {
        isResume = false;
        ChatManager.INSTANCE().attach(mEnterEdit, sendView, this).setCallback(this);
        EmoticonUtils.INSTANCE().attach(ivEnterEmotion, vpEmotion, llSelect, this).performDownload();
        if (mRoomType == 0) {
            mPresenter.initAdim();
            mPresenter.getNoTalkList(targetId);
        }
        ImGroupManager.INSTANCE().attach(this).setConversationType(mRoomType);
        ImGroupManager.INSTANCE().addCallback(this).setTargetId(targetId).setActCallBack(this);
        ImGroupManager.INSTANCE().connect();
    }

    /**
     * May run before the views are bound, hence the null checks; the stored tranY is then applied
     * in initViewAndData. The offset is negated, so a positive y moves the views up.
     */
    public void setBottomLayoutTranY(float y) {
        this.tranY = y;
        if (null != llFunLayout) {
            llFunLayout.setTranslationY(-tranY);
        }
        if (null != mChatView) {
            mChatView.setTranslationY(-tranY);
        }
        MoreDataScrollManager.INSTANCE().setBottomLayoutTranY(-tranY);
    }

    /**
     * After the presenter has muted a user, the mute is announced to the group as an IM message
     * sent through ImGroupManager.
     */
    @Override
    public void setNoTalkResult(String uid, String remark, int time) {
        com.orhanobut.logger.Logger.d("---->禁言成功");
        ImGroupManager.INSTANCE().sendNoTalkGroupIm(uid, remark, time, this);
    }

    /**
     * Replaces isNoTalk outright: it becomes true if any entry's user id equals the current uid,
     * and false for an empty or null list.
     */
    @Override
    public void setForbiddenList(ArrayList<ForbiddenModel> list) {
        boolean muted = false;
        if (!ListUtil.isEmpty(list)) {
            for (ForbiddenModel model : list) {
                if (model.getUser().getUserId().equals(App.getUserBean().getUid())) {
                    muted = true;
                }
            }
        }
        isNoTalk = muted;
    }

    /**
     * Updates isNoTalk from a no-talk notice. The user is muted only if the notice names the
     * current user, its duration is positive, and the elapsed seconds since data.getTime() are
     * below getNoTalkTime() minutes. Any notice with a zero duration clears the flag.
     */
    private void muteMySelft(ChatRoomModel data) {
        if (data == null) return;
        com.orhanobut.logger.Logger.d("---->禁言消息" + TimeUtils.getTimeToTimeForSecond(System.currentTimeMillis(), data.getTime()) + "__" + data.getNoTalkTime() * 60);
        // Example: with a no-talk time of 10, the limit is 600. If getTimeToTimeForSecond returns
        // 120, the current user is muted. If it returns 700, the else branch runs, and a nonzero
        // duration leaves isNoTalk as it was.
        if (data.getUid().equals(App.getUserBean().getUid()) && TimeUtils.getTimeToTimeForSecond(System.currentTimeMillis(), data.getTime()) < data.getNoTalkTime() * 60) {
            if (data.getNoTalkTime() > 0) {
                isNoTalk = true;
            } else {
                isNoTalk = false;
            }
        } else {
            if (data.getNoTalkTime() == 0) {
                isNoTalk = false;
            }
        }
    }

    /**
     * A muted user only gets a toast. Otherwise storage permission is requested, and the picker
     * opens only when it is granted.
     */
    @OnClick(R.id.iv_chat_room_enter_mine)
    public void onImg() {
        if (isNoTalk) {
            ToastUtil.show(R.string.voice_chat_room_you_has_muted);
        } else {
            PermissionUtils.requestPermission(mActivity, (boolean isGrante) -> {
                if (isGrante) {
                    goSelectPicture();
                } else {
                    ToastUtil.show(getActivity().getString(R.string.permission_storage_request));
                }
            }, PermissionUtils.PermissionType.PERMISSION_STORAGE_TYPE);
        }
    }

    /**
     * Null-safe so it can be queried before view binding or after the view is destroyed.
     */
    @Override
    public boolean isShowEmoticon() {
        return this.llEmoticon != null && this.llEmoticon.getVisibility() == View.VISIBLE;
    }

    /**
     * Scrolls to the last message after opening the panel, so the newest item stays in view above
     * it.
     */
    @Override
    public void showEmoticon() {
        if (this.llEmoticon == null) {
            return;
        }
        this.llEmoticon.setVisibility(View.VISIBLE);
        MoreDataScrollManager.INSTANCE().scrollToLast();
    }

    @Override
    public void hideEmoticon() {
        if (this.llEmoticon == null) {
            return;
        }
        this.llEmoticon.setVisibility(View.GONE);
    }

    /**
     * The presenter stores the emoticon; on success it calls updateEmo, which reloads the custom
     * set.
     */
    @Override
    public void addEmoticon(String url, String type) {
        mPresenter.favoriteCustomEmo(url, type);
    }

    /**
     * A non-empty batch replaces the whole list; an empty batch keeps the current items. Only SENT
     * messages are added. Zero-duration items of type ITEM_NO_TALK are dropped after they have
     * updated the mute state.
     */
    @Override
    public void onReceive(List<Message> messages) {
        if (!ListUtil.isEmpty(messages)) {
            // The list is cleared and the adapter notified before the batch is re-added one model
            // at a time.
            mDatas.clear();
            mAdapter.notifyDataSetChanged();
            for (Message msg : messages) {
                MessageContent content = msg.getContent();
                if (content instanceof CustomMessage) {
                    CustomMessage customMessage = (CustomMessage) content;
                    if (customMessage.getType() == ChatRoomModel.IM_GROUP_TAG) {
                        ChatRoomModel model = JsonUtil.fromJson(customMessage.getObj(), ChatRoomModel.class);
                        if (model == null) {
                            continue;
                        }
                        // Own messages move to the next item type, which is the "mine" layout. For
                        // example, ITEM_NORMAL_IM becomes ITEM_NORMAL_MAIN. This must run only once
                        // per model, or the type shifts again.
                        if (isMineIm(model)) {
                            model.setType(model.getItemType() + 1);
                        }
                        if (model.getItemType() == ChatRoomAdapter.ITEM_NO_TALK) {
                            muteMySelft(model);
                            if (model.getNoTalkTime() == 0) {
                                continue;
                            }
                        }
                        // A message that is not SENT is skipped entirely, although a no-talk item
                        // has already updated the mute state above.
                        if (msg.getSentStatus() == Message.SentStatus.SENT) {
                            String extraJson = customMessage.getObj2();
                            if (!TextUtils.isEmpty(extraJson)) {
                                ChatRoomExtraModel roomExtraModel = JsonUtil.fromJson(extraJson, ChatRoomExtraModel.class);
                                // obj2 carries optional extra JSON; only the head-wear value is
                                // copied onto the model.
                                model.setHeadWear(roomExtraModel.getHeadWear());
                            }
                            model.setMessage(msg);
                            mAdapter.addData(model);
                            MoreDataScrollManager.INSTANCE().scrollToLast();
                        }
                    }
                }
            }
        }
        // Handshake with getNoticeResult for room type 0. While isFirstJoin is true, this call
        // only clears it; on later calls, noticeMessage is appended after the batch. Whichever of
        // the two callbacks runs second shows the notice.
        if (mRoomType == 0) {
            if (!isFirstJoin) {
                showNotice(noticeMessage);
            } else {
                isFirstJoin = false;
            }
        }
    }

    /**
     * Whether the message was sent by the current user and has a type that has its own "mine" layout
     * (the next item type).
     */
    public boolean isMineIm(ChatRoomModel model) {
        // Logs the whole model as JSON on each call, which happens for every converted message.
        com.orhanobut.logger.Logger.d("---->isMineIm()" + JsonUtil.toJson(model) + "__");
        // A model with a null uid is never treated as the user's own message.
        if (model.getUid() != null && model.getUid().equals(App.getUserBean().getUid())) {
            if (model.getItemType() == ChatRoomAdapter.ITEM_IMG || model.getItemType() == ChatRoomAdapter.ITEM_NORMAL_IM ||
                    model.getItemType() == ChatRoomAdapter.ITEM_SHARED_IM || model.getItemType() == ChatRoomAdapter.ITEM_REPLY
                    || model.getItemType() == ChatRoomAdapter.ITEM_EXPRESSION) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends the notice as the last item; nothing happens once the adapter is gone.
     */
    private void showNotice(ChatRoomModel noticeMessage) {
        if (null != mAdapter) {
            mAdapter.addData(noticeMessage);
        }
    }

    /**
     * Live path for one message. Unread status is cleared on every call, even for messages of
     * other targets. Only CustomMessage items for targetId with IM_GROUP_TAG and a non-null obj
     * are handled. They are converted and type-shifted like in onReceive, and zero-duration
     * no-talk items are dropped. SENT items sync head wear, are appended, and may show the mention
     * banner.
     */
    @Override
    public void onReceived(Message message, int left, boolean isOffline, boolean hasPackage) {
        if (message == null) {
            return;
        }
        ImGroupManager.INSTANCE().clearMessagesUnreadStatus(1);
        MessageContent content = message.getContent();
        if (message.getTargetId().equals(targetId) && content instanceof CustomMessage) {//收到
            CustomMessage customMessage = (CustomMessage) content;
            if (customMessage.getType() == ChatRoomModel.IM_GROUP_TAG) {
                if (customMessage.getObj() == null) {
                    return;
                }
                ChatRoomModel data = JsonUtil.fromJson(customMessage.getObj(), ChatRoomModel.class);
                if (data == null) return;
                data.setMessage(message);
                String extraJson = customMessage.getObj2();
                if (!TextUtils.isEmpty(extraJson)) {
                    ChatRoomExtraModel roomExtraModel = JsonUtil.fromJson(extraJson, ChatRoomExtraModel.class);
                    data.setHeadWear(roomExtraModel.getHeadWear());
                }
                if (isMineIm(data)) {
                    data.setType(data.getItemType() + 1);
                    MoreDataScrollManager.INSTANCE().scrollToLast();
                }
                if (data.getItemType() == ChatRoomAdapter.ITEM_NO_TALK) {
                    muteMySelft(data);
                    if (data.getNoTalkTime() == 0) {
                        return;
                    }
                }
                if (message.getSentStatus() == Message.SentStatus.SENT) {
                    handlerUserHeadWear(data);
                    mAdapter.addData(data);
                    // For an @ message, the banner appears if the user list contains the current
                    // uid as a key. Without a user list, the reply uid is compared instead.
                    // Example: when the list holds 20 items after addData, the banner points at
                    // index 19.
                    if (data.isAtType()) {
                        if (data.getUserList() != null) {
                            for (String uid : data.getUserList().keySet()) {
                                if (App.getUserBean().getUid().equals(uid)) {
                                    onAtListener(mAdapter.getData().size() - 1);
                                    break;
                                }
                            }
                        } else {
                            if (data.isAtType() && App.getUserBean().getUid().equals(data.getReplyUid())) {
                                onAtListener(mAdapter.getData().size() - 1);

                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Syncs head wear of earlier items from the same uid with the new message, before that message
     * is added. If the new one has none, every earlier item with a head wear is cleared and its
     * svg view reset. Otherwise, earlier items without one receive the new value, and items that
     * already have a different non-empty head wear are skipped.
     */
    public void handlerUserHeadWear(ChatRoomModel data) {
        if (TextUtils.isEmpty(data.getHeadWear())) {
            List<ChatRoomModel> datas = mAdapter.getData();
            ChatRoomModel config;
            for (int i = datas.size() - 1; i >= 0; i--) {
                config = datas.get(i);
                if (config != null && TextUtils.equals(config.getUid(), data.getUid())) {
                    if (TextUtils.isEmpty(config.getHeadWear())) {
                        continue;
                    }
                    config.setHeadWear("");
                    View viewByPosition = mAdapter.getViewByPosition(i, R.id.svg_wear);
                    Utils.isCheckImgType(mContext, "", (FixSvgaImageView) viewByPosition,ScreenUtil.dp2px(40));
                }
            }
        } else {
            List<ChatRoomModel> datas = mAdapter.getData();
            ChatRoomModel config;
            for (int i = datas.size() - 1; i >= 0; i--) {
                config = datas.get(i);
                if (config != null && TextUtils.equals(config.getUid(), data.getUid())) {
                    if (!TextUtils.isEmpty(config.getHeadWear())) {
                        continue;
                    }
                    View viewByPosition = mAdapter.getViewByPosition(i, R.id.svg_wear);
                    config.setHeadWear(data.getHeadWear());
                    Utils.isCheckImgType(mContext, data.getHeadWear(), (FixSvgaImageView) viewByPosition,ScreenUtil.dp2px(40));
                }
            }

        }
    }


    /**
     * The anchor is the sent time of the topmost item with a Message; locally built items such as
     * the notice carry none and are passed over. It is -1 when no item qualifies. Local history is
     * asked first, and remote history once mLocalComplete is set.
     */
    private void getHistory() {
        if (null != mAdapter) {
            List<ChatRoomModel> data = mAdapter.getData();
            mAnchor = -1;
            if (!ListUtil.isEmpty(data)) {
                for (ChatRoomModel model : data) {
                    Message message = model.getMessage();
                    if (message != null) {
                        mAnchor = message.getSentTime();
                        break;
                    }
                }
            }
            if (!mLocalComplete) {
                ImGroupManager.INSTANCE().getHistoryMessage(mAnchor);
            } else {
                ImGroupManager.INSTANCE().getRemoteHistory(mAnchor);
            }
        }
    }

    /**
     * Returns early when the view is gone. A non-empty page is converted like in onReceive, but
     * without the SENT filter and head wear, and is inserted at index 0 in the order received. An
     * empty local page switches to remote history with the same anchor. An empty remote page
     * disables pull-down for good. The header closes in every case.
     */
    @Override
    public void refreshHistoryResult(List<Message> messages) {
        if (mRefreshLayout == null) {
            return;
        }
        if (!ListUtil.isEmpty(messages)) {
            List<ChatRoomModel> history = new ArrayList<>();
            for (Message msg : messages) {
                MessageContent content = msg.getContent();
                if (content instanceof CustomMessage) {
                    CustomMessage customMessage = (CustomMessage) content;
                    if (customMessage.getType() == ChatRoomModel.IM_GROUP_TAG) {
                        ChatRoomModel model = JsonUtil.fromJson(customMessage.getObj(), ChatRoomModel.class);
                        if (model == null) {
                            continue;
                        }
                        if (isMineIm(model)) {
                            model.setType(model.getItemType() + 1);
                        }
                        if (model.getItemType() == ChatRoomAdapter.ITEM_NO_TALK) {
                            muteMySelft(model);
                            if (model.getNoTalkTime() == 0) {
                                continue;
                            }
                        }
                        model.setMessage(msg);
                        history.add(model);
                    }
                }
            }
            // The scroll manager is told this insert is history before the items are added at the
            // top.
            MoreDataScrollManager.INSTANCE().setHistory(true);
            mAdapter.addData(0, history);
        } else if (!mLocalComplete) {
            // local history is exhausted, continue with the remote history
            mLocalComplete = true;
            ImGroupManager.INSTANCE().getRemoteHistory(mAnchor);
        } else {
            mRefreshLayout.setEnableRefresh(false);
        }
        mRefreshLayout.closeHeaderOrFooter();
    }

    /**
     * The edit extras are added only when an existing card is updated; the result comes back to
     * onActivityResult under request code 328.
     */
    @Override
    public void starGangUp(boolean isUpdate, int gangCardId, String nickName, String remark, String gameId, String gameName) {
        Intent intent = new Intent(mContext, GangUpCardActivity.class);
        intent.putExtra("isEdit", isUpdate);
        intent.putExtra("productCode", getProductCode());
        if (isUpdate) {
            intent.putExtra("cardId", gangCardId);
            intent.putExtra("nickname", nickName);
            intent.putExtra("remark", remark);
            intent.putExtra("game_id", gameId);
            intent.putExtra("gameName", gameName);
        }
        startActivityForResult(intent, 328);
    }

    /**
     * The game id itself is not used; the list is emptied and the adapter reset with the same, now
     * empty, list.
     */
    public void changeGameId(String gameId) {
        if (null != mDatas) {
            mDatas.clear();
            mAdapter.setNewData(mDatas);
        }
    }

    /**
     * A null result is ignored and keeps any earlier value; getUserGameSign reads the stored
     * model.
     */
    @Override
    public void getGameSignResult(UserInfoModel userInfoModel) {
        if (userInfoModel == null) return;
        this.mUserInfoModel = userInfoModel;
    }

    /**
     * Cards that arrive while no user card dialog exists are discarded.
     */
    @Override
    public void getGangUpCard(List<GangUpCardModel> models) {
        if (null != ucDialog) {
            ucDialog.bindGangUpCards(models);
        }
    }

    /**
     * The next onResume re-attaches the singletons because of this flag.
     */
    @Override
    public void starSingle() {
        ChatRoomFragment.isResume = true;
    }

    /**
     * Inserts an @ span into the input and switches ChatManager to send type 2. onTextChanged sets
     * type 1 when the input becomes empty, and setReplyMsg sets type 3.
     */
    @Override
    public void clickATInfo(String userId, String name, String replyUid) {
        mEnterEdit.addAtSpan(name, replyUid + " ");
        ChatManager.INSTANCE().setSendMsgType(2);
        ChatManager.INSTANCE().setAtMsg(userId, replyUid, name);

    }

    public void onAtListener(int index) {
        ll_at.setVisibility(View.VISIBLE);
        atPosition = index;
    }

    /**
     * The order matters. setText("") first triggers onTextChanged, which resets the send type to 1
     * and hides the reply preview; the span and type 3 are set afterwards so they stay. Type 1
     * previews the text content, and any other type shows a fixed image label. The adapter
     * highlight is replayed 500 ms later.
     */
    @Override
    public void setReplyMsg(int type, String target, String targetName, String targetUid, String replyuid, String content, int indexLayout, boolean atType) {
        mEnterEdit.setText("");
        mEnterEdit.addAtSpan(targetUid, targetName + " ");
        ChatManager.INSTANCE().setSendMsgType(3);
        ChatManager.INSTANCE().setIndexLayout(indexLayout);
        showSoftKeyboard();
        if (1 == type) {
            mTvReply.setText(targetName + ":" + content);
        } else {
            mTvReply.setText(targetName + ": #图片");
        }
        mTvReply.setVisibility(View.VISIBLE);
        ChatManager.INSTANCE().setReplyMsg(type, target, targetName, targetUid, replyuid, content, atType);
        handler.postDelayed(layoutRun, 500);
    }


    /**
     * Clearing the input cancels a pending @ or reply by resetting the send type to 1 and hiding
     * the preview; it also swaps the send button back to the image button.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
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

    /**
     * Focus is requested first, because showSoftInput acts on the focused view.
     */
    private void showSoftKeyboard() {
        mEnterEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEnterEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Request 211 comes from GroupManageActivity. Result 122 finishes the hosting
     * ChatRoomActivity, and result 469 sets isResume only when App.isResume is true. Request 328
     * comes from the gang-up card screen, where result 329 with isUpdate reloads the cards of the
     * user in mUid.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 211 && resultCode == 122) {
            if (mContext instanceof ChatRoomActivity) {
                ((ChatRoomActivity) mContext).finish();
            }
        } else if (requestCode == 211 && resultCode == 469) {
            if (App.isResume) {
                ChatRoomFragment.isResume = true;
            }
        } else if (requestCode == 328 && resultCode == 329) {//更新
            boolean isUpdate = data.getBooleanExtra("isUpdate", false);
            if (isUpdate) {
                int parseInt = Integer.parseInt(mUid);
                mPresenter.getGangUpCards(parseInt);
            }
        }

    }

    /**
     * Picks one image and uploads its compressed path. The progress shown here stays up while the
     * presenter uploads, and the URL comes back in uploadResult.
     */
    public void goSelectPicture() {
        Matisse.from(mActivity).choose(MimeType.ofImage()).maxSelectable(1).countable(false).capture(false).originalEnable(false).forResult((OnSelectedListener) uris -> {
            Image image = (Image) uris.get(0);
            String path = image.getCompressPath();
            showProgress();
            mPresenter.uploadImg(path);
        });
    }

    /**
     * An empty URL is ignored; otherwise the image is sent as a group IM with this fragment as the
     * send callback.
     */
    @Override
    public void uploadResult(String url) {
        if (TextUtils.isEmpty(url)) return;
        ImGroupManager.INSTANCE().sendImgGroupIm(url, this);
    }

    /**
     * A new dialog is created each time; confirming asks the adapter to recall that model.
     */
    @Override
    public void withdrawDialog(ChatRoomModel model) {
        wdDialog = new WithdrawDialog(mContext, () -> {
            if (null != mAdapter) {
                mAdapter.recallMessage(model);
            }
        });
        wdDialog.show();
    }

    /**
     * Hands the message id to ChatManager's list; handlerRecall calls this before removing an
     * item.
     */
    @Override
    public void OnWithdrawListener(String msgId) {
        ChatManager.INSTANCE().setMsgTimeList(msgId);
    }

    /**
     * Puts the recalled text back into the input with the cursor at its end, so it can be edited
     * and sent again.
     */
    @Override
    public void withdrawMsg(String msg) {
        mEnterEdit.setText(msg);
        mEnterEdit.setSelection(mEnterEdit.getText().length());
    }

    /**
     * The message is not used; the join sequence simply runs again.
     */
    @Override
    public void reJoin(Message message) {
        initChat();
    }

    /**
     * Only the uid is used; the drawable is ignored.
     */
    @Override
    public void clickUserIcon(ChatRoomModel data, Drawable drawable) {
        prepareUserCardInfo(data.getUid());
    }

    /**
     * The title falls back to a fixed string when the host is not an IChatRoomView; the result
     * returns under request code 211.
     */
    @OnClick(R.id.iv_manager)
    public void onManager() {
        Intent intent = new Intent(mContext, GroupManageActivity.class);
        intent.putExtra("isAdmin", isAdim);
        intent.putExtra("groupId", targetId);
        intent.putExtra("title", mChatRoomView == null ? getString(R.string.chat_room_offical_name) : mChatRoomView.getGroupTitle());
        intent.putExtra("notice", groupNotice);
        intent.putExtra("groupType", 1);
        intent.putExtra("trigger", mTrigger);
        startActivityForResult(intent, 211);
    }

    /**
     * Stores the manager flag from the presenter, passes it to the adapter, and notifies the host
     * only when the user is an admin.
     */
    @Override
    public void setAdmin(AdminModel adminModel) {
        this.isAdim = adminModel.isManager;
        if (!isAdim) {
            ivManager.setVisibility(View.GONE);
        } else {
            ivManager.setVisibility(View.GONE);
        }
        mAdapter.setIsManager(isAdim);
        if (null != mChatRoomView) {
            if (isAdim) {
                mChatRoomView.adminOption();
            }
        }
    }

    @Override
    public void updateEmo() {
        ToastUtil.show(R.string.add_complete);
        EmoticonUtils.INSTANCE().performCustom();
        OnLayUtils.onLayChatCodeClick(getProductCode(), CodeUtils.parseCode(getProductCode()), 3
                , isAdim, "3", mTrigger, mTitle);
    }

    /**
     * A null model is ignored. The notice item uses the same isFirstJoin handshake as onReceive,
     * so it lands after the first batch whichever arrives first.
     */
    @Override
    public void getNoticeResult(GroupNoticeModel noticeModel) {
        if (null != noticeModel) {
            groupNotice = noticeModel.proclamation;
            // The group notice is shown as a chat item of type ITEM_NOTICE, built from the
            // proclamation text.
            noticeMessage = new ChatRoomModel(groupNotice, TimeUtils.getNowTime(), targetId,
                    ChatRoomAdapter.ITEM_NOTICE);
            if (!isFirstJoin) {
                showNotice(noticeMessage);
            } else {
                isFirstJoin = false;
            }
        }
    }

    /**
     * The presenter answers through isUserManager, which tells the adapter whether to show the
     * manager pop menu.
     */
    @Override
    public void getUserIsManager(String target) {
        mPresenter.checkUserManager(target);
    }

    @Override
    public void setInitChat() {
        initChat();
    }

    @Override
    public void isUserManager(boolean isManager) {
        mAdapter.showPopMenu(isManager);
    }

    /**
     * Stores the uid for later use in onActivityResult and shows progress; showUserCardDialog
     * stops it.
     */
    private void prepareUserCardInfo(String targetId) {
        this.mUid = targetId;
        this.showProgress();
        this.mPresenter.prepareUserCardInfo(targetId);
    }

    /**
     * Progress stops even when the card has no user info, which shows no dialog. The old dialog
     * reference is replaced by the new one. Only the current user's own card gets a callback that
     * records a click event.
     */
    @Override
    public void showUserCardDialog(UserCardModel userCardModel) {
        stopProgress();
        UserInfoModel userInfo = userCardModel.getUserInfoModel();
        if (userInfo == null) return;
        if (ucDialog != null) {
            ucDialog = null;
        }
        ucDialog = new UserCardDialog(this.mActivity, this, userCardModel, 36);
        ucDialog.show();

        if (TextUtils.equals(userInfo.getUserId(), App.getUid())) {
            ucDialog.setCallback(() -> OnLayUtils.onLayTabProductCodeClick(mProductCode, ChatManager.parseCode(mProductCode), 77));
        }
    }

    @Override
    public RecyclerView getImView() {
        return mChatView;
    }

    /**
     * Uses the activity's decor view, so getActivity() must be non-null here.
     */
    @Override
    public View getRootView() {
        return getActivity().getWindow().getDecorView().getRootView();
    }

    @Override
    public boolean getIsAdmin() {
        return isAdim;
    }

    @Override
    public String getProductCode() {
        return mProductCode;
    }

    /**
     * Reports the constant 1 to callers, independent of the mRoomType argument.
     */
    @Override
    public int getRoomType() {
        return 1;
    }

    /**
     * Null until getGameSignResult has stored a model.
     */
    @Override
    public String getUserGameSign() {
        if (mUserInfoModel == null) return null;
        return mUserInfoModel.getGame_signature();

    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getTrigger() {
        return mTrigger;
    }

    /**
     * Keeps the host as IChatRoomView only when it implements that interface; otherwise
     * mChatRoomView stays null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof IChatRoomView) {
            mChatRoomView = (IChatRoomView) activity;
        }
    }

    /**
     * Messages handed back here go through the same path as incoming ones, with fixed values for
     * the extra arguments.
     */
    @Override
    public void callback(Message message) {
        onReceived(message, 0, false, false);
    }

    /**
     * Missing arguments leave the fields untouched. Defaults are room type 0, trigger "33" and an
     * empty title.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (null != data) {
            mProductCode = data.getString(CHAT_PRODUCT_CODE);
            targetId = data.getString(CHAT_GROUP_CODE);
            mRoomType = data.getInt(CHAT_ROOM_TYPE, 0);
            mTrigger = data.getString("trigger", "33");
            mTitle = data.getString("title", "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The recall callback and the user info request run again on every resume. The other
        // singletons are re-attached only when isResume was set.
        onChangItem();
        mPresenter.loadCurrentUserInfo();
        // Both flags are cleared before re-attaching, so this runs once per set;
        // MoreDataScrollManager is attached only on this path.
        if (ChatRoomFragment.isResume) {
            ChatRoomFragment.isResume = false;
            App.isResume = false;
            ChatManager.INSTANCE().attach(mEnterEdit, sendView, this).setCallback(this);
            EmoticonUtils.INSTANCE().attach(ivEnterEmotion, vpEmotion, llSelect, this).performDownload();
            MoreDataScrollManager.INSTANCE().attach(mChatView);
            ImGroupManager.INSTANCE().attach(this).setConversationType(mRoomType);
            ImGroupManager.INSTANCE().addCallback(this).setTargetId(targetId).setActCallBack(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Removes the pending highlight, drops the host reference, and releases or detaches every
     * singleton and callback this fragment registered. Then it reports the session from starMinute
     * to now.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacks(layoutRun);
        LogUtil.d("devtag", "退出聊天室");
        mChatRoomView = null;
        ChatManager.INSTANCE().release();
        EmoticonUtils.INSTANCE().release();
        ImGroupManager.INSTANCE().removeCallback(this);
        ImGroupManager.INSTANCE().removeAttach();
        MoreDataScrollManager.INSTANCE().removeAttach();
        ImGroupManager.INSTANCE().removeActCallBack();
        ImGroupManager.INSTANCE().removeReCallBack();
        Long endMinute = System.currentTimeMillis();
        OnLayUtils.onLayChatCodeClick(TimeUtils.contDuration(starMinute, endMinute), TimeUtils.getDateToString(starMinute), TimeUtils.getDateToString(endMinute)
                , getProductCode(), isAdim, mTitle);
    }

    /**
     * The room code model is not used in this fragment.
     */
    @Override
    public void setGroupCode(ChatRoomCodeModel model) {

    }


}
