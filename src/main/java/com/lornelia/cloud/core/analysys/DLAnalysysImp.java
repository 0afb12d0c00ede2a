/*
 * Adapts the analysis-agent interface onto two analytics SDKs. The three UMMobclickAgent methods
 * forward to the Umeng MobclickAgent, and the Analysys methods forward to AnalysysAgent, passing
 * every argument through unchanged.
 */
package com.lornelia.cloud.core.analysys;

import android.content.Context;

import com.lornelia.games.analysis.IDlAnalysisAgent;

import java.util.Map;

public class DLAnalysysImp implements IDlAnalysisAgent {
    @Override
    public void UMMobclickAgentOnEvent(Context context, String event) {
        com.umeng.analytics.MobclickAgent.onEvent(context, event);
    }

    @Override
    public void UMMobclickAgentOnResume(Context context) {
        com.umeng.analytics.MobclickAgent.onResume(context);
    }

    @Override
    public void UMMobclickAgentOnPause(Context context) {
        com.umeng.analytics.MobclickAgent.onPause(context);
    }

    @Override
    public void AnalysysTrack(Context context, String event) {
        com.analysys.AnalysysAgent.track(context, event);
    }

    @Override
    public void AnalysysTrack(Context context, String event, Map<String, Object> params) {
        // The params map goes to the SDK as given, with no copy or check here.
        com.analysys.AnalysysAgent.track(context, event, params);
    }

    @Override
    public void AnalysysProfileSet(Context context, Map<String, Object> params) {
        com.analysys.AnalysysAgent.profileSet(context, params);
    }

    @Override
    public void AnalysysFlush(Context context) { com.analysys.AnalysysAgent.flush(context); }
}
