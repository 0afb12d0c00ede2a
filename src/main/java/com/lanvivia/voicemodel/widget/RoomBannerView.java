/*
 * Builds a small vertical banner carousel for a voice room and attaches it: a BannerViewPager of
 * tiles, dot indicators below it, and a close button in the top corner. setBanners assembles the
 * tiles in a fixed order: an icon tile whose click asks the host for sign data (room types other
 * than 2), then the chest tile, then one tile per banner. For room type 2 a rank entry is appended
 * to the banners first. The method then inserts this view into the given parent. The shared
 * SocialBridge timer drives the chest tile's text through a callback that is registered here and
 * removed when the view is detached. chestConsumed is written by the status scan, the timer
 * callback and setChestConsume, and while it is true the countdown text stops changing.
 */
package com.lanvivia.voicemodel.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.callback.ITimerCallback;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.model.BannerModel;
import com.lanvivia.voicemodel.model.ChestModel;
import com.lanvivia.voicemodel.utils.ActUtils;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.JsonUtil;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.lanvivia.voicemodel.utils.Utils;

import com.orhanobut.logger.Logger;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class RoomBannerView extends FrameLayout {
    private static final String TAG = "RoomBannerView";
    private Context context;
    private LinearLayout indicatorLayout;
    private ITimerCallback timerCallback;
    /**
     * Created lazily by initTimeFormat on the first formatTime call.
     */
    private SimpleDateFormat timeFormat;
    private TextView chestTextView;
    /**
     * Becomes true when any chest has status 0, when the timer finishes, or through
     * setChestConsume. While true, onTick leaves the chest text alone, and a set of six chests is
     * not labelled as all opened.
     */
    private boolean chestConsumed = false;
    /**
     * Read only by createLayoutParams for room type 2: true pins the view to the parent's bottom,
     * false places it above ll_pendant.
     */
    private boolean bottomAnchored;

    public RoomBannerView(@NonNull Context context) {
        this(context, null);
    }

    public RoomBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * banners must be non-null, and for room type 2 it must also accept add, because the rank
     * entry is appended to the caller's own list. isClassRoom is not read here.
     */
    public void setBanners(List<BannerModel> banners, ViewGroup parent, int roomType, boolean isClassRoom, List<ChestModel> chests, boolean bottomAnchored,int roomId) {
        this.bottomAnchored = bottomAnchored;
        BannerViewPager bannerViewPager = new BannerViewPager(context);
        // 设置图页显示属性
        bannerViewPager.setBannerOption((view, position, anyTag) -> {
            int index;
            if (roomType == 2) {
                if (!(view instanceof ImageView)) {
                    return;
                }
                index = banners.size() == 1 ? 0 : position - 2;
            } else {
                if (!(view instanceof ImageView) || position == 1) {
                    return;
                }
                index = banners.size() == 1 ? 0 : position - 3;
            }
            if (index < 0) {
                return;
            }
            // A failed tile, such as an index past the end of the list, is caught and printed, so
            // the other tiles still load.
            try {
                BannerModel bannerModel = banners.get(index);
                // -100 marks the rank entry appended for room type 2; it shows a fixed local image
                // at 56 by 56 instead of the banner URL.
                if (bannerModel.getId() == -100) {
                    // 游戏房间排行榜
                    GlideUtil.loadImage(context, R.mipmap.img_game_rank_enter, (ImageView) view, null, 56, 56);
                } else {
                    LogUtil.d(TAG, "view = " + view);
                    GlideUtil.loadImage(context, bannerModel.getImg_url(), (ImageView) view, null, 56, 75);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        List<View> views = new ArrayList<>();

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        indicatorLayout = new LinearLayout(context);

        if (roomType != 2) {
            ImageView imageView = new FixImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil.dp2px(56), ScreenUtil.dp2px(56)));
            GlideUtil.loadImage(context, R.mipmap.ic_step_room, imageView);
            imageView.setOnClickListener(v -> {
                if (context instanceof VoiceContract.View) {
                    ((VoiceContract.View)context).getSignData();
                }
            });
            views.add(imageView);
        }

        // The chest tile goes after the optional icon tile and before the banner tiles; the
        // offsets in the option callback depend on this order.
        addChestView(chests,views);

        // The entry is added to banners itself, not to a copy, so the option callback, the loop
        // below and setViews all see it.
        if (roomType == 2) {
            BannerModel bannerModel = new BannerModel();
            bannerModel.setId(-100);
            banners.add(bannerModel);
        }

        for (int i = 0; i < banners.size(); i++) {
            BannerModel bannerModel = banners.get(i);
            ImageView imageView = new FixImageView(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ScreenUtil.dp2px(56), ScreenUtil.dp2px(75));
            if (bannerModel.getId() == -100) {
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                LogUtil.d(TAG, "游戏房间type " + imageView.getScaleType());
            } else {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            imageView.setLayoutParams(layoutParams);
            views.add(imageView);

            // Copied into an effectively final local so the click lambda reports the banner's own
            // list index to OnLayUtils.
            int position = i;
            imageView.setOnClickListener(v -> {
                if (bannerModel.getId() == -100) {
                    ActUtils.startSocialRoomRank(roomId, 0, context);
                } else {
                    OnLayUtils.onLayCommunityBanner(position, bannerModel.getName(), 2);
                    Logger.d("---->Banner" + JsonUtil.toJson(bannerModel));
                    // The banner URL and name are URL-encoded for the query string.
                    ActUtils.startActivity(getContext(), String.format("dalong://webview" + "?webViewActUrl=%1$s" + "&webViewActTitle=%2$s" + "&webViewEncoder=url", URLEncoder.encode(bannerModel.getUrl()), URLEncoder.encode(String.valueOf(bannerModel.getName()))));
                }
            });
        }
        bannerViewPager.setViews(views, banners);
        // One dot per tile, including the icon and chest tiles, so the dot count equals
        // views.size().
        for (View view : views) {
            addIndicator();
        }
        linearLayout.addView(bannerViewPager, new RelativeLayout.LayoutParams(ScreenUtil.dp2px(56), ScreenUtil.dp2px(75)));

        if (indicatorLayout != null) {
            // The first dot starts selected; the change listener updates the selection after that.
            View child = indicatorLayout.getChildAt(0);
            if (child != null) {
                child.setSelected(true);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = ScreenUtil.dp2px(4);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            indicatorLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            linearLayout.addView(indicatorLayout, lp);
        }

        // 图页选中监听
        bannerViewPager.setOnChangeListener(selected -> {
            if (indicatorLayout == null) {
                return;
            }
            for (int i = 0, childCount = indicatorLayout.getChildCount(); i < childCount; i++) {
                View child = indicatorLayout.getChildAt(i);
                // Dot i is selected when the current item minus one equals i, so item 1 lights the
                // first dot.
                child.setSelected(bannerViewPager.getCurrentItem() - 1 == i);
            }
        });
        ImageView closeView = new ImageView(context);
        closeView.setScaleType(ImageView.ScaleType.CENTER);
        closeView.setImageResource(R.mipmap.talk_icon_close);
        closeView.setOnClickListener(v -> {
            // Removal needs both a current parent and the parent captured from setBanners, so
            // nothing happens once the view is detached or when no parent was given.
            if (getParent() != null && parent != null) {
                parent.removeView(this);
            }
        });
        LayoutParams flp = new LayoutParams(ScreenUtil.dp2px(12), ScreenUtil.dp2px(12));
        flp.gravity = Gravity.TOP | Gravity.END;
        flp.leftMargin = ScreenUtil.dp2px(50);
        // The 12dp close button sits at the top end and is shifted up by 6dp.
        closeView.setTranslationY(-ScreenUtil.dp2px(6));
        closeView.setLayoutParams(flp);
        addView(linearLayout);
        addView(closeView);
        if (parent != null) {
            parent.setClipChildren(false);
            int targetIndex = -1;
            int childCount = parent.getChildCount();
            // Only the last three children are checked; the loop walks downward and keeps
            // overwriting, so the lowest ll_pk_brace index among them wins and the banner is
            // inserted just before it. With 10 children it checks 9, 8 and 7. Without a match
            // targetIndex stays -1 and addView appends at the end.
            for (int i = childCount - 1; i > childCount - 4 && i >= 0; i--) {
                View child = parent.getChildAt(i);
                if (child.getId() == R.id.ll_pk_brace) {
                    targetIndex = i;
                }
            }
            // createLayoutParams returns RelativeLayout rules, so parent is expected to be a
            // RelativeLayout that holds the referenced pendant views.
            parent.addView(this, targetIndex, createLayoutParams(roomType));
        }
    }

    public void addIndicator() {
        if (indicatorLayout == null) {
            return;
        }

        ImageView indicator = new ImageView(context);
        LayoutParams params = new LayoutParams(ScreenUtil.dp2px(4), ScreenUtil.dp2px(4));
        // The first dot has no left margin and each later dot has 8dp, so the spacing falls only
        // between dots.
        params.leftMargin = (indicatorLayout.getChildCount() == 0) ? 0 : ScreenUtil.dp2px(8);
        indicator.setLayoutParams(params);
        indicator.setImageResource(R.drawable.sel_room_banner_tab);
        indicatorLayout.addView(indicator);
    }

    public void addChestView(List<ChestModel> chests,List<View> views) {
        // size stays 0 for a null or empty list, and that 0 is what SocialBridge is told.
        int size = 0;
        if (chests != null && !chests.isEmpty()) {
            size = chests.size();
        }
        // 同步宝箱序列
        SocialBridge.getInstance().syncChestIndex(size);
        boolean empty = ListUtil.isEmpty(chests);
        if (size > 0) {
            for (ChestModel model : chests) {
                // Any chest with status 0 marks the chest as consumed; the scan stops at the first
                // one found.
                if (model.getStatus() == 0) {
                    chestConsumed = true;
                    break;
                }
            }
        }
        chestTextView = new TextView(context);
        chestTextView.setBackgroundResource(R.mipmap.room_img_lingjiang);
        chestTextView.setTextSize(10);
        // If chests exist, the label starts as the receive text; if not, it shows SocialBridge's
        // time to the next chest as mm:ss.
        String chestTime = !empty ? Utils.getString(R.string.voice_text_receive) : formatTime(SocialBridge.getInstance().getCurrentChestFuture());
        // Exactly six chests, none with status 0, show the all-opened text instead.
        if (!empty && size == 6 && !chestConsumed) {
            chestTime = Utils.getString(R.string.voice_chect_all_open);
        }
        chestTextView.setText(chestTime);
        chestTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        int paddingBottom = ScreenUtil.dp2px(18);
        chestTextView.setPadding(0, 0, 0, paddingBottom);
        chestTextView.setTypeface(Typeface.DEFAULT_BOLD);
        chestTextView.setTextColor(Utils.getColor(R.color.cl_96310c));
        chestTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestChestInfo();
            }
        });
        ViewGroup.LayoutParams chestLayoutParams = new ViewGroup.LayoutParams(ScreenUtil.dp2px(56), ScreenUtil.dp2px(75));
        chestTextView.setLayoutParams(chestLayoutParams);
        views.add(chestTextView);
        // The countdown is registered and started for every count except six, so a full set keeps
        // its fixed text.
        if (size != 6) {
            registerTimerCallback();
            SocialBridge.getInstance().startChestTimer();
        }
    }

    private void requestChestInfo() {
        if (context instanceof VoiceContract.View) {
            ((VoiceContract.View)context).getChestInfo();
        }
    }

    public void registerTimerCallback() {
        timerCallback = new ITimerCallback() {
            @Override
            public void onFinish() {
                // Finishing marks the chest as consumed, so any later tick leaves the receive text
                // in place.
                chestConsumed = true;
                chestTextView.setText(Utils.getString(R.string.voice_text_receive));
            }

            @Override
            public void onFinishWithData(Object data) {
            }

            @Override
            public void onTick(long remainTime) {
                if (chestConsumed) {
                    return;
                }

                chestTextView.setText(formatTime(remainTime));
            }
        };
        SocialBridge.getInstance().setCheckTimerCallback(timerCallback);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering from the shared bridge stops timer events from reaching a tile that is no
        // longer attached.
        if (timerCallback != null) {
            SocialBridge.getInstance().removeTimerCallback(timerCallback);
        }
        LogUtil.d(TAG, "onDetachedFromWindow");
    }

    /**
     * Every case pins the view to the parent's right edge with a 6dp margin. Vertical placement
     * depends on the room type and, for type 2, on bottomAnchored.
     */
    private RelativeLayout.LayoutParams createLayoutParams(int roomType) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lp.rightMargin = ScreenUtil.dp2px(6);
        if (roomType == 2) {
            if (bottomAnchored) {
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                lp.bottomMargin = ScreenUtil.dp2px(60);
            } else {
                lp.addRule(RelativeLayout.ABOVE, R.id.ll_pendant);
                lp.bottomMargin = ScreenUtil.dp2px(12);
            }
        } else {
            lp.addRule(RelativeLayout.ABOVE, R.id.fl_pendant_container);
            lp.bottomMargin = ScreenUtil.dp2px(12);
        }
        return lp;
    }

    public void setChestConsume(boolean consume) {
        chestConsumed = consume;
    }

    public void showAllOpenText() {
        // Requires addChestView to have run first, because chestTextView is created there.
        chestTextView.setText(R.string.voice_chect_all_open);
    }

    private void initTimeFormat() {
        if (timeFormat == null) {
            // The format runs in UTC so a millisecond duration prints as plain minutes and seconds
            // with no zone offset; 83000 gives 01:23. Hours are not printed, so 3,683,000 also
            // gives 01:23.
            timeFormat = new SimpleDateFormat("mm:ss");
            timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
    }

    private String formatTime(long time) {
        initTimeFormat();
        return timeFormat.format(new Date(time));
    }

    /**
     * Switches at runtime between the two room-type-2 placements. It relies on setBanners having
     * attached this view with RelativeLayout params; otherwise the cast fails.
     */
    public void updateLayoutPosition(boolean aboveLeftScroll) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        if (aboveLeftScroll) {
            // removeRule is called only from API 17 up; below that the opposite rule stays in the
            // params.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.ll_pendant);
            layoutParams.bottomMargin = ScreenUtil.dp2px(12);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layoutParams.removeRule(RelativeLayout.ABOVE);
            }
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams.bottomMargin = ScreenUtil.dp2px(60);
        }
        // Passing the params back is what makes the parent lay the view out again with the changed
        // rules.
        setLayoutParams(layoutParams);
    }
}
