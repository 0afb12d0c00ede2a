/*
 * Shows a paged, pull-to-refresh list of voice rooms for one game and lets the user join a listed
 * room or create a new one. The game id arrives as a fragment argument and is written into the
 * static mRoomBuildBean, which every list and build request reads. changeGameId asks the presenter
 * for user and game info, and the callbacks fill mUserBean and mGameBean, which the join and build
 * paths need later. Joining and building both end in ImKit.setRoomInfo followed by
 * RoomUtil.enterRoomWithId, after checks against the room ImKit already holds. The inline build
 * layout is moved with translationY: always up by tranY, and in onGlobalLayout also by the window
 * height hidden below the visible frame.
 */
package com.lanvivia.voicemodel.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.client.ApiClient;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.VoiceRoomContract;
import com.lanvivia.voicemodel.model.ChatRoomBuildBean;
import com.lanvivia.voicemodel.model.ChatroomInfos;
import com.lanvivia.voicemodel.model.GameBean;
import com.lanvivia.voicemodel.model.UserBean;
import com.lanvivia.voicemodel.model.WhiteListModel;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.presenter.RoomPresenter;
import com.lanvivia.voicemodel.ui.activity.buildRoom.BuildRoomActivity;
import com.lanvivia.voicemodel.utils.DialogUtils;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.JsonUtil;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.RoomUtil;
import com.lanvivia.voicemodel.utils.RxUtil;
import com.lanvivia.voicemodel.utils.SPUtils;
import com.lanvivia.voicemodel.utils.TimeUtils;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.dialog.AlertDialog;
import com.lanvivia.voicemodel.widget.dialog.BuildRoomDialog;
import com.lanvivia.voicemodel.widget.dialog.callback.DoubleButtonListener;

import java.util.ArrayList;

/**
 * 语音房页面
 */

public class VoiceRoomListFragment extends BaseRoomListFragment<RoomPresenter>
        implements VoiceRoomContract.View, BaseQuickAdapter.OnItemClickListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Bundle key under which instance() stores the game id that onCreate reads back.
     */
    public static String KEY_PRODUCT_CODE = "key_product_code";
    /**
     * Static, so a single build request object is shared by every instance of this fragment; it
     * carries the game id, product code and room name sent with list and build requests.
     */
    public static ChatRoomBuildBean mRoomBuildBean = new ChatRoomBuildBean();
    private int rootViewVisibleHeight; // 纪录根视图的显示高度
    private int mScreenHeight; // 屏幕高度
    /**
     * Extra upward offset for the build layout, set through setBottomLayoutTranY; every
     * translation applied in this class subtracts it.
     */
    private float tranY;

    /**
     * Holds only the rows of the most recent list response, not the whole adapter contents;
     * isInRoomOwner scans this list.
     */
    private ArrayList<ChatroomInfos.ChatRoomInfo> chatroomInfosList;
    /**
     * finishBuildLayout sets this to true, and hosts read it through isFinish().
     */
    private boolean isFinish = true;
    private boolean isClose = false;
    /**
     * Countdown of callbacks before the progress indicator closes. Starting at 3, repUserInfo,
     * repGameInfo and repRoomList each decrement it in isStopProgress, so the third such call
     * stops progress, and every later call also stops it because the count stays at or below zero.
     */
    private int requestCount = 3;
    private UserBean mUserBean;
    /**
     * Starts as an empty GameBean so reads before repGameInfo arrives need no null check;
     * showBuildLayout treats a product id of 0 as not loaded yet.
     */
    private GameBean mGameBean = new GameBean();
    private BuildRoomDialog dialog;
    /**
     * Time in milliseconds of the last reqRoomRequest; 0 means none yet, and onResume then skips
     * its staleness check.
     */
    private long refrshTime = 0L;


    /**
     * Passes the code through the arguments Bundle, which the platform keeps when it recreates the
     * fragment.
     */
    public static VoiceRoomListFragment instance(int productCode) {
        VoiceRoomListFragment fragment = new VoiceRoomListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_PRODUCT_CODE, productCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (null != arguments) {
            // A missing key gives 0, which later disables refresh and building. The same number
            // becomes both the product code string and the game id.
            int gameId = arguments.getInt(KEY_PRODUCT_CODE, 0);
            mRoomBuildBean.setProductCode(String.valueOf(gameId));
            mRoomBuildBean.setGameId(gameId);
        }
        OnLayUtils.onLayRoomDetailVoice();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mVoiceRoomListAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        // Applies an offset that setBottomLayoutTranY may have stored before this view existed.
        ll_build_all_layout.setTranslationY(-tranY);
    }

    @Override
    public void initRequest() {
        super.initRequest();
    }

    @Override
    protected void reqRoomRequest() {
        LogUtil.e("---->Voice refreshRoom()");
        refrshTime = System.currentTimeMillis();
        if (mSmartRefresh != null) {
            mSmartRefresh.autoRefresh();
        }
        mPresenter.reqRoomList(mRoomBuildBean.getGameId(), getPage());
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Re-applies the stored game id, which enables or disables the refresh gestures and starts
        // the user and game info requests before the list refresh.
        changeGameId(mRoomBuildBean.getGameId());
        if (mSmartRefresh != null) {

            mSmartRefresh.autoRefresh();
        }
    }

    @Override
    protected void loadMore() {
        // Unlike reqRoomRequest, this leaves refrshTime untouched, so loading more pages does not
        // postpone the onResume refresh.
        mPresenter.reqRoomList(mRoomBuildBean.getGameId(), getPage());
    }

    /**
     * ToDo:加载游戏相关信息
     *
     * @param gameId
     */
    public void changeGameId(int gameId) {
        // An id of 0 turns off refresh and load more so no list can be requested; any other id
        // enables refresh and requests user and game info, whose callbacks feed isStopProgress.
        mRoomBuildBean.setGameId(gameId);
        if (mRoomBuildBean.getGameId() == 0) {
            mSmartRefresh.setEnableLoadMore(false);
            mSmartRefresh.setEnableRefresh(false);
        } else {
            mSmartRefresh.setEnableRefresh(true);
            mPresenter.initUserInfo();
            mPresenter.initGameInfo(mRoomBuildBean.getGameId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // requestEnable comes from the base fragment; when false, resuming changes nothing.
        if (!requestEnable) {
            return;
        }
        if (mRoomBuildBean.getGameId() != 0) {
            //刷新房间列表
            if (0 != refrshTime) {
                // Refreshes only when the gap reported by TimeUtils exceeds 2; a gap of exactly 2
                // keeps the current list.
                long refrshGapTime = TimeUtils.getTimeToTimeForMinute(refrshTime, System.currentTimeMillis());
                if (refrshGapTime > 2) { //超过间隔后刷新当前列表
                    mSmartRefresh.setEnableRefresh(true);
                    mSmartRefresh.autoRefresh();
                    return;
                }
            }
        }
        // With no game id, both gestures are switched off again on each resume.
        if (mRoomBuildBean.getGameId() == 0) {
            mSmartRefresh.setEnableLoadMore(false);
            mSmartRefresh.setEnableRefresh(false);
        }
    }

    @OnClick({R.id.btn_build_room, R.id.iv_decor_view, R.id.ll_build_room_layout})
    public void onClik(View view) {
        // The button works as a toggle: while the inline layout is GONE it opens the room type
        // dialog, and while it is VISIBLE it submits the typed name. Owning a room in the latest
        // list page or already being in any room blocks both.
        if (view.getId() == R.id.btn_build_room) {
            OnLayUtils.onLayTabProductCodeClick(mRoomBuildBean.getProductCode(), mGameBean.getProductid(), 61);
            if (isInRoomOwner() || isInRoom()) {
                showIsRoomOwnerDialog();
                return;
            }
            if (ll_build_room_layout.getVisibility() == View.GONE) {
                if (mRoomBuildBean.getGameId() == 0) {
                    ToastUtil.show(R.string.build_room_without_id);
                } else {
                    showBuildLayout();
                }
            } else if (ll_build_room_layout.getVisibility() == View.VISIBLE) {
                buildVoiceAndFinish();
            }
        } else if (view.getId() == R.id.iv_decor_view) {
            // Tapping the decor view outside the build layout collapses it.
            finishBuildLayout();
        } else if (view.getId() == R.id.ll_build_room_layout) {
        }
    }

    /**
     * ToDo:创建语音房
     */
    private void buildVoiceAndFinish() {
        // The name must be 1 to 10 characters; an 11-character name only shows a toast. On success
        // the name goes into the shared bean and progress stays up until repBuildRoom calls
        // stopProgress.
        String roomName = et_build_room_name.getText().toString();
        if (TextUtils.isEmpty(roomName)) {
            ToastUtil.show(R.string.voice_text_input_room_name);
        } else if (roomName.length() > 10) {
            ToastUtil.show(R.string.voice_room_name_length_max_10);
        } else {
            mRoomBuildBean.setRoomName(roomName);
            LogUtil.e(JsonUtil.toJson(mRoomBuildBean));
            mPresenter.reqBuildRoomInfo(mRoomBuildBean);
            showProgress();
        }
    }

    /**
     * ToDo:弹出创建两个不同房间选择
     */
    private void showBuildLayout() {
        // A product id of 0 means repGameInfo has not filled mGameBean yet, so the extras for
        // BuildRoomActivity would be empty.
        if (mGameBean.getProductid() == 0) {
            ToastUtil.show(R.string.voice_text_game_init);
            return;
        }
        dialog = new BuildRoomDialog(mContext);
        dialog.setOnRoomTypeSelectListener(new BuildRoomDialog.OnRoomTypeSelectListener() {
            @Override
            public void select(int type) {
                // Type 2 waits for the isWhiteList server check: code 100 with a true result goes
                // on to buildRoom, code 100 otherwise shows a dialog, and any other code shows the
                // server message. Other types go straight to buildRoom.
                if (type == 2) {
                    OnLayUtils.onLayGreytestPopup(1);
                    showProgress();
                    ApiClient.getInstance().getBaseApi(0)
                            .isWhiteList()
                            .compose(RxUtil.rxSchedulerHelper())
                            .subscribe(new CommonSubscriber<DLApiResponse<WhiteListModel>>() {
                                @Override
                                public void onNext(DLApiResponse<WhiteListModel> response) {
                                    stopProgress();
                                    if (response.getCode() == 100) {
                                        WhiteListModel temp = response.getTemp();
                                        if (temp != null && temp.result) {
                                            buildRoom(type);
                                        } else {
                                            DialogUtils.showNoGameBuildDialog();
                                        }
                                        return;
                                    }
                                    ToastUtil.show(response.getMessage());
                                }
                            });
                } else {
                    buildRoom(type);
                }
            }
        });
        dialog.show();
    }

    /**
     * Hands the game details to BuildRoomActivity as extras; build_type is always 2 here, and the
     * game name goes under both the literal "GAME_NAME" key and the BuildRoomActivity.GAME_NAME
     * constant.
     */
    private void buildRoom(int type) {
        Intent intent = new Intent(getActivity(), BuildRoomActivity.class);
        LogUtil.e("---->showBuildLayout()" + JsonUtil.toJson(mGameBean));
        intent.putExtra("GAME_NAME", mGameBean.getName());
        intent.putExtra("GAME_ICON", mGameBean.getPic_service_main());
        intent.putExtra("GAME_ID", mGameBean.getProductid());
        intent.putExtra("GAME_PRODUCT_CODE", mGameBean.getProductcode());
        intent.putExtra(BuildRoomActivity.GAME_NAME, mGameBean.getName());
        intent.putExtra("room_type", type);
        intent.putExtra("build_type", 2);
        startActivity(intent);
    }

    /**
     * ToDo:点击空白处退出creatLayout
     */
    private void finishBuildLayout() {
        // Restores the resting offset, stops reacting to layout changes, clears the typed name,
        // hides both views and marks the layout as collapsed.
        ll_build_all_layout.setTranslationY(-tranY);
        ll_build_all_layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        et_build_room_name.setText("");
        ll_build_room_layout.setVisibility(View.GONE);
        isFinish = true;
        iv_decor_view.setVisibility(View.GONE);
    }

    /**
     * 建房布局是否已收起
     *
     * @return
     */
    public boolean isFinish() {
        return isFinish;
    }

    /**
     * Lets the host collapse the build layout, for example on a back press.
     */
    public void onBack() {
        finishBuildLayout();
    }

    @Override
    public void onGlobalLayout() {
        // The hidden height is the root height minus the bottom of the visible frame: with a root
        // of 1920 px and a visible bottom of 1200 px it is 720, so the layout moves up by 720 +
        // tranY and stays above the covered part of the window.
        final Rect rect = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int rootInvisibleHeight = getActivity().getWindow().getDecorView().getRootView().getHeight() - rect.bottom;
        ll_build_all_layout.setTranslationY(-rootInvisibleHeight - tranY);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // If ImKit already holds a different, nonzero room, a confirmation dialog opens instead.
        // Otherwise the row gets the game name and product code, its owner's user name is copied
        // into the real name, and it becomes ImKit's current room before entering. Tapping the
        // room already held takes the direct path.
        ChatroomInfos.ChatRoomInfo roomInfo = (ChatroomInfos.ChatRoomInfo) adapter.getData().get(position);
        if (null != roomInfo) {
            OnLayUtils.onLayTabProductCodeClick(mRoomBuildBean.getProductCode(), mGameBean.getProductid(), 62);
            LogUtil.d("devuser", "进入房间old id = " + ImKit.getInstance().getRoomInfo().getRoomId() + "准备进入的id = " + roomInfo.toString());
            if (!isInRoom(roomInfo)) {
                roomInfo.setGameName(mGameBean.getName());
                roomInfo.setProductCode(mGameBean.getProductcode());
                LogUtil.e("---->roomInfo-onItemCLick:" + JsonUtil.toJson(roomInfo));
                roomInfo.getOwner().setRealName(roomInfo.getOwner().getUserName());
                ImKit.getInstance().setRoomInfo(roomInfo);
                RoomUtil.enterRoomWithId(roomInfo.getRoomId(), false);
                OnLayUtils.onLayRoomList(mRoomBuildBean.getProductCode(), mGameBean.getProductid(), roomInfo.getRoomId(), roomInfo.getRoomName(), 1, roomInfo.getRoomType());
            } else {
                showInRoomDialog(position);
            }
        }
    }

    /**
     * ToDo:房间列表回调
     *
     * @param chatroomInfos
     */
    @Override
    public void repRoomList(ChatroomInfos chatroomInfos) {
        if (mSmartRefresh != null) {
            mSmartRefresh.finishRefreshOrLoad();
        }
        if (chatroomInfos == null || chatroomInfos.getList() == null || chatroomInfos.getList().size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            rc_voice_room.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            rc_voice_room.setVisibility(View.VISIBLE);
        }
        // chatroomInfosList is replaced by this page only; a null response becomes an empty list.
        chatroomInfosList = chatroomInfos == null ? new ArrayList<ChatroomInfos.ChatRoomInfo>() : ListUtil.getList(chatroomInfos.getList());
        // Page 1 replaces the adapter contents; any later page is appended.
        if (mPage == 1) {
            synchronized (VoiceRoomListFragment.class) {
                mVoiceRoomListAdapter.replaceData(chatroomInfosList);
            }
        } else {
            mVoiceRoomListAdapter.addData(chatroomInfosList);
        }
        // mDataSize and mTotal are read by the base isLoadMore.
        mDataSize = mVoiceRoomListAdapter.getItemCount();
        mTotal = chatroomInfos == null ? 0 : chatroomInfos.getTotal();
        LogUtil.e("---->isLoadMore(),mDataSize:" + mDataSize + ",mTotal:" + mTotal);

        isLoadMore();
        isStopProgress();
    }

    /**
     * 判断是否已在其他房间中
     *
     * @param roomInfo
     * @return
     */
    private boolean isInRoom(ChatroomInfos.ChatRoomInfo roomInfo) {
        // True only when ImKit holds a nonzero room id that differs from the tapped row's; any
        // exception yields false.
        boolean isRoom = false;
        try {
            long myRoomId = ImKit.getInstance().getRoomInfo().getRoomId();
            if (myRoomId != 0 && roomInfo.getRoomId() != ImKit.getInstance().getRoomInfo().getRoomId()) {
                isRoom = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isRoom;
    }

    /**
     * 判断列表中是否有自己创建的房间
     *
     * @return
     */
    private boolean isInRoomOwner() {
        // Compares each owner uid in the latest page with the current user's uid. If mUserBean is
        // still null before repUserInfo, the resulting NullPointerException is caught and the
        // result is false.
        boolean isRoomOwner = false;
        try {
            if (null != chatroomInfosList && chatroomInfosList.size() != 0) {
                for (ChatroomInfos.ChatRoomInfo roomInfo : chatroomInfosList) {
                    if (roomInfo.getOwner().getUid().equals(mUserBean.getUid())) {
                        isRoomOwner = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }

        return isRoomOwner;
    }

    /**
     * 判断当前是否已在房间中
     *
     * @return
     */
    private boolean isInRoom() {
        try {
            LogUtil.e("---->isInRoom(),Im RoomId:" + ImKit.getInstance().getRoomInfo().getRoomId());
            // Any nonzero room id in ImKit counts as being in a room.
            if (ImKit.getInstance().getRoomInfo().getRoomId() != 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * ToDo:初始化用户信息回调
     *
     * @param mUserBean
     */
    @Override
    public void repUserInfo(UserBean mUserBean) {
        // Stores the user as JSON with its token in SPUtils and as App's current user.
        // isInRoomOwner and repBuildRoom both read this field.
        this.mUserBean = mUserBean;
        SPUtils.put("userInfo", JsonUtil.toJson(mUserBean));
        SPUtils.put("rongToken", mUserBean.getRongyunToken());
        App.setCurrentUser(mUserBean);
        isStopProgress();
    }

    /**
     * ToDo:初始化游戏信息回调
     *
     * @param mGameBean
     */
    @Override
    public void repGameInfo(GameBean mGameBean) {
        // The game info fills the extras, analytics values and room fields used by building and
        // joining.
        this.mGameBean = mGameBean;
        isStopProgress();
    }

    /**
     * ToDo:创建主播房成功回调
     *
     * @param mRoomBuildBean
     */
    @Override
    public void repBuildRoom(ChatRoomBuildBean mRoomBuildBean) {
        // The parameter shadows the static field. A room id of 0 is treated as failure. Otherwise
        // a room info is built locally with the current user as owner, stored in ImKit and
        // entered, and the build layout collapses.
        stopProgress();
        LogUtil.e("创建房间：" + JsonUtil.toJson(mRoomBuildBean));
        if (mRoomBuildBean.getRoomId() == 0) {
            ToastUtil.show("error 30001");
            return;
        }
        ChatroomInfos.ChatRoomInfo roomInfo = new ChatroomInfos.ChatRoomInfo();
        roomInfo.setOwner(mUserBean);
        roomInfo.setRoomId(mRoomBuildBean.getRoomId());
        roomInfo.setRoomName(mRoomBuildBean.getRoomName());
        LogUtil.e("---->repBuildRoom():\n" + JsonUtil.toJson(roomInfo));
        roomInfo.setGameName(mGameBean.getName());
        roomInfo.setProductCode(mGameBean.getProductcode());
        ImKit.getInstance().setRoomInfo(roomInfo);
        RoomUtil.enterRoomWithId(mRoomBuildBean.getRoomId(), false);
        finishBuildLayout();
    }

    /**
     * ToDo:已在其他房间时确认退出并进入所选房间
     *
     * @param position
     */
    private void showInRoomDialog(int position) {
        // Reads the row at the tapped position when the dialog opens, so a later refresh does not
        // change the room that is entered.
        final ChatroomInfos.ChatRoomInfo roomInfo = mVoiceRoomListAdapter.getData().get(position);
        // The left button does nothing. The right one quits the current room, shows progress and,
        // after 1000 ms, enters the row captured above with the same setup as onItemClick.
        AlertDialog alertDialog = new AlertDialog(mContext);
        alertDialog.setReminder(getString(R.string.enter_room_with_has_previous));
        alertDialog.setClickListener(new DoubleButtonListener() {
            @Override
            public void onLeftClickListener(View view) {
            }

            @Override
            public void onRightClickListener(View view) {
                try {
                    alertDialog.dismiss();
                    ImKit.getInstance().quitRoom();
                    if (null != roomInfo) {
                        showProgress();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                stopProgress();
                                roomInfo.setGameName(mGameBean.getName());
                                roomInfo.setProductCode(mGameBean.getProductcode());
                                LogUtil.e("---->roomInfo()-onRightCLick:" + JsonUtil.toJson(roomInfo));
                                roomInfo.getOwner().setRealName(roomInfo.getOwner().getUserName());
                                ImKit.getInstance().setRoomInfo(roomInfo);
                                RoomUtil.enterRoomWithId(roomInfo.getRoomId(), false);
                                OnLayUtils.onLayRoomList(mRoomBuildBean.getProductCode(), mGameBean.getProductid(), roomInfo.getRoomId(), roomInfo.getRoomName(), 1, roomInfo.getRoomType());
                            }
                        }, 1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        alertDialog.show();
    }

    /**
     * ToDo:已在其他房间提示
     */
    private void showIsRoomOwnerDialog() {
        // A single-message dialog whose dismiss callback closes it; the user stays in the current
        // room.
        AlertDialog dialog = new AlertDialog(mContext);
        dialog.setReminder(Utils.getString(R.string.voice_you_has_in_another_room));
        dialog.setTitleVisible(false);
        dialog.setContent(Utils.getString(R.string.confirm));
        dialog.setDismissCallback(() -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * 所有请求都返回后关闭加载框
     */
    private void isStopProgress() {
        // Called once per user, game and list callback.
        requestCount--;
        if (requestCount <= 0) {
            LogUtil.e("---->isStopProgress():" + requestCount);
            stopProgress();
        }
    }

    /**
     * Applies the offset at once only when the layout is bound; otherwise initViewAndData applies
     * it later.
     */
    public void setBottomLayoutTranY(float tranY) {
        this.tranY = tranY;
        if (null != ll_build_all_layout) {
            ll_build_all_layout.setTranslationY(-tranY);
        }
    }
}
