/*
 * Keeps a voice room's red-envelope state and tells registered room listeners about counts,
 * countdown text and status. loadEnvelopes fetches new envelopes and computes how long until the
 * current one becomes ready, starting a countdown capped at three minutes. When that countdown
 * ends, it either reloads or marks the envelope ready and schedules refreshTask. When no new
 * envelopes exist, it switches to old-envelope mode and polls getEnvelopeOld with a short backoff.
 * The host's ON_DESTROY cancels the timer, drops both queued tasks and clears the listeners.
 */
package com.lanvivia.voicemodel.ui.activity.room;

import android.annotation.SuppressLint;
import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.CompositeDisposablePool;
import com.lanvivia.voicemodel.callback.ITimerCallback;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.model.EnvelopeInfoModel;
import com.lanvivia.voicemodel.model.EnvelopeModel;
import com.lanvivia.voicemodel.net.api.BaseApi;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.ui.activity.room.listener.LiveRoomListenerAdapter;
import com.lanvivia.voicemodel.ui.activity.room.listener.LiveRoomListener;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.RxUtil;
import com.lanvivia.voicemodel.utils.TimerKit;
import com.lanvivia.voicemodel.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import io.reactivex.annotations.NonNull;

/**
 * 红包控制组件
 */
@SuppressLint("RestrictedApi")
public class EnvelopeStub implements GenericLifecycleObserver {

    private static final String TAG = "EnvelopeStub";

    /**
     * STATE_COUNTING means a countdown is running, and STATE_READY means the envelope is open or
     * about to open. Only STATE_IDLE lets loadEnvelopes recompute a pending envelope's countdown.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_COUNTING = 1;
    public static final int STATE_READY = 2;
    public static final int STATE_WAITING = 3;

    /**
     * Resets state to IDLE before reloading, so a pending envelope's expiry is recomputed instead
     * of being skipped as already counting.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            state = STATE_IDLE;
            loadEnvelopes(roomId);
        }
    };
    private final CompositeDisposablePool disposables;

    /**
     * Counts consecutive empty old-envelope results. loadOldEnvelopes uses it to choose the next
     * retry delay, and it is reset to 0 on a hit, after the fifth retry, or when a countdown
     * finishes.
     */
    private int retryCount = 0;
    private final Runnable retryTask = () -> {
        retryCount += 1;
        loadOldEnvelopes(null);
    };

    private boolean oldEnvelopeMode = false;
    private EnvelopeModel currentEnvelope;
    /**
     * Created lazily on the first tick and reused for every mm:ss countdown label.
     */
    private SimpleDateFormat timeFormat;
    private List<EnvelopeModel> envelopes;
    private List<LiveRoomListener> listeners;
    /**
     * 当前房间 id
     */
    private int roomId;
    /**
     * 红包控制状态
     */
    private int state;
    /**
     * 倒计时
     */
    private TimerKit timer;

    /**
     * Registers itself on the owner's lifecycle so onStateChanged sees ON_DESTROY. The room
     * listener is the first of the notified listeners.
     */
    public EnvelopeStub(LifecycleOwner owner, LiveRoomListenerAdapter roomListener) {
        disposables = CompositeDisposablePool.create(owner);
        owner.getLifecycle().addObserver(this);
        listeners = new ArrayList<>(2);
        listeners.add(roomListener);
    }

    public static EnvelopeStub create(LifecycleOwner owner, LiveRoomListenerAdapter roomListener) {
        return new EnvelopeStub(owner, roomListener);
    }

    public void addListener(LiveRoomListener listener) {
        if (listeners != null) listeners.add(listener);
    }

    public void removeListener(LiveRoomListener listener) {
        if (listeners != null) listeners.remove(listener);
    }

    /**
     * Every pending path is torn down here, the timer and both posted runnables, so no callback
     * fires after the host is gone.
     */
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
            if (timer != null) timer.cancel();
            App.remove(refreshTask);
            App.remove(retryTask);
            listeners.clear();
        }
    }

    public int getEnvelopeCount() {
        return envelopes == null ? 0 : envelopes.size();
    }

    /**
     * 红包是否已准备完成
     */
    public boolean isEnvelopeReady() {
        return state == STATE_READY;
    }

    public List<EnvelopeModel> getEnvelopes() {
        return envelopes;
    }

    /**
     * Does nothing, and never calls the subscriber, while no current envelope is set.
     */
    public void fetchEnvelopeInfo(CommonSubscriber<RespResult<EnvelopeInfoModel>> subscriber) {
        if (currentEnvelope == null) return;
        BaseApi method = Utils.getServiceMethod(0);
        disposables.addDisposable(
                RxUtil.addHttpSubscribe(method.getEnvelopeInfo(currentEnvelope.getId()), subscriber)
        );
    }

    /**
     * 1-新红包模式，2-旧红包模式
     */
    public int getEnvelopeMode() {
        int mode;
        if (!oldEnvelopeMode) {
            mode = 1;
        } else {
            mode = 2;
        }
        return mode;
    }

    public void setCurrentEnvelope(EnvelopeModel envelope) {
        currentEnvelope = envelope;
    }

    /**
     * On a non-empty list, the first envelope becomes current and listeners get the count, whether
     * any type-2 envelope exists, and the current one's type and status. A status-2 envelope
     * leaves state IDLE. A status-1 envelope seen while IDLE is timed from the server date. An
     * empty list clears the current envelope and starts old-envelope polling.
     */
    public void loadEnvelopes(int roomId) {
        this.roomId = roomId;
        BaseApi method = Utils.getServiceMethod(0);
        disposables.addDisposable(
                RxUtil.addHttpSubscribe(method.getEnvelopes(roomId), new CommonSubscriber<RespResult<List<EnvelopeModel>>>() {
                    @Override
                    public void onNext(@NonNull RespResult<List<EnvelopeModel>> respResult) {
                        envelopes = respResult.getIncludeNull();

                        if (!ListUtil.isEmpty(envelopes)) {
                            oldEnvelopeMode = false;
                            currentEnvelope = envelopes.get(0);

                            boolean hasTwoRed = false;
                            for (EnvelopeModel envelope : envelopes) {
                                if (envelope.getType() == 2) {
                                    hasTwoRed = true;
                                    break;
                                }
                            }

                            // 通知界面更新
                            for (LiveRoomListener listener : listeners) {
                                listener.onSeatStatus(envelopes.size(), hasTwoRed, currentEnvelope.getType() == 2, currentEnvelope.getStatus() == 1);
                            }

                            long time = 0;
                            if (currentEnvelope.getStatus() == 2) {
                                state = STATE_IDLE;
                            } else if (currentEnvelope.getStatus() == 1 && state == STATE_IDLE) {
                                String expire_time = currentEnvelope.getExpire_time();
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                try {
                                    // Both times are parsed with the same pattern, so the
                                    // difference is a plain duration. With expiry 12:00:40 and
                                    // server time 12:00:00, second is 41.
                                    time = simpleDateFormat.parse(expire_time).getTime();
                                    long serviceTime = simpleDateFormat.parse(respResult.getDate()).getTime();
                                    long second = (time - serviceTime) / 1000 + 1;
                                    // 表明剩余时间到了 30 秒
                                    if (currentEnvelope.getType() == 1) {
                                        if (second <= 30) {
                                            state = STATE_READY;
                                            App.remove(refreshTask);
                                            App.execute(refreshTask, second * 1000L);
                                        } else {
                                            state = STATE_IDLE;
                                            time = second - 30;
                                        }
                                    } else if (currentEnvelope.getType() == 2) {
                                        if (second <= 180) {
                                            state = STATE_READY;
                                            App.remove(refreshTask);
                                            App.execute(refreshTask, second * 1000L);
                                        } else {
                                            state = STATE_IDLE;
                                            time = second - 180;
                                        }
                                    }
                                    LogUtil.d(TAG, "过期时间 = %d,time = %d", second, time);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            // 启动倒计时
                            if (state == STATE_IDLE || state == STATE_WAITING) {
                                // Reached with time still 0 for a status-2 envelope or a failed
                                // parse, which starts a zero-length countdown. A status-1 envelope
                                // found while already COUNTING starts no new timer.
                                scheduleTimer(time * 1000L);
                            }
                        } else {
                            // Listeners see zero envelopes before the old-envelope request is
                            // sent.
                            currentEnvelope = null;
                            state = STATE_IDLE;
                            // 通知界面更新
                            for (LiveRoomListener listener : listeners) {
                                listener.onSeatStatus(0, false, false, false);
                            }
                            // 无新红包直接开启旧红包刷新任务
                            loadOldEnvelopes(null);
                        }
                    }
                })
        );
    }

    public void requestOldEnvelopes(LoadCallback callback) {
        loadOldEnvelopes(callback);
    }

    /**
     * Any queued retry is removed first, so at most one retryTask is pending at a time.
     */
    private void loadOldEnvelopes(LoadCallback callback) {
        App.remove(retryTask);
        BaseApi method = Utils.getServiceMethod(0);
        disposables.addDisposable(
                RxUtil.addHttpSubscribe(method.getEnvelopeOld(roomId), new CommonSubscriber<RespResult<List<EnvelopeModel>>>() {
                    @Override
                    public void onNext(@NonNull RespResult<List<EnvelopeModel>> respResult) {
                        envelopes = respResult.getIncludeNull();

                        if (!ListUtil.isEmpty(envelopes)) {
                            oldEnvelopeMode = true;
                            currentEnvelope = envelopes.get(0);
                            if (callback != null) callback.onResult(true);

                            // 通知界面更新
                            for (LiveRoomListener listener : listeners) {
                                // Listeners get the old list's size plus one, with both type flags
                                // false, and then the fixed "捡漏" session label.
                                listener.onSeatStatus(envelopes.size() + 1, false, false, currentEnvelope.getStatus() == 1);
                            }
                            for (LiveRoomListener listener : listeners) {
                                listener.onSessionId("捡漏");
                            }

                            retryCount = 0;
                        } else {
                            currentEnvelope = null;
                            // 通知界面更新
                            for (LiveRoomListener listener : listeners) {
                                listener.onSeatStatus(0, false, false, false);
                            }
                            if (callback != null) callback.onResult(false);

                            // After the first empty result the next try waits two minutes, and the
                            // next four wait one minute each as retryCount goes from 1 to 4. At 5
                            // the counter resets and polling stops until something calls this
                            // again.
                            if (retryCount < 1) {
                                App.execute(retryTask, 2 * 60 * 1000);
                            } else if (retryCount < 5) {
                                App.execute(retryTask, 60 * 1000);
                            } else {
                                retryCount = 0;
                            }
                        }
                    }
                })
        );
    }

    /**
     * Countdowns longer than 180 seconds are cut to 180. A capped timer only reloads when it ends,
     * which recomputes the real remaining time. For example, 250000 ms runs for 180000 ms and then
     * runs refreshTask.
     */
    private void scheduleTimer(long millisInFuture) {
        if (timer != null) timer.cancel();
        final boolean capped = millisInFuture > 180_000L;
        timer = new TimerKit(Math.min(millisInFuture, 180_000L), 1000L);
        timer.setTimerCallback(new ITimerCallback() {
            @Override
            public void onFinishWithData(Object o) {

            }

            @Override
            public void onFinish() {
                if (capped) {
                    refreshTask.run();
                    return;
                }
                // An uncapped countdown means the ready window has started. Listeners get the open
                // text, the envelope is marked status 1, and the refresh is delayed by the window
                // plus one second: 31 s for type 1 and 181 s otherwise.
                for (LiveRoomListener listener : listeners) {
                    listener.onSessionId(Utils.getString(R.string.voice_text_open));
                }
                long delay = 31_000L;
                if (currentEnvelope != null) {
                    currentEnvelope.setStatus(1);
                    delay = currentEnvelope.getType() == 2 ? 181_000L : 31_000L;
                }
                state = STATE_READY;
                retryCount = 0;
                // 重置并刷新数据
                App.execute(refreshTask, delay);
            }

            @SuppressLint("SimpleDateFormat")
            @Override
            public void onTick(long millisInFuture) {
                if (timeFormat == null) {
                    // Formatting in GMT makes the millisecond count read as a duration. For
                    // example, 65000 becomes "01:05" regardless of the device time zone.
                    timeFormat = new SimpleDateFormat("mm:ss");
                    timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                }
                for (LiveRoomListener listener : listeners) {
                    listener.onRoomNotice(timeFormat.format(new Date(millisInFuture)));
                }
            }
        });
        timer.start();
        // Marks the stub as counting, so a reload during the countdown leaves the timer alone.
        state = STATE_COUNTING;
    }

    public interface LoadCallback {
        void onResult(boolean result);
    }
}
