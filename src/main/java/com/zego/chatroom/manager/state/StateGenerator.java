package com.zego.chatroom.manager.state;

import android.support.annotation.Nullable;

/**
 * 根据当前状态生成下一个状态（用于带冲突重试的状态设置）
 */
public interface StateGenerator {
    /**
     * @param currentState 当前缓存的状态，没有时为 null
     * @return 要设置的新状态
     * @throws StateGeneratorException 当前状态下不能生成新状态时抛出，携带原因码
     */
    String operation(@Nullable String currentState) throws StateGeneratorException;
}
