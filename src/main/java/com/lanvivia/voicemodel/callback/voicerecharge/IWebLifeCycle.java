/*
 * Two callbacks for web page events; the second receives a JSON string.
 */
package com.lanvivia.voicemodel.callback.voicerecharge;

public interface IWebLifeCycle {
    //web页面完成回调
    void onPageFinish();

    void getOrderFinish(String jsonStr);
}
