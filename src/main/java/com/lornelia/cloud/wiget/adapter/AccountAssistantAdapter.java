/*
 * Binds game account entries into list rows, choosing each row's title, subtitle, placeholder
 * image and which buttons show from the entry's official flag and its start mode. The adapter
 * keeps one selected row index, and convert compares it with each row's adapter position to set
 * the selected state. The setting, delete and background views report their clicks through the
 * base adapter's child-click listener.
 */
package com.lornelia.cloud.wiget.adapter;

import com.lornelia.cloud.R;
import com.lornelia.cloud.util.ImageLoader;
import com.lornelia.cloud.wiget.view.RoundedImageView;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;
import com.lornelia.gamestream.core.bean.GameAccountInfo;

public class AccountAssistantAdapter extends BaseQuickAdapter<GameAccountInfo, BaseViewHolder> {

    /**
     * -1 matches no row, so nothing is selected until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public AccountAssistantAdapter() {
        super(R.layout.item_service_account);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameAccountInfo info) {
        helper.setText(R.id.tv_game_name, info.isOffical() ? "官方账号" : info.getGamename());
        // Start mode 12 shows the use date after a fixed label, and any other mode formats the
        // game account into the account_assistant_account string. For official entries the next
        // line replaces either text with fixed text.
        String tips = info.getStartmode() == 12 ? "租号有效期 ：" + info.getUse_date() : String.format(mContext.getString(R.string.account_assistant_account), info.getGaccount());
        helper.setText(R.id.tv_account, info.isOffical() ? "免费使用" : tips);
        helper.addOnClickListener(R.id.iv_setting);
        helper.addOnClickListener(R.id.iv_delete);

        helper.addOnClickListener(R.id.iv_bg);
        helper.getView(R.id.fl_out).setSelected(selectedPosition == helper.getAdapterPosition());
        helper.getView(R.id.iv_choose).setSelected(selectedPosition == helper.getAdapterPosition());

        RoundedImageView iconView = helper.getView(R.id.iv_bg);
        ImageLoader.loadWithPlaceholder(iconView.getContext(), info.getImgbg(), iconView,
                info.getStartmode() == 11 ? R.mipmap.account_assistant_steam_bg : R.mipmap.ic_service_account_default_bg);

        helper.setGone(R.id.tv_account, info.getStartmode() != 11);

        // Delete and settings follow one rule: the value passed is true only for a non-official
        // entry whose start mode is neither 11 nor 12. An official entry, or one with mode 11,
        // gets false for both.
        helper.setGone(R.id.iv_delete, !info.isOffical()
                && info.getStartmode() != 11
                && info.getStartmode() != 12);
        helper.setGone(R.id.iv_setting, !info.isOffical()
                && info.getStartmode() != 11
                && info.getStartmode() != 12);

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index; rows show it after the caller notifies the adapter, so that convert
     * runs again.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
