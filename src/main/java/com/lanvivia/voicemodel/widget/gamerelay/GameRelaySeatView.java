/*
 * Shows the six relay seat cells of a voice room and keeps them in step with the relay queue shown
 * in a separate RecyclerView. An adapter observer copies the queue into a local list with the
 * owner entry first. After each change, onRelayPause broadcasts that list over IM and redraws
 * every seat's relay and multi-P state from it. Three timed tasks run through App.execute and
 * App.remove: a 2-minute apply timeout, an owner-side expiry for the oldest waiting queue entry,
 * and a 30-second timeout for the confirm dialog. setRelayQueueView must be called before the
 * queue methods, because several of them use relayQueueView without a null check.
 */
package com.lanvivia.voicemodel.widget.gamerelay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.callback.ITimerCallback;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.model.RelayBean;
import com.lanvivia.voicemodel.model.RelaySocketBean;
import com.lanvivia.voicemodel.model.SeatBean;
import com.lanvivia.voicemodel.service.VoiceService;
import com.lanvivia.voicemodel.ui.activity.room.gamerelay.adapter.RelayQueueAdapter;
import com.lanvivia.voicemodel.utils.DialogUtils;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.PermissionKit;
import com.lanvivia.voicemodel.utils.RelayConnectProxy;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.dialog.AlertDialog;
import com.lanvivia.voicemodel.widget.dialog.SeatOperationDialog;
import com.lanvivia.voicemodel.widget.dialog.callback.DoubleButtonListener;

import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;

/**
 * The relay methods map a SeatBean to the child at seatIndex - 1, while onSeatUpdate fills child 0
 * with the owner's seat.
 */
public class GameRelaySeatView extends LinearLayout implements RelayViewListener {
    /**
     * The expiry code computes the time left as applyTime + APPLY_TIMEOUT_MS -
     * SystemClock.uptimeMillis(), so it treats applyTime as an uptime timestamp. For example,
     * applied at 500000 and now 560000 leaves 60000 ms.
     */
    public static final int APPLY_TIMEOUT_MS = 2 * 60_000;// 接力申请超时时间（2分钟）
    private static final String TAG = "GameRelaySeatView";
    private Context context;
    private VoiceContract.View voiceView;
    private boolean isOwner;
    /**
     * Stays true until the first onSeatUpdate, so seat 0 is filled with the owner seat only once.
     */
    private boolean ownerSeatPending = true;
    private SeatOperationDialog seatDialog;
    /**
     * Local copy of the queue that gets broadcast. The observer rebuilds it with the owner entry
     * first and maps adapter relayState 1 to 200 and anything else to 100. It is a Vector, so
     * single operations are synchronized, but loops over it are not.
     */
    private volatile List<RelayBean> relayBeans = new Vector<>(6);
    private RecyclerView relayQueueView;
    /**
     * Posted by onRelayResume. It is removed when the relay moves on, is refused, the confirm
     * dialog opens, the user leaves the mic, the user's seat is reset, or the view detaches.
     */
    private final Runnable applyTimeoutTask = () -> {
        LogUtil.d(TAG, "接力2分钟失效");
        if (voiceView != null && voiceView.getLiveView() != null) {
            voiceView.getLiveView().onRelayApplyTimeOut();
        }
    };
    private boolean applying;

    /**
     * Created on first use and handed to SocialBridge for the refusal countdown. Each tick is
     * forwarded to onUserTimeout.
     */
    private ITimerCallback refuseTimerCallback;
    /**
     * Formats "mm:ss" in UTC so that a duration held in a Date prints without a zone offset. For
     * example, 90000 ms prints "01:30".
     */
    private SimpleDateFormat timeFormat;
    private SeatBean mySeat;

    /**
     * Owner-side task that expires the queue entry whose applyTime equals queueExpireTime.
     */
    private Runnable queueExpireTask;
    /**
     * The applyTime the armed expiry targets. 0 means nothing is armed, and onRelayFinish only
     * arms a new expiry in that state.
     */
    private long queueExpireTime;
    private AlertDialog confirmDialog;
    /**
     * Posted for 30 s by setDialogListener. If the dialog is still showing when it fires, it
     * resets the live state to 10, dismisses the dialog and gives up control, the same as
     * cancelling.
     */
    private final Runnable confirmTimeoutTask = () -> {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            voiceView.getLiveView().syncRelayState(10);
            confirmDialog.dismiss();
            SocialBridge.getInstance().forgoControl();

        }
    };

    public GameRelaySeatView(Context context) {
        this(context, null);
    }

    public GameRelaySeatView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameRelaySeatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * voiceView is set only when the hosting context implements VoiceContract.View. Most methods
     * below dereference it without a check.
     */
    private void initView(Context context) {
        this.context = context;
        if (this.context instanceof VoiceContract.View) {
            voiceView = (VoiceContract.View) this.context;
        }
        int padding = ScreenUtil.dp2px(12);
        setPadding(0, padding, 0, padding);
        setBackgroundColor(Utils.getColor(R.color.cl37373a));
        // Children are built once here, so the later code can cast every child to
        // VoiceRelaySeatView.
        addSeatViews();
    }

    /**
     * Appends an owner entry with the owner's current relay status. It is used by setOwnerState
     * and by the observer's full rebuild, which calls it right after clearing so the owner ends up
     * first.
     */
    private void addOwnerRelay() {
        RelayBean relayBean = new RelayBean();
        relayBean.setUid(voiceView.getOwnerUid());
        relayBean.setStatus(SocialBridge.getInstance().getOwnerRelayStatus());
        relayBeans.add(relayBean);
    }

    /**
     * Creates the formatter lazily on the first countdown tick.
     */
    @SuppressLint("SimpleDateFormat")
    private void ensureTimeFormat() {
        if (timeFormat == null) {
            timeFormat = new SimpleDateFormat("mm:ss");
            timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
    }

    /**
     * onFinish passes 0, which onUserTimeout treats as "clear the countdown text".
     */
    private void ensureRefuseTimerCallback() {
        if (refuseTimerCallback == null) refuseTimerCallback = new ITimerCallback() {
            @Override
            public void onFinish() {
                GameRelaySeatView.this.onUserTimeout(0);
            }

            @Override
            public void onFinishWithData(Object data) {

            }

            @Override
            public void onTick(long millisUntilFinished) {
                GameRelaySeatView.this.onUserTimeout(millisUntilFinished);
            }
        };
    }

    /**
     * Builds the expiry task once. When it fires, it checks the first queue entry. If that entry
     * is still the target and still waiting (status 0, relayState not 1), it reports the timeout,
     * drops the entry from relayBeans, and removes it from the adapter. It then re-arms for the
     * next waiting entry.
     */
    private void ensureQueueExpireTask() {
        if (queueExpireTask == null) {
            queueExpireTask = () -> {
                LogUtil.d(TAG, "主播端接力列表过期----");
                RecyclerView.Adapter listAdapter = relayQueueView.getAdapter();
                if (listAdapter instanceof RelayQueueAdapter) {
                    RelayQueueAdapter adapter = (RelayQueueAdapter) listAdapter;
                    List<RelayBean> data = adapter.getData();
                    if (!ListUtil.isEmpty(data)) {
                        RelayBean relayBean = data.get(0);
                        // The first entry may have changed or started relaying since the task was
                        // scheduled. In that case it is left alone, and only the re-arm below
                        // runs.
                        if (relayBean.getApplyTime() == queueExpireTime && relayBean.getStatus() == 0
                                && relayBean.getRelayState() != 1) {
                            App.getAppBridge().onRelayApplyTimeout(relayBean.getUid());
                            // Must run before adapter.remove(0), because onSeatClick reads the
                            // adapter item at index 0 to find the uid to drop.
                            onSeatClick(0);
                            adapter.remove(0);
                            LogUtil.d(TAG, "主播端接力列表过期----1---删除uid = %s", relayBean.getUid());
                        } else {
                            LogUtil.d(TAG, "主播过期删除但是 用户正在接力中");
                        }
                        if (!ListUtil.isEmpty(data)) {
                            queueExpireTime = 0;
                            // Picks the first entry that is still waiting. Entries that are
                            // relaying or have a nonzero status are skipped.
                            for (int i = 0; i < data.size(); i++) {
                                RelayBean item = data.get(i);
                                if (item.getStatus() == 0 && item.getRelayState() != 1) {
                                    LogUtil.d(TAG, "initRelayQueueTask 房主查找过期 用户队列中");
                                    queueExpireTime = item.getApplyTime();
                                    break;
                                } else {
                                    LogUtil.d(TAG, "initRelayQueueTask 房主查找过期 用户在接力中");
                                }
                            }

                            // If no entry is waiting, the timer stays off and queueExpireTime
                            // stays 0, so onRelayFinish can arm it again later.
                            if (queueExpireTime == 0) return;
                            long remainTime = queueExpireTime + APPLY_TIMEOUT_MS - SystemClock.uptimeMillis();
                            // The delay is clamped at 0, so an entry already past two minutes
                            // expires on the next run.
                            App.execute(queueExpireTask, Math.max(0, remainTime));
                            LogUtil.d(TAG, "主播端接力列表过期----2");
                        } else {
                            queueExpireTime = 0;
                        }
                    } else {
                        queueExpireTime = 0;
                    }
                }
            };
        }
    }

    private void addSeatViews() {
        // 保证 6 个麦位等宽
        int childWidth = ScreenUtil.getScreenW() / 6;
        for (int i = 0; i < 6; i++) {
            VoiceRelaySeatView seatView = new VoiceRelaySeatView(context, i);
            // addViewInLayout adds the child without requesting a layout pass, which is enough
            // while the view is still being constructed. Child i is created with index i.
            addViewInLayout(seatView, i, new ViewGroup.LayoutParams(childWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * @param seatIndex 麦位索引
     * @param bean      座位信息
     */
    @Override
    public void onSeatBound(int seatIndex, SeatBean bean) {
        // A seat held by another user opens their profile, and the owner tapping their own seat
        // does the same. An empty seat, or a non-owner tapping their own seat, opens the seat
        // operation dialog. That dialog opens only for the owner or a super manager, or when the
        // seat is not locked (lock != 1).
        if (!TextUtils.isEmpty(bean.getUserId()) && !TextUtils.equals(App.getUid(), bean.getUserId())) {
            voiceView.showUserInfoDialog(bean, seatIndex);
        } else if (TextUtils.equals(App.getUid(), bean.getUserId()) && isOwner) {
            voiceView.showUserInfoDialog(bean, seatIndex);
        } else {
            if (isOwner || bean.getLock() != 1 || SocialBridge.getInstance().isSuperManager()) {
                // Without the room seat list there is no SeatBean to pass to the dialog, so
                // nothing is shown.
                if (voiceView.getRoomSeats() == null) return;
                if (seatDialog == null) {
                    seatDialog = new SeatOperationDialog(context);
                    seatDialog.setListener(VoiceService::seatAction);
                }
                // A non-owner needs mic permission before getting any seat action. The owner skips
                // this check.
                if (!isOwner && !PermissionKit.checkUpMicPermission(context)) return;
                boolean onMic = isOwner;
                if (!onMic)
                    onMic = findSeatByUserId(App.getUid()) != null;
                // While a non-owner on the mic is in relay state 10 or higher, only their own seat
                // can be operated. For example, with mySeat index 3, tapping child 2 passes and
                // tapping child 4 returns.
                if (onMic && voiceView.getLiveView().getRelayState() >= 10 && !isOwner
                        && (seatIndex + 1) != mySeat.getSeatIndex()) return;
                boolean isOwnerOrSuperManager = isOwner || SocialBridge.getInstance().isSuperManager();
                boolean isManager = voiceView.isManager();
                seatDialog.updateSeatState(seatIndex, voiceView.getRoomSeats().get(seatIndex), isOwnerOrSuperManager, onMic, isManager);
                seatDialog.show();
            }
        }
    }

    /**
     * Sends a type-1 relay response over IM, then moves the expiry target if it pointed at the
     * affected queue entry.
     */
    @Override
    public void onSeatStateChanged(int seatIndex, String userId, int relayState, int status) {
        ImKit.getInstance().sendRelayResponse(seatIndex, 1, userId, relayState, status);
        rescheduleQueueExpire(seatIndex);
    }

    /**
     * If the queue entry at seatIndex is the armed expiry target, cancels the expiry and, when
     * more than one entry exists, re-targets the entry at position 1 with its remaining time. An
     * empty queue just cancels.
     */
    public void rescheduleQueueExpire(int seatIndex) {
        RecyclerView.Adapter adapter = relayQueueView.getAdapter();
        if (adapter instanceof RelayQueueAdapter) {
            RelayQueueAdapter queueAdapter = (RelayQueueAdapter) adapter;
            List<RelayBean> data = queueAdapter.getData();
            if (!ListUtil.isEmpty(data)) {
                try {
                    // An index past the end throws here, and the catch below absorbs it.
                    RelayBean relayBean = data.get(seatIndex);
                    if (relayBean.getApplyTime() == queueExpireTime) {
                        App.remove(queueExpireTask);
                        if (data.size() > 1) {
                            RelayBean nextRelayBean = data.get(1);
                            queueExpireTime = nextRelayBean.getApplyTime();
                            ensureQueueExpireTask();
                            long remainTime = queueExpireTime + APPLY_TIMEOUT_MS - SystemClock.uptimeMillis();
                            App.execute(queueExpireTask, Math.max(0, remainTime));
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                App.remove(queueExpireTask);
            }
        }
    }

    /**
     * Same IM response as onSeatStateChanged but of type 2, carrying the apply flag. The expiry is
     * not touched.
     */
    @Override
    public void onSeatPlayerChanged(int seatIndex, String userId, int relayState, int apply) {
        ImKit.getInstance().sendRelayResponse(seatIndex, 2, userId, relayState, apply);
    }

    /**
     * 多p用户数是否未达上限4个
     *
     * @return true 未达上限
     */
    @Override
    public boolean isRelayActive() {
        // Counts the children, owner seat included, whose control type is nonzero. For example, 3
        // active gives true and 4 gives false. The same limit of 4 gates the apply button in
        // onRelayQueueUpdated.
        int activeP = 0;
        for (int i = 0; i < getChildCount(); i++) {
            VoiceRelaySeatView seatView = (VoiceRelaySeatView) getChildAt(i);
            if (seatView.getControlType() != 0) {
                activeP++;
            }
        }
        LogUtil.d(TAG, "多p用户 = %d", activeP);
        return activeP < 4;
    }

    /**
     * Broadcasts the whole current relayBeans list. Every onRelayPause call goes through here
     * first.
     */
    @Override
    public void onRelayStart() {
        Logger.d("发送麦位同步数据");
        ImKit.getInstance().sendRelayStatusMsg(relayBeans);
    }

    /**
     * Marks the apply as finished and cancels its 2-minute timeout.
     */
    @Override
    public void onRelayNext() {
        applying = false;
        App.remove(applyTimeoutTask);
    }

    /**
     * The order matters. onSeatClick and rescheduleQueueExpire both read the adapter entry at
     * seatIndex, so the adapter removal has to come last.
     */
    @Override
    public void onRelayStatusChanged(int seatIndex) {
        onSeatClick(seatIndex);
        rescheduleQueueExpire(seatIndex);
        RecyclerView.Adapter adapter = relayQueueView.getAdapter();
        if (adapter instanceof RelayQueueAdapter) {
            RelayQueueAdapter queueAdapter = (RelayQueueAdapter) adapter;
            queueAdapter.remove(seatIndex);
        }
    }

    /**
     * A value of 0 clears the countdown text. Otherwise it is shown as mm:ss, so 65000 becomes
     * "01:05".
     */
    @Override
    public void onUserTimeout(long millisUntilFinished) {
        VoiceContract.VoiceLive callback = voiceView.getLiveView();
        if (callback == null) return;
        ensureTimeFormat();
        if (millisUntilFinished == 0) {
            callback.refuseTimeChange("");
        } else {
            callback.refuseTimeChange(timeFormat.format(new Date(millisUntilFinished)));
        }
    }

    /**
     * Handles only the first queue entry with this uid. It is dropped from relayBeans, deleted
     * through the app bridge, and removed from the adapter after the loop so the loop's list is
     * not changed mid-scan.
     */
    @Override
    public void onUserMessage(String userId) {
        if (relayQueueView == null || TextUtils.isEmpty(userId)) return;
        RecyclerView.Adapter adapter = relayQueueView.getAdapter();
        if (adapter instanceof RelayQueueAdapter) {
            RelayQueueAdapter queueAdapter = (RelayQueueAdapter) adapter;
            List<RelayBean> data = queueAdapter.getData();
            if (ListUtil.isEmpty(data)) return;
            int delIndex = -1;
            for (int i = 0; i < data.size(); i++) {
                RelayBean relayBean = data.get(i);
                if (TextUtils.equals(relayBean.getUid(), userId)) {
                    onSeatClick(i);
                    App.getAppBridge().deleteRelayRelay(userId);
                    delIndex = i;
                    break;
                }
            }
            if (delIndex != -1) {
                queueAdapter.remove(delIndex);
            }
        }
    }

    /**
     * Looks up the queue entry at seatIndex, removes the first relayBeans entry with the same uid,
     * then rebroadcasts and redraws. If nothing matches, no broadcast happens. The adapter is cast
     * without a check, so it must be a RelayQueueAdapter.
     */
    @Override
    public void onSeatClick(int seatIndex) {
        RecyclerView.Adapter adapter = relayQueueView.getAdapter();
        RelayBean relayBean = ((RelayQueueAdapter) adapter).getItem(seatIndex);
        Iterator<RelayBean> iterator = relayBeans.iterator();
        while (iterator.hasNext()) {
            RelayBean myRelayBean = iterator.next();
            String uid = relayBean.getUid();
            if (TextUtils.equals(myRelayBean.getUid(), uid)) {
                // Removing through the Vector instead of the iterator is followed straight away by
                // break, so the iterator is never advanced again and cannot throw
                // ConcurrentModificationException.
                LogUtil.d(TAG, "deleteRelayQueue = %b", relayBeans.remove(myRelayBean));
                onRelayPause();
                break;
            }
        }
    }

    /**
     * Returns the adapter's own list, or an immutable empty list when no queue view or adapter is
     * set.
     */
    @Override
    public List<RelayBean> getRelayQueue() {
        if (relayQueueView != null) {
            RecyclerView.Adapter adapter = relayQueueView.getAdapter();
            if (adapter instanceof RelayQueueAdapter)
                return ((RelayQueueAdapter) adapter).getData();
        }
        return Collections.emptyList();
    }

    @Override
    public RecyclerView getRelayQueueView() {
        return relayQueueView;
    }

    /**
     * The RecyclerView must already have a RelayQueueAdapter, since it is cast and an observer is
     * registered on it. The observer mirrors adapter changes into relayBeans, and each callback
     * ends in onRelayPause so peers and seats see the update.
     */
    @Override
    public void setRelayQueueView(RecyclerView relayQueueView) {
        this.relayQueueView = relayQueueView;
        RelayQueueAdapter relayAdapter = (RelayQueueAdapter) this.relayQueueView.getAdapter();
        RecyclerView.AdapterDataObserver relayObserver = new RecyclerView.AdapterDataObserver() {
            // A full change rebuilds relayBeans from scratch: the owner entry first, then one copy
            // per queue item. This happens whether or not this client is the owner.
            @Override
            public void onChanged() {
                super.onChanged();
                // This local list shadows the field, which is why the field is reached through
                // GameRelaySeatView.this.
                List<RelayBean> relayBeans = relayAdapter.getData();
                LogUtil.d(TAG, "onChanged enter data.size = %d", relayBeans.size());
                GameRelaySeatView.this.relayBeans.clear();
                addOwnerRelay();
                Iterator<RelayBean> iterator = relayBeans.iterator();
                while (iterator.hasNext()) {
                    RelayBean relayBean = iterator.next();
                    RelayBean myBean = new RelayBean();
                    myBean.setUid(relayBean.getUid());
                    // For example, an adapter item with relayState 1 becomes 200, and 0 or any
                    // other value becomes 100.
                    myBean.setRelayState(relayBean.getRelayState() == 1 ? 200 : 100);
                    myBean.setStatus(relayBean.getStatus());
                    GameRelaySeatView.this.relayBeans.add(myBean);
                }
                GameRelaySeatView.this.onRelayPause();
            }

            // Only the adapter item at positionStart is compared, even when itemCount is larger.
            // The first relayBeans entry with its uid gets the new state and status, and then the
            // update is broadcast.
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                LogUtil.d(TAG, "onItemRangeChanged = %d,item count = %d,--%s", positionStart, itemCount, Arrays.toString(relayBeans.toArray()));
                for (RelayBean relayBean : GameRelaySeatView.this.relayBeans) {
                    if (relayBean == null) continue;
                    RelayBean changedItem = relayAdapter.getItem(positionStart);
                    if (changedItem == null) continue;
                    if (TextUtils.equals(relayBean.getUid(), changedItem.getUid())) {
                        relayBean.setRelayState(changedItem.getRelayState() == 1 ? 200 : 100);
                        relayBean.setStatus(changedItem.getStatus());
                        GameRelaySeatView.this.onRelayPause();
                        break;
                    }
                }
            }

            // Appends one new entry per notification, whatever itemCount is. It starts at
            // relayState 100, the "not relaying" value.
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                int pos = positionStart - 1;
                RelayBean item = relayAdapter.getItem(pos);
                RelayBean bean = new RelayBean();
                bean.setUid(item.getUid());
                bean.setRelayState(100);
                bean.setStatus(item.getStatus());
                boolean add = GameRelaySeatView.this.relayBeans.add(bean);
                GameRelaySeatView.this.onRelayPause();
                LogUtil.d(TAG, "onItemRangeInserted = %d,item count = %d,add = %b,--%s", positionStart, itemCount, add, Arrays.toString(relayBeans.toArray()));
            }
        };
        relayAdapter.registerAdapterDataObserver(relayObserver);
    }

    /**
     * Arms the 2-minute apply timeout. When it fires, the live view is told through
     * onRelayApplyTimeOut.
     */
    @Override
    public void onRelayResume() {
        applying = true;
        App.execute(applyTimeoutTask, APPLY_TIMEOUT_MS);
    }

    /**
     * Runs when the other side refuses. It shows the refusal, stops the apply timeout, and starts
     * SocialBridge's refusal countdown, whose ticks come back through refuseTimerCallback.
     */
    @Override
    public void onRelayReset() {
        // 对方拒绝
        DialogUtils.showRemoteRefuse(context);
        App.remove(applyTimeoutTask);
        ensureRefuseTimerCallback();
        SocialBridge.getInstance().onRemoteRefuseApply(
                voiceView.getRoomId(), refuseTimerCallback
        );
    }

    /**
     * 清空接力队列
     */
    @Override
    public void clearRelayQueue() {
        // Deletes each queued uid through the app bridge and removes it through the iterator, so
        // the list can shrink during the loop.
        if (relayQueueView != null) {
            RecyclerView.Adapter adapter = relayQueueView.getAdapter();
            if (adapter instanceof RelayQueueAdapter) {
                Iterator<RelayBean> iterator = ((RelayQueueAdapter) adapter).getData().iterator();
                while (iterator.hasNext()) {
                    RelayBean relayBean = iterator.next();
                    App.getAppBridge().deleteRelayRelay(relayBean.getUid());
                    iterator.remove();
                }
                // RecyclerView notifies observers synchronously, so onChanged runs here and
                // rebuilds relayBeans with only the owner entry. The clear below empties it again,
                // and the broadcast then carries an empty list.
                adapter.notifyDataSetChanged();
                relayBeans.clear();
                onRelayPause();
                // Disarms the expiry because no entry is left to target.
                queueExpireTime = 0;
                App.remove(queueExpireTask);
                LogUtil.d(TAG, "onChanged = " + relayBeans.size());
            }
        }
    }

    /**
     * Runs only when Utils.seatInvalid(mySeat) returns true, the same result used elsewhere before
     * reading mySeat's index. It resets this user's own cell to relay state 0 and status 0.
     */
    @Override
    public void onRelayCancel() {
        if (!Utils.seatInvalid(mySeat)) return;
        VoiceRelaySeatView control = (VoiceRelaySeatView) getChildAt(mySeat.getSeatIndex() - 1);
        if (control != null) {
            control.updateRelayState(0, 0);
        }
    }

    /**
     * Closes any open confirm dialog and shows that the relay is complete. It then sets live state
     * 6 and resets this user's own cell.
     */
    @Override
    public void remoteAbortControl() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        DialogUtils.showRelayComplete(context);
        voiceView.getLiveView().setTvLiveState(6);
        onRelayCancel();
    }

    /**
     * Arms the owner-side expiry only when none is armed. It targets the first queue entry and
     * waits the full APPLY_TIMEOUT_MS from now, not the remaining time. The queue is expected to
     * hold at least one entry.
     */
    @Override
    public void onRelayFinish() {
        LogUtil.d(TAG, "onReceiveApply mRelayQueueView " + relayQueueView + " mQueueExpireTime = " + queueExpireTime);
        if (relayQueueView != null && queueExpireTime == 0) {
            RelayQueueAdapter adapter = (RelayQueueAdapter) relayQueueView.getAdapter();
            if (adapter != null) {
                ensureQueueExpireTask();
                List<RelayBean> data = adapter.getData();
                queueExpireTime = data.get(0).getApplyTime();
                App.execute(queueExpireTask, APPLY_TIMEOUT_MS);
            }
        }
    }

    /**
     * Refreshes the owner entry's status from SocialBridge when the first relayBeans entry is the
     * owner. An empty list throws on get(0), which the catch absorbs. Nothing is broadcast here.
     */
    @Override
    public void onRelayEnd() {
        try {
            RelayBean relayBean = relayBeans.get(0);
            if (relayBean != null) {
                String uid = relayBean.getUid();
                if (TextUtils.equals(uid, voiceView.getOwnerUid())) {
                    relayBean.setStatus(SocialBridge.getInstance().getOwnerRelayStatus());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the control type of this user's own cell (seatIndex - 1) when
     * Utils.seatInvalid(mySeat) returns true, and 0 otherwise.
     */
    @Override
    public int getMineRelayStatus() {
        return Utils.seatInvalid(mySeat) ? getVoiceSeat(mySeat.getSeatIndex() - 1).getControlType() : 0;
    }

    @Override
    public SeatBean getMySeat() {
        return mySeat;
    }

    /**
     * Cancels the pending apply timeout, the queue expiry and the refusal countdown so they do not
     * fire after the view is gone.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        App.remove(applyTimeoutTask);
        if (queueExpireTask != null) {
            App.remove(queueExpireTask);
        }
        SocialBridge.getInstance().removeRefuseTimerCallback(0);
    }

    /**
     * Stores mySeat first, because the audience checks at the end read it. A null list clears
     * children 1 to 5, an empty list leaves the cells unchanged, and a non-empty list fills child
     * i from list.get(i). The owner seat is placed into child 0 only once.
     */
    @Override
    public void onSeatUpdate(List<SeatBean> list, SeatBean myself) {
        this.mySeat = myself;
        if (list == null) {
            int childCount = getChildCount();
            if (childCount != 0) {
                for (int i = 0; i < childCount; i++) {
                    VoiceRelaySeatView viewUpdater = getVoiceSeat(i);
                    if (i == 0) {
                        if (ownerSeatPending) {
                            ownerSeatPending = false;
                            SeatBean ownerSeat = createOwnerSeat();
                            viewUpdater.setSeatInfo(ownerSeat);
                            viewUpdater.showOwnerState(SocialBridge.getInstance().getOwnerRelayStatus());
                        }
                    } else {
                        viewUpdater.setSeatInfo(null);
                    }
                }
            }
        } else if (list.size() > 0) {
            int childCount = getChildCount();
            if (childCount != 0) {
                if (ownerSeatPending) {
                    ownerSeatPending = false;
                    SeatBean ownerSeat = createOwnerSeat();
                    final VoiceRelaySeatView viewUpdater = getVoiceSeat(0);
                    viewUpdater.setSeatInfo(ownerSeat);
                    viewUpdater.showOwnerState(SocialBridge.getInstance().getOwnerRelayStatus());
                }
                for (int i = 1; i < childCount; i++) {
                    final VoiceRelaySeatView viewUpdater = getVoiceSeat(i);
                    SeatBean bean = null;
                    try {
                        // A list shorter than six throws here and leaves bean null, so the cell
                        // shows empty. For example, with size 3, children 3 to 5 are cleared.
                        bean = list.get(i);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    viewUpdater.setSeatInfo(bean);
                }
            }
        }
        // A non-owner without a seat is treated as having left the mic. A non-owner with a seat
        // reports their mic id and triggers a sync.
        if (!Utils.seatInvalid(mySeat) && !isOwner) {
            // 当前观众已下麦
            voiceView.getLiveView().onCurrentAudienceOffMic();
            App.remove(applyTimeoutTask);
        } else if (Utils.seatInvalid(mySeat) && !isOwner) {
            LogUtil.d(TAG, "非主播上麦同步");
            RelayConnectProxy.getInstance().setMicId(mySeat.getSeatIndex());
            RelayConnectProxy.getInstance().syncData(false);
        }
    }

    /**
     * Builds the seat-0 bean entirely from the owner fields on voiceView.
     */
    public SeatBean createOwnerSeat() {
        SeatBean ownerSeat = new SeatBean();
        ownerSeat.setSeatIndex(0);
        ownerSeat.setUserAvatar(voiceView.getOwnerIcon());
        ownerSeat.setUserId(voiceView.getOwnerUid());
        ownerSeat.setHeader_frame(voiceView.getOwnerHeadWear());
        ownerSeat.setUserName(voiceView.getOwnerName());
        return ownerSeat;
    }

    /**
     * Being the owner adds the owner's relay entry to relayBeans straight away.
     */
    public void setOwnerState(boolean isOwner) {
        this.isOwner = isOwner;
        if (this.isOwner) {
            addOwnerRelay();
        }
    }

    /**
     * Scans the room seats linearly, skipping null slots, and returns the first seat held by
     * userId. It returns null when there is no match or no seat list.
     */
    protected SeatBean findSeatByUserId(String userId) {
        ArrayList<SeatBean> beans = voiceView.getRoomSeats();
        if (beans == null) return null;
        for (int i = 0; i < beans.size(); i++) {
            SeatBean seatBean = beans.get(i);
            if (seatBean == null) continue;
            if (TextUtils.equals(userId, seatBean.getUserId())) {
                return seatBean;
            }
        }
        return null;
    }

    /**
     * Shows the confirm dialog and arms its 30 s timeout. Every way out cancels that timeout. The
     * left button and cancelling also give up control, while the right button only dismisses. The
     * apply timeout is cancelled even if no dialog was created.
     */
    @Override
    public void setDialogListener(DoubleButtonListener listener) {
        confirmDialog = DialogUtils.showRemoteConfirmApply(context);
        if (confirmDialog != null) {
            App.execute(confirmTimeoutTask, 30 * 1000);
            confirmDialog.setClickListener(new DoubleButtonListener() {
                @Override
                public void onLeftClickListener(View v) {
                    App.remove(confirmTimeoutTask);
                    SocialBridge.getInstance().forgoControl();
                    listener.onLeftClickListener(v);
                }

                @Override
                public void onRightClickListener(View v) {
                    App.remove(confirmTimeoutTask);
                    if (confirmDialog != null) confirmDialog.dismiss();
                    listener.onRightClickListener(v);
                }
            });
            confirmDialog.setOnCancelListener(dialog -> {
                App.remove(confirmTimeoutTask);
                SocialBridge.getInstance().forgoControl();
            });
        }
        App.remove(applyTimeoutTask);
    }

    /**
     * Keeps only the relayBeans entries whose uid is in the new mic list, including the owner
     * entry, then rebroadcasts.
     */
    @Override
    public void onMikeListUpdated(List<RelaySocketBean.MikeInfo> mikeInfos) {
        StringBuilder stringBuilder = new StringBuilder();
        for (RelaySocketBean.MikeInfo mikeInfo : mikeInfos) {
            stringBuilder.append(mikeInfo.getUserId());
            stringBuilder.append(",");
        }
        String strings = stringBuilder.toString();
        Iterator<RelayBean> iterator = relayBeans.iterator();
        while (iterator.hasNext()) {
            RelayBean relayBean = iterator.next();
            String uid = relayBean.getUid();
            // Wrapping both sides in commas matches whole ids only. For example, ids "12,345,"
            // become ",12,345,", so uid "345" is kept and "34" is removed. An empty mic list
            // removes every entry.
            if (("," + strings).contains("," + uid + ",")) continue;
            iterator.remove();
        }
        onRelayPause();
    }

    /**
     * Every queue change funnels through here: it broadcasts first, then redraws the local seats
     * from the same list.
     */
    @Override
    public void onRelayPause() {
        onRelayStart();
        onRelayQueueUpdated(relayBeans);
    }

    /**
     * Draws the relay list onto the seats. The first owner entry updates child 0. Every other
     * entry updates the cell of the room seat held by the same uid, and entries without a seat are
     * ignored. If the room seat list is null, nothing is drawn or reset.
     */
    @Override
    public void onRelayQueueUpdated(List<RelayBean> relayBeans) {
        ArrayList<SeatBean> roomSeats = voiceView.getRoomSeats();
        if (roomSeats == null) return;
        // 初始化麦位控制状态
        int[] status = {-1, -1, -1, -1, -1, -1};
        // Counts the entries with a nonzero status. At 4 or more, a non-owner's apply button is
        // greyed out below.
        int applySize = 0;
        if (!ListUtil.isEmpty(relayBeans)) {
            boolean isOwnerSync = false;
            for (RelayBean relayBean : relayBeans) {
                String targetUid = relayBean.getUid();
                // 主播自己对应的麦位是第一个
                if (!isOwnerSync && TextUtils.equals(targetUid, voiceView.getOwnerUid())) {
                    VoiceRelaySeatView ownerSeatView = getVoiceSeat(0);
                    ownerSeatView.showOwnerState(relayBean.getStatus());
                    if (relayBean.getStatus() != 0) applySize++;
                    LogUtil.d(TAG, "更新主播 状态 = %d", relayBean.getStatus());
                    isOwnerSync = true;
                    continue;
                }
                // The child index is seatIndex - 1, and marking status at the same index spares
                // that cell from the reset loop.
                for (SeatBean seatBean : roomSeats) {
                    if (seatBean == null) continue;
                    String seatUserId = seatBean.getUserId();
                    if (TextUtils.equals(targetUid, seatUserId)) {
                        VoiceRelaySeatView seatView = getVoiceSeat(seatBean.getSeatIndex() - 1);
                        seatView.updateRelayState(relayBean.getRelayState(), relayBean.getStatus());
                        status[seatBean.getSeatIndex() - 1] = 0;
                        LogUtil.d(TAG, "更新观众 - 接力状态 = %d, 多p状态 = %d", relayBean.getRelayState(), relayBean.getStatus());
                        if (relayBean.getStatus() != 0) applySize++;
                        // 当前上麦用户
                        SocialBridge.getInstance().uploadRelayTime(isOwner,
                                relayBean.getStatus() != 0,
                                seatUserId
                        );
                        break;
                    }
                }
            }
            if (relayQueueView != null) {
                ViewGroup.LayoutParams layoutParams = relayQueueView.getLayoutParams();
                // For example, 4 entries fix the queue list at 160 dp, while 3 let it wrap its
                // content.
                if (relayBeans.size() >= 4) {
                    layoutParams.height = ScreenUtil.dp2px(160);
                } else layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                relayQueueView.setLayoutParams(layoutParams);
            }
        }
        // 恢复删除掉的麦位状态
        for (int i = 1; i < status.length; i++) {
            // Resets cells 1 to 5 that no entry matched, and reports their holder as not relaying.
            // For example, with entries on seats 2 and 4, children 2, 4 and 5 are reset. Child 0
            // is never reset here.
            int seatStatus = status[i];
            if (seatStatus == -1) {
                // If the reset cell belongs to this non-owner user, the bottom bar goes back to
                // state 10 and the apply timeout stops.
                if (Utils.seatInvalid(mySeat)
                        && mySeat.getSeatIndex() - 1 == i
                        && voiceView != null && !isOwner) {
                    // 更新底部当前用户状态
                    LogUtil.d(TAG, "当前用户麦位重置状态");
                    voiceView.getLiveView().syncRelayState(10);
                    App.remove(applyTimeoutTask);
                }
                // 重置麦位控制状态
                VoiceRelaySeatView seatView = getVoiceSeat(i);
                String seatUid = seatView.getSeatUid();
                if (!TextUtils.isEmpty(seatUid))
                    SocialBridge.getInstance().uploadRelayTime(isOwner, false, seatUid);
                seatView.updateRelayState(0, 0);
            }
        }
        // Applies the limit of 4 to a non-owner still in state 10. At the limit, with control type
        // 3 or 0, the button is disabled and the state becomes 13. Below the limit, with control
        // type 3, the button is enabled again and the state set back to 10.
        if (voiceView != null && !isOwner) {
            if (applySize >= 4) {
                int controlType = SocialBridge.getInstance().getControlType();
                boolean noControl = controlType == 3 || controlType == 0;
                if (noControl && voiceView.getLiveView().getRelayState() == 10) {
                    // 按钮置灰
                    voiceView.getLiveView().enableRelayApplyBtn(false);
                    voiceView.getLiveView().syncRelayState(13);
                }
            } else {
                if (SocialBridge.getInstance().getControlType() == 3 && voiceView.getLiveView().getRelayState() == 10) {
                    voiceView.getLiveView().enableRelayApplyBtn(true);
                    voiceView.getLiveView().syncRelayState(10);
                }
            }
        }
    }

    /**
     * Acts only when the changed entry is the armed expiry target. It cancels the expiry and
     * re-targets the first queue entry if that entry is waiting. Otherwise it searches from index
     * 1 for the first waiting entry. If there is none, or there is only one entry, nothing is
     * armed and queueExpireTime stays 0.
     */
    @Override
    public void onRelayAdded(RelayBean relayBean) {
        if (queueExpireTime == relayBean.getApplyTime()) {
            App.remove(queueExpireTask);
            LogUtil.d(TAG, "接力的过期移除--");
            RecyclerView.Adapter adapter = relayQueueView.getAdapter();
            if (adapter instanceof RelayQueueAdapter) {
                List<RelayBean> data = ((RelayQueueAdapter) adapter).getData();
                if (!ListUtil.isEmpty(data)) {
                    if (!ListUtil.isEmpty(data)) {
                        RelayBean firstRelayBean = data.get(0);
                        queueExpireTime = firstRelayBean.getApplyTime();
                        if (firstRelayBean.getRelayState() == 1 || firstRelayBean.getStatus() != 0) {
                            // 这种情况要找出后面队列 过期时间
                            queueExpireTime = 0;
                            if (data.size() >= 2) {
                                int size = data.size();
                                for (int i = 1; i < size; i++) {
                                    RelayBean item = data.get(i);
                                    if (item.getStatus() == 0 && item.getRelayState() != 1) {
                                        LogUtil.d(TAG, "房主查找过期 用户队列中");
                                        queueExpireTime = item.getApplyTime();
                                        break;
                                    } else {
                                        LogUtil.d(TAG, "房主查找过期 用户在接力中");
                                    }
                                }
                                if (queueExpireTime == 0) return;
                                long remainTime = queueExpireTime + APPLY_TIMEOUT_MS - SystemClock.uptimeMillis();
                                App.execute(queueExpireTask, Math.max(0, remainTime));
                                LogUtil.d(TAG, "接力过期 执行next");
                            }
                        } else {
                            // For example, an applyTime of 400000 with now at 450000 re-arms the
                            // expiry for 70000 ms.
                            long remainTime = queueExpireTime + APPLY_TIMEOUT_MS - SystemClock.uptimeMillis();
                            App.execute(queueExpireTask, Math.max(0, remainTime));
                        }
                    } else {
                        queueExpireTime = 0;
                    }
                } else {
                    queueExpireTime = 0;
                }
            }
        }

    }

    /**
     * getChildAt returns null for an index outside 0 to 5, so callers get null rather than an
     * exception from here.
     */
    private VoiceRelaySeatView getVoiceSeat(int position) {
        return (VoiceRelaySeatView) getChildAt(position);
    }
}
