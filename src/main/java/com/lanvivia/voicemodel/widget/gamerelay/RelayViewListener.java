/*
 * Contract between the relay game's seat and queue views and their host. It has getters for the
 * queue view, the user's seat, the queue and the relay status, plus callbacks for relay, seat,
 * mike-list and user events. VoiceRelaySeatView uses its direct parent as this listener when that
 * parent implements it.
 */
package com.lanvivia.voicemodel.widget.gamerelay;

import android.support.v7.widget.RecyclerView;

import com.lanvivia.voicemodel.model.RelayBean;
import com.lanvivia.voicemodel.model.RelaySocketBean;
import com.lanvivia.voicemodel.model.SeatBean;
import com.lanvivia.voicemodel.widget.dialog.callback.DoubleButtonListener;

import java.util.List;

public interface RelayViewListener {

    RecyclerView getRelayQueueView();

    void setRelayQueueView(RecyclerView queueView);

    SeatBean getMySeat();

    List<RelayBean> getRelayQueue();

    int getMineRelayStatus();

    boolean isRelayActive();


    void setDialogListener(DoubleButtonListener dialogListener);

    void onRelayAdded(final RelayBean relayBean);

    void onRelayStart();

    void onRelayStatusChanged(int status);

    void onSeatStateChanged(int seatIndex, String uid, int status, int controlCount);

    void onSeatPlayerChanged(int seat, String uid, int status, int controlCount);

    void onRelayNext();

    void onRelayQueueUpdated(List<RelayBean> queue);

    void onRelayReset();

    void onRelayEnd();

    void onMikeListUpdated(List<RelaySocketBean.MikeInfo> mikeList);

    void onUserTimeout(long userId);

    void onUserMessage(String message);

    void onRelayFinish();

    void onRelayCancel();

    void clearRelayQueue();

    void remoteAbortControl();

    void onRelayPause();

    void onRelayResume();

    /**
     * Called when a VoiceRelaySeatView is clicked, with its zero-based seat index and its current
     * SeatBean, which may be null after setSeatInfo(null).
     */
    void onSeatBound(int seatIndex, SeatBean seatBean);

    void onSeatClick(int seatIndex);

    void onSeatUpdate(List<SeatBean> seatList, SeatBean selfSeat);
}
