/*
 * Shows live rooms as fixed-size cards in a row, each with room, game and anchor names, a heat
 * value, a cover and a blurred copy of the logo. onCreateViewHolder stores the parent's context in
 * a field that onBindViewHolder and playVideo both use. Rooms with obs_play_loading set to 1 show
 * a loading state and start a stream. One player field is shared by the whole adapter, so each new
 * stream destroys the previous one, and only the last such room bound keeps playing until release.
 */
package com.lornelia.cloud.app.home.adapter2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.HomeGameBean;
import com.lornelia.cloud.util.GlideImageLoader;
import com.lanvivia.voicemodel.player.PlayerListener;
import com.lanvivia.voicemodel.player.PlayerTypes;
import com.lanvivia.voicemodel.player.TxPlayer;
import com.lanvivia.voicemodel.player.VideoPlayer;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.RoomUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.SvgaKit;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

public class HomeLiveRoomAdapter extends RecyclerView.Adapter<HomeLiveRoomAdapter.LiveRoomViewHolder> {

    /**
     * Gap in pixels on each side of an inner card, converted from 4dp once when the adapter is
     * built.
     */
    private final int itemMargin = ScreenUtil.dp2px(4.0F);


    private final List<HomeGameBean> rooms;

    public HomeLiveRoomAdapter(List<HomeGameBean> rooms) {
        this.rooms = rooms;
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    @Override
    public void onBindViewHolder(@NonNull LiveRoomViewHolder holder, int position) {
        int startMargin = itemMargin;
        int endMargin = itemMargin;
        // The first card gets a 12dp start margin and the last gets a 12dp end margin. With a
        // single room, position 0 matches the first test, so the else-if is skipped and the end
        // margin stays at 4dp.
        if (position == 0) startMargin = ScreenUtil.dp2px(12.0F);
        else if (position == getItemCount() - 1) endMargin = ScreenUtil.dp2px(12.0F);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        lp.setMargins(startMargin, 0, endMargin, 0);
        holder.itemView.setLayoutParams(lp);

        // The cast needs the card's layout params to be LinearLayout.LayoutParams. Its height is
        // reset to 177dp on every bind.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.cardView.getLayoutParams();
        layoutParams.height = ScreenUtil.dp2px(177.0F);
        holder.cardView.setLayoutParams(layoutParams);

        HomeGameBean gameBean = rooms.get(position);
        holder.roomNameView.setText(gameBean.getRoom_name());
        holder.gameNameView.setText(gameBean.getGame_name());
        GlideImageLoader.loadWithDefaultPlaceholder(context, gameBean.getLogo(), holder.coverView);

        String blurLogo = gameBean.getLogo();
        // The tag records which logo this view is waiting for. The callback compares by reference,
        // so a late blur from an earlier bind is dropped once the tag has been replaced by another
        // String object.
        holder.blurView.setTag(blurLogo);
        GlideImageLoader.loadBlurredBitmapRadius(holder.blurView.getContext(), blurLogo, 18.0F, bitmap -> {
            if (holder.blurView.getTag() == blurLogo) holder.blurView.setImageBitmap(bitmap);
        });
        holder.nameView.setText(gameBean.getRealname());
        holder.heatView.setText("" + gameBean.getHotValue());

        // Only rooms with obs_play_loading == 1 hide the cover and show the blur, loading
        // animation and stream. All other rooms show the plain cover.
        if (gameBean.getObs_play_loading() == 1) {
            showLoadingState(holder);
            String playUrl = gameBean.getPlay_url();
            String logMessage = "url=" + playUrl;
            playVideo(holder, playUrl);
        } else {
            showCoverOnly(holder);
        }

        holder.itemView.setOnClickListener(v -> {
            // getId must hold a decimal integer, or parseInt throws NumberFormatException inside
            // the click handler.
            int roomId = Integer.parseInt(gameBean.getId());
            RoomUtil.enterRoom(roomId);
            OnLayUtils.onLayRoomList("", 0, roomId, gameBean.getRoom_name(), 26, 2);
        });

    }

    /**
     * Fallback view state, used for rooms without a stream and when the player reports an error.
     */
    private void showCoverOnly(LiveRoomViewHolder holder) {
        holder.coverView.setVisibility(View.VISIBLE);
        holder.blurView.setVisibility(View.GONE);
        holder.loadingLayout.setVisibility(View.GONE);
    }

    private void showLoadingState(LiveRoomViewHolder holder) {
        holder.coverView.setVisibility(View.GONE);
        holder.blurView.setVisibility(View.VISIBLE);
        holder.loadingLayout.setVisibility(View.VISIBLE);
        SvgaKit.getInstance().loadAssetSvga("wait_loading.svga", holder.loadingSvga, 80, 80);
    }

    /**
     * One player for the whole adapter, not one per holder. playVideo replaces it and release
     * clears it.
     */
    private VideoPlayer player;

    private void playVideo(LiveRoomViewHolder holder, String url) {
        // The previous player is destroyed before a new TxPlayer is bound to this holder's
        // playerView, so at most one player from this adapter is alive at a time.
        if (player != null) player.destroy();
        player = new TxPlayer(context, holder.playerView, true);
        player.setPlayerListener(new PlayerListener() {
            @Override
            public void onStreamTypeChanged(PlayerTypes.StreamType streamType) {
                super.onStreamTypeChanged(streamType);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                showCoverOnly(holder);
            }

            // A URL change hides loading, cover and blur together, leaving only the video view. An
            // error instead goes back to the cover through showCoverOnly.
            @Override
            public void onUrlChanged(String url) {
                super.onUrlChanged(url);
                holder.loadingLayout.setVisibility(View.GONE);
                holder.coverView.setVisibility(View.GONE);
                holder.blurView.setVisibility(View.GONE);
            }

            @Override
            public void onPlayStart() {
                super.onPlayStart();
            }

            @Override
            public void onFirstFrame() {
                super.onFirstFrame();
            }

            @Override
            public void onBuffering() {
                super.onBuffering();
            }

            @Override
            public void onPlayEnd() {
                super.onPlayEnd();
            }
        });

        player.setUrl(url);
        String tag = "-" + player.toString();
    }

    @NonNull
    @Override
    public LiveRoomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Saved here for use in bind and playVideo. The card width is then fixed to 316dp whatever
        // the parent's size.
        context = parent.getContext();
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_item_home_module_15, parent, false);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) inflate.getLayoutParams();
        lp.width = ScreenUtil.dp2px(316.0F);
        inflate.setLayoutParams(lp);
        return new LiveRoomViewHolder(inflate);
    }

    private Context context;

    /**
     * Destroys and drops the shared player. A later bind of a loading room creates a new one.
     */
    public void release() {
        if (player != null) player.destroy();
        player = null;
    }

    public static class LiveRoomViewHolder extends RecyclerView.ViewHolder {
        private final TextView roomNameView;
        private final FixSvgaImageView loadingSvga;
        private final LinearLayout loadingLayout;
        public CardView cardView;
        private final TextView gameNameView;
        private final ImageView coverView;
        private final ImageView blurView;
        private final TextView nameView;
        private final TextView heatView;
        private final TXCloudVideoView playerView;

        public LiveRoomViewHolder(View itemView) {
            super(itemView);
            roomNameView = itemView.findViewById(R.id.tv_room_name);
            loadingSvga = itemView.findViewById(R.id.svg_loading);
            loadingLayout = itemView.findViewById(R.id.ll_loading);
            cardView = itemView.findViewById(R.id.card_view);
            gameNameView = itemView.findViewById(R.id.tv_game_name);
            coverView = itemView.findViewById(R.id.iv_cover);
            blurView = itemView.findViewById(R.id.iv_blur);
            nameView = itemView.findViewById(R.id.tv_name);
            heatView = itemView.findViewById(R.id.tv_heat);
            playerView = itemView.findViewById(R.id.super_player_view);
        }
    }
}
