/*
 * Binds search result rooms: an avatar loaded through Glide with a listener, the user name, a lock
 * icon for password rooms and an action button. A live room always shows the live button.
 * Otherwise the button shows the followed or follow state and is hidden when the row's user is the
 * current user from App.getUserBean(). Taps go to a SearchResultClickListener tied to this item
 * and position.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.RecommendRoomModel;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;

public class SearchResultAdapter extends BaseAdapter<RecommendRoomModel.RoomInfo> {

    public SearchResultAdapter() {
        super(R.layout.item_search_result_voice);
    }

    @Override
    protected void bindItem(BaseViewHolder helper, RecommendRoomModel.RoomInfo item, int position) {
        super.bindItem(helper, item, position);
        // Declared final because the anonymous Glide listener below reads it.
        final ImageView iv_icon = helper.getView(R.id.iv_icon);
        TextView tv_btnText = helper.getView(R.id.tv_btn_text);
        GlideUtil.loadImage(context, item.getUser().getAvatar(), iv_icon, null, R.mipmap.voice_default_3, ScreenUtil.dp2px(40), new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                iv_icon.setScaleType(ImageView.ScaleType.FIT_XY);
                iv_icon.setImageDrawable(resource);
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false leaves a failed load to Glide's normal failure path.
                return false;
            }
        });
        helper.setText(R.id.tv_name, item.getUser().getUserName());
        View iv_pwdLock = helper.getView(R.id.iv_pwd_lock);
        // TextUtils.isEmpty treats null and "" alike, so a room without a password and a room with
        // an empty one are handled the same.
        ViewUtil.setGone(TextUtils.isEmpty(item.getPassword()), iv_pwdLock);

        // Live rooms always show the button, even the user's own room, because the own-user check
        // below runs only for rooms that aren't live.
        if (item.getStatus() == 1) {//直播中
            tv_btnText.setVisibility(View.VISIBLE);
            tv_btnText.setText(Utils.getString(R.string.voice_text_living));
            tv_btnText.setTextColor(context.getResources().getColor(R.color.white));
            tv_btnText.setBackgroundResource(R.drawable.solid_2c95ff_r22);
        } else {
            // If the comparison throws, for example when there is no current user or uid, the
            // exception is ignored and the visibility is left unchanged. The follow styling below
            // still runs.
            try {
                if (App.getUserBean().getUid().equals(item.getUser().getUid())) {
                    tv_btnText.setVisibility(View.GONE);
                } else {
                    tv_btnText.setVisibility(View.VISIBLE);
                }
            } catch (Exception ignored) {

            }

            // Styling runs whatever visibility was just chosen.
            if (item.isIs_fans()) {
                tv_btnText.setText(Utils.getString(R.string.voice_text_has_follow));
                tv_btnText.setTextColor(context.getResources().getColor(R.color.cl_c4c4c4));
                tv_btnText.setBackgroundResource(R.drawable.stroke_e3e3e3_w1_r22);
            } else {
                tv_btnText.setText(Utils.getString(R.string.voice_text_follow));
                tv_btnText.setTextColor(context.getResources().getColor(R.color.cl_3781ff));
                tv_btnText.setBackgroundResource(R.drawable.solid_3781ff_r22);
            }
        }

        // A fresh listener replaces the one from the recycled view's previous row, so a tap acts
        // on the item currently bound.
        tv_btnText.setOnClickListener(new SearchResultClickListener(this, item, position));
    }

}
