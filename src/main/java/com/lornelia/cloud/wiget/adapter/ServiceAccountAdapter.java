/*
 * Shows game accounts as selectable cards. Official accounts get fixed labels and no delete or
 * settings buttons. Other accounts show their game name and formatted account. The highlighted
 * card is the one whose adapter position equals selectedPosition. Clicks on settings, delete and
 * the background are registered as child clicks for the host to handle.
 */
package com.lornelia.cloud.wiget.adapter;

import com.lornelia.cloud.R;
import com.lornelia.cloud.util.GlideImageLoader;
import com.lornelia.cloud.wiget.view.RoundedImageView;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.adapter.BaseViewHolder;
import com.lornelia.gamestream.core.bean.GameAccountInfo;

public class ServiceAccountAdapter extends BaseRecyclerAdapter<GameAccountInfo, BaseViewHolder> {


    private int selectedPosition = -1;

    public ServiceAccountAdapter() {
        super(R.layout.item_service_account);
    }


    /**
     * Only stores the position; the highlight changes when rows are next bound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }


    @Override
    protected void convert(BaseViewHolder helper, GameAccountInfo item) {
        helper.setText(R.id.tv_game_name, item.isOffical() ? "官方账号" : item.getGamename());
        helper.setText(R.id.tv_account, item.isOffical() ? "免费使用" : String.format(mContext.getString(R.string.account_assistant_account), item.getGaccount()));
        helper.addOnClickListener(R.id.iv_setting);

        helper.addOnClickListener(R.id.iv_delete);

        helper.addOnClickListener(R.id.iv_bg);
        // The frame and the check mark both follow the same comparison, so they are always
        // selected together.
        helper.getView(R.id.fl_out).setSelected(selectedPosition == helper.getAdapterPosition());
        helper.getView(R.id.iv_choose).setSelected(selectedPosition == helper.getAdapterPosition());
        RoundedImageView iv_bg = helper.getView(R.id.iv_bg);
        GlideImageLoader.loadObjectWithPlaceholder(iv_bg.getContext(), item.getImgbg(), iv_bg, R.mipmap.ic_service_account_default_bg);
        helper.setGone(R.id.iv_delete, !item.isOffical());
        helper.setGone(R.id.iv_setting, !item.isOffical());
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
