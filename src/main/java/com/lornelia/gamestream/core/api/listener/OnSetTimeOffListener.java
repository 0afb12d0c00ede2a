package com.lornelia.gamestream.core.api.listener;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.gamestream.core.io.sessionapp.SetTimeOffRes;

public interface OnSetTimeOffListener {
    void onSetTimeOffSuccess(SetTimeOffRes res);

    void onSetTimeOffFaild(DLFailLog failLog);
}
