/*
 * Renders the room function menu, where each item is an integer code from 0 to 8 that picks an
 * icon and a label. Code 0 is the letter entry and is the only one that can show a new-message
 * dot, driven by showNewMsg. Code 3 reads as end of live or exit room depending on isLive. Taps on
 * a row's container reach the adapter's child click listener.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;

public class FunDialogAdapter extends BaseAdapter<Integer> {
    private boolean isLive;
    private boolean showNewMsg = false;

    public FunDialogAdapter(boolean isLive) {
        super(R.layout.item_fun_dialog);
        this.isLive = isLive;
    }

    public void setShowNewMsg(boolean showNewMsg) {
        this.showNewMsg = showNewMsg;
        // Rebinds every row so the dot on code 0 follows the new flag.
        notifyDataSetChanged();
    }

    @Override
    protected void bindItem(BaseViewHolder helper, Integer item,int position) {
        super.bindItem(helper, item, position);
        ImageView img = helper.getView(R.id.fun_img_type);
        TextView    tv = helper.getView(R.id.fun_tv_type);
        View imgNewMst = helper.getView(R.id.fun_msg_new);
        helper.addOnClickListener(R.id.fun_ll_item);
        // Reset first because holders are reused; a row that once showed code 0 would otherwise
        // keep the dot.
        imgNewMst.setVisibility(View.GONE);

        // Codes outside 0 to 8 set neither icon nor label.
        if (item==0){
            if (showNewMsg){
                imgNewMst.setVisibility(View.VISIBLE);
            }else {
                imgNewMst.setVisibility(View.GONE);
            }
            img.setImageResource(R.mipmap.ic_room_letter);
            // setText here takes a string resource id.
            tv.setText(R.string.chat_card_letter);
        }else if(item==1){
            img.setImageResource(R.mipmap.room_popup_btn_window);
            tv.setText(R.string.floating_window);
        }else if (item==2){
            img.setImageResource(R.mipmap.room_popup_btn_share);
            tv.setText(R.string.share);
        }else if(item==3){
            img.setImageResource(R.mipmap.room_popup_btn_out);
            if (isLive) {
                tv.setText(R.string.end_of_live);
            }else {
                tv.setText(R.string.exit_the_room);
            }
        }else if(item==4){
            img.setImageResource(R.mipmap.ic_room_crystal_clean);
            tv.setText(R.string.clear_crystal_value);
        }else if(item==5){
            img.setImageResource(R.mipmap.room_popup_btn_room);
            tv.setText(R.string.room_management);
        }else if(item==6){
            img.setImageResource(R.mipmap.room_popup_btn_jiesan);
            tv.setText(R.string.voice_text_dismiss_room);
        }else if(item==7){
            img.setImageResource(R.mipmap.img_room_mic_control);
            tv.setText(R.string.voice_text_mic_control);
        } else if (item==8){
            img.setImageResource(R.mipmap.img_fun_pk);
            tv.setText(R.string.voice_text_pk);
        }
    }
}
