package com.lornelia.cloud.app.messagenew.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.MessageData;
import com.lornelia.cloud.util.ImageLoader;
import com.lornelia.gamestream.core.utils.OnNoDoubleClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows message items with unread marks, a sticky icon and relative time. Delete removes the item
 * from the local list before the listener is told.
 */
public class MessageAdapterNew extends RecyclerView.Adapter<MessageAdapterNew.ItemViewHolder> {

    /**
     * The formatters are shared statics and SimpleDateFormat is not thread-safe, hence the
     * synchronized blocks in formatTime. The year and month labels come from string resources, so
     * AppInfo's context must exist when this class loads.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yy" + AppInfo.getContext().getString(R.string.year)
                    + "MM" + AppInfo.getContext().getString(R.string.month));
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private final Context context;
    private List<MessageData.Message> messages = new ArrayList<>();
    private OnItemActionListener actionListener;

    public MessageAdapterNew(Context context) {
        this.context = context;
    }

    /**
     * Input is in seconds and is converted to milliseconds. Under 24 hours old gives "HH:mm", even
     * across midnight. For example, 3 days 5 hours old gives day = 3 and the "days ago" text.
     * Anything over 31 days gives year and month.
     */
    private String formatTime(long time) {
        time = time * 1000;
        long duration = System.currentTimeMillis() - time;
        // Integer division truncates, so 23h59m counts as 0 days.
        int day = (int) (duration / (1000 * 60 * 60 * 24));
        if (day == 0) {
            synchronized (timeFormat) {
                return timeFormat.format(time);
            }
        }
        if (day <= 31) {
            return String.format(context.getString(R.string.days_ago), day + "");
        }
        synchronized (dateFormat) {
            return dateFormat.format(time);
        }
    }

    public void addMessages(List<MessageData.Message> msgList) {
        if (msgList == null) return;
        messages.addAll(msgList);
        notifyDataSetChanged();
    }

    public List<MessageData.Message> getMessages() {
        return messages;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        MessageData.Message message = messages.get(position);
        holder.titleView.setText(message.getMsg_title());
        holder.contentView.setText(message.getMsg_content());
        ImageLoader.loadImage(context, holder.icon, message.getImage_url());
        //判断状态
        if (position == 0 && "0".equals(message.getIs_read())) {
            holder.unreadBadge.setVisibility(View.GONE);
            holder.newFirstTag.setVisibility(View.VISIBLE);
        } else if ("0".equals(message.getIs_read())) {
            holder.unreadBadge.setVisibility(View.VISIBLE);
            holder.newFirstTag.setVisibility(View.GONE);
        } else {
            holder.unreadBadge.setVisibility(View.GONE);
            holder.newFirstTag.setVisibility(View.GONE);
        }
        //置顶标签
        if ("1".equals(message.getIs_top())) {
            holder.stickyIcon.setVisibility(View.VISIBLE);
        } else {
            holder.stickyIcon.setVisibility(View.GONE);
        }
        // The time is only set when ctime is non-empty and all digits, so parseLong cannot throw
        // here.
        if (!TextUtils.isEmpty(message.getCtime()) && TextUtils.isDigitsOnly(message.getCtime())) {
            holder.timeView.setText(formatTime(Long.parseLong(message.getCtime())));
        }
        holder.layout.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // This only hides the marks in the view; the message's is_read value is not
                // changed.
                if ("0".equals(message.getIs_read())) {
                    holder.newFirstTag.setVisibility(View.GONE);
                    holder.unreadBadge.setVisibility(View.GONE);
                }
                if (actionListener != null) {
                    actionListener.onItemClick(message, position);
                }
            }
        });
        holder.deleteButton.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Removal uses equals() on the message. The position passed on is the one captured
                // at bind time.
                messages.remove(message);
                notifyDataSetChanged();
                if (actionListener != null) {
                    actionListener.onItemDelete(message, position);
                }
            }
        });
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_new, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Keeps the caller's list by reference; addMessages and delete then modify that same list.
     */
    public void setMessages(List<MessageData.Message> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.actionListener = listener;
    }

    public interface OnItemActionListener {
        void onItemDelete(MessageData.Message message, int position);

        void onItemClick(MessageData.Message message, int position);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView icon, stickyIcon;
        TextView newFirstTag, unreadBadge, titleView, timeView, contentView;
        Button deleteButton;
        FrameLayout layout;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img_msg_icon);
            stickyIcon = itemView.findViewById(R.id.img_sticky_top);
            newFirstTag = itemView.findViewById(R.id.tv_msg_new_first);
            unreadBadge = itemView.findViewById(R.id.tv_msg_new);
            titleView = itemView.findViewById(R.id.tv_msg_title);
            timeView = itemView.findViewById(R.id.tv_msg_time);
            contentView = itemView.findViewById(R.id.tv_msg_content);
            deleteButton = itemView.findViewById(R.id.btn_msg_del);
            layout = itemView.findViewById(R.id.fl_msg_layout);
        }
    }
}
