/*
 * Binds each SelectGameThemeBean to a row of the item_select_game_theme layout, showing the
 * theme's picture and setting a mask's visibility from the item's selected flag.
 */
package com.lornelia.cloud.wiget.adapter;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.SelectGameThemeBean;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 功能：游戏主题选择列表适配器
 */
public class GameThemeAdapter extends BaseRecyclerAdapter<SelectGameThemeBean, BaseRecyclerViewHolder> {

    public GameThemeAdapter(List<SelectGameThemeBean> datas){
        super(R.layout.item_select_game_theme, datas);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, SelectGameThemeBean item) {
        SimpleDraweeView iv_picture = (SimpleDraweeView) helper.getView(R.id.iv_picture);
        // getUri yields a resource id here, because it goes to setImageResource rather than being
        // loaded as a URI.
        iv_picture.setImageResource(item.getUri());
        // The mask's visibility follows isSelect through the holder's setGone, so a selection
        // change shows only after the row is bound again.
        helper.setGone(R.id.iv_mask, item.isSelect());
    }
}
