/*
 * Delivers either a list of ClassifyData items or an error message string to the caller.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface;

import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.ClassifyData;

import java.util.List;

public interface ClassifyDataListener {

    void onClassifyData(List<ClassifyData> classifyDataList);

    void onError(String msg);
}
