/*
 * Shows one game's online voice rooms as a paged, pull-to-refresh list, a carousel of the game's
 * IM chat groups, and a bottom button for building a room. onCreate reads the game id and optional
 * share data from the arguments, and setUserVisibleHint arms mInitEnable. initViewAndData then
 * runs lazyLoad, which sets up the list, asks the presenter for rooms and, once user info is
 * ready, for the game's group codes. Presenter callbacks fill the room list or fall back to
 * recommendations, build the group pages, and resume room building after game info loads.
 * ImGroupManager delivers chat history for a joined group through onReceive before the carousel is
 * built.
 */
package com.lanvivia.voicemodel.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseFragment;
import com.lanvivia.voicemodel.callback.MenuListener;
import com.lanvivia.voicemodel.callback.OnReceive;
import com.lanvivia.voicemodel.contract.ChatRoomNewContact;
import com.lanvivia.voicemodel.event.ChatTitleEvent;
import com.lanvivia.voicemodel.presenter.ChatRoomNewPresenter;
import com.lanvivia.voicemodel.message.CustomMessage;
import com.lanvivia.voicemodel.model.ChatRoomBuildBean;
import com.lanvivia.voicemodel.model.ChatRoomModel;
import com.lanvivia.voicemodel.model.ChatroomInfos;
import com.lanvivia.voicemodel.model.FollowModel;
import com.lanvivia.voicemodel.model.GameBean;
import com.lanvivia.voicemodel.model.GameGroupModel;
import com.lanvivia.voicemodel.model.HomeAttentionModel;
import com.lanvivia.voicemodel.model.ServiceChatRoomModel;
import com.lanvivia.voicemodel.ui.activity.ChatRoomActivity;
import com.lanvivia.voicemodel.ui.activity.buildRoom.BuildRoomActivity;
import com.lanvivia.voicemodel.ui.adapter.ChatRoomAdapter;
import com.lanvivia.voicemodel.ui.adapter.ServiceInfoRoomAdapter;
import com.lanvivia.voicemodel.ui.adapter.ServiceRecommendRoomAdapter;
import com.lanvivia.voicemodel.ui.fragment.chatIm.Adapter.ImRoomAdapter;
import com.lornelia.cloud.components.CardTransformer;
import com.lanvivia.voicemodel.utils.ChatManager;
import com.lanvivia.voicemodel.utils.DialogUtils;
import com.lanvivia.voicemodel.utils.ImGroupManager;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.JsonUtil;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.RoomUtil;
import com.lanvivia.voicemodel.utils.RxBus;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.lanvivia.voicemodel.utils.StringUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;
import com.lanvivia.voicemodel.widget.FlipperNewCompat;
import com.lanvivia.voicemodel.widget.ShadowViewCard;
import com.lanvivia.voicemodel.widget.VoiceSmartRefreshLayout;
import com.lanvivia.voicemodel.widget.dialog.AlertDialog;
import com.lanvivia.voicemodel.widget.dialog.callback.DoubleButtonListener;
import com.lanvivia.voicemodel.widget.layoutmannage.FixLinearManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import io.reactivex.disposables.Disposable;

/**
 * Gets presenter results through ChatRoomNewContact.View and a joined group's history through
 * ImGroupManager.Callback; the single-message ChatReceive callback is left empty.
 */
public class VoiceRoomListNewFragment extends BaseFragment<ChatRoomNewPresenter>
        implements ChatRoomNewContact.View, ImGroupManager.Callback, OnReceive.ChatReceive {

    private static final String TAG = "VoiceRoomListNewFragment";
    /**
     * Argument key for the int id that onCreate uses as the game id, the product code and the
     * suffix of mProductCode.
     */
    public static String KEY_PRODUCT_ID = "chat_product_id";

    /**
     * Page-size threshold: a page of at least 20 rooms is taken to mean more may follow, so
     * load-more and the footer are enabled.
     */
    public static final int SIZE = 20;

    @BindView(R.id.rc_room_list)
    RecyclerView rcRoomList;
    @BindView(R.id.ll_empty_recommend)
    View mLlEmptyRecommend;
    @BindView(R.id.rc_chat_empty)
    RecyclerView rcChatEmpty;
    @BindView(R.id.tv_recommend_title)
    TextView mTvRecommendTitle;
    @BindView(R.id.fl_bottom)
    View mLlBottom;
    @BindView(R.id.rl_top)
    LinearLayout mRlTop;
    @BindView(2131427897)
    View mEmptyView;
    @BindView(R.id.cardView)
    ShadowViewCard cardView;
    @BindView(R.id.rl_chat_layout)
    RelativeLayout mRlChatLayout;
    @BindView(R.id.tv_online_room_title)
    TextView mTvOnlineRoomTitle;
    @BindView(R.id.banner_im_msg)
    ViewPager mBannerImMsg;
    @BindView(R.id.ll_dot)
    LinearLayout mllDot;
    @BindView(2131428097)
    VoiceSmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_chat_name)
    TextView tvChatName;
    @BindView(R.id.tv_chat_count)
    TextView tvChatCount;
    @BindView(R.id.tv_chat_apply)
    TextView tvChatApply;
    @BindView(R.id.tv_chat_apply_count)
    TextView tvChatApplyCount;

    /**
     * Host activity or context that implements MenuListener, set by either onAttach overload;
     * every use is null-checked, because a host may not implement it.
     */
    private MenuListener listener;

    /**
     * Becomes true only in setUserVisibleHint when the page is visible and isFirst holds;
     * initViewAndData runs lazyLoad only once this is set.
     */
    private boolean mInitEnable = false;

    /**
     * One-based page of online rooms: refresh resets it to 1, load-more increments it, and
     * onLineRoomResult replaces the list on page 1 and appends on later pages.
     */
    private int mPage = 1;

    private static final String SHARE_NAME = "share_name";

    private static final String SHARE_CONTENT = "share_content";

    private static final String IS_SHARED = "si_shared";

    private static final String ROOM_ID = "room_id";

    private static final String ROOM_COVER = "room_cover";

    /**
     * Carries the game id and product code from the arguments; a game id of 0 blocks building and
     * sends getOnlineRoom straight to the empty state.
     */
    public ChatRoomBuildBean mRoomBuildBean = new ChatRoomBuildBean();

    /**
     * A productid of 0 means game info is not loaded yet; buildRoom then requests it, and
     * onGameResult replaces this bean before building continues.
     */
    private GameBean mGameBean = new GameBean();

    /**
     * Number of groups in the last group-code result; addViewPager makes one page per group up to
     * this count.
     */
    private int mGroupSize = 0;

    /**
     * Groups in carousel order, joined ones first; a page position indexes straight into this
     * list.
     */
    private List<GameGroupModel.GroupModel> groupList = new ArrayList<>();

    /**
     * Code of the last joined group found; a non-empty value makes page clicks enter joined groups
     * instead of sending a join request.
     */
    private String groupCode = "";

    private boolean isShare = false;

    private int roomId;

    private String shareName = "";

    private String shareContent = "";
    private String roomCover = "";

    private boolean isAdmin = false;

    /**
     * Position of the group whose join was requested; stays -1 until a page click sends a join,
     * and joinGroupSuccess marks that entry as joined.
     */
    private int index = -1;

    /**
     * Carousel pages in the same order as groupList, so a page position also looks up its group.
     */
    private List<View> mViews = new ArrayList<>();

    private int chatApplyCount;

    /**
     * Apply flag passed in through setChatApply; 0 shows the clickable apply button and any other
     * value shows the applied state.
     */
    private int chatIsApply;

    private Disposable mTitleDisposable;

    private String chatGameName;

    private int mGameId;

    /**
     * Result of SocialBridge.inIgnore for this game; when true the bottom build button is hidden
     * and room requests are replaced by the empty state.
     */
    private boolean mIgnoreState;

    /**
     * Kept so the translation can be applied again in initViewAndData when the bottom view is
     * bound after setBottomLayoutTranY ran.
     */
    private float mTranY;

    /**
     * Built in onCreate as "PRODUCT" plus the id, e.g. id 12 gives "PRODUCT12"; it is used for the
     * tab-click report in enterChatRoom.
     */
    private String mProductCode;

    private ServiceInfoRoomAdapter mRoomAdapter;

    private ServiceRecommendRoomAdapter mRecommendAdapter;

    public VoiceRoomListNewFragment() {
    }

    /**
     * Creates the fragment with only the id; IS_SHARED is absent, so onCreate reads false and
     * skips the share fields.
     */
    public static VoiceRoomListNewFragment instance(int productId) {
        VoiceRoomListNewFragment instance = new VoiceRoomListNewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_PRODUCT_ID, productId);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Creates the fragment with share data; onCreate reads the room id, name, content and cover
     * only when isShared is true.
     */
    public static VoiceRoomListNewFragment instance(int productId, boolean isShared, int roomId, String shareName, String shareContent, String roomCover) {
        VoiceRoomListNewFragment instance = new VoiceRoomListNewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_PRODUCT_ID, productId);
        bundle.putBoolean(IS_SHARED, isShared);
        bundle.putInt(ROOM_ID, roomId);
        bundle.putString(SHARE_NAME, shareName);
        bundle.putString(SHARE_CONTENT, shareContent);
        bundle.putString(ROOM_COVER, roomCover);
        instance.setArguments(bundle);
        return instance;
    }

    @OnClick({R.id.fl_bottom, R.id.tv_chat_apply})
    public void click(View view) {
        // The bottom bar starts the build flow; the apply text is passed to the host through
        // MenuListener.chatApply.
        switch (view.getId()) {
            case R.id.fl_bottom:
                prepareBuildRoom();
                break;
            case R.id.tv_chat_apply:
                if (listener != null) {
                    listener.chatApply();
                }
                break;
        }
    }

    private void dispatchIgnoreState() {
        // Only hides the bar; nothing here makes it visible again when the state is false.
        if (mIgnoreState) {
            ViewUtil.setGone(true, mLlBottom);
        }
    }

    private void prepareBuildRoom() {
        // Builds directly only when the list is loaded, holds no room owned by the user, and the
        // user is not in a room; otherwise a dialog offers a choice.
        if (mRoomAdapter != null && !Utils.hasMyRoom(mRoomAdapter.getData()) && !RoomUtil.inRoom()) {
            buildRoom();
        } else {
            // Room info is read before the dialog opens, so the left button re-enters the room
            // that was current at that time.
            ChatroomInfos.ChatRoomInfo roomInfo = ImKit.getInstance().getRoomInfo();
            AlertDialog dialog = Utils.showIsRoomOwnerDialog(mActivity, null);
            dialog.setClickListener(new DoubleButtonListener() {
                @Override
                public void onLeftClickListener(View view) {
                    RoomUtil.enterRoomWithId(roomInfo.getRoomId(), false);
                }

                @Override
                public void onRightClickListener(View view) {
                    // Quits the current room first, reports the home-page action, then closes the
                    // dialog and builds.
                    ImKit.getInstance().quitRoom();
                    OnLayUtils.onLayRoomHomePage(1);
                    dialog.dismiss();
                    buildRoom();
                }
            });
        }
    }

    /**
     * 建房
     */
    private void buildRoom() {
        // Checks run in order: youth mode, missing game id, then game info not yet loaded; in the
        // last case onGameResult calls buildRoomInner once the presenter answers.
        if (SocialBridge.getInstance().isYouthMode()) {
            ToastUtil.show(Utils.getString(R.string.voice_text_youth_forbidden));
            return;
        }
        if (mRoomBuildBean.getGameId() == 0) {
            ToastUtil.show(getString(R.string.build_room_without_id));
            return;
        }

        if (mGameBean.getProductid() == 0) {
            mPresenter.getGameInfo(mRoomBuildBean.getGameId());
            return;
        }

        buildRoomInner();
    }

    private void buildRoomInner() {
        // Also reached from onGameResult, where game info may still be missing, so it stops
        // quietly instead of opening the option dialog.
        if (mGameBean == null || mGameBean.getProductid() == 0) {
            return;
        }
        // The picked build type is passed with the game bean to the build screen.
        DialogUtils.showBuildRoomOption(type ->
                BuildRoomActivity.start(mContext, mGameBean, type, false)
        );

    }

    private void getOnlineRoom() {
        // A missing game id or the ignore state shows the empty view and requests recommendations
        // instead of rooms.
        if (mRoomBuildBean == null || mRoomBuildBean.getGameId() == 0 || mIgnoreState) {
            onEmptyRoom();
            return;
        }
        mPresenter.getOnlineRoom(mRoomBuildBean.getGameId(), mPage);
    }

    private void initChat() {
        // The group-code request waits for user info, because joined flags and group history
        // depend on the current user.
        App.initUserInfo(() -> {
            mPresenter.requestGameGroupCode(String.valueOf(mGameId));
        });
    }

    private void initView() {
        // The adapter and refresh layout are set before the first request, because
        // onLineRoomResult writes to both; the ignore state is applied last.
        initOnlineView();
        initRefreshLayout();
        getOnlineRoom();
        initChat();
        registTitleChangeEvent();
        dispatchIgnoreState();
    }

    private void initOnlineView() {
        rcRoomList.setLayoutManager(new FixLinearManager(mContext));
        mRoomAdapter = new ServiceInfoRoomAdapter();
        mRoomAdapter.setOnItemClickListener((adapter, view, position) -> {
            ServiceChatRoomModel.RoomInfo info = mRoomAdapter.getData().get(position);
            RoomUtil.enterRoom(info.getId());
        });
        rcRoomList.setAdapter(mRoomAdapter);
    }

    private void initRefreshLayout() {
        // Load-more starts off and is switched on only by onLineRoomResult when a full page
        // arrives.
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPage++;
                getOnlineRoom();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                getOnlineRoom();
            }

        });
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_voice_room_new;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the shared group manager so a late history callback does not reach a
        // destroyed fragment.
        ImGroupManager.INSTANCE().removeCallback(this);
    }

    @Override
    protected void initViewAndData() {
        // Loading runs only after the page has been visible once; the bottom translation is
        // reapplied because the view may have been bound after setBottomLayoutTranY.
        if (mInitEnable) {
            lazyLoad();
        }
        if (mLlBottom != null) {
            mLlBottom.setTranslationY(-mTranY);
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        initView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mGameId stays 0, so the page falls into the empty state and building
        // is blocked.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mGameId = bundle.getInt(KEY_PRODUCT_ID, 0);
            mRoomBuildBean.setProductCode(String.valueOf(mGameId));
            mProductCode = "PRODUCT" + mGameId;
            mRoomBuildBean.setGameId(mGameId);

            isShare = bundle.getBoolean(IS_SHARED);
            if (isShare) {
                roomId = bundle.getInt(ROOM_ID);
                shareName = bundle.getString(SHARE_NAME);
                shareContent = bundle.getString(SHARE_CONTENT);
                roomCover = bundle.getString(ROOM_COVER);
            }
        }
        // Read after the id is known, because the ignore state is looked up per game.
        mIgnoreState = SocialBridge.getInstance().inIgnore(mGameId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MenuListener) {
            listener = (MenuListener) activity;
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // isFirst comes from the base fragment; this only arms lazy loading and does not start
            // it.
            if (isFirst && !mInitEnable) {
                mInitEnable = true;
            }
        }
    }

    @Override
    public void getGameGroupCode(GameGroupModel chatRoomNewModels) {
        // No groups: shows the apply card with the apply state and count passed in through
        // setChatApply.
        if (ListUtil.isEmpty(chatRoomNewModels.getList())) {
            cardView.setVisibility(View.VISIBLE);
            isApply();
        } else {
            mRlTop.setVisibility(View.VISIBLE);
            tvChatCount.setText(getString(R.string.chat_count, chatRoomNewModels.getTotal()));
            mGroupSize = chatRoomNewModels.getList().size();
            // Two passes put joined groups before unjoined ones; e.g. [A unjoined, B joined, C
            // unjoined] becomes [B, A, C] with groupCode B, and each joined group gets a manager
            // check answered in isManager.
            for (int i = 0; i < mGroupSize; i++) {
                if (chatRoomNewModels.getList().get(i).isIs_join()) {
                    groupCode = chatRoomNewModels.getList().get(i).getGroup_code();
                    groupList.add(chatRoomNewModels.getList().get(i));
                    mPresenter.checkGroupManager(groupCode);

                }
            }
            for (int i = 0; i < mGroupSize; i++) {
                if (!chatRoomNewModels.getList().get(i).isIs_join()) {
                    groupList.add(chatRoomNewModels.getList().get(i));
                }
            }
            // With a joined group, history is fetched first and the carousel is built in
            // onReceive; without one, the pages are built at once with no messages.
            if (!StringUtil.isEmpty(groupCode)) {
                ImGroupManager.INSTANCE().setConversationType(0);
                ImGroupManager.INSTANCE()
                        .addCallback(this)
                        .setTargetId(groupCode)
                        .connect();
            } else {
                addViewPager(null);
            }
        }
    }

    @Override
    public void joinGroupSuccess() {
        // index is -1 unless the join came from a page click; in that case the existing groupCode
        // is used.
        if (index >= 0) {
            groupList.get(index).setIs_join(true);
            groupCode = groupList.get(index).getGroup_code();
        }
        enterChatRoom(groupCode);
    }

    private void enterChatRoom(String chatRoomCode) {
        // Reports the click with the product code and its parsed form before opening the chat
        // screen with the share data from the arguments.
        OnLayUtils.onLayTabProductCodeClick(mProductCode, ChatManager.parseCode(mProductCode), 75);
        ChatRoomActivity.startWithSource(mActivity, mGameId, chatGameName, chatRoomCode, isShare, roomId, shareName, shareContent, roomCover);
    }

    @Override
    public void isManager(Object obj) {
        // Non-Boolean results leave isAdmin unchanged.
        if (obj instanceof Boolean) {
            isAdmin = (boolean) obj;
        }
    }

    @Override
    public void onRecommendResult(HomeAttentionModel model) {
        // A null result hides the recommendation title and list; otherwise both are shown.
        if (model == null) {
            ViewUtil.setGone(true, mTvRecommendTitle, rcChatEmpty);
            return;
        }
        ViewUtil.setGone(false, mTvRecommendTitle, rcChatEmpty);
        List<HomeAttentionModel.HomeAttention> myAttentionList = model.getMyAttention();
        List<HomeAttentionModel.HomeAttention> recommend = model.getRecommended();
        List<HomeAttentionModel.HomeAttention> concernList = new ArrayList<>();
        if (!ListUtil.isEmpty(myAttentionList)) {
            concernList.addAll(myAttentionList);
        }
        if (!ListUtil.isEmpty(recommend)) {
            // Takes followed users first, then at most the first four recommendations minus the
            // current user; e.g. six recommended with the user among the first four adds three.
            for (HomeAttentionModel.HomeAttention recommended : recommend.subList(0, Math.min(4, recommend.size()))) {
                if (!TextUtils.equals(recommended.getUser().getUid(), App.getUid())) {
                    concernList.add(recommended);
                }
            }
        }
        // The adapter and its layout manager are created on the first result only; later results
        // just replace the data.
        if (mRecommendAdapter == null) {
            mRecommendAdapter = new ServiceRecommendRoomAdapter();
            mRecommendAdapter.setOnItemChildClickListener((adapter, view, position) -> onRecommendClick(position));
            rcChatEmpty.setLayoutManager(new FixLinearManager(mContext));
            rcChatEmpty.setAdapter(mRecommendAdapter);
        }
        mRecommendAdapter.setNewData(concernList);
    }

    private void onRecommendClick(int pos) {
        HomeAttentionModel.HomeAttention attention = mRecommendAdapter.getData().get(pos);
        FollowModel.DataBean.AttentionUserBean attentionUserBean = attention.getAttention_user();
        // A followed user with room data opens that room; otherwise a follow request is sent and
        // progress stays shown until onAttentionResult.
        if (attentionUserBean != null) {
            RoomUtil.enterRoom(attentionUserBean.getRoomId());
            return;
        }
        if (attention.getUser() != null) {
            showProgress();
            mPresenter.attention(attention.getUser().getUid(), pos);
        }
    }

    @Override
    public void onAttentionResult(boolean success, int pos) {
        if (success) {
            if (mRecommendAdapter != null) {
                // Marks only the clicked position as followed and redraws that row; progress is
                // stopped whether or not the request succeeded.
                mRecommendAdapter.getData().get(pos).setFollow(true);
                mRecommendAdapter.notifyItemChanged(pos);
            }
        }

        stopProgress();
    }

    private void onEmptyRoom() {
        // Hides the room list and shows the empty view; the online title and recommendation block
        // are hidden while the ignore state holds.
        ViewUtil.setGone(true, rcRoomList);
        ViewUtil.setGone(mIgnoreState, mTvOnlineRoomTitle, mLlEmptyRecommend);
        ViewUtil.setGone(false, mEmptyView);
        //获取推荐
        mPresenter.getRecommend();
    }

    @Override
    public void onLineRoomResult(List<ServiceChatRoomModel.RoomInfo> list) {
        // Closes the running refresh or load-more animation before any branch.
        mRefreshLayout.closeHeaderOrFooter();

        // Only an empty first page counts as no rooms; the host menu text is cleared and
        // recommendations are requested.
        if (list.isEmpty() && mPage == 1) {
            if (listener != null) {
                listener.onMenu("");
            }
            onEmptyRoom();
            return;
        }

        // e.g. 20 rooms gives hasMore true; 7 rooms, or an empty later page, gives false and turns
        // load-more off.
        boolean hasMore = list.size() >= SIZE;
        mRefreshLayout.setEnableLoadMore(hasMore);
        ViewUtil.setGone(false, rcRoomList);
        ViewUtil.setGone(true, mEmptyView);
        setFooterStatus(hasMore);
        int liveUserCount = 0;

        boolean isMineFollowLive = false;
        if (mPage == 1) {
            mRoomAdapter.setNewData(list);
        } else {
            mRoomAdapter.addData(list);
        }
        // Counts rooms of type 2 until one of them is also followed, then stops; a followed type-2
        // room wins, so the count label shows only when there is none.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getRoom_type() == 2) {
                liveUserCount++;
            }
            if (list.get(i).isAttention() && list.get(i).getRoom_type() == 2) {
                isMineFollowLive = true;
                break;
            }
        }

        if (listener != null) {
            if (isMineFollowLive) {
                listener.onMenu(Utils.getString(R.string.voice_text_mine_follow));
            } else if (liveUserCount > 0) {
                listener.onMenu(Utils.getString(R.string.voice_text_live_user_count, liveUserCount));
            }
        }
    }

    private void setFooterStatus(boolean hasMore) {
        // The footer flag follows hasMore, so a footer is shown only while more pages may exist.
        mRoomAdapter.setFooterShown(hasMore);
    }

    @Override
    public void onReceive(List<Message> messages) {
        LogUtil.d(TAG, "收到的消息列表 = %s", messages.size());
        // The callback is removed first, so the history is used once and later deliveries are
        // ignored.
        ImGroupManager.INSTANCE().removeCallback(this);
        if (!ListUtil.isEmpty(messages)) {
            setHistoryData(messages);
        } else {
            addViewPager(null);
        }
    }

    private void setHistoryData(List<Message> messages) {
        List<String> msgContent = getMsgContent(messages);
        addViewPager(msgContent);
    }

    /**
     * Reverses the caller's list in place, then keeps at most four CustomMessage entries whose
     * type is not ITEM_WITHDRAW. Later entries are still walked but never added once four are kept.
     */
    private List<String> getMsgContent(List<Message> messages) {
        Collections.reverse(messages);
        List<String> msg = new ArrayList<>(8);
        int keptCount = 0;
        for (int j = 0; j < messages.size(); j++) {
            if (keptCount < 4) {
                Message message = messages.get(j);
                MessageContent content = message.getContent();
                if (content instanceof CustomMessage) {
                    CustomMessage customMessage = (CustomMessage) content;
                    ChatRoomModel chatRoomModel = JsonUtil.fromJson(customMessage.getObj(), ChatRoomModel.class);
                    if (chatRoomModel != null && chatRoomModel.getType() != ChatRoomAdapter.ITEM_WITHDRAW) {
                        keptCount++;
                        msg.add(Utils.convertImToString(message));
                    }
                }
            }
        }
        //是为了做一个循环滚动的viewPager
        if (msg.size() >= 4) {
            // e.g. kept [a, b, c, d] becomes [a, b, c, d, a, b, c], seven entries.
            msg.add(msg.get(0));
            msg.add(msg.get(1));
            msg.add(msg.get(2));
        }
        return msg;
    }

    private void addViewPager(List<String> msgContent) {
        // The apply card is hidden because group pages replace it.
        if (cardView != null) {
            cardView.setVisibility(View.GONE);
        }

        for (int i = 0; i < mGroupSize; i++) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.view_im_room_list, null);
            FlipperNewCompat llMsgContainer = inflate.findViewById(R.id.ll_msg_container);
            LinearLayout rlChatLayout = inflate.findViewById(R.id.rl_chat_container);
            TextView tvChatName = inflate.findViewById(R.id.tv_chat_name);
            TextView tvOnlineCount = inflate.findViewById(R.id.tv_online_count);
            if (i >= groupList.size()) {
                return;
            }
            // Joined groups show the message flipper only when history exists; unjoined groups
            // show the join layout instead.
            if (groupList.get(i).isIs_join()) {
                if (!ListUtil.isEmpty(msgContent)) {
                    //如果下一步要加入的群是当前自己已经在针对群的状态
                    llMsgContainer.setVisibility(View.VISIBLE);
                    rlChatLayout.setVisibility(View.INVISIBLE);
                    llMsgContainer.setData(msgContent);
                }
            } else {
                llMsgContainer.setVisibility(View.GONE);
                rlChatLayout.setVisibility(View.VISIBLE);
            }
            int count = groupList.get(i).getUser_count();
            tvChatName.setText(groupList.get(i).getGroup_name());
            count += randomNumber(111, 299);
            tvOnlineCount.setText(Utils.getString(R.string.grout_join_count, count));
            // Each page adds one dot, so the dot count matches the page count.
            mViews.add(inflate);
            addDot();
        }

        int dotSize = mllDot.getChildCount();
        // A single dot is hidden; otherwise the first dot starts selected to match page 0.
        if (dotSize < 2) {
            mllDot.setVisibility(View.GONE);
        } else {
            View childAt = mllDot.getChildAt(0);
            if (childAt != null) {
                childAt.setSelected(true);
            }
        }

        mBannerImMsg.setAdapter(new ImRoomAdapter(mViews));
        mBannerImMsg.setPageTransformer(true, new CardTransformer());
        // Keeps three pages on each side alive for the card transform.
        mBannerImMsg.setOffscreenPageLimit(3);
        mBannerImMsg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // An offset of 0 means the pager rests on this page; its title becomes
                // chatGameName and its click listener is set here.
                if (positionOffset == 0) {
                    View view = mViews.get(position);
                    TextView tvChatName = view.findViewById(R.id.tv_chat_name);
                    chatGameName = tvChatName.getText().toString();
                    view.setOnClickListener(v -> {
                        // Users already in a group, unless they are admins, can only enter joined
                        // groups; others need an IM token and a group below 3000 users before a
                        // join request, which answers in joinGroupSuccess.
                        if (!StringUtil.isEmpty(groupCode) && !isAdmin) {
                            if(groupList.get(position).isIs_join()){
                                String code = groupList.get(position).getGroup_code();
                                String s = "ase==group==" + code;
                                enterChatRoom(code);
                            }else {
                                ToastUtil.show(R.string.voice_text_you_has_in_another_group);
                            }
                        } else {
                            if (TextUtils.isEmpty(App.getUserBean().getRongyunToken())) {
                                ToastUtil.show(R.string.voice_error_token);
                                return;
                            }
                            if (groupList.get(position).getUser_count() >= 3000) {
                                ToastUtil.show(R.string.voice_text_chat_group_max_user);
                                return;
                            }
                            index = position;
                            String code = groupList.get(index).getGroup_code();
                            mPresenter.joinGameGroup(code, mGameId + "");

                        }

                    });
                }
            }

            @Override
            public void onPageSelected(int position) {
                // dotSize was counted when the pages were built, so a selection past it is
                // ignored.
                for (int i = 0; i < dotSize; i++) {
                    mllDot.getChildAt(i).setSelected(position == i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    private void addDot() {
        // Dots are 4dp squares; only the first has no left margin and each later one is spaced
        // 8dp.
        if (mllDot == null) return;
        ImageView ivBanDot = new ImageView(mContext);
        ivBanDot.setImageResource(R.drawable.bg_banner_indicator);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ScreenUtil.dp2px(4), ScreenUtil.dp2px(4));
        lp.setMargins(mllDot.getChildCount() == 0 ? 0 : ScreenUtil.dp2px(8), 0, 0, 0);
        ivBanDot.setLayoutParams(lp);
        mllDot.addView(ivBanDot);
    }

    @Override
    public void onReceived(Message message, int left, boolean isOffline, boolean hasPackage) {

    }


    @Override
    public void onGameResult(GameBean gameBean) {
        // A null result keeps the old bean, so buildRoomInner returns if productid is still 0.
        if (gameBean != null) {
            mGameBean = gameBean;
        }
        buildRoomInner();
    }

    public void setBottomLayoutTranY(float tranY) {
        // Stored as well as applied, because the view may not be bound yet; the bar moves up by
        // the given amount.
        mTranY = tranY;
        if (mLlBottom != null) {
            mLlBottom.setTranslationY(-mTranY);
        }
    }

    private void isApply() {
        // Uses the values set by setChatApply, so that call must come before the group result for
        // the state to show.
        if (chatIsApply == 0) {
            setTextApply();
        } else {
            setTextApplied();
        }
        setTextApplyCount();
    }

    public void setChatApply(int chatCount, int chatIsApply) {
        this.chatApplyCount = chatCount;
        this.chatIsApply = chatIsApply;
    }

    public void updateApply() {
        // Counts the user's own apply, shows the applied state and refreshes the count.
        chatApplyCount = chatApplyCount + 1;
        setTextApplied();
        setTextApplyCount();
    }

    private void setTextApplyCount() {
        tvChatApplyCount.setText(getString(R.string.chat_apply_count, chatApplyCount));

    }

    private void setTextApplied() {
        tvChatApply.setText(getString(R.string.chat_applied));
        // The applied state can't be clicked again; setTextApply restores clicking.
        tvChatApply.setClickable(false);
        tvChatApply.setTextColor(ContextCompat.getColor(mContext, R.color.cl_c4c4c4));
        tvChatApply.setBackgroundResource(R.drawable.shape_solid_f4f6f8_r14dp);
    }

    private void setTextApply() {
        tvChatApply.setText(getString(R.string.chat_apply));
        tvChatApply.setClickable(true);
        tvChatApply.setTextColor(ContextCompat.getColor(mContext, R.color.cl_3781FF));
        tvChatApply.setBackgroundResource(R.drawable.shape_stroke_3781ff_r14dp);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private int randomNumber(int min, int max) {
        // nextInt(max - min + 1) + min is inclusive of both ends; e.g. 111 and 299 give
        // nextInt(189), so 0..188 plus 111 is 111..299.
        Random random = new Random();
        return random.nextInt(max - min + 1) + min;
    }

    /**
     * 注册Title改变事件
     */
    private void registTitleChangeEvent() {
        // Each ChatTitleEvent updates the group title; the disposable is added to the presenter's
        // subscriptions.
        mTitleDisposable = RxBus.getDefault().toDefaultObservable(ChatTitleEvent.class, event -> {
            setGroupTitleInfo(event.getTitle());
        });
        mPresenter.addSubscription(mTitleDisposable);
    }

    /**
     * 设置群组标题
     */
    private void setGroupTitleInfo(String chatTitle) {
        // An empty or null title falls back to the official room name.
        tvChatName.setText(TextUtils.isEmpty(chatTitle) ? App.get().getString(R.string.chat_room_offical_name) : chatTitle);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Same host check as the Activity overload, so the listener is set whichever overload the
        // platform calls.
        if (context instanceof MenuListener) {
            listener = (MenuListener) context;
        }
    }

    public void changeGameId(String gameId){
    }
}
