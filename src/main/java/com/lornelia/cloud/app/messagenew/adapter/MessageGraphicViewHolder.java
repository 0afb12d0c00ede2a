/*
 * Holds the views of one message row with an image, looked up once when the holder is built so
 * that binding does not search the layout again. SystemMessageAdapter creates it for view type 0
 * from item_message_graphic and sets its public fields directly.
 */
package com.lornelia.cloud.app.messagenew.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelia.cloud.R;

public class MessageGraphicViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout root;
    public TextView timeView, titleView, infoView;
    public ImageView imageView;
    public RelativeLayout detailLayout;
    /**
     * The adapter shows lineView together with the detail link only for clickable messages;
     * pointView is the unread dot.
     */
    public View lineView, pointView;

    public MessageGraphicViewHolder(@NonNull View itemView) {
        super(itemView);
        root = itemView.findViewById(R.id.ll_message);
        timeView = itemView.findViewById(R.id.tv_time);
        titleView = itemView.findViewById(R.id.tv_message_title);
        infoView = itemView.findViewById(R.id.tv_message_info);
        imageView = itemView.findViewById(R.id.iv_message);
        detailLayout = itemView.findViewById(R.id.rl_check_detail);
        lineView = itemView.findViewById(R.id.view_line);
        pointView = itemView.findViewById(R.id.view_point);
    }
}
