package com.lanvivia.voicemodel.callback;

import android.content.Context;

import java.util.Map;

/**
 * Set by the host app: forwards the voice module's analytics events to the host's analytics.
 */
public interface LayCallBack {
    void AnalysysTrack(Context context, String eventName, Map<String, Object> properties);

    void AnalysysFlush(Context context);

    void AnalysysProfileSet(Context context, Map<String, Object> properties);

    void UMMobclickAgentOnEvent(Context context, String eventId);

    void UMMobclickAgentOnPause(Context context);

    void UMMobclickAgentOnResume(Context context);
}
