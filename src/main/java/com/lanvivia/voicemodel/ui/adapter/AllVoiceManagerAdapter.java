/*
 * Binds voice-room manager entries into the `item_all_manager` row and handles removing a manager.
 * The signed-in user's own row shows the owner tag and hides the remove button. Other rows show
 * the remove button and, for fan group members, a level badge with the shared `fanName`. Tapping
 * remove opens a `DeleteManagerDialog`, and confirming it calls `deleteManager`. That method asks
 * the server to drop the manager; on success it removes the row, tells the hosting screen and
 * sends an IM notice. The adapter's context must implement `VoiceContract.View`, since the success
 * path casts it.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.client.ApiClient;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.model.VoiceManagerModel;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.utils.FansAnimManager;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.RxUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.SystemUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.dialog.DeleteManagerDialog;

/**
 * 管理员列表Adapter  音播房管理员对象不一样单拎出来了
 */

public class AllVoiceManagerAdapter extends BaseAdapter<VoiceManagerModel> {

    private int mode;
    /**
     * One label shared by every fan group row, set once in the constructor.
     */
    private String fanName = "";
    public static final int TYPE_FUN = 1;
    public static final int TYPE_ADMIN = 2;

    public AllVoiceManagerAdapter(int mode, String fanName) {
        super(R.layout.item_all_manager);
        this.mode = mode;
        this.fanName = fanName;
    }

    @Override
    protected void bindItem(BaseViewHolder helper, VoiceManagerModel item, int position) {
        super.bindItem(helper, item, position);
        //设置昵称
        helper.setText(R.id.tv_name, item.getUser().getRealName());
        //设置头像
        GlideUtil.loadImage(context, item.getUser().getAvatar(), (ImageView) helper.getView(R.id.iv_icon), null, ScreenUtil.dp2px(40));

        TextView tvMine = helper.getView(R.id.tv_mine);//是否是自己
        ImageView ivFun = helper.getView(R.id.iv_fun);//移除管理员按钮
        TextView tvTag = helper.getView(R.id.tv_tag);//管理员类型标签  主持人专属标签
        ImageView ivTag = helper.getView(R.id.iv_tag);//助威团icon
        TextView tvFanName = helper.getView(R.id.tv_fan_name);//助威团 名称标签
        RelativeLayout rlTag = helper.getView(R.id.rl_tag);
        // 判断当前条目管理员的id，是否为自己
        if (("" + item.getUser_id()).equals(App.getUserBean().getUid())) {
            tvTag.setVisibility(View.VISIBLE);
            rlTag.setVisibility(View.GONE);
            tvTag.setText(Utils.getString(R.string.voice_text_owner_flag));
            tvTag.setBackgroundResource(R.drawable.solid_ff9914_r20_line);
            tvMine.setVisibility(View.VISIBLE);
            ivFun.setVisibility(View.GONE);
        } else {
            // Every visibility in the tag area is set on both paths, because holders are recycled
            // between own and other rows.
            rlTag.setVisibility(View.VISIBLE);
            tvTag.setVisibility(View.GONE);
            tvMine.setVisibility(View.GONE);
            ivFun.setVisibility(View.VISIBLE);
            try {
                if (item.getFans().getIsFansGroup() == 1) {//如果是助威团用户
                    // The level comes from intimacy and is used as `groupLevel - 1`, so level 1
                    // maps to `lvSIcons[0]`. A level of 0, or one beyond the array, throws; the
                    // catch then hides the badge.
                    int groupLevel = SystemUtil.getFanGroupLevel(item.getFans().getIntimacy());
                    ivTag.setImageResource(FansAnimManager.lvSIcons[groupLevel - 1]);
                    tvFanName.setText(fanName);
                } else {
                    rlTag.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while reading fan data hides the whole badge area rather than
                // showing a partial one.
                rlTag.setVisibility(View.GONE);
            }
        }
        //点击移除管理员
        helper.setOnClickListener(R.id.iv_fun, v -> {
            DeleteManagerDialog dialog = new DeleteManagerDialog(context);
            dialog.setOnDeleteListener(() -> {
                // The user id is narrowed to int for the delete request, and the name and avatar
                // are passed on for the IM notice.
                deleteManager((int) item.getUser_id(), position, item.getUser().getRealName(), item.getUser().getAvatar());
            });
            dialog.show();
        });

    }

    /**
     * 解任管理员
     */
    private void deleteManager(int userId, int position, String name, String icon) {
        // Sends the delete request through `getBaseApi(0)`, with threading supplied by
        // `RxUtil.rxSchedulerHelper`. Only `onNext` is handled here.
        ApiClient.getInstance().getBaseApi(0).deleteManager(userId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonSubscriber<DLApiResponse<Object>>() {
                    @Override
                    public void onNext(DLApiResponse<Object> response) {
                        // Code 100 is the only success case. Any other code shows the server's
                        // message and leaves the row in place.
                        if (response.getCode() == 100) {
                            // Removes the row at the position captured when it was bound, not a
                            // position looked up from the user id.
                            remove(position);
                            ToastUtil.show(Utils.getString(R.string.voice_delete_success));
                            ((VoiceContract.View) context).removeManager("" + userId);
                            // Sends the removed user's id, name and avatar through `ImKit` after
                            // the list and the screen have been updated.
                            ImKit.getInstance().sendCheckManager("" + userId, name, icon, 2);
                        } else {
                            ToastUtil.show(response.getMessage());
                        }
                    }
                });
    }


}
