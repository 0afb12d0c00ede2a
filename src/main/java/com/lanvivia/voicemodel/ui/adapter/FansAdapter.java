/*
 * Binds selectable fan rows, each with an avatar, a name, an optional fan-group level badge and a
 * checkbox whose state lives in the item as 0, 1 or 2. State 1 shows checked and disabled, 2
 * checked and enabled, and 0 unchecked. A row tap toggles the checkbox unless the state is 1, and
 * the checkbox listener writes the new state back to the item and onto the checkbox tag.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.FollowModel;
import com.lanvivia.voicemodel.utils.FansAnimManager;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.SystemUtil;

import helper.log.core.DebugLogger;

public class FansAdapter extends BaseAdapter<FollowModel.DataBean> {
    private String groupName="";

    public FansAdapter(String groupName) {
        super(R.layout.item_manager_fans);
        this.groupName=groupName;
    }


    @Override
    protected void bindItem(BaseViewHolder helper, final FollowModel.DataBean item, int position) {
        super.bindItem(helper, item, position);

        // Keeps this holder from being reused for another row, so the listeners below, which
        // capture this item and checkbox, stay with it.
        helper.setIsRecyclable(false);
        CheckBox checkBox = helper.getView(R.id.cb_check);
        GlideUtil.loadImage(context, item.getUser().getAvatar(), helper.getView(R.id.iv_head), null,ScreenUtil.dp2px(40));
        helper.setText(R.id.tv_name, item.getUser().getRealname());
        DebugLogger.log(item.isCheck()+"__"+item.getUser().getRealname());
        if (item.isCheck()==1) {
            helper.setEnabled(R.id.cb_check, false);
            helper.setChecked(R.id.cb_check, true);
        }else if (item.isCheck()==2){
            helper.setEnabled(R.id.cb_check, true);
            helper.setChecked(R.id.cb_check, true);
        }else if (item.isCheck()==0){
            helper.setEnabled(R.id.cb_check, true);
            helper.setChecked(R.id.cb_check, false);
        }

        // Only group members show the level row; SystemUtil derives the level from intimacy and
        // FansAnimManager picks the icon for that level.
        if (item.getIsFansGroup()==1){
            helper.setVisible(R.id.rl_level,true);
            helper.setText(R.id.tv_fan_name,groupName);
            int level=SystemUtil.getFanGroupLevel(item.getIntimacy());
            helper.setImageResource(R.id.iv_level, FansAnimManager.getLevelIcon(level));
        }else {
            helper.setGone(R.id.rl_level,true);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isCheck()!=1){
                    checkBox.setChecked(!checkBox.isChecked());
                }
            }
        });
        helper.setOnCheckedChangeListener(R.id.cb_check, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Traced: unchecked gives 0; checked gives 2 when the prior state was 0 or 2, and
                // 0 when it was 1.
                int tag=1;
                if (checkBox.isChecked()){
                    if (item.isCheck()==1){
                        tag=0;
                    }else {
                        tag=2;
                    }
                }else { tag=0;}
                item.setCheck(tag);
                buttonView.setTag(tag);

            }
        });

    }
}
