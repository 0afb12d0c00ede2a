/*
 * Handles the reply to a fan-group request made from VoiceRoomUserDialog, opening the group chat
 * when the server returns a group code. It reads the dialog's context and ownerName fields, so
 * those must be set by the time the reply arrives.
 */
package com.lanvivia.voicemodel.widget.dialog;

import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.ui.activity.chatIm.FansChatActivity;
import com.lanvivia.voicemodel.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

class FansGroupSubscriber extends CommonSubscriber<RespResult<Object>> {
    final VoiceRoomUserDialog owner;

    FansGroupSubscriber(VoiceRoomUserDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onNext(RespResult<Object> respResult) {
        // Only code 100 is acted on; any other code is ignored.
        if (respResult.getCode() == 100) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(respResult.getIncludeNull().toString());
                // A missing groupCode comes back from optString as an empty string, so no chat is
                // opened.
                String groupCode = jsonObject.optString("groupCode");
                if (!StringUtil.isEmpty(groupCode)) {
                    // The chat type is "34" unless the context is a VoiceContract.View whose room
                    // type is 2, which gives "35"; a context of any other class keeps "34".
                    String chatType = "34";
                    if (owner.context instanceof VoiceContract.View) {
                        int roomType = ((VoiceContract.View) owner.context).getRoomType();
                        if (roomType == 2) {
                            chatType = "35";
                        }
                    }
                    FansChatActivity.start(owner.context, groupCode, owner.ownerName + "粉丝团", chatType);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
