/*
 * Binds room managers into rows that show an avatar and a name. Sizes are forced in code: the
 * avatar is 40dp square and the name is 64dp wide, whatever the layout file says.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.GroupInfo;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;

/**
 * 房间管理员
 */
public class ManagerAdapter extends BaseAdapter<GroupInfo> {

    public ManagerAdapter() {
        super(R.layout.item_room_manager);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupInfo item) {
        super.convert(helper, item);
        ImageView mIvHead = helper.getView(R.id.iv_head);
        TextView mTvName = helper.getView(R.id.tv_name);

        // The casts require both views to sit directly in a LinearLayout; with any other parent
        // type they throw ClassCastException.
        LinearLayout.LayoutParams mPms = (LinearLayout.LayoutParams) mIvHead.getLayoutParams();
        mPms.width = ScreenUtil.dp2px(40);
        mPms.height = ScreenUtil.dp2px(40);
        mIvHead.setLayoutParams(mPms);

        LinearLayout.LayoutParams mTvPms = (LinearLayout.LayoutParams) mTvName.getLayoutParams();
        mTvPms.width = ScreenUtil.dp2px(64);
        mTvName.setLayoutParams(mTvPms);
        mTvName.setText(item.getRealname());
        GlideUtil.loadImage(context, item.getAvatar(), mIvHead, null, ScreenUtil.dp2px(48));
        // Sends taps on the avatar to the adapter's child click listener.
        helper.addOnClickListener(R.id.iv_head);
    }
}
