/*
 * Binds fan-group members: avatar, name, intimacy value, group name, level icon, and a head frame
 * shown through Utils.isCheckImgType on a FixSvgaImageView. Taps on the avatar reach the adapter's
 * child click listener.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.UserBean;
import com.lanvivia.voicemodel.utils.FansAnimManager;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;

import java.util.List;

public class FansGroupMemberAdapter extends BaseAdapter<UserBean> {

    private String groupName;

    public FansGroupMemberAdapter(@Nullable List<UserBean> data, String groupName) {
        super(R.layout.item_fans_group_member, data);
        this.groupName = groupName;
    }

    /**
     * String.format below uses the default locale, which is why DefaultLocale is suppressed; a
     * locale with comma decimals prints "1,2万".
     */
    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {
        super.convert(helper, item);
        helper.addOnClickListener(R.id.iv_head);
        GlideUtil.loadImage(context, item.getAvatar(), helper.getView(R.id.iv_head), null, 40, 40);
        int intimacy = item.getIntimacy();
        String value;
        // From 10000 up, the value is shown in units of 万 with one rounded decimal, so 12345 gives
        // "1.2万" and 15000 gives "1.5万"; smaller values print as whole numbers.
        if (intimacy >= 10000) {
            value = String.format("%.1f万", intimacy / 10000.0);
        } else {
            value = String.valueOf(intimacy);
        }
        int level=item.getLevel();
        helper.setText(R.id.tv_name, item.getRealName())
                .setText(R.id.tv_value, value + " 亲密值")
                .setText(R.id.tv_fan_name,groupName)
                .setImageResource(R.id.iv_level, FansAnimManager.getLevelIcon(level));
        //动画
        String header_frame = item.getHeader_frame();
        View view = helper.getView(R.id.svg_wear);
        Utils.isCheckImgType(context, header_frame, (FixSvgaImageView) view, ScreenUtil.dp2px(40));
    }



}
