/*
 * Shows a bottom-anchored list of envelopes and reports a tapped item to a listener, remembering
 * its position so the caller can later mark that item received. The constructor stores its inputs,
 * then inflates the layout, binds the views, sizes the window and attaches the adapter, in that
 * order, because the list setup needs the bound RecyclerView.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.model.EnvelopeModel;
import com.lanvivia.voicemodel.ui.adapter.EnvelopeOldAdapter;
import com.lanvivia.voicemodel.utils.DialogUtils;
import com.lanvivia.voicemodel.utils.ScreenUtil;

import java.util.List;

public class EnvelopeOldDialog extends Dialog {
    private Context context;
    private List<EnvelopeModel> envelopes;
    private EnvelopeOldAdapter adapter;
    private Unbinder unbinder;
    private VoiceContract.CommonVoice listener;

    /**
     * Index of the last item reported to the listener; it stays 0 until a tap is reported.
     */
    private int selectedPosition = 0;
    @BindView(R.id.recycler_envelope)
    RecyclerView recyclerEnvelope;

    public EnvelopeOldDialog(Context context, List<EnvelopeModel> envelopes, VoiceContract.CommonVoice listener) {
        super(context, R.style.CommonDialog);
        this.context = context;
        this.envelopes = envelopes;
        this.listener = listener;
        initView();
    }

    private void setupWindow(Context context) {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Two thirds of the real screen height, rounded down by integer division; for 1920 px this
        // gives 1280.
        layoutParams.height = ScreenUtil.getRealHeight(context) * 2 / 3;
        layoutParams.width = ScreenUtil.getScreenW();
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    private void setupRecyclerView() {
        if (adapter == null) {
            adapter = new EnvelopeOldAdapter();
            adapter.setNewData(envelopes);
        }
        recyclerEnvelope.setLayoutManager(new LinearLayoutManager(context));
        recyclerEnvelope.setAdapter(adapter);
        // The position is recorded only when a listener exists, so without one a tap changes
        // nothing.
        adapter.setOnItemChildClickListener((o, view, i) -> {
            if (null != listener) {
                selectedPosition = i;
                listener.getClickEnvelope(envelopes.get(i));
            }
        });
    }

    /**
     * Binding must follow setContentView and come before setupRecyclerView, which uses the bound
     * recyclerEnvelope.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_envelope_old, null);
        this.setContentView(view);
        unbinder = ButterKnife.bind(this, view);
        setupWindow(context);
        setupRecyclerView();
    }

    @OnClick({R.id.tv_explain})
    public void onClick(View view) {
        if(view.getId()==R.id.tv_explain){
            DialogUtils.showEnvelopeDesc(context);
        }
    }

    /**
     * 领取是标记红包
     */
    public void markReceived() {
        // Acts on the last reported position, or on item 0 if none was reported; with an empty
        // list, get throws IndexOutOfBoundsException.
        envelopes.get(selectedPosition).setIs_receive(true);
        adapter.notifyItemChanged(selectedPosition);
    }
}
