/*
 * Binds each game account to a row showing the game name, the account number formatted into the
 * account_assistant_account string resource, and a background image. The setting, delete and play
 * buttons are registered for child clicks, so the screen that owns this adapter handles those
 * three actions by view id.
 */
package com.lornelia.cloud.app.accountassistant.adapter;

import android.widget.ImageView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.util.ImageLoader;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;
import com.lornelia.gamestream.core.bean.GameAccountInfo;

public class AccountAssistantAccountAdapter extends BaseQuickAdapter<GameAccountInfo, BaseViewHolder> {

    public AccountAssistantAccountAdapter() {
        super(R.layout.item_account_assistant);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameAccountInfo item) {
        helper.setText(R.id.item_account_assistant_name, item.getGamename())
                .setText(R.id.item_account_assistant_account, String.format(mContext.getString(R.string.account_assistant_account), item.getGaccount()))
                .addOnClickListener(R.id.item_account_assistant_id_setting)
                .addOnClickListener(R.id.item_account_assistant_id_delete)
                .addOnClickListener(R.id.item_account_assistant_id_play);
        ImageView viewById = helper.getView(R.id.item_account_assistant_imgview);

        // Loads the game's background image into the row's image view, using that view's own
        // context.
        ImageLoader.loadBackground(viewById.getContext(), viewById, item.getImgbg());
    }
}
