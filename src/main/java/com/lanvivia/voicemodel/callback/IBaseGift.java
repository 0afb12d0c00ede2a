/*
 * Gift-sending contract with separate single and batch send methods, which IPackGift extends.
 */
package com.lanvivia.voicemodel.callback;

public interface IBaseGift {
    // 单独送礼
    void send();

    // 批量送礼
    void sendMore();
}
