/*
 * Adds a recommended-live card to a container three seconds after the proxy is created. The
 * constructor schedules loadRecommendLive through App.execute with a 3000 ms delay, and the
 * request's result goes to addLiveView, which places a RecommendLiveView above iv_edit at the
 * right edge. attach creates the proxy and, when the context is a LifecycleOwner, registers it so
 * that ON_DESTROY cancels both the pending task and any running request.
 */
package com.lanvivia.voicemodel.proxy;

import android.annotation.SuppressLint;
import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.model.RecommendLiveBean;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.utils.RxUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.chatroom.RecommendLiveView;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;

@SuppressLint("RestrictedApi")
public class RecommendLiveProxy implements GenericLifecycleObserver {

    private Context context;
    private ViewGroup container;
    protected CompositeDisposable disposables;
    private Runnable loadTask;

    public RecommendLiveProxy(int liveId, Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        disposables = new CompositeDisposable();
        // Kept in a field so that the same Runnable can be removed from App on destroy.
        loadTask = () -> loadRecommendLive(liveId);
        App.execute(loadTask, 3000L);
    }

    private void loadRecommendLive(int liveId) {
        // The subscription is added to disposables, so disposing on destroy stops onNext from
        // adding a view to a screen that is gone.
        disposables.add(Utils.getServiceMethod(0).getRecommendLive(liveId, 0)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleHttpResult())
                .subscribeWith(new CommonSubscriber<RespResult<RecommendLiveBean>>() {
                    @Override
                    public void onNext(@NonNull RespResult<RecommendLiveBean> result) {
                        // Uses getIncludeNull rather than get, so an empty payload reaches
                        // addLiveView as null and is ignored instead of throwing.
                        addLiveView(result.getIncludeNull());
                    }
                }));
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
            disposables.dispose();
            // Drops the delayed load if it has not run yet.
            App.remove(loadTask);
        }
    }

    private void addLiveView(RecommendLiveBean bean) {
        // A bean with id 0 counts as no recommendation.
        if (bean == null
                || bean.getId() == 0) {
            return;
        }
        RecommendLiveView recommendLiveView = new RecommendLiveView(context, bean);
        // The placement rules are RelativeLayout-only, so any other kind of container gets no view
        // at all.
        if (container instanceof RelativeLayout) {
            // 90dp wide with wrap-content height, 20dp above iv_edit and 12dp in from the right
            // edge.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(90), LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = ScreenUtil.dp2px(20);
            layoutParams.rightMargin = ScreenUtil.dp2px(12);
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.iv_edit);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            recommendLiveView.setLayoutParams(layoutParams);
            container.addView(recommendLiveView);
        }
    }

    public static void attach(int liveId, Context context, ViewGroup container){
        RecommendLiveProxy proxy = new RecommendLiveProxy(liveId, context, container);
        // If the context is not a LifecycleOwner, the proxy never sees ON_DESTROY, so its task and
        // request are never cancelled.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(proxy);
        }
    }
}
