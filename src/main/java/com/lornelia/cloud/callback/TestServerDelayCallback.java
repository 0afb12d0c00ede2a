/*
 * Receives TestServerDelayData along with an isSTest flag, or a failure message with a first flag.
 */
package com.lornelia.cloud.callback;

import com.lornelia.cloud.app.testserver.bean.TestServerDelayData;

public interface TestServerDelayCallback {
    void onTestServerDelayData(TestServerDelayData data,boolean isSTest);
    void onFail(boolean first, String msg);
}
