/*
 * Shows a list of SystemMessage items in a RecyclerView, with an optional header row at position
 * 0. When the header is on, every message position shifts by one. The view types are 0 for image
 * messages, 1 for text messages (content type 2) and 2 for the header. Only messages with a click
 * type other than 0 show a detail link and report clicks; an is_read value of "0" shows the unread
 * dot.
 */
package com.lornelia.cloud.app.messagenew.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.SystemMessage;
import com.lornelia.cloud.util.ImageLoader;
import com.lornelia.cloud.util.TimeFormatter;
import com.lornelia.gamestream.core.utils.OnNoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * setMessages keeps the caller's list reference, and getMessages returns this live list, so
     * outside edits need a notify to appear.
     */
    private List<SystemMessage> messages = new ArrayList<>();
    private OnMessageClickListener clickListener;
    private boolean showHeader;

    public SystemMessageAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list is ignored; otherwise items are appended and the whole list is redrawn.
     */
    public void addMessages(List<SystemMessage> msgList) {
        if (msgList == null) return;
        messages.addAll(msgList);
        notifyDataSetChanged();
    }

    public List<SystemMessage> getMessages() {
        return messages;
    }

    /**
     * all == 1 marks every message read; any other value marks only messages whose id matches the
     * given one. With a null message and all != 1 nothing changes, but the list is still redrawn.
     */
    public void markRead(SystemMessage message, int all) {
        for (SystemMessage msg : this.messages) {
            if (all == 1) {
                msg.set_read("1");
            } else {
                if (message != null && msg.getId() == message.getId()) {
                    msg.set_read("1");
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The list must not be null, because getItemCount calls size on it.
     */
    public void setMessages(List<SystemMessage> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The header row has no data to bind.
        if (showHeader && position == 0) return;
        // Example: with the header shown, position 3 binds messages index 2.
        SystemMessage message = messages.get(showHeader ? position - 1 : position);
        // A null entry is skipped and the holder is left as it was.
        if (message == null) return;
        switch (getItemViewType(position)) {
            case 0:
                MessageGraphicViewHolder graphicViewHolder = (MessageGraphicViewHolder) holder;
                graphicViewHolder.timeView.setText(TimeFormatter.formatTime(message.getCreate_at()));
                ImageLoader.loadImage(context, graphicViewHolder.imageView, message.getImage_url());
                graphicViewHolder.titleView.setText(message.getTitle());
                graphicViewHolder.infoView.setText(message.getContent());
                //查看详情点击
                graphicViewHolder.root.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // Click type 0 means not clickable, which matches the hidden detail link.
                        if (clickListener != null && message.getClick_type() != 0) {
                            clickListener.onMessageClick(message);
                        }
                    }
                });
                //是否已读
                graphicViewHolder.pointView.setVisibility("0".equals(message.is_read()) ? View.VISIBLE : View.GONE);
                graphicViewHolder.detailLayout.setVisibility(message.getClick_type() == 0 ? View.GONE : View.VISIBLE);
                graphicViewHolder.lineView.setVisibility(message.getClick_type() == 0 ? View.GONE : View.VISIBLE);
                break;
            case 1:
                MessageTextViewHolder textViewHolder = (MessageTextViewHolder) holder;
                textViewHolder.timeView.setText(TimeFormatter.formatTime(message.getCreate_at()));
                textViewHolder.titleView.setText(message.getTitle());
                textViewHolder.infoView.setText(message.getContent());
                textViewHolder.root.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        if (clickListener != null && message.getClick_type() != 0) {
                            clickListener.onMessageClick(message);
                        }
                    }
                });
                // Non-clickable text messages have no detail link, so they can show up to 20
                // lines; clickable ones are cut to 3.
                if (message.getClick_type() == 0) {
                    textViewHolder.infoView.setMaxLines(20);
                } else {
                    textViewHolder.infoView.setMaxLines(3);
                }
                textViewHolder.pointView.setVisibility("0".equals(message.is_read()) ? View.VISIBLE : View.GONE);
                textViewHolder.detailLayout.setVisibility(message.getClick_type() == 0 ? View.GONE : View.VISIBLE);
                textViewHolder.secondLineView.setVisibility(message.getClick_type() == 0 ? View.GONE : View.VISIBLE);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With the header on, position 0 is type 2 and message lookups use position - 1. A null
        // entry or any content type other than 2 falls through to the image type 0.
        if (showHeader) {
            if (position == 0) return 2;
            if (messages.get(position - 1) != null && messages.get(position - 1).getContent_type() == 2)
                return 1;
            else
                return 0;
        }

        if (messages.get(position) != null && messages.get(position).getContent_type() == 2)
            return 1;
        else
            return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 0 or 1 gets the header layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_message_graphic, parent, false);
            return new MessageGraphicViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_message_text, parent, false);
            return new MessageTextViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_message_header, parent, false);
            return new HeaderViewHolder(view);
        }
    }

    @Override
    public int getItemCount() {
        // The header adds one row; for example, 4 messages with the header give 5 rows.
        return showHeader ? messages.size() + 1 : messages.size();
    }

    public void setOnMessageClickListener(OnMessageClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * No notify is issued here, so changing the flag after rows are shown needs a refresh before
     * positions line up again.
     */
    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public interface OnMessageClickListener {
        void onMessageClick(SystemMessage message);
    }

    /**
     * The header layout is static, so the holder keeps no view references.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
