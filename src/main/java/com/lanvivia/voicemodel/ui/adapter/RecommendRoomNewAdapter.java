/*
 * Binds a home-feed list that mixes two-column room cards with a follow section built from a
 * HomeAttentionModel. getItemViewType maps an adapter position to its data item, allowing for zero
 * or one header. For an attention model, it registers a binder and returns the follow layout id as
 * the view type; room rows of type 0 are bound in convert. An item decoration installed on attach
 * gives each card left or right gutters by position parity and records where a full-width
 * FrameLayout child sits, in fields that resetState and removeAllHeaderView clear. The follow
 * section drives a nested horizontal list with its own adapter, exposure tracker and footer, and
 * sends room entries and follow requests to the room listener.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornelia.cloud.util.JsonUtil;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.base.LayoutItemBinder;
import com.lanvivia.voicemodel.model.FollowModel;
import com.lanvivia.voicemodel.model.HomeAttentionModel;
import com.lanvivia.voicemodel.model.RecommendRoomModel;
import com.lanvivia.voicemodel.model.StarLightRankBean;
import com.lanvivia.voicemodel.model.TabRankBean;
import com.lanvivia.voicemodel.model.WealthRankBean;
import com.lanvivia.voicemodel.statistics.Analytics;
import com.lanvivia.voicemodel.statistics.ExposureManager;
import com.lanvivia.voicemodel.statistics.ItemVisibilityListener;
import com.lanvivia.voicemodel.ui.activity.FollowFriendActivity;
import com.lanvivia.voicemodel.ui.activity.HomeRecommendUserActivity;
import com.lanvivia.voicemodel.utils.ActUtils;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.SvgaKit;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;
import com.lanvivia.voicemodel.widget.VoiceTabView;
import com.lanvivia.voicemodel.widget.layoutmannage.FixLinearManager;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.ArrayList;
import java.util.List;

public class RecommendRoomNewAdapter extends BaseAdapter<Object> {
    private static final String TAG = "RecommendRoomNewAdapter";

    private int spanCount = 0;
    /**
     * Cover side in pixels, preset to half the screen width minus 32dp; for example a 1080px-wide
     * screen at density 3 gives (1080 - 96) / 2 = 492.
     */
    private int itemWidth = 0;
    /**
     * Set by the item decoration when it meets a FrameLayout child; resetState and
     * removeAllHeaderView clear it.
     */
    private boolean hasSpecialItem = false;
    /**
     * Data-relative position of that full-width child; the reset value Integer.MAX_VALUE makes the
     * decoration's range checks fail until a new one is seen.
     */
    private int specialItemPosition = 0;
    /**
     * When true, position 0 gets full-width margins and the parity of the left column flips; in
     * the code shown only resetState assigns it.
     */
    private boolean firstItemFullWidth = false;


    public RecommendRoomNewAdapter() {
        super(R.layout.item_recommend_room);
        itemWidth = (ScreenUtil.getScreenW() - ScreenUtil.dp2px(32f))/2;
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected void convert(BaseViewHolder helper, Object model) {
        super.convert(helper, model);
        // Only type-0 rows holding a RoomInfo get the room card binding; other rows get only what
        // the base call above does.
        if (model instanceof RecommendRoomModel.RoomInfo && helper.getItemViewType() == 0) {
            RecommendRoomModel.RoomInfo mBean = (RecommendRoomModel.RoomInfo) model;
            bindRoomItem(helper, mBean);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Stays null when the position falls on a header or footer, or when the lookup throws, so
        // those rows fall through to the base type.
        Object data = null;
        try {
            //头和尾都是多布局，需要判断头的范围是否包含当前 position
            int headS = getHeaderLayoutCount();
            if (headS == 1) {
                // With one header, adapter position p maps to mData[p - 1]; for example position 3
                // reads mData[2], and position 0, the header, leaves data null.
                if (position >= 1 && position <= mData.size()) {
                    data = mData.get(position - 1);//position 本身预留一个头布局打的位置
                }
            } else {
                if (position >= 0 && position < mData.size()) {
                    data = mData.get(position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An attention model bypasses the base type: its binder is registered and the follow
        // layout id itself becomes the view type.
        if (data instanceof HomeAttentionModel) {
            return bindFollowHeader((HomeAttentionModel) data);
        }
        boolean isRankTab = data instanceof TabRankBean;
        return super.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The adapter position minus the header count gives a data-relative position that
                // the parity tests below use.
                int childPosition = parent.getChildPosition(view);
                RecyclerView.Adapter adapter = parent.getAdapter();
                if (adapter instanceof RecommendRoomNewAdapter) {
                    int position = childPosition - ((RecommendRoomNewAdapter) adapter).getHeaderLayoutCount();
                    // After a full-width child, later rows shift back by one so they keep their
                    // columns. With one header and the FrameLayout at child 5 (recorded position
                    // 4), child 6 becomes position 4, the left column, and child 7 becomes 5, the
                    // right.
                    if (hasSpecialItem && childPosition > specialItemPosition + 1) {
                        position--;
                    }
                    // A full-width first item gets 12dp sides, 8dp on top and 16dp below.
                    if (position == 0 && firstItemFullWidth) {
                        outRect.left = ScreenUtil.dp2px(12f);
                        outRect.bottom = ScreenUtil.dp2px(16f);
                        outRect.right = ScreenUtil.dp2px(12f);
                        outRect.top = ScreenUtil.dp2px(8f);
                    } else if (position % 2 == (firstItemFullWidth ? 1 : 0) && view instanceof LinearLayout) {
                        // The row just after the full-width item, positions specialItemPosition
                        // and specialItemPosition + 1, gets 16dp extra space on top.
                        if (position - specialItemPosition <= 1 && hasSpecialItem && position >= specialItemPosition) {
                            outRect.top = ScreenUtil.dp2px(16f);
                        }
                        outRect.left = ScreenUtil.dp2px(12f);
                        outRect.right = ScreenUtil.dp2px(4f);
                    } else if (position % 2 == (!firstItemFullWidth ? 1 : 0) && view instanceof LinearLayout) {
                        if (position - specialItemPosition <= 1 && hasSpecialItem && position >= specialItemPosition) {
                            outRect.top = ScreenUtil.dp2px(16f);
                        }
                        outRect.left = ScreenUtil.dp2px(4f);
                        outRect.right = ScreenUtil.dp2px(12f);
                    } else if (view instanceof FrameLayout) {
                        // remember where the full-width item sits so the following rows can be offset
                        hasSpecialItem = true;
                        // Adapter state is written during offset calculation, so rows laid out
                        // after this child read the new values.
                        specialItemPosition = position;
                    }
                }

            }
        });
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    public void removeAllHeaderView() {
        super.removeAllHeaderView();
        hasSpecialItem = false;
        // Removing headers shifts every position, so the stored full-width position no longer
        // holds and is dropped.
        specialItemPosition = Integer.MAX_VALUE;//还原
    }

    @Override
    public void setNewData(@Nullable List<Object> data) {
        super.setNewData(data);
        // Runs after the base class swaps the list, so offsets for the new data start from a clean
        // state.
        resetState();
    }

    /**
     * Clears all layout state the decoration relies on; callers should run it whenever the row
     * order changes outside setNewData.
     */
    public void resetState() {
        hasSpecialItem = false;
        specialItemPosition = Integer.MAX_VALUE;
        firstItemFullWidth = false;
    }

    /**
     * Type for which onCreateViewHolder inflates voice_tab_follow directly; all other types go to
     * the base class.
     */
    public static final int FOLLOW_VIEW_TYPE = 6666;

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == FOLLOW_VIEW_TYPE) {
            return new BaseViewHolder(mLayoutInflater.inflate(R.layout.voice_tab_follow, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        LogUtil.d(TAG, "onViewAttachedToWindow " + holder.getItemViewType());
        // Fires only for holders of type 273; onViewDetachedFromWindow tests the same value, so
        // onAttached and detach calls pair up.
        if (windowListener != null && holder.getItemViewType() == 273) {
            windowListener.onAttached();
        }

    }

    /**
     * Receives room entries and follow requests from the follow section; while it is null, those
     * clicks do nothing.
     */
    private VoiceTabView.OnTabActionListener roomListener;

    public void setRoomListener(VoiceTabView.OnTabActionListener roomListener) {
        this.roomListener = roomListener;
    }

    private WindowListener windowListener;

    /**
     * Returns the adapter so the setter can be chained.
     */
    public RecommendRoomNewAdapter setWindowListener(WindowListener windowListener) {
        this.windowListener = windowListener;
        return this;
    }

    public interface WindowListener {
        void onAttached();

        void detach();
    }

    private void bindRoomItem(BaseViewHolder helper, RecommendRoomModel.RoomInfo mBean) {
        ImageView ivEnvelope = helper.getView(R.id.iv_envelope);
        // The envelope icon is picked first, then hidden unless the room has a red envelope.
        if (mBean.isIs_super_redEnvelope()) {
            ivEnvelope.setImageResource(R.mipmap.home_gold_envelopes);
        } else {
            ivEnvelope.setImageResource(R.mipmap.home_img_hongbao2);
        }
        ViewUtil.setGone(!mBean.isRedEnvelope(), helper.getView(R.id.iv_envelope));
        ImageView ivCover = helper.getView(R.id.iv_cover);
        // Clearing any pending request keeps a recycled view from showing the previous row's
        // cover; the centered placeholder then shows until the load settles.
        Glide.with(context).clear(ivCover);
        ivCover.setScaleType(ImageView.ScaleType.CENTER);
        ivCover.setImageResource(R.mipmap.voice_default_2);
        squareImage(ivCover, helper);
        // Both callbacks return false, leaving Glide's normal handling in place; they only swap
        // the scale type, CENTER for the placeholder on failure and FIT_XY for a loaded cover.
        GlideUtil.loadImage(context, mBean.getLogo(), null, new RoundedCorners(ScreenUtil.dp2px(8f)),//一个圆角属性
                R.mipmap.voice_default_2/*默认占位图*/, ScreenUtil.dp2px(164f), new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        //  渲染失败的时候，显示默认的 图片， 默认 cover 直接加center 属性
                        ivCover.setScaleType(ImageView.ScaleType.CENTER);
                        ivCover.setImageResource(R.mipmap.voice_default_2);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        ivCover.setScaleType(ImageView.ScaleType.FIT_XY);
                        ivCover.setImageDrawable(resource);
                        return false;
                    }
                }
        );


        TextView tv = helper.getView(R.id.tv_game);

        LinearLayout llGameCover = helper.getView(R.id.ll_game_container);
        String gameName = mBean.getGame_name();
        // The game row is hidden when the game name is empty, and the flag animation is only set
        // while it is visible, with room_type 2 selecting the video animation.
        ViewUtil.setGone(TextUtils.isEmpty(gameName), llGameCover);
        tv.setText(Utils.getServiceInfo(gameName, 0));
        ImageView ivLabel = helper.getView(R.id.iv_room_flag);
        if (llGameCover.getVisibility() == View.VISIBLE) {
            if (mBean.getRoom_type() == 2) {
                ivLabel.setBackgroundResource(R.drawable.animation_video_room);
            } else {
                ivLabel.setBackgroundResource(R.drawable.animation_room);
            }
        }
        // When the game row is hidden, the flag keeps whatever background it had before, and any
        // AnimationDrawable found is started either way.
        Drawable background = ivLabel.getBackground();
        if (background instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable) background;
            anim.start();
        }

        helper.setText(R.id.tv_room_info, mBean.getRoom_name());
        //有个别人的名字实际是dl开头
        String nickName = mBean.getUser().getUserName().startsWith("dl") ? mBean.getUser().getRealName() : mBean.getUser().getUserName();
        helper.setText(R.id.tv_room_name, nickName);
        helper.setVisible(R.id.tv_recent, false);
        helper.setText(R.id.tv_count, String.valueOf(mBean.getHotValue()));
        TextView ivTag = helper.getView(R.id.iv_room_tag);


        // The tag shows when the room is recommended or has a tag; the recommended text and orange
        // background go first, and a non-empty tag then replaces both, so a recommended room with
        // a tag shows the tag on the blue background.
        if (mBean.getIs_recommended() == 1 || !TextUtils.isEmpty(mBean.getTag())) {
            ViewUtil.setGone(false, ivTag);
            if (mBean.getIs_recommended() == 1) {
                ivTag.setText("推荐");
                ivTag.setBackgroundResource(R.drawable.solid_ff9914_r2);
            }
        } else {
            ViewUtil.setGone(true, ivTag);
        }
        if (!TextUtils.isEmpty(mBean.getTag())) {
            ivTag.setText(mBean.getTag());
            ivTag.setBackgroundResource(R.drawable.solid_3781ff_r2);
        }
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        LogUtil.d(TAG, "onViewRecycled " + holder.getItemViewType());

    }

    /**
     * Falls back from the preset width to the view's current width, then to an unspecified measure
     * pass, and applies the result to both height and width so the cover is square.
     */
    private void squareImage(ImageView ivCover, BaseViewHolder helper) {
        if (itemWidth == 0) {
            itemWidth = ivCover.getWidth();
        }
        if (itemWidth == 0) {
            ivCover.measure(0, 0);
            itemWidth = ivCover.getMeasuredWidth();

        }
        ViewGroup.LayoutParams params = ivCover.getLayoutParams();
        params.height = params.width = itemWidth;
        ivCover.setLayoutParams(params);
    }

    public void addTopHeader(View view) {
        addHeaderView(view);
    }

    /**
     * Loads everything only while the wealth SVGA has no drawable, so the animations, avatars and
     * click listeners are set once per holder view and reused on later binds.
     */
    private void bindRankTab(BaseViewHolder holder, TabRankBean mBean) {
        SVGAImageView ivWealth = holder.getView(R.id.iv_wealth_svga);
        LogUtil.d(TAG, "财富榜背景 = " + ivWealth.getDrawable());
        if (ivWealth.getDrawable() == null) {
            SvgaKit.getInstance().loadAssetSvga("img_live_tab_wealth.svga", ivWealth);
            SVGAImageView ivStar = holder.getView(R.id.iv_star_svga);
            SvgaKit.getInstance().loadAssetSvga("img_live_tab_star_light.svga", ivStar);

            WealthRankBean wealth = mBean.getWealth();
            ImageView ivRank1 = holder.getView(R.id.iv_rank1);
            ImageView ivRank2 = holder.getView(R.id.iv_rank2);
            ImageView ivRank3 = holder.getView(R.id.iv_rank3);
            // Each board fills three avatar slots; a missing board or a short ranking gives a null
            // entry, which loads a null URL into that slot.
            List ranking = wealth != null ? wealth.getRanking() : null;
            for (int i = 0; i < 3; i++) {
                WealthRankBean.WealthInfo rankInfo = getRankItem(i, ranking);
                ImageView ivRank = i == 0 ? ivRank1 : (i == 1 ? ivRank2 : ivRank3);
                ivRank.setScaleType(ImageView.ScaleType.FIT_XY);
                if (rankInfo != null) {
                    GlideUtil.loadImage(context, rankInfo.getAvatar(), ivRank, null, ScreenUtil.dp2px(28f));
                } else {
                    GlideUtil.loadImage(context, null, ivRank, null, ScreenUtil.dp2px(28f));
                }
            }
            StarLightRankBean starLight = mBean.getStarLight();
            List starRanking = starLight != null ? starLight.getRanking() : null;
            ImageView ivStarRank1 = holder.getView(R.id.iv_star_rank1);
            ImageView ivStarRank2 = holder.getView(R.id.iv_star_rank2);
            ImageView ivStarRank3 = holder.getView(R.id.iv_star_rank3);
            for (int i = 0; i < 3; i++) {
                WealthRankBean.WealthInfo rankInfo = getRankItem(i, starRanking);
                ImageView ivRank = i == 0 ? ivStarRank1 : (i == 1 ? ivStarRank2 : ivStarRank3);
                ivRank.setScaleType(ImageView.ScaleType.FIT_XY);
                if (rankInfo != null) {
                    GlideUtil.loadImage(context, rankInfo.getAvatar(), ivRank, null, ScreenUtil.dp2px(28f));
                } else {
                    GlideUtil.loadImage(context, null, ivRank, null, ScreenUtil.dp2px(28f));
                }
                LogUtil.d(TAG, "财富榜 = " + rankInfo);
            }

            // Taps open the social rank screen, with 0 for the wealth board and 1 for the star
            // board.
            holder.getView(R.id.ll_wealth).setOnClickListener(v -> {
                LogUtil.d(TAG, "点击财富榜单");
                ActUtils.startSocialRank(0, context);
            });
            holder.getView(R.id.ll_star).setOnClickListener(v -> {
                LogUtil.d(TAG, "点击财富榜");
                ActUtils.startSocialRank(1, context);
            });
        }

    }

    /**
     * A null list or an index past the end throws inside the try and yields null; for example a
     * ranking of size 2 asked for position 2 returns null.
     */
    private WealthRankBean.WealthInfo getRankItem(int position, List<WealthRankBean.WealthInfo> rankingR) {
        try {
            return rankingR.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each call registers a new binder that captures the model passed in, and the follow list is
     * bound from that model when the row is bound.
     */
    private int bindFollowHeader(HomeAttentionModel model) {

        viewTypeDelegates.append(R.layout.voice_tab_follow, new LayoutItemBinder<Object>() {
            @Override
            public int layoutId() {
                return R.layout.voice_tab_follow;
            }

            @Override
            public void bind(Context context, BaseViewHolder helper, Object item, int position) {

                RecyclerView rvFollowList = helper.getView(R.id.rv_follow);
                bindFollowList(rvFollowList, model);
                // The more link logs the tap and opens the follow friend screen.
                helper.getView(R.id.tv_more_follow).setOnClickListener(v -> {
                    OnLayUtils.onLayRoomHomePage(10);
                    FollowFriendActivity.launch(0);
                });
            }
        });
        return R.layout.voice_tab_follow;
    }

    /**
     * Created on the first follow bind and reused afterwards; later binds only replace its data.
     */
    private MyFollowAdapter followAdapter;
    /**
     * Label passed into exposure reports; setting it makes an existing follow section check
     * exposure again with the new value.
     */
    private String source;
    public void setSource(String source) {
        this.source = source;
        if (followSection != null) {
            followSection.checkExposure(true, true);
        }
    }

    /**
     * Tracks which follow items become visible; created on the first bind and attached to the
     * nested list once.
     */
    private ExposureManager followSection;

    /**
     * The list holds all of the user's own attentions, then the first four recommended entries
     * minus the current user; for example 2 own plus 4 recommended, one of them the user, gives 5
     * items.
     */
    private void bindFollowList(RecyclerView rvFollowList, HomeAttentionModel model) {
        List<HomeAttentionModel.HomeAttention> mine = model.getMyAttention();
        List<HomeAttentionModel.HomeAttention> other = model.getRecommended();
        List followList = new ArrayList<>();
        if(followSection == null) {
            followSection = new ExposureManager("主播关注", 0);
        }
        if (!ListUtil.isEmpty(mine)) {
            followList.addAll(mine);
        }
        if (!ListUtil.isEmpty(other)) {
            for (HomeAttentionModel.HomeAttention attention : other.subList(0, Math.min(4, other.size()))) {
                if (!TextUtils.equals(attention.getUser().getUid(), App.getUid())) {
                    followList.add(attention);
                }
            }
        }
        // Click handling and exposure tracking are wired once; both read followAdapter's data when
        // the event fires, so they see the list set by the latest bind.
        if (followAdapter == null) {
            followAdapter = new MyFollowAdapter();
            followAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (position < 0 || position >= followAdapter.getData().size()) {
                    return;
                }
                HomeAttentionModel.HomeAttention bean = followAdapter.getData().get(position);
                FollowModel.DataBean.AttentionUserBean user = bean.getAttention_user();
                // An entry with no room is followed unless already followed; an entry with a room
                // opens that room instead.
                if (user == null || user.getRoomId() == 0) {
                    if (bean.isFollow()) {
                        //已经关注了
                    } else {
                        OnLayUtils.onLayRoomHomePage(8);
                        OnLayUtils.onLayAnchorRecommend(1);
                        followUser(bean.getUser().getUid(), position);
                    }
                    return;
                }
                enterRoom(user.getRoomId());
                OnLayUtils.onLayRoomHomePage(4);
            });

            followSection.attach(rvFollowList, new ItemVisibilityListener() {
                @Override
                public void onItemViewVisible(int position, String name, boolean fullyVisible, boolean firstTime) {
                    if (position < 0 || position >= followAdapter.getData().size()) {
                        return;
                    }
                    Analytics.getInstance().report(23,
                            JsonUtil.toJson(followAdapter.getData().get(position)), "直播" + source, source);
                }
            });

        }
        // The layout manager and adapter are set only when missing, because a recycled row view
        // keeps the ones it already has.
        if (rvFollowList.getLayoutManager() == null) {
            rvFollowList.setLayoutManager(new FixLinearManager(context, LinearLayoutManager.HORIZONTAL, false));
        }
        if (rvFollowList.getAdapter() == null) {
            rvFollowList.setAdapter(followAdapter);
        }
        // At 4 or more items a footer linking to the recommend user screen is added once; below
        // that any footer is removed, so 5 items show a footer and 3 do not.
        if (followList.size() >= 4) {
            if (followAdapter.getFooterLayoutCount() == 0) {
                View footer = LayoutInflater.from(context).inflate(R.layout.item_follow_footer, rvFollowList, false);
                footer.setOnClickListener(v -> {
                    OnLayUtils.onLayRoomHomePage(9);
                    OnLayUtils.onLayAnchorRecommend(0);
                    context.startActivity(new Intent(context, HomeRecommendUserActivity.class));
                });
                followAdapter.addFooterView(footer, -1, LinearLayout.HORIZONTAL);
            }
        } else {
            if (followAdapter.getFooterLayoutCount() != 0) {
                followAdapter.removeAllFooterView();
            }
        }
        // Scrolls back to the start before swapping in the new list.
        rvFollowList.scrollToPosition(0);
        followAdapter.setNewData(followList);
    }

    private void enterRoom(int roomId) {
        if (roomListener != null && roomId != 0) {
            roomListener.enterRoomByFollow(roomId);
        }
    }

    private void followUser(String uid, int position) {
        // The position is safe to index here because the click handler has already bounds-checked
        // it against the same data.
        if (roomListener != null && !TextUtils.isEmpty(uid)) {
            // The item clicked is marked as followed once the follow call returns, if it is still
            // in the list.
            final Object clicked = followAdapter.getData().get(position);
            roomListener.attentionUser(uid, roomId -> {
                if (followAdapter != null) {
                    // The item is found again by indexOf because the list may have been replaced
                    // while the follow request ran.
                    int index = followAdapter.getData().indexOf(clicked);
                    if (index < 0) {
                        return;
                    }
                    ((HomeAttentionModel.HomeAttention) clicked).setFollow(true);
                    followAdapter.notifyItemChanged(index);
                }
            });
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        LogUtil.d(TAG, "onViewDetachedFromWindow " + holder.getItemViewType());
        // Mirrors the attach check so each onAttached is matched by a detach for the same view
        // type.
        if (windowListener != null && holder.getItemViewType() == 273) {
            windowListener.detach();
        }
    }

    public interface PositionCallback {
        void onPositionSelected(int position);
    }

}
