/*
 * No-op IWebCallback: each method here has an empty body, so it can be passed wherever no reaction
 * is needed.
 */
package com.lanvivia.voicemodel.callback.impl;

import com.lanvivia.voicemodel.callback.IWebCallback;

public class IWebCallbackImpl implements IWebCallback {
    @Override
    public void showPopup() {

    }

    @Override
    public void postSuccessId(int id, boolean userId) {
    }

    @Override
    public void onChangeHeight(boolean isExpand) {

    }
}
