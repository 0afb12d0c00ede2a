/*
 * Shows live-stream chat messages in a RecyclerView, one TextView built in code per row. Each
 * row's text comes from LiveMsgFormatter.formatMessage for the message at that position. The list
 * is held by reference and setNewData only swaps it, so the caller has to notify the adapter for
 * the rows to redraw.
 */
package com.lornelia.cloud.components.chat;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornelia.gamestream.core.widget.broadcastfloatwindow.DlLiveChatControlView;
import com.lanvivia.voicemodel.utils.ScreenUtil;

import java.util.List;

/**
 * <p>描述：直播消息</p>
 */
public class LiveMsgAdapter extends RecyclerView.Adapter<LiveMsgAdapter.MessageViewHolder> {
    /**
     * Not copied; changes the owner makes to this list show up on the next bind or item count.
     */
    private List<DlLiveChatControlView.Message> messages;
    private final Context context;

    public LiveMsgAdapter(Context context,List<DlLiveChatControlView.Message> messages) {
        this.context = context;
        this.messages = messages;
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the default view type, so each holder wraps the same kind of TextView.
        return new MessageViewHolder(createTextView());
    }

    private TextView createTextView() {
        final TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        textView.setLineSpacing(ScreenUtil.dp2px(2),1f);
        // Converts dp to px by density with +0.5 rounding: at density 2.0, 8dp gives (int) 16.5 =
        // 16 and 6dp gives (int) 12.5 = 12.
        int pd = (int) (8 * context.getResources().getDisplayMetrics().density + 0.5f);
        int pdv = (int) (6 * context.getResources().getDisplayMetrics().density + 0.5f);
        // Horizontal padding 8dp and top 6dp, with no bottom padding.
        textView.setPadding(pd,pdv,pd,0);
        textView.setTextColor(Color.parseColor(""));
        final RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) (4 * context.getResources().getDisplayMetrics().density + 0.5f);
        return textView;
    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        View view = holder.itemView;
        // The instanceof check guards the cast; holders created by this adapter always carry a
        // TextView.
        if (view instanceof TextView) {
            CharSequence text = LiveMsgFormatter.formatMessage(context,messages.get(position));
            ((TextView) view).setText(text);
        }
    }


    @Override
    public int getItemCount() {
        // The count comes from whichever list was last set, so a swapped list changes the count
        // right away.
        return messages.size();
    }

    static class MessageViewHolder extends RecyclerView.ViewHolder {


        public MessageViewHolder(@NonNull TextView itemView) {
            super(itemView);
        }
    }


    public void setNewData(List<DlLiveChatControlView.Message> messages) {
        this.messages = messages;
    }
}
