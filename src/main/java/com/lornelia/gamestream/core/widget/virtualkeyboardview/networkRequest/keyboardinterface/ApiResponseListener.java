/*
 * Callback for one request: success hands over the ApiResponse plus user ID, token and
 * StreamConfig; failure only an error message.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface;

import com.lornelia.gamestream.core.widget.network.StreamConfig;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.ApiResponse;

public interface ApiResponseListener {
    void onResponse(ApiResponse apiResponse, String userID, String token, StreamConfig streamConfig);
    void onError(String errorMessage);
}
