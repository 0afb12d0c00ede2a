/*
 * Handles taps on a search result's action button. A live room is reported through OnLayUtils with
 * the game product code, the number CodeUtils.parseCode derives from that code, and the fixed
 * value 8; then the room is entered, or the in-room dialog is shown if the user is already in it.
 * For a room that isn't live, a follow request is sent only when the host isn't followed, and
 * SearchResultFollowSubscriber handles the reply.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.view.View;

import com.lanvivia.voicemodel.client.ApiClient;
import com.lanvivia.voicemodel.model.RecommendRoomModel;
import com.lanvivia.voicemodel.utils.CodeUtils;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.RoomUtil;
import com.lanvivia.voicemodel.utils.RxUtil;

class SearchResultClickListener implements View.OnClickListener {
    final SearchResultAdapter adapter;
    final RecommendRoomModel.RoomInfo info;
    final int position;

    SearchResultClickListener(SearchResultAdapter adapter, RecommendRoomModel.RoomInfo info, int position) {
        this.adapter = adapter;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (info.getStatus() == 1) {
            // Defaults to an empty code when the room has no game data, and parseCode receives
            // that same value.
            String game = "";
            if (info.getGame() != null) {
                game = info.getGame().getProductcode();
            }
            OnLayUtils.onLayRoomList(game, CodeUtils.parseCode(game),
                    info.getId(), info.getRoom_name(), 8,
                    info.getRoom_type());

            // The user is never sent into the room they are already in; the dialog is shown
            // instead.
            if (RoomUtil.isInRoom(info.getId())) {
                RoomUtil.showInRoomDialog(info.getId());
            } else {
                RoomUtil.enterRoomWithId(info.getId(), false);
            }
        } else {
            // Tapping an already followed host's button does nothing.
            if (!info.isIs_fans()) {
                ApiClient.getInstance().getBaseApi(0)
                        .attention(info.getUser().getUid())
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new SearchResultFollowSubscriber(this));
            }
        }
    }

}
