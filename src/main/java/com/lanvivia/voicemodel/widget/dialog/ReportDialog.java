/*
 * Builds the report sheet in its constructor: the reason list comes from a string array, and the
 * adapter highlights whichever row was tapped. Submit sends buildParams through the base API on
 * the RxUtil schedulers. On success it shows the success toast and dismisses; on failure it shows
 * the failure toast and stays open for another try. The submitting flag is shared between the
 * click and the response callbacks, so at most one request is in flight.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.client.ApiClient;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.ui.adapter.ReportTypeAdapter;
import com.lanvivia.voicemodel.utils.RxUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Bottom sheet for reporting a user or one of their messages: the user picks a reason and the
 * report (userId, type, content, reason) goes to the illegal-content report API.
 * type is the place the report comes from (1 voice room, 2 private chat, 3 other rooms, 0 user card).
 */
public class ReportDialog extends Dialog {

    private final String userId;
    private final String content;
    private final int type;
    private final String productCode;
    private final boolean isManager;
    private final String trigger;
    private ReportTypeAdapter adapter;
    private String[] reasons;
    /**
     * Index into reasons; it starts at 0, so the first reason is sent if the user taps none.
     */
    private int selected;
    /**
     * Set when a request starts and cleared by onNext or onError; while it is set, submit does
     * nothing.
     */
    private boolean submitting;

    public ReportDialog(@NonNull Context context, String userId, String content, int type) {
        this(context, userId, content, type, null, false, null);
    }

    public ReportDialog(@NonNull Context context, String userId, String content, int type, String productCode,
                        boolean isManager, String trigger) {
        super(context, R.style.dark_CommonDialog);
        this.userId = userId;
        this.content = content;
        this.type = type;
        this.productCode = productCode;
        this.isManager = isManager;
        this.trigger = trigger;
        initView(context);
        initWindow();
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_voice_report, null);
        setContentView(rootView);
        // The adapter gets a list view of this same array, so row positions match the indexes
        // getReason reads.
        reasons = context.getResources().getStringArray(R.array.voice_report_reasons);
        RecyclerView list = rootView.findViewById(R.id.rv_report_type);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ReportTypeAdapter();
        list.setAdapter(adapter);
        adapter.setNewData(Arrays.asList(reasons));
        // Keeps the choice in selected and tells the adapter which row to highlight.
        adapter.setOnItemClickListener((a, view, position) -> {
            selected = position;
            adapter.setSelectedPosition(position);
        });
        rootView.findViewById(R.id.tv_report_cancel).setOnClickListener(v -> dismiss());
        rootView.findViewById(R.id.tv_report_submit).setOnClickListener(v -> submit());
    }

    private void initWindow() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ScreenUtil.getScreenW();
        params.gravity = Gravity.BOTTOM;
        // Zero decor padding, full screen width and bottom gravity together make the sheet span
        // the bottom of the screen edge to edge.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    /** The reason now chosen (the first one until the user picks another). */
    public String getReason() {
        // Requires a non-empty reasons array; with none, index 0 is out of range.
        return reasons[selected];
    }

    /** The body sent to the report API. */
    Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>(4);
        params.put("userId", userId);
        params.put("type", String.valueOf(type));
        // A null content goes out as an empty string, so the request always carries all four keys.
        params.put("content", content == null ? "" : content);
        params.put("reason", getReason());
        return params;
    }

    private void submit() {
        // Ignores taps while a request is pending and when no userId was given; neither case shows
        // a toast.
        if (submitting || TextUtils.isEmpty(userId)) {
            return;
        }
        submitting = true;
        ApiClient.getInstance().getBaseApi(0)
                .report(buildParams())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonSubscriber<DLApiResponse<Object>>() {
                    @Override
                    public void onNext(DLApiResponse<Object> response) {
                        submitting = false;
                        ToastUtil.show(R.string.voice_report_success);
                        dismiss();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The flag is cleared after the parent handler runs, and the dialog stays
                        // open so the user can submit again.
                        super.onError(t);
                        submitting = false;
                        ToastUtil.show(R.string.voice_report_failed);
                    }
                });
    }
}
