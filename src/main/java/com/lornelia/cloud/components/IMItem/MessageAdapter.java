/*
 * Displays a list of live-chat messages in a RecyclerView, one plain TextView per message.
 * onCreateViewHolder builds each row in code through createItemView, and onBindViewHolder asks
 * MessageTextBuilder for the styled text of the message at that position. The adapter reads
 * directly from the list it holds, so getItemCount and binding both follow whatever list
 * setNewData last stored.
 */
package com.lornelia.cloud.components.IMItem;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelia.dlbaselib.util.DisplayUtil;
import com.lornelia.gamestream.core.widget.broadcastfloatwindow.DlLiveChatControlView;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {
    private final Context context;
    private List<DlLiveChatControlView.Message> messages;

    public MessageAdapter(Context context, List<DlLiveChatControlView.Message> messages) {
        this.context = context;
        this.messages = messages;
    }

    /**
     * Builds the row in code rather than from a layout: 10sp text, 2dp extra line spacing, 8dp
     * side padding, 6dp top padding and no bottom padding. Each dp value is multiplied by the
     * screen density and 0.5 is added before truncating to int, which rounds to the nearest pixel;
     * at density 2.75, 8dp gives 22.5, truncated to 22, and 6dp gives 17.0, which stays 17.
     */
    private TextView createItemView() {
        TextView itemView = new TextView(context);
        itemView.setTextSize(10);
        itemView.setLineSpacing(DisplayUtil.dpToPx(2.0f), 1.0f);
        int horizontalPadding = (int) (context.getResources().getDisplayMetrics().density * 8 + 0.5f);
        itemView.setPadding(horizontalPadding, (int) (context.getResources().getDisplayMetrics().density * 6 + 0.5f),
                horizontalPadding, 0);
        itemView.setTextColor(Color.parseColor("#B0CBDC"));
        // These layout params are built but never applied to the item view.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) (context.getResources().getDisplayMetrics().density * 4 + 0.5f);
        return itemView;
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MessageViewHolder(createItemView());
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        // The check guards the cast; every holder made by onCreateViewHolder wraps a TextView, so
        // in practice the branch runs for each row.
        if (holder.itemView instanceof TextView) {
            CharSequence charSequence = MessageTextBuilder.build(context, messages.get(position));
            ((TextView) holder.itemView).setText(charSequence);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Returns the base value unchanged, so all rows share one view type and any recycled holder
     * can be reused for any message.
     */
    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }

    /**
     * Only swaps the list reference and signals no item change here; getItemCount and later binds
     * read the new list from then on.
     */
    public void setNewData(List<DlLiveChatControlView.Message> messages) {
        this.messages = messages;
    }

    /**
     * Holds nothing beyond the TextView; binding reaches it again through itemView.
     */
    static class MessageViewHolder extends RecyclerView.ViewHolder {

        public MessageViewHolder(@NonNull TextView itemView) {
            super(itemView);
        }
    }
}
