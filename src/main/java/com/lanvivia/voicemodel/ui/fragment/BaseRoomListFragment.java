/*
 * Base for room-list screens: it shows rooms in a RecyclerView inside a pull-to-refresh layout and
 * expands or collapses a room-building panel depending on which way the list scrolls. Subclasses
 * supply reqRoomRequest and loadMore. A pull to refresh resets paging and restores the panel
 * before it calls reqRoomRequest, and isLoadMore advances mPage from mDataSize and mTotal. Setup
 * runs in order: onViewCreated registers a one-shot layout listener that measures the panel, then
 * onActivityCreated wires the refresh callbacks and the scroll listener. mBuildHeight, the isUp
 * and isDown flags and one shared ValueAnimator tie moveUp, moveDown, refreshRoom and
 * updateViewHeight together.
 */
package com.lanvivia.voicemodel.ui.fragment;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseFragment;
import com.lanvivia.voicemodel.base.BasePresenter;
import com.lanvivia.voicemodel.contract.VoiceRoomContract;
import com.lanvivia.voicemodel.model.ChatroomInfos;
import com.lanvivia.voicemodel.ui.adapter.VoiceRoomListAdapter;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.widget.VoiceSmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Description: 房间列表
 */
public abstract class BaseRoomListFragment<T extends BasePresenter> extends BaseFragment<T> implements VoiceRoomContract.View {

    public static final String REQUEST_CHATROOM_LIST = "room_list";
    public static final String REQUEST_BUILD_ROOM_INFO = "build_room_info";

    protected VoiceRoomListAdapter mVoiceRoomListAdapter;

    @BindView(R.id.rc_voice_room)
    RecyclerView rc_voice_room;

    @BindView(R.id.btn_build_room)
    Button btn_build_room;

    @BindView(R.id.ll_build_all_layout)
    LinearLayout ll_build_all_layout;

    @BindView(R.id.ll_build_room_layout)
    LinearLayout ll_build_room_layout;

    @BindView(R.id.iv_game_icon)
    ImageView iv_game_icon;

    @BindView(R.id.tv_game_name)
    TextView tv_game_name;

    @BindView(R.id.et_build_room_name)
    EditText et_build_room_name;

    @BindView(R.id.iv_decor_view)
    ImageView iv_decor_view;

    @BindView(R.id.smart_refresh)
    VoiceSmartRefreshLayout mSmartRefresh;

    /**
     * mPage is the next page to request and starts at 1; subclasses fill mDataSize and mTotal,
     * which isLoadMore compares to decide whether more pages exist.
     */
    protected int mPage = 1;
    protected int mDataSize;
    protected int mTotal;
    /**
     * Whether onResume may refresh the list of a subclass.
     */
    protected boolean requestEnable = true;

    @BindView(R.id.tv_empty)
    View mEmptyView;

    private View mView;
    /**
     * mBuildHeight is the panel's full measured height in pixels, and it scales both the panel and
     * the list margin; isUp and isDown record the last animated direction so repeated scroll
     * events in that direction do not restart it.
     */
    private int mBuildHeight;
    private boolean isUp;
    private boolean isDown;
    private ValueAnimator animator;

    /**
     * Measures the panel once, after the first layout has given it a real height, then unregisters
     * itself so later layouts made while the panel is shrunk cannot overwrite the full height; the
     * null check covers a callback that arrives after the views were unbound.
     */
    private ViewTreeObserver.OnGlobalLayoutListener rootGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if(ll_build_all_layout == null) return;
            mBuildHeight = ll_build_all_layout.getHeight();
            LogUtil.e("---->OnGlobalLayoutListener mBuildHeight: "+mBuildHeight);
            mView.getViewTreeObserver().removeOnGlobalLayoutListener(rootGlobalLayoutListener);
        }
    };

    /**
     * Call after a page arrives. Once mDataSize reaches mTotal, load-more is turned off; otherwise
     * it stays on and mPage moves ahead, e.g. 20 loaded of 45 with mPage 1 gives mPage 2.
     */
    protected void isLoadMore(){
        if(mDataSize >= mTotal)
            mSmartRefresh.setEnableLoadMore(false);
        else{
            mSmartRefresh.setEnableLoadMore(true);
            mPage++;
        }
    }

    /**
     * 初始化Smart refresh
     */
    private void initSmartRefresh() {
        mSmartRefresh.setEnableLoadMore(true);
        mSmartRefresh.setEnableRefresh(true);

        mSmartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshRoom();
            }
        });
    }

    protected abstract void reqRoomRequest();

    protected abstract void loadMore();

    /**
     * Resets paging to page 1 and cancels any running panel animation before forcing the panel
     * back to full size, so a late animation frame cannot shrink it again; it then clears both
     * direction flags so the next scroll can animate.
     */
    private void refreshRoom(){
        LogUtil.e("---->refreshRoom()");
        mDataSize = 0;
        mPage = 1;
        if(animator != null) animator.cancel();
        updateViewHeight(1);
        isUp = false;
        isDown = false;
        reqRoomRequest();
    }

    /**
     * Resets paging on every resume; with mDataSize at 0 the check holds whenever mTotal is 0 or
     * more, so load-more is switched back on.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPage = 1;
        mDataSize = 0;
        if(mDataSize <= mTotal)
            mSmartRefresh.setEnableLoadMore(true);
    }

    @Override
    public void close() {

    }

    /**
     * Also closes any refresh header or load-more footer still showing.
     */
    @Override
    public void finishLoading() {
        super.finishLoading();
        mSmartRefresh.closeHeaderOrFooter();
    }

    @Override
    protected void initViewAndData() {
        mVoiceRoomListAdapter = new VoiceRoomListAdapter();
        rc_voice_room.setLayoutManager(new LinearLayoutManager(mContext));
        rc_voice_room.setAdapter(mVoiceRoomListAdapter);
        // Loads a fixed remote image into the game icon through GlideUtil.
        GlideUtil.loadImage(mContext,"https://goss.veer.com/creative/vcg/veer/800water/veer-305105618.jpg",iv_game_icon,null,0);
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_voice_room;
    }

    /**
     * Runs after onViewCreated, so the measuring layout listener is already registered when the
     * refresh callbacks and scroll listener are added.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initSmartRefresh();
        initRcUpOrDown();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewHeight(view);
    }

    @Override
    public void repRoomList(ChatroomInfos info) {

    }

    private void initRcUpOrDown() {
        // This can still be 0 if no layout has happened yet; the global layout listener later
        // writes the measured value.
        mBuildHeight = ll_build_all_layout.getHeight();
        rc_voice_room.setNestedScrollingEnabled(true);
        rc_voice_room.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The 5-pixel threshold in each direction ignores small jitters: dy above 5
                // expands a collapsed panel, and dy below -5 collapses a shown one.
                if (dy > 5) {
                    moveUp();
                }

                if (dy < -5) {
                    moveDown();
                }
            }
        });
    }

    private void moveUp(){
        // Acts only on a GONE panel that is not already marked as expanded, and never interrupts a
        // running animation; the animator runs from 0 to 1 over 500 ms and passes each fraction to
        // updateViewHeight.
        if(isUp || ll_build_all_layout.getVisibility() != View.GONE) return;
        if(animator != null && animator.isRunning())
            return;
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(500);
        animator.start();
        animator.addUpdateListener(valueAnimator -> updateViewHeight((Float) valueAnimator.getAnimatedValue()));
        isUp = true;
        isDown = false;
    }

    private void moveDown(){
        // Mirror of moveUp: only a VISIBLE panel shrinks, from 1 to 0, and updateViewHeight hides
        // it when the value reaches 0.
        if(isDown || ll_build_all_layout.getVisibility() != View.VISIBLE) return;
        if(animator != null && animator.isRunning())
            return;
        animator = ValueAnimator.ofFloat(1, 0);
        animator.setDuration(500);
        animator.start();
        animator.addUpdateListener(valueAnimator -> updateViewHeight((Float) valueAnimator.getAnimatedValue()));
        isUp = false;
        isDown = true;
    }

    private void initViewHeight(View view) {
        mView = view;
        view.getViewTreeObserver().addOnGlobalLayoutListener(rootGlobalLayoutListener);
    }

    @Override
    public int getPage() {
        return mPage;
    }

    /**
     * Sets the panel height to mBuildHeight times scale and gives the list an equal bottom margin
     * so its last rows stay clear of the panel, e.g. mBuildHeight 300 and scale 0.5 give height
     * 150 and margin 150. At exactly 1 the height returns to WRAP_CONTENT, and at exactly 0 the
     * panel becomes GONE. The casts require the panel's parent to be a RelativeLayout and the
     * list's parent a FrameLayout; any other parent throws ClassCastException.
     */
    private void updateViewHeight(float scale) {
        if(ll_build_all_layout == null) return;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_build_all_layout.getLayoutParams();
        if(scale == 1)
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        else
            layoutParams.height = (int) (mBuildHeight * scale);

        LogUtil.e("---->updateViewHeight(),mBuildHeight:"+mBuildHeight + ",scale："+scale+",height:"+layoutParams.height);
        ll_build_all_layout.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rc_voice_room.getLayoutParams();
        params.bottomMargin = (int) (mBuildHeight * scale);
        rc_voice_room.setLayoutParams(params);

        if (scale == 0)
            ll_build_all_layout.setVisibility(View.GONE);
        else ll_build_all_layout.setVisibility(View.VISIBLE);

    }
}
