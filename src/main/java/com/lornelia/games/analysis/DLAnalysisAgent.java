/*
 * Process-wide analytics facade that forwards each tracking call to the IDlAnalysisAgent passed to
 * init. getInstance returns the single instance, held in a nested class, so it is built on the
 * first getInstance call. Each forwarding method checks the delegate first, so calls made before
 * init, or after init(null), are silently dropped.
 */
package com.lornelia.games.analysis;

import android.content.Context;

import java.util.Map;

/**
 * 数据统计
 */
public class DLAnalysisAgent {

    private IDlAnalysisAgent mIDlAnalysisAgent;

    /**
     * The JVM initialises this holder class only when getInstance first reads its field, which
     * gives lazy, thread-safe creation without locking.
     */
    private static abstract class InstanceHolder {
        private static final DLAnalysisAgent instance = new DLAnalysisAgent();
    }

    public static DLAnalysisAgent getInstance() {
        return DLAnalysisAgent.InstanceHolder.instance;
    }

    /**
     * Replaces any earlier delegate, so later calls go to the new one.
     */
    public void init(IDlAnalysisAgent value) {
        this.mIDlAnalysisAgent = value;
    }

    public void AnalysysFlush(Context context) {

        if (mIDlAnalysisAgent != null) {
            mIDlAnalysisAgent.AnalysysFlush(context);
        }
    }

    public void AnalysysProfileSet(Context context, Map<String, Object> properties) {
        if (mIDlAnalysisAgent != null) {
            mIDlAnalysisAgent.AnalysysProfileSet(context, properties);
        }
    }

    public void AnalysysTrack(Context context, String event) {
        if (mIDlAnalysisAgent != null) {
            mIDlAnalysisAgent.AnalysysTrack(context, event);
        }
    }

    public void AnalysysTrack(Context context, String eventName, Map<String, Object> properties) {
        if (mIDlAnalysisAgent != null) {
            mIDlAnalysisAgent.AnalysysTrack(context, eventName, properties);
        }
    }

    /**
     * 友盟埋点统计
     */
    public void UMMobclickAgentOnEvent(Context context, String event_id) {
        if (mIDlAnalysisAgent != null) {
            mIDlAnalysisAgent.UMMobclickAgentOnEvent(context, event_id);
        }
    }

    /**
     * umeng 自定义页面统计
     */
    public void UMMobclickAgentOnPause(Context context) {
        if (mIDlAnalysisAgent != null) {
            mIDlAnalysisAgent.UMMobclickAgentOnPause(context);
        }
    }

    public void UMMobclickAgentOnResume(Context context) {
        if (mIDlAnalysisAgent != null) {
            mIDlAnalysisAgent.UMMobclickAgentOnResume(context);
        }
    }

    /**
     * Private so that getInstance is the only way to get the agent.
     */
    private DLAnalysisAgent() {

    }

}
