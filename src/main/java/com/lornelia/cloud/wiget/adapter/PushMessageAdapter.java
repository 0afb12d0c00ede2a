/*
 * Shows push messages with a time, a title, an optional body, a read state that greys the title,
 * and an indicator for messages whose action is web. remove and markAsRead change the backing data
 * by position and redraw the whole list.
 */
package com.lornelia.cloud.wiget.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.PushMessage;
import com.fennevia.view.adapter.BaseListAdapter;

public class PushMessageAdapter extends BaseListAdapter<PushMessage> {
    /**
     * Both colors are resolved once, when the adapter is built, and reused for every row.
     */
    private int unreadColor=getColor(R.color.black);
    private int readColor=getColor(R.color.gray_text);
    public PushMessageAdapter(Context context) {
        super(context, R.layout.view_messagesact_item);
    }

    @Override
    public void convert(BaseListAdapter.ViewHolder holder, PushMessage data, int position) {
        holder.getTextView(R.id.messagesAct_item_time).setText(data.getStrTime());
        TextView content= holder.getTextView(R.id.messagesAct_item_content);
        TextView title=holder.getTextView(R.id.messagesAct_item_title);
        ImageView openStateImg=holder.getImageView(R.id.messageAct_item_open);
        title.setText(data.getStrTitle());
        String s = data.getStrContent();
        // Empty content collapses the body view, so the row shows only time and title.
        if (s.equals("")) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            content.setText(s);
        }
        // Only the exact value yes counts as read; markAsRead writes that same value.
        if(data.getStrOpenstate().equals("yes")){
            title.setTextColor(readColor);
        }else {
            title.setTextColor(unreadColor);
        }

        // The indicator appears only when the action is exactly web.
        if(data.getStrAction().equals("web")){
            openStateImg.setVisibility(View.VISIBLE);
        }else {
            openStateImg.setVisibility(View.GONE);
        }
    }

    /** Takes the message at pos off the list (out-of-range positions are ignored). */
    public void remove(int pos) {
        if (pos < 0 || pos >= getCount()) return;
        getData().remove(pos);
        notifyDataSetChanged();
    }

    public void markAsRead(int pos) {
        // Out-of-range positions are ignored. Setting the flag that convert checks makes the title
        // turn gray on the redraw.
        if(pos<0||pos>=getCount())return;
        getItemData(pos).setStrOpenState("yes");
        notifyDataSetChanged();
    }
}
