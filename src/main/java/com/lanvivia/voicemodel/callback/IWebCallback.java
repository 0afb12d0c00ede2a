/*
 * Web page callbacks for height changes, showing a popup and posting a room id.
 */
package com.lanvivia.voicemodel.callback;

/**
 * web 页面回调
 *
 */
public interface IWebCallback {
    void onChangeHeight(boolean correct);

    void showPopup();

    void postSuccessId(int roomId, boolean correct);
}
