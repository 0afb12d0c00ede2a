/*
 * Binds room entries into item_recommend_room cards with square covers and manages the header
 * views placed above them. The constructor fixes the cover side from the screen width.
 * setSquareSize applies that side to each cover and falls back to measuring the view if the side
 * is zero. The item decoration counts positions after the header rows and gives even ones
 * left-cell margins and odd ones right-cell margins. headerState is set only by addFirstHeader,
 * and addHeaderByState reads it to insert below that first header instead of in front of it.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.RecommendRoomModel;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;

public class RecommendRoomAdapter extends BaseAdapter<RecommendRoomModel.RoomInfo> {

    //0:未添加首个header,1:已添加首个header
    private int headerState = 0;

    /**
     * Side length in pixels shared by every cover; setSquareSize uses this value and only
     * recomputes it when it is 0.
     */
    private int itemWidth = 0;

    public RecommendRoomAdapter() {
        super(R.layout.item_recommend_room);
        // Example: on a 1080px-wide screen at density 3, 32dp is 96px, so the side is (1080 - 96)
        // / 2 = 492px. The 32dp equals the decoration margins of both cells: 12 + 4 + 4 + 12.
        itemWidth = (ScreenUtil.getScreenW() - ScreenUtil.dp2px(32)) / 2;
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, RecommendRoomModel.RoomInfo item) {
        super.convert(helper, item);


        ImageView coverView = helper.getView(R.id.iv_cover);
        // Clearing the bitmap stops a recycled holder from showing the previous room's cover while
        // the new one loads.
        coverView.setImageBitmap(null);
        setSquareSize(coverView, helper);

        // On success the listener switches to FIT_XY and sets the drawable itself. Under Glide's
        // RequestListener contract, returning false in both callbacks leaves the event unconsumed.
        GlideUtil.loadImage(context, item.getLogo(), new RoundedCorners(ScreenUtil.dp2px(8)),
                164,164, new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        coverView.setScaleType(ImageView.ScaleType.FIT_XY);
                        coverView.setImageDrawable(resource);
                        return false;
                    }
                });
        ((TextView) helper.getView(R.id.tv_game)).setText(Utils.getServiceInfo(item.getGame_name(), 0));
        ImageView ivAnimation = helper.getView(R.id.iv_room_flag);
        // Room type 2 selects the video animation and any other type selects the plain one. start
        // runs only when the background really is an AnimationDrawable.
        ivAnimation.setBackgroundResource(item.getRoom_type()==2?R.drawable.animation_video_room:R.drawable.animation_room);
        Drawable background = ivAnimation.getBackground();
        if (background instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) background;
            animationDrawable.start();
        }
        helper.setText(R.id.tv_room_info, item.getRoom_name());
        helper.setText(R.id.tv_room_name, item.getUser().getUserName());
        helper.setVisible(R.id.tv_recent, item.isFirstTag());
        helper.setText(R.id.tv_count, String.valueOf(item.getHotValue()));
        TextView tag = helper.getView(R.id.iv_room_tag);
        // An empty tag hides the view, and the text is set only when the tag is non-empty.
        ViewUtil.setGone(TextUtils.isEmpty(item.getTag()), tag);
        if (!TextUtils.isEmpty(item.getTag())) {
            tag.setText(item.getTag());
        }
    }

    /**
     * Inserts the view at header index 0; the last argument is the header layout orientation
     * passed to addHeaderView.
     */
    public void addPaddedHeader(View padLayout) {
        // The padded header spans the full width at a fixed 100dp height.
        padLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(100)));
        // Inner padding is 12dp left and right, 8dp top and 16dp bottom.
        padLayout.setPadding(ScreenUtil.dp2px(12), ScreenUtil.dp2px(8), ScreenUtil.dp2px(12), ScreenUtil.dp2px(16));
        addHeaderView(padLayout, 0, 1);
    }

    /**
     * Needs a header layout with at least one child. With three children, the new header goes to
     * index 2, just above the current last one.
     */
    public void addHeaderBeforeLast(View header) {
        addHeaderView(header, getHeaderLayout().getChildCount() - 1, 1);
    }

    /**
     * With headerState 1, index 1 keeps the view from addFirstHeader in first place.
     */
    public void addHeaderByState(View header) {
        if (headerState == 0) {
            addHeaderView(header, 0, 1);
        } else {
            addHeaderView(header, 1, 1);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int childPosition = parent.getChildPosition(view);
                RecyclerView.Adapter adapter = parent.getAdapter();
                if (adapter instanceof RecommendRoomAdapter) {

                    int headerLayoutCount = ((RecommendRoomAdapter) adapter).getHeaderLayoutCount();
                    // Header rows get no offset; only positions at or past the header count are
                    // placed as cells.
                    if (childPosition >= headerLayoutCount) {

                        //位置为偶数的设为左侧
                        if ((childPosition-headerLayoutCount) % 2 == 0) {
                            outRect.left = ScreenUtil.dp2px(12);
                            outRect.right = ScreenUtil.dp2px(4);
                        } else {
                            outRect.left = ScreenUtil.dp2px(4);
                            outRect.right = ScreenUtil.dp2px(12);
                        }
                    }
                }
            }
        });
    }

    private void setSquareSize(ImageView coverView, BaseViewHolder helper) {
        // The width falls back in three steps: the constructor value, then the laid-out width,
        // then an unspecified measure(0, 0) if the view has not been laid out yet.
        if (itemWidth == 0) {
            itemWidth = coverView.getWidth();
        }
        if (itemWidth == 0) {
            coverView.measure(0, 0);
            itemWidth = coverView.getMeasuredWidth();
        }
        ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();
        // Setting the height to the width makes the cover square.
        layoutParams.width = layoutParams.height = itemWidth;
        coverView.setLayoutParams(layoutParams);
    }

    /**
     * Adds a bold 16sp title with a 44dp minimum height at header index 0, ahead of any existing
     * header.
     */
    public void addTitleHeader(Context context) {
        TextView title = new TextView(context);
        title.setText("房间推荐");
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        title.setPadding(ScreenUtil.dp2px(12), 0, 0, 0);
        title.setTextColor(context.getResources().getColor(R.color.cl_ff33));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setMinHeight(ScreenUtil.dp2px(44));
        title.setGravity(Gravity.CENTER_VERTICAL);
        addHeaderView(title, 0, 1);
    }

    public void addFirstHeader(View header) {
        // Adds straight to the existing header layout, skipping addHeaderView. Setting headerState
        // then moves later addHeaderByState inserts to index 1.
        getHeaderLayout().addView(header, 0);
        headerState = 1;
    }
}
