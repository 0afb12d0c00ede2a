package com.lornelia.games.analysis;

import android.content.Context;

import java.util.Map;

/**
 * Analytics of the host app that {@link DLAnalysisAgent} forwards the stream's events to.
 */
public interface IDlAnalysisAgent {
    void AnalysysFlush(Context context);

    void AnalysysProfileSet(Context context, Map<String, Object> properties);

    void AnalysysTrack(Context context, String event);

    void AnalysysTrack(Context context, String eventName, Map<String, Object> properties);

    /**
     * Umeng event.
     */
    void UMMobclickAgentOnEvent(Context context, String eventId);

    void UMMobclickAgentOnPause(Context context);

    void UMMobclickAgentOnResume(Context context);
}
