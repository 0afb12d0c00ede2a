/*
 * Holds the views of one text-only message row, looked up once in the constructor.
 * SystemMessageAdapter builds it for view type 1 from item_message_text. Unlike the image row it
 * has no ImageView, and its divider is view_line_second.
 */
package com.lornelia.cloud.app.messagenew.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelia.cloud.R;

public class MessageTextViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout root;
    public TextView timeView, titleView, infoView;
    public RelativeLayout detailLayout;
    public View secondLineView, pointView;

    public MessageTextViewHolder(@NonNull View itemView) {
        super(itemView);

        root = itemView.findViewById(R.id.ll_message);
        timeView = itemView.findViewById(R.id.tv_time);
        titleView = itemView.findViewById(R.id.tv_message_title);
        infoView = itemView.findViewById(R.id.tv_message_info);
        detailLayout = itemView.findViewById(R.id.rl_check_detail);
        secondLineView = itemView.findViewById(R.id.view_line_second);
        pointView = itemView.findViewById(R.id.view_point);
    }
}
