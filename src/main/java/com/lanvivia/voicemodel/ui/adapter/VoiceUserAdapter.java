/*
 * Binds eight voice-room seat cells, each with a mute badge, a speaking animation and an
 * empty-chair, lock or user avatar image chosen by the seat's mStatus. Avatar URLs are fetched per
 * userID over HTTP on first bind and kept in avatarCache. The response callback stores the URL and
 * posts the seat to handler. The handler checks that the seat still holds that user and the
 * activity is alive, then calls loadAvatar again, which now takes the cached branch and draws into
 * the ImageView saved in avatarViews for that position.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.t.r.c.l_2;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.http.HttpClientFactory;
import com.lanvivia.voicemodel.model.ChatroomSeatInfo;
import com.lanvivia.voicemodel.model.ResultBean;
import com.lanvivia.voicemodel.model.UserBean;
import com.lanvivia.voicemodel.net.api.ApiConfig;
import com.lanvivia.voicemodel.ui.activity.room.activity.VoiceActivity;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.JsonUtil;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.widget.VoiceView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import l.Call;
import l.Callback;
import l.MediaType;
import l.OkHttpClient;
import l.Request;
import l.RequestBody;
import l.Response;

public class VoiceUserAdapter extends BaseAdapter<ChatroomSeatInfo> {

    /**
     * ImageView last bound at each adapter position, looked up by position when a cached avatar is
     * drawn.
     */
    private ArrayList<ImageView> avatarViews = new ArrayList<>(8);
    private OnAvatarLoadedListener listener;//头像加载完毕监听
    /**
     * Created without an explicit Looper, so it runs on the looper of the thread that builds the
     * adapter. msg.what carries the seat position and msg.obj the seat whose avatar arrived.
     */
    private Handler handler = new Handler(msg -> {
        ChatroomSeatInfo seatInfo = (ChatroomSeatInfo) msg.obj;
        if (!isActivityGone() && isSameSeatUser(msg.what, seatInfo)){
            loadAvatar(msg.what, seatInfo);
        }
        return false;
    });

    /**
     * Drops stale network results: true only when position is in range and the seat there is
     * occupied (mStatus neither 0 nor 2) by a user with the same userID, so an avatar for someone
     * who left or moved is ignored.
     */
    private boolean isSameSeatUser(int position, ChatroomSeatInfo seatInfo) {
        if (position < 0 || position >= mData.size()) return false;
        ChatroomSeatInfo current = mData.get(position);
        return current != null && current.mStatus != 0 && current.mStatus != 2 && current.mUser != null
                && TextUtils.equals(current.mUser.userID, seatInfo.mUser.userID);
    }

    /**
     * Maps userID to avatar URL, where an empty string means a request was sent and no URL has
     * been stored. Guarded by its own lock because the network callback writes it off the handler
     * thread.
     */
    private HashMap<String, String> avatarCache = new HashMap<>();

    public VoiceUserAdapter() {
        super(R.layout.item_voice_user);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Items from index 4 onward get a 10dp top gap, so index 3 gets none and index 4
                // does.
                if (parent.getChildPosition(view) > 3) {
                    outRect.top = ScreenUtil.dp2px(10f);
                }
            }
        });
    }

    /**
     * Any exception, including a context that is not a VoiceActivity, counts as gone. isDestroyed
     * needs API 17, so older releases use isFinishing.
     */
    private boolean isActivityGone() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return ((VoiceActivity) context).isDestroyed();
            } else {
                return ((VoiceActivity) context).isFinishing();
            }
        } catch (Exception e) {
            return true;
        }
    }

    public void setOnAvatarLoadedListener(OnAvatarLoadedListener listener) {
        this.listener = listener;
    }


    /**
     * Drops every queued avatar reload; HTTP calls already in flight are not cancelled and can
     * still post afterwards.
     */
    public void cancelPendingUpdates() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatroomSeatInfo item) {
        ImageView imageView = helper.getView(R.id.iv_item_voice_man);
        int position = helper.getPosition();
        // Appends when this position has no slot yet, otherwise replaces the view bound there
        // before.
        if (avatarViews.size() < position + 1) {
            avatarViews.add(imageView);
        } else {
            avatarViews.set(position, imageView);
        }
        TextView userNameTv = helper.getView(R.id.tv_item_voice_man);
        VoiceView voiceView = helper.getView(R.id.voice_view);
        ImageView ivMute = helper.getView(R.id.iv_mute);
        if (item.isMute) {
            ivMute.setVisibility(View.VISIBLE);
        } else {
            ivMute.setVisibility(View.GONE);
        }
        // Started only for an excited seat with mStatus 1; nothing in this method stops it.
        if (item.isExcite && item.mStatus == 1) {
            voiceView.startAnimation();
        }
        switch (item.mStatus) {
            case 0:
                imageView.setImageResource(R.mipmap.room_icon_chair);
                // 1-based seat number from the item's index, so the item at index 2 shows "3号麦".
                userNameTv.setText((mData.indexOf(item) + 1) + "号麦");
                break;
            default:
                //获取用户头像
                imageView.setImageResource(R.mipmap.room_icon_chair);
                userNameTv.setText(item.mUser.userName);
                loadAvatar(position, item);
                break;
            case 2:
                imageView.setImageResource(R.mipmap.room_icon_lock);
                userNameTv.setText((mData.indexOf(item) + 1) + "号麦");
                break;
        }
    }

    //头像按用户缓存，每个用户只请求一次接口
    private void loadAvatar(int position, ChatroomSeatInfo seatInfo) {
        String avatar;
        synchronized (avatarCache) {
            avatar = avatarCache.get(seatInfo.mUser.userID);
        }
        // Null means this user was never requested. The empty placeholder is stored before the
        // call so that binds made while it is in flight skip the request.
        if (avatar == null) {
            synchronized (avatarCache) {
                avatarCache.put(seatInfo.mUser.userID, "");
            }
            OkHttpClient okHttpClient = HttpClientFactory.getClient();
            JsonObject jo = new JsonObject();
            String[] ids = new String[]{seatInfo.mUser.userID};
            // Body is {"uids":[userID]}, a one-element array.
            jo.add("uids", (JsonArray) new Gson().toJsonTree(ids));
            RequestBody body = RequestBody.create(MediaType.b("application/json; charset=utf-8"), jo.toString());
            okHttpClient.newCall(new Request.Builder()
                    .b(ApiConfig.BASE_URL + "api/base/users/info")
                    .c(body)
                    .a())
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            try {
                                String body = response.a().string();
                                LogUtil.e("麦位头像返回:" + body);
                                ResultBean bean = JsonUtil.fromJson(body, ResultBean.class);
                                LogUtil.e("麦位返回解析：" + JsonUtil.toJson(bean));
                                // Only the first data entry is used. A reply with no data leaves
                                // the cache entry empty, so later binds of this user draw nothing.
                                if (bean != null && !ListUtil.isEmpty(bean.getData())) {
                                    UserBean userBean = (UserBean) bean.getData().get(0);
                                    synchronized (avatarCache) {
                                        avatarCache.put(seatInfo.mUser.userID, userBean.getAvatar());
                                    }
                                    seatInfo.icon = userBean.getAvatar();
                                    // Passes the seat back to the handler thread, where loadAvatar
                                    // reruns and finds the URL cached. The listener fires here on
                                    // the network thread and again from that cached branch.
                                    Message msg = new Message();
                                    msg.obj = seatInfo;
                                    msg.what = position;
                                    handler.sendMessage(msg);
                                    if (listener != null) {
                                        listener.onAvatarLoaded();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    });
        } else {
            // An empty entry, meaning pending or no avatar, draws nothing and does not call the
            // listener.
            if (!TextUtils.isEmpty(avatar)) {
                GlideUtil.loadImage(context, avatar, avatarViews.get(position), new l_2());
                if (listener != null) {
                    listener.onAvatarLoaded();
                }
                seatInfo.icon = avatar;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Always reports eight seats, whatever mData holds.
        return 8;
    }

    /**
     * Called each time an avatar URL becomes available, from the network thread or the handler
     * thread.
     */
    public interface OnAvatarLoadedListener {

        void onAvatarLoaded();
    }
}
