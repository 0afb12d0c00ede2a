/*
 * Lets the user pick a hang-up timeout from six rows: four presets, a custom-minutes input panel
 * and a permanent option behind a confirmation dialog. initData builds the rows, asks the
 * presenter for the current setting and wires the keyboard listeners. Clicks and the custom input
 * call presenter.setHangUpTime. The check mark moves only when the presenter reports success
 * through onTimeSelected, so the list reflects what the server accepted.
 */
package com.lornelia.cloud.app.timedshutdown;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.analysys.AnalysysAgent;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.HangUpBean;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.wiget.dialog.HintDialog;
import com.lornelia.cloud.wiget.dialog.OneButtonDialog;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lanvivia.voicemodel.utils.BigDecimalTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：定时挂起机器  相关ui
 */
public class TimedShutDownAcitivty extends BaseAcitivity<TimedShutDownPresenter>
        implements ShutDownContract.ShutDownView, BaseRecyclerAdapter.OnItemClickListener {
    @BindView(R.id.view_recycler)
    RecyclerView viewRecycler;
    private HangUpAdapter hangUpAdapter;

    private final List<HangUpBean> hangUpItems = new ArrayList<>();

    @BindView(R.id.et_txt)
    EditText etTxt;

    @BindView(R.id.fl_cont)
    FrameLayout flCont;

    private OneButtonDialog tipDialog;

    /**
     * Stays -1 until the first report arrives; onTimeSelected relies on this to skip the success
     * dialog and the un-check step for the initial load.
     */
    private int selectedIndex = -1;


    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView can return null before the window has a decor, in which case nothing is
        // hidden.
        View view = getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void initHangUpItems() {
        // Creates one unselected HangUpBean per string, in array order; onItemClick and the
        // adapter map positions to timeout types by that order.
        final String[] hungUpTime = getResources().getStringArray(R.array.hung_up_time);
        int length = hungUpTime.length;
        for (String label : hungUpTime) {
            HangUpBean hangUpBean = new HangUpBean();
            hangUpBean.setName(label);
            hangUpBean.setSelect(false);
            hangUpItems.add(hangUpBean);
        }
    }

    private void initInputListeners() {
        // Registered on the decor view and removed again in onDestroy.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        etTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE) {
                    submitCustomTime();
                }
                // Returns true for every editor action, consuming even those that are neither GO
                // nor DONE.
                return true;
            }
        });

    }

    private void initHangUpList() {
        hangUpAdapter = new HangUpAdapter();
        viewRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        viewRecycler.setAdapter(hangUpAdapter);
        hangUpAdapter.setNewData(hangUpItems);
        hangUpAdapter.setOnItemClickListener(this);
        // Built once here and reused by showTipDialog after each later successful save.
        tipDialog = new OneButtonDialog(activity);
        tipDialog.setContent(getString(R.string.setting_succ));
        etTxt.setFocusableInTouchMode(true);
    }

    private void submitCustomTime() {
        String decimal = etTxt.getText().toString().trim();
        // Blank input sends nothing and leaves the panel open.
        if (TextUtils.isEmpty(decimal)) return;
        // Multiplies by 60 at scale 0, so an entry of "2" is sent as "120", which the adapter
        // later shows as 2 hours.
        decimal = BigDecimalTools.mul(decimal, "60", 0);
        // Type 4 is the custom row.
        presenter.setHangUpTime(4, decimal);
        hideInputPanel();

    }

    /**
     * 设置为永久挂机 弹框确认
     */
    private void showConfirmDialog() {

        HintDialog dialog = new HintDialog(activity);
        dialog.setCancelable(false);
        dialog.setContentText("设置后，系统将不再自动注销机器，离开游戏后，若非您主动注销，游戏仍正常计费，确定要继续？");
        dialog.setButtonTexts(getString(R.string.umeng_socialize_cancel_btn_str), getString(R.string.ok));
        dialog.setRightTextColor(ContextCompat.getColor(activity, R.color.cl_3781FF));
        // Only result 2, the right-hand confirm button, saves; type 5 with "永久" is sent and
        // analytics gets 6, matching position+1 for the last row.
        dialog.setOnResultListener(result -> {
            if (2 == result) {
                // 永久
                saveHangUp(5, "永久");
                trackSelection(6);
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void hideInputPanel() {
        flCont.setVisibility(View.GONE);
        hideKeyboard();
    }

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int rh = r.height();
            // The first layout pass records the full visible height. A smaller later height means
            // the keyboard is up, so 1920 then 1100 pads the panel bottom by 820 to keep it above
            // the keyboard. A return to the recorded height clears the padding.
            if (decorHeight == 0) {
                decorHeight = rh;
            } else if (decorHeight != rh) {
                int distance = decorHeight - rh;
                flCont.setPadding(0, 0, 0, distance);
            } else {
                flCont.setPadding(0, 0, 0, 0);
            }
        }
    };
    private int decorHeight = 0;

    private void showTipDialog() {
        // Skips showing on a finishing activity, whose window may already be going away.
        if (!activity.isFinishing() && tipDialog != null) {
            tipDialog.show();
        }
    }

    @Override
    public void onTimeSelected(int typeId, String typeDes) {
        // Skipped on the first report, so loading the saved setting shows no success dialog.
        if (selectedIndex >= 0) {
            showTipDialog();
            //取消上一个被选中的
            hangUpItems.get(selectedIndex).setSelect(!hangUpItems.get(selectedIndex).isSelect());

            if (hangUpAdapter != null) {
                hangUpAdapter.notifyItemChanged(selectedIndex);
            }
        }
        //选中这一个
        hangUpItems.get(typeId).setSelect(!hangUpItems.get(typeId).isSelect());
        // The adapter reads des to label the second-to-last row in hours.
        hangUpItems.get(typeId).setDes(typeDes);

        if (hangUpAdapter != null) {
            hangUpAdapter.notifyItemChanged(typeId);
        }
        selectedIndex = typeId;
    }


    /**
     * 显示键盘
     */
    private void showKeyboard() {
        etTxt.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
        inputManager.showSoftInput(etTxt, 1);
    }

    private void saveHangUp(int typeId, String typeDes) {
        presenter.setHangUpTime(typeId, typeDes);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    @OnClick(R.id.tv_ok)
    public void sendOk() {
        submitCustomTime();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initHangUpItems();
        initHangUpList();
        // Rows must exist before this request, because its answer indexes hangUpItems by type id.
        presenter.requestHangUpTime();
        initInputListeners();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, TimedShutDownAcitivty.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_timed_shutdown;
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // 如果选中的是同一个就不处理
        if (selectedIndex == position && position != 4) return;
        hideInputPanel();
        // Position 5 leaves this empty, but it is never saved here; the dialog saves it instead.
        String timeStr = "";
        if (position == 0) {
            //15分钟
            timeStr = "15";
        } else if (position == 1) {
            //半个小时
            timeStr = "30";
        } else if (position == 2) {
            //45分钟
            timeStr = "45";
        } else if (position == 3) {
            //1小时
            timeStr = "60";
        } else if (position == 4) {
            //选择时长
            flCont.setVisibility(View.VISIBLE);
            etTxt.setCursorVisible(true);
            showKeyboard();
            // Returns without saving; the save waits for tv_ok or an editor GO/DONE action.
            trackSelection(position + 1);
            return;
        } else if (position == 5) {
            // 不会自动注销
            showConfirmDialog();
        }
        // Preset rows 0–3 send their type id and minutes. For example, row 2 sends type 2 with
        // "45" and tracks "3".
        if (position!= 5) {
            saveHangUp(position, timeStr);
            trackSelection(position + 1);
        }
    }

    /**
     * Takes a 1-based value rather than the row index and sends it under a key named the same as
     * the event.
     */
    private void trackSelection(int position) {
        Map<String, String> map = new HashMap<>();
        map.put("timed_shutdown_result", position + "");
        AnalysysAgent.track(AppInfo.getContext(), "timed_shutdown_result", map);
    }


}
