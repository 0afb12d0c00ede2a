/*
 * Shares a room from its title, description, image, link, sid, type codes, conference flag and
 * password.
 */
package com.lanvivia.voicemodel.callback;

import android.content.Context;

public interface LiveShareCallBack {
    void ShareRoom(Context context, String title, String describe, String img, String url, String sid, int category, int infoType, boolean isOnlyConference, String password);
}
