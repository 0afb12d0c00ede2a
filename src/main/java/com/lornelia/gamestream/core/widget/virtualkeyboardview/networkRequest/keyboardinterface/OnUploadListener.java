package com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface;

import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.ApiResponse;

/**
 * Result of saving (uploading, editing or deleting) a keyboard scheme; type is the save type the
 * request was made with.
 */
public interface OnUploadListener {
    void onUploadSuccess(ApiResponse res, String type);

    void onUploadFaile(String err);
}
