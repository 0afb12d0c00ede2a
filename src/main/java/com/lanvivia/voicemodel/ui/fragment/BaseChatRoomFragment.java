/*
 * Abstract base for chat-room fragments that ties ChatRoomPresenter to the chat-room view contract
 * and holds per-room state for subclasses: a game id, a target id, a product code, a translation
 * value and the flags isAdim, isNoTalk, isFirstJoin and isShowKeyBoard. The contract's getIsNoTalk
 * and setSoftKeyBoard read and write two of those flags, and the lifecycle overrides only hand off
 * to the superclass.
 */
package com.lanvivia.voicemodel.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.lanvivia.voicemodel.base.BaseFragment;
import com.lanvivia.voicemodel.contract.ChatRoomContract;
import com.lanvivia.voicemodel.presenter.ChatRoomPresenter;

public abstract class BaseChatRoomFragment extends BaseFragment<ChatRoomPresenter> implements ChatRoomContract.View {
    public int mGameId;
    public boolean isAdim = false;
    protected String targetId;
    protected float tranY;
    protected boolean isNoTalk = false;
    protected String mProductCode;
    /**
     * Starts true, and nothing in this class clears it.
     */
    protected boolean isFirstJoin = true;
    protected boolean isShowKeyBoard = false;

    @Override
    public boolean getIsNoTalk() {
        return isNoTalk;
    }

    @Override
    public void setSoftKeyBoard(boolean is) {
        this.isShowKeyBoard = is;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
