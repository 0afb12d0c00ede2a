/*
 * Binds game choices: a short name, an icon loaded with a default image, a type badge chosen from
 * the service name, and a check mark when the game is selected.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.GameBean;
import com.lanvivia.voicemodel.utils.GlideUtil;

public   class GameAdapter extends BaseAdapter<GameBean> {
    /**
     * These fields hold the views of the most recently bound row and are overwritten on every
     * convert call.
     */
    private RelativeLayout rootLayout;
    private ImageView typeIcon;
    private ImageView gameIcon;
    private TextView nameView;
    private ImageView checkIcon;

    public GameAdapter() {
        super(R.layout.item_game);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameBean item) {
        super.convert(helper, item);
        rootLayout = helper.getView(R.id.rl_game);
        typeIcon = helper.getView(R.id.iv_game_type);
        gameIcon = helper.getView(R.id.iv_game_icon);
        nameView = helper.getView(R.id.tv_game_name);
        checkIcon = helper.getView(R.id.iv_check);

        // The short name is the part before "·", or before "-" when "·" splits into fewer than two
        // parts, so "Alpha · Beta" gives "Alpha"; a name with neither separator is kept whole.
        String []  names=item.getName().split("·");
        if (names.length<2)names=item.getName().split("-");
        nameView.setText(names[0].trim());

        GlideUtil.loadImage(context,item.getPic_service_main(),gameIcon,R.mipmap.voice_default_2);

        typeIcon.setVisibility(View.VISIBLE);
        // A service name containing "标配" gets the low icon, one containing "高配" gets the high
        // icon, and any other hides the badge.
        if (item.getService_name().contains("标配")){
            typeIcon.setImageResource(R.mipmap.room_popup_icon_low);
        }else if (item.getService_name().contains("高配")){
            typeIcon.setImageResource(R.mipmap.room_popup_icon_high);
        }else{
            typeIcon.setVisibility(View.GONE);
        }

        if (item.isCheck()){
            checkIcon.setVisibility(View.VISIBLE);
        }else{
            checkIcon.setVisibility(View.GONE);
        }
    }
}
