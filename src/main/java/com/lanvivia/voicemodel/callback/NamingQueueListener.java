package com.lanvivia.voicemodel.callback;

import com.lanvivia.voicemodel.model.ApplySeatModel;
import com.lanvivia.voicemodel.model.NamingQueueInfo;

/**
 * @Description: 接唱排麦接口
 */
public interface NamingQueueListener {

    /**
     * 外部事件触发 mvRequest的值变化
     * @param data
     */
    void namingData(NamingQueueInfo data);

    /**
     * 申请排麦
     * @param data
     */
    void applySeat(ApplySeatModel data);
}
