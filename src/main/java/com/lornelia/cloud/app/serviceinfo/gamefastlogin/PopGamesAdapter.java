/*
 * Binds each game account row of a popup list, showing a bundled icon and label for official
 * accounts and the account's remote icon and game name otherwise. The adapter keeps one selected
 * position, and a row draws as selected when its layout position equals it.
 */
package com.lornelia.cloud.app.serviceinfo.gamefastlogin;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.util.ImageLoader;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;
import com.lornelia.gamestream.core.bean.GameAccountInfo;

public class PopGamesAdapter extends BaseQuickAdapter<GameAccountInfo, BaseViewHolder> {

    /**
     * -1 means no row is selected, since no layout position matches it.
     */
    private int selectedPosition = -1;

    public PopGamesAdapter() {
        super(R.layout.item_pop_game_fast_login);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameAccountInfo item) {
        FrameLayout rootItem = (FrameLayout) helper.getView(R.id.item_pop_game_root);
        ImageView icon = (ImageView) helper.getView(R.id.item_pop_game_icon);
        if(item.isOffical()){
            ImageLoader.loadResource(icon.getContext(), icon, R.mipmap.account_assistant_offical);
            helper.setText(R.id.item_pop_game_name,icon.getContext().getString(R.string.account_assistant_offical));
        }else {
            ImageLoader.loadUrl(icon.getContext(), icon, item.getImgicon());
            helper.setText(R.id.item_pop_game_name, item.getGamename());
        }
        // Set in both directions so a recycled view that was selected for another row loses its
        // highlight.
        rootItem.setSelected(helper.getLayoutPosition() == selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index, so rows redraw with the new highlight only after the caller notifies
     * the adapter.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
