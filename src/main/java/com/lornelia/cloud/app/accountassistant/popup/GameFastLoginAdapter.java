/*
 * Binds each GameAccountInfo into one list row with an icon and a name, and highlights at most one
 * row. Official entries show a bundled icon and a fixed label; others load the item's own image
 * URL and game name. The selected index is set from outside and is only checked while a row is
 * bound, so a change shows only after the rows are bound again.
 */
package com.lornelia.cloud.app.accountassistant.popup;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.util.ImageLoader;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;
import com.lornelia.gamestream.core.bean.GameAccountInfo;

public class GameFastLoginAdapter extends BaseRecyclerAdapter<GameAccountInfo, BaseRecyclerViewHolder> {

    /**
     * -1 means no row is highlighted, because layout positions start at 0.
     */
    private int selectedPosition = -1;

    public GameFastLoginAdapter() {
        super(R.layout.item_pop_game_fast_login);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, GameAccountInfo item) {
        FrameLayout itemRoot = (FrameLayout) helper.getView(R.id.item_pop_game_root);
        ImageView imgIcon = (ImageView) helper.getView(R.id.item_pop_game_icon);
        if (item.isOffical()) {
            ImageLoader.loadResource(imgIcon.getContext(), imgIcon, R.mipmap.account_assistant_offical);
            helper.setText(R.id.item_pop_game_name, imgIcon.getContext().getString(R.string.account_assistant_offical));
        } else {
            ImageLoader.loadImage(imgIcon.getContext(), imgIcon, item.getImgicon());
            helper.setText(R.id.item_pop_game_name, item.getGamename());
        }
        // Row highlighting depends on the selected state of the root view, so a row bound while at
        // the selected position is marked and every other row is cleared.
        itemRoot.setSelected(helper.getLayoutPosition() == selectedPosition);
    }
}
