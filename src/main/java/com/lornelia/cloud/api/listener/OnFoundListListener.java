/*
 * Delivers a Found list with its ApiResponse. Failures keep a network flag separate from a cache
 * flag and a description.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.bean.Found;
import com.lornelia.cloud.mode.ApiResponse;

import java.util.List;

public interface OnFoundListListener {

    //成功
    void onSuccess(List<Found> foundList, ApiResponse<List<Found>> apiResponse);

    //失败
    void onFail(boolean isNetFail, boolean isCache, String desc);
}
