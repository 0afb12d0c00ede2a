/*
 * Shows live room cards in a RecyclerView. Each card shows room and game names, host name, heat
 * value, a cover, a blurred backdrop, and a video view. When an item's obs_play_loading is 1, the
 * card shows the blurred loading state and starts a WebSocketManager player on its video view. The
 * player's onPlaying hides every overlay, and onError falls back to the cover. Every player
 * created is kept in players. Players are destroyed only when the same holder starts a new one or
 * when releasePlayer runs. context is taken in onCreateViewHolder, which RecyclerView always calls
 * before binding any holder.
 */
package com.lornelia.cloud.app.home.adapter.sub;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.HomeGameBean;
import com.lornelia.cloud.obsroom.WebSocketManager;
import com.lornelia.cloud.obsroom.RoomPlayer;
import com.lornelia.cloud.obsroom.RoomMessage;
import com.lornelia.cloud.obsroom.RoomPlayerListener;
import com.lornelia.dlbaselib.util.DisplayUtil;
import com.lornelia.cloud.util.ImageLoader;
import com.lornelia.cloud.util.SvgaHelper;
import com.lornelia.cloud.wiget.FixSvgaImageView;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

public class HomeModuleSub15Adapter extends RecyclerView.Adapter<HomeModuleSub15Adapter.MyHolder> {
    private final List<HomeGameBean> games;
    /**
     * Gap of 4dp on each side of a card, converted to pixels once when the adapter is constructed.
     */
    private final int itemMargin = DisplayUtil.dp2px(4F);
    /**
     * Set from the parent in each onCreateViewHolder; image loading and player creation both use
     * it.
     */
    private Context context;
    /**
     * Holds only the player from the latest startPlayer call; releasePlayer destroys every player
     * in players.
     */
    private RoomPlayer player;
    /**
     * Every player that is still alive, across all holders; startPlayer swaps a holder's old entry
     * for its new one.
     */
    private final List<RoomPlayer> players = new ArrayList<>();

    public HomeModuleSub15Adapter(List<HomeGameBean> games) {
        this.games = games;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

        // Interior cards get 4dp on each side; the first card gets 12dp on the left and the last
        // gets 12dp on the right. With one item, only the first branch runs, so its right margin
        // stays 4dp.
        int leftMargin = itemMargin;
        int rightMargin = itemMargin;
        if (position == 0) {
            leftMargin = DisplayUtil.dp2px(12F);
        } else if (position == getItemCount() - 1) {
            rightMargin = DisplayUtil.dp2px(12F);
        }
        ViewGroup.MarginLayoutParams parentLp = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        parentLp.setMargins(leftMargin, 0, rightMargin, 0);
        holder.itemView.setLayoutParams(parentLp);

        // Card height is forced to 177dp on every bind, which requires the card's parent to be a
        // LinearLayout.
        LinearLayout.LayoutParams lp_ = (LinearLayout.LayoutParams) holder.cardView.getLayoutParams();
        lp_.height = DisplayUtil.dp2px(177F);
        holder.cardView.setLayoutParams(lp_);

        HomeGameBean item = games.get(position);
        holder.roomName.setText(item.getRoom_name());
        holder.gameName.setText(item.getGame_name());

        ImageLoader.loadImage(context, item.getLogo(), holder.coverImage);
        // The item is stored on the blur view so the asynchronous callback can check the view
        // still shows it. If the holder was rebound to another item meanwhile, the stale bitmap is
        // dropped.
        holder.blurImage.setTag(R.id.iv_blur, item);
        ImageLoader.loadBlurBitmap(holder.blurImage.getContext(), item.getLogo(), 18, bitmap -> {
            if (holder.blurImage.getTag(R.id.iv_blur) == item) {
                setBlurBitmap(holder, bitmap);
            }
        });

        holder.nameText.setText(item.getRealname());
        // Concatenation turns the heat value into text for setText.
        holder.heatText.setText("" + item.getHotValue());

        // 1 means the card should play: it shows the loading state and starts a player. Any other
        // value shows only the cover.
        if (item.getObs_play_loading() == 1) {
            showLoading(holder);
            String url = item.getPlay_url();
            new StringBuilder().append("url=").append(url);
            startPlayer(holder, url);
        } else {
            showCover(holder);
        }
    }

    /**
     * Shows only the cover; also used as the fallback when the player reports an error.
     */
    private void showCover(MyHolder holder) {
        holder.coverImage.setVisibility(View.VISIBLE);
        holder.blurImage.setVisibility(View.GONE);
        holder.loadingLayout.setVisibility(View.GONE);
    }

    private static void setBlurBitmap(MyHolder holder, Bitmap bitmap) {
        holder.blurImage.setImageBitmap(bitmap);
    }

    /**
     * Shows the blurred backdrop and the loading animation at 80 by 80, and hides the cover, until
     * onPlaying hides them.
     */
    private void showLoading(MyHolder holder) {
        holder.coverImage.setVisibility(View.GONE);
        holder.blurImage.setVisibility(View.VISIBLE);
        holder.loadingLayout.setVisibility(View.VISIBLE);
        SvgaHelper.getInstance().play("wait_loading.svga", holder.loadingSvga, 80, 80);
    }

    private void startPlayer(MyHolder holder, String url) {
        // remove returns false once releasePlayer has cleared the list, so a player already
        // destroyed there is not destroyed a second time.
        if (holder.roomPlayer != null && players.remove(holder.roomPlayer)) {
            holder.roomPlayer.destroy();
        }
        // The field is overwritten on each call and so tracks only the most recent player of any
        // holder.
        player = new WebSocketManager(context, holder.playerView, true);
        holder.roomPlayer = player;
        players.add(player);
        // The listener is attached before play is called, so it is already in place when playback
        // begins.
        player.setListener(new RoomPlayerListener() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
                // The holder captured here is the one bound when the player started; if it has
                // been rebound since, the new item's card is reset to its cover.
                showCover(holder);
            }

            @Override
            public void onPlaying(String message) {
                super.onPlaying(message);
                // Hides all three overlays that showLoading had made visible.
                holder.loadingLayout.setVisibility(View.GONE);
                holder.coverImage.setVisibility(View.GONE);
                holder.blurImage.setVisibility(View.GONE);
            }

            @Override
            public void onPause() {
                super.onPause();
            }

            @Override
            public void onResume() {
                super.onResume();
            }

            @Override
            public void onStop() {
                super.onStop();
            }

            @Override
            public void onMessage(RoomMessage.Body json) {
                super.onMessage(json);
            }

        });
        player.play(url);

        new StringBuilder().append("-").append(player.toString());
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Overwritten on each view creation; all holders share the latest parent's context.
        context = parent.getContext();

        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_item_home_module_15, parent, false);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Every card is fixed at 316dp wide, whatever width the layout declares.
        layoutParams.width = DisplayUtil.dp2px(316F);
        view.setLayoutParams(layoutParams);
        return new MyHolder(view);
    }

    @Override
    public int getItemCount() {
        return games.size();
    }


    public static class MyHolder extends RecyclerView.ViewHolder {

        private final TextView roomName;
        public CardView cardView;
        private final FixSvgaImageView loadingSvga;
        private final LinearLayout loadingLayout;
        private final ImageView coverImage;
        private final ImageView blurImage;
        private final TextView nameText;
        private final TextView heatText;
        private final TextView gameName;
        private final TXCloudVideoView playerView;
        /**
         * The player attached to this card, replaced on each startPlayer for this holder.
         */
        private RoomPlayer roomPlayer;

        public MyHolder(View itemView) {
            super(itemView);
            roomName = itemView.findViewById(R.id.tv_room_name);
            loadingSvga = itemView.findViewById(R.id.svg_loading);
            loadingLayout = itemView.findViewById(R.id.ll_loading);
            cardView = itemView.findViewById(R.id.card_view);
            gameName = itemView.findViewById(R.id.tv_game_name);
            coverImage = itemView.findViewById(R.id.iv_cover);
            blurImage = itemView.findViewById(R.id.iv_blur);
            nameText = itemView.findViewById(R.id.tv_name);
            heatText = itemView.findViewById(R.id.tv_heat);
            playerView = itemView.findViewById(R.id.super_player_view);
        }
    }

    /**
     * Can be called more than once: the list is emptied, and the field is cleared afterwards.
     */
    public void releasePlayer() {
        // Holders keep their roomPlayer references after this; a later startPlayer on such a
        // holder skips destroy, because remove finds nothing in the emptied list.
        for (RoomPlayer p : players) {
            p.destroy();
        }
        players.clear();
        player = null;
    }
}
