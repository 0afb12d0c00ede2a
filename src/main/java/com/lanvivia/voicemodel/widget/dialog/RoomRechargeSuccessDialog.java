/*
 * Puts the owner's name into the recharge-success title and wires the callback at construction, so
 * callers need not call setRechargeCallback.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.callback.IRechargeCallback;
import com.lanvivia.voicemodel.model.RecruitResultModel;
import com.lanvivia.voicemodel.utils.Utils;

/**
 * The recharge-success dialog of a room: the title thanks the room's owner, whose name the room
 * passes in.
 */
public class RoomRechargeSuccessDialog extends RechargeSuccessDialog {

    private final String ownerName;

    public RoomRechargeSuccessDialog(@NonNull Context context, IRechargeCallback callback, String ownerName,
                                  RecruitResultModel model) {
        super(context, model);
        this.ownerName = ownerName;
        setRechargeCallback(callback);
    }

    @Override
    protected void initData() {
        // The parent fills the content text first. The title is replaced only for a non-empty
        // name; otherwise the layout's own title stays.
        super.initData();
        if (!TextUtils.isEmpty(ownerName)) {
            tvTitle.setText(Utils.getString(R.string.voice_recharge_thanks_owner, ownerName));
        }
    }
}
