/*
 * Shows a bottom sheet with two modes fixed at construction. Naming mode lists NamingQueueInfo
 * entries with an agree button. Seat mode lists ApplySeatModel entries flagged by whether each
 * user is on mic. Both modes share one RecyclerView, empty-state text and title. show() creates
 * the mode's adapter if needed, pushes the current data and shows either the empty text or the
 * list. Callers supply roomId, queueInfos or seat data beforehand. The NamingQueueListener
 * receives an agreed naming entry or a tapped seat.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.dialog.CommonDialog;
import com.lanvivia.voicemodel.callback.NamingQueueListener;
import com.lanvivia.voicemodel.model.ApplySeatModel;
import com.lanvivia.voicemodel.model.NamingQueueInfo;
import com.lanvivia.voicemodel.ui.adapter.ApplySeatAdapter;
import com.lanvivia.voicemodel.ui.adapter.NamingQueueAdapter;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.ViewUtil;
import com.lanvivia.voicemodel.widget.layoutmannage.FixLinearManager;

import java.util.Collections;
import java.util.List;

public class NamingQueueDialog extends CommonDialog implements BaseQuickAdapter.OnItemChildClickListener{

    @BindView(R.id.rv_user)
    RecyclerView mRvUser;

    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private List<NamingQueueInfo> queueInfos;

    private String roomId;

    private boolean namingMode = true;

    private NamingQueueAdapter queueAdapter;

    private ApplySeatAdapter seatAdapter;

    private List<ApplySeatModel> seatModels;

    private NamingQueueListener listener;

    private void initNamingAdapter() {
        // The adapter is created once. Later roomId changes reach it through setCurrentUserId in
        // show().
        if (queueAdapter == null) {
            mRvUser.setLayoutManager(new FixLinearManager(context));
            queueAdapter = new NamingQueueAdapter(roomId);
            queueAdapter.bindToRecyclerView(mRvUser);
            queueAdapter.setOnItemChildClickListener(this);
        }
    }

    private void initSeatAdapter() {
        if (seatAdapter == null) {
            seatAdapter = new ApplySeatAdapter();
            mRvUser.setLayoutManager(new FixLinearManager(context));
            seatAdapter.bindToRecyclerView(mRvUser);
            // position indexes seatModels, the same list handed to the adapter, so taps stay
            // consistent with the reversed order.
            seatAdapter.setOnItemClickListener((adapter, view, position) -> {
                if(listener != null) {
                    listener.applySeat(seatModels.get(position));
                }
            });
        }
    }

    private void showSeatView() {
        mTvTitle.setText(context.getString(R.string.voice_text_seat_title));
        // Exactly one of the empty text and the list is visible.
        if (ListUtil.isEmpty(seatModels)) {
            ViewUtil.setGone(false, mTvEmpty);
            ViewUtil.setGone(true, mRvUser);
        } else {
            ViewUtil.setGone(true, mTvEmpty);
            ViewUtil.setGone(false, mRvUser);
        }
    }

    private void showNamingView() {
        mTvTitle.setText(context.getString(R.string.voice_text_naming_title2));
        if (ListUtil.isEmpty(queueInfos)) {
            ViewUtil.setGone(false, mTvEmpty);
            ViewUtil.setGone(true, mRvUser);
        } else {
            ViewUtil.setGone(true, mTvEmpty);
            ViewUtil.setGone(false, mRvUser);
        }
    }

    public NamingQueueDialog(@NonNull Context context, boolean mode) {
        super(context, true);
        this.namingMode = mode;
        setContentView(R.layout.dialog_naming_queue);
    }

    @Override
    protected void setupWindow(Window window) {
        super.setupWindow(window);
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * Marks on-mic users, then reverses the list in place. seatModels is the caller's list, so the
     * caller sees the reversal too. A list [a, b, c] is shown as [c, b, a].
     */
    public void setSeatDataReversed(List<ApplySeatModel> dataList,List<String> micUsers) {
        seatModels = dataList;
        markOnMic(micUsers);
        if (!ListUtil.isEmpty(seatModels)) {
            Collections.reverse(seatModels);
        }

        if (seatAdapter != null) {
            seatAdapter.setNewData(seatModels);
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the agree button acts. The entry at that position of queueInfos goes to the
        // listener, and the dialog closes.
        if (view.getId() == R.id.tv_agree) {
            notifyNamingInfo(queueInfos.get(position));
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();

        // Adapters are created lazily, so a dialog built in one mode never creates the other
        // mode's adapter.
        if (namingMode) {
            initNamingAdapter();
            queueAdapter.setCurrentUserId(roomId);
            queueAdapter.setNewData(queueInfos);
            showNamingView();
        } else {
            initSeatAdapter();
            seatAdapter.setNewData(seatModels);
            showSeatView();
        }
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setQueueInfos(List<NamingQueueInfo> queueInfos) {
        this.queueInfos = queueInfos;
    }

    /**
     * Works like setSeatDataReversed without the reversal. While the seat adapter does not yet
     * exist, the data is only stored and show() pushes it later.
     */
    public void setSeatData(List<ApplySeatModel> dataList,List<String> micUsers) {
        seatModels = dataList;
        markOnMic(micUsers);
        if (seatAdapter!=null) {
            seatAdapter.setNewData(seatModels);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Both initData and show() call the guarded init methods, so repeated calls never create
        // an adapter twice.
        if (namingMode) {
            initNamingAdapter();
        } else {
            initSeatAdapter();
        }
    }

    public void setListener(NamingQueueListener listener) {
        this.listener = listener;
    }

    /**
     * 标记已经上麦的人
     */
    private  void markOnMic(List<String> micUsers) {
        // Every flag is rewritten, which clears stale marks from an earlier call. micUsers must be
        // non-null whenever seatModels has entries.
        if (ListUtil.isEmpty(seatModels)) return;
        for (int i = 0; i < seatModels.size(); i++) {
            if (micUsers.contains(seatModels.get(i).getUser_id())) {
                seatModels.get(i).setOnMic(true);
            } else {
                seatModels.get(i).setOnMic(false);
            }
        }
    }

    private void notifyNamingInfo(NamingQueueInfo queueInfo) {
        if (listener != null) {
            listener.namingData(queueInfo);
        }
    }

}
