/*
 * Loads the user's current hang-up time from SiteApi, shows it as a single-selection list, and
 * saves a new choice when a row is tapped. Rows come from a string array; the last row is the
 * custom entry, which opens a minute-picker dialog. initialize must run first, because it creates
 * the adapter and the two SiteApi listeners and then starts the first load. The listeners, the tap
 * handler and the dialog callback share timeOptions, selectedPosition, customTime and
 * selectedOption. A confirmed save updates the list through applyCustomTime.
 */
package com.lornelia.gamestream.core.ui.selecthunguptime;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.base.io.exception.DLException;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.adapter.HungUpTimeAdapter;
import com.lornelia.gamestream.core.api.SiteApi;
import com.lornelia.gamestream.core.api.listener.OnGetTimeOffListener;
import com.lornelia.gamestream.core.api.listener.OnSetTimeOffListener;
import com.lornelia.gamestream.core.io.bean.StatusBean;
import com.lornelia.gamestream.core.io.sessionapp.GetTimeOffRes;
import com.lornelia.gamestream.core.io.sessionapp.SetTimeOffRes;
import com.lornelia.gamestream.core.ui.dialog.CustomHungUpTimeDialog;
import com.lornelia.gamestream.core.utils.CommonUtils;
import com.lornelia.gamestream.core.widget.ItemDividerDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择挂机时长页面的逻辑
 */
public class SelectHungUpTimePresenter {

    private final SelectHungUpTimeActivity activity;
    private final SelectHungUpTimeView view;
    /**
     * Index of the last preset row chosen. applySelection uses it as the saved type when the
     * minute is 0. A custom choice leaves it unchanged, so a later rebuild with minute 0 reselects
     * this row.
     */
    private int selectedPosition = 0; // 选中位置
    private HungUpTimeAdapter timeAdapter;
    private CustomHungUpTimeDialog customTimeDialog;
    private List<StatusBean> timeOptions;
    /**
     * Minute value preset into the custom dialog. It is reset to 0 on a preset tap, and set from
     * the dialog's result or from a server value of type 4.
     */
    private int customTime = 0; // 自定义挂机时间
    private String userName; // 用户名
    private OnGetTimeOffListener getTimeOffListener;
    private OnSetTimeOffListener setTimeOffListener;
    /**
     * Minute value from the most recent applySelection. The save-success callback reads it to
     * update the list only after the server confirms.
     */
    private int selectedOption; // 自定义时长

    SelectHungUpTimePresenter(SelectHungUpTimeActivity activity, SelectHungUpTimeView view) {
        this.activity = activity;
        this.view = view;
        // This list object is created only here. buildTimeItems clears and refills it instead of
        // replacing it.
        timeOptions = new ArrayList<>();
    }

    /**
     * @see SelectHungUpTimeActivity#onCreate(Bundle)
     */
    public void initialize(Bundle savedInstanceState) {
        view.setupToolbar();
        timeAdapter = new HungUpTimeAdapter(activity, view.getRecyclerView(), new HungUpTimeAdapter.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(int position) {
                // The dialog is created on the first custom tap and reused afterwards, each time
                // opened at the current customTime. A position past the last row matches neither
                // branch and is ignored.
                if (position == timeOptions.size() - 1) {// 自定义
                    if (customTimeDialog == null) {
                        customTimeDialog = new CustomHungUpTimeDialog(activity, new CustomHungUpTimeDialog.OnHungUpTimeSelectListener() {
                            @Override
                            public void onTimeSelected(boolean custom, int selectedTime) {
                                // The dialog's custom flag decides the path: true only updates the
                                // list, false sends a save to the server.
                                applySelection(custom, selectedTime);
                                customTime = selectedTime;
                            }
                        });
                    }
                    customTimeDialog.showWithMinute(activity, customTime);
                } else if (position < timeOptions.size() - 1) {
                    // Preset tap example: position 2 sets selectedPosition to 2 and saves type "2"
                    // with value "0".
                    customTime = 0;
                    selectedPosition = position;
                    applySelection(false, 0);

                }
            }
        });
        view.getRecyclerView().addItemDecoration(new ItemDividerDecoration(activity, 1, R.drawable.shape_select_hung_up_divider));
        view.getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        view.getRecyclerView().setAdapter(timeAdapter);
        userName = activity.getIntent().getStringExtra("com.lornelia.gamestream.core.ui.selecthunguptim.KEY_USER_NAME");
        getTimeOffListener = new OnGetTimeOffListener() {
            @Override
            public void onGetTimeOffSuccess(GetTimeOffRes getTimeOffRes) {
                // The server type is used directly as the row index. For example, type 1 with
                // value 0 enables row 1 and disables the others. A successful response with type 4
                // also seeds customTime for the dialog.
                if (getTimeOffRes != null && getTimeOffRes.isSuccess()) {
                    refreshItems(getTimeOffRes.getType(), getTimeOffRes.getValue());
                    if (getTimeOffRes.getType() == 4)
                        customTime = getTimeOffRes.getValue();
                    view.hideloading();
                } else {
                    activity.showError("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadTimeOff();
                        }
                    });
                }
            }

            @Override
            public void onGetTimeOffFailed(DLFailLog dLFailLog) {
                DLException exception = DLException.getException(activity, dLFailLog.getThrowable());
                // Types 1 and 2 show the network error page, and types 3 and 4 the general error
                // page. Both retry through loadTimeOff. Any other type shows neither page.
                if (exception.getExceptionType() == 1
                        || exception.getExceptionType() == 2) {
                    activity.showNetError("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadTimeOff();
                        }
                    });
                } else if (exception.getExceptionType() == 3
                        || exception.getExceptionType() == 4) {
                    activity.showError("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadTimeOff();
                        }
                    });
                }
            }

        };
        setTimeOffListener = new OnSetTimeOffListener() {
            @Override
            public void onSetTimeOffSuccess(SetTimeOffRes setTimeOffRes) {
                if (setTimeOffRes != null && setTimeOffRes.isSuccess()) {
                    // The list refresh sits inside this null check, so it runs only when a loading
                    // dialog exists. applyCustomTime(selectedOption) rebuilds around
                    // selectedPosition for 0 and otherwise marks the custom row.
                    if (activity.getLoadingDialog() != null) {
                        activity.getLoadingDialog().setContentText(activity.getString(R.string.set_up_successfully));
                        activity.getLoadingDialog().changePromptType(2);
                        applyCustomTime(selectedOption);
                    }
                } else {
                    // A failed save leaves the list as it was; only the dialog text changes.
                    if (activity.getLoadingDialog() != null) {
                        activity.getLoadingDialog().setContentText(activity.getString(R.string.setup_failed));
                        activity.getLoadingDialog().changePromptType(1);
                    }
                }
            }

            @Override
            public void onSetTimeOffFaild(DLFailLog dLFailLog) {
                if (activity.getLoadingDialog() != null) {
                    activity.getLoadingDialog().setContentText(activity.getString(R.string.setup_failed));
                    activity.getLoadingDialog().changePromptType(1);
                }
            }
        };
        loadTimeOff();
    }

    /**
     * 显示加载中并获取挂机时长
     */
    private void loadTimeOff() {
        // Both the first load and every retry go through here. The result arrives in
        // getTimeOffListener.
        view.showloading(null);
        SiteApi.getInstance().getTimeOff(userName, getTimeOffListener);
    }

    /**
     * 保存挂机时长设置
     *
     * @param type  选中项
     * @param value 自定义时长
     */
    private void saveTimeOff(String type, String value) {
        // A loading dialog covers the page while saving. The outcome is reported to
        // setTimeOffListener.
        view.showLoadingDialog(activity.getResources().getString(R.string.loading));
        SiteApi.getInstance().setTimeOff(userName, type, value, setTimeOffListener);
    }

    /**
     * 刷新Item
     *
     * @param type  选中项
     * @param value 自定义时长
     */
    private void refreshItems(int type, int value) {
        timeAdapter.setItems(buildTimeItems(type, value));
    }

    /**
     * 自定义保存
     *
     * @param custom 为 true 时只更新列表，不保存
     * @param minute 自定义时长，0 表示非自定义
     */
    private void applySelection(boolean custom, int minute) {
        int type;
        // With a five-entry array, minute 0 after tapping row 2 gives type 2. Minute 45 gives type
        // 4, the last index, whatever selectedPosition holds.
        if (minute == 0) {
            type = selectedPosition;
        } else {
            type = timeOptions.size() - 1;
        }
        selectedOption = minute;
        // A custom flag updates the list right away without a server call. Otherwise the list
        // changes only after a successful save.
        if (!custom) {
            saveTimeOff(String.valueOf(type), String.valueOf(minute));
        } else {
            applyCustomTime(minute);
        }
    }


    /**
     * 自定义时长，更新列表选中项
     *
     * @param minute 自定义时长，0 表示非自定义
     */
    private void applyCustomTime(int minute) {
        // Minute 0 rebuilds the whole list. Otherwise the preset rows are cleared and the last
        // item is changed in place.
        if (minute == 0) {// 非自定义则选中原先位置
            timeAdapter.setItems(buildTimeItems(selectedPosition, 0));
        } else {// 自定义则选中自定义选项
            // lastIndex holds the list size, so the custom row is at lastIndex - 1. The beans
            // changed here are the same objects held in timeOptions, and each one is passed to the
            // adapter through updateItem.
            int lastIndex = timeOptions.size();
            for (int i = 0; i < lastIndex - 1; ++i) {
                StatusBean presetBean = timeOptions.get(i);
                presetBean.setEnabled(false);
                timeAdapter.updateItem(i, presetBean);
            }
            StatusBean lastBean = timeOptions.get(lastIndex - 1);
            lastBean.setEnabled(true);
            String secondryText = CommonUtils.getCustomTime(activity, minute);
            lastBean.setSecondary(secondryText);
            timeAdapter.updateItem(timeOptions.size() - 1, lastBean);
        }
    }

    /**
     * 默认选中某项并在最后一项明示自定义的时间
     *
     * @param type          选中项
     * @param secondryMinut 自定义时长，最后一项被选中时显示
     * @return 列表项
     */
    private List<StatusBean> buildTimeItems(int type, int secondryMinut) {

        // Clearing the shared list first means any earlier rows are dropped, so repeated calls
        // never add duplicates.
        timeOptions.clear();
        List<String> times = Arrays.asList(activity.getResources().getStringArray(R.array.hung_up_time));
        int length = times.size();
        for (int i = 0; i < length; ++i) {
            StatusBean bean = new StatusBean();
            bean.setPrimary(times.get(i));
            // The first row always carries the default tip unless it is also the selected last
            // row.
            if (i == 0) {
                bean.setSecondary(activity.getResources().getString(R.string.tip_default));
            } else {
                bean.setSecondary("");
            }
            // A type outside 0 to length - 1 leaves every row disabled.
            if (i == type) {// 选中项
                bean.setEnabled(true);// 选中项
            } else {
                bean.setEnabled(false);
            }
            // The custom row shows its minute text only when it is the selected row. Otherwise its
            // secondary text stays empty.
            if (i == length - 1 && i == type) { //最后一项固定：自定义时，在secondary明示自定义的时间
                String secondryText = CommonUtils.getCustomTime(activity, secondryMinut);
                bean.setSecondary(secondryText);
            }
            timeOptions.add(bean);
        }
        // Returns the shared field itself, not a new list.
        return timeOptions;
    }

    public void onStart() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    /**
     * 取消网络请求
     */
    public void cancelRequests() {
        // Each request is cancelled by its listener's toString tag. Nulling the listeners
        // afterwards makes a second call do nothing.
        if (getTimeOffListener != null) {
            SiteApi.getInstance().cancelRequestByTag(getTimeOffListener.toString());
            getTimeOffListener = null;
        }
        if (setTimeOffListener != null) {
            SiteApi.getInstance().cancelRequestByTag(setTimeOffListener.toString());
            setTimeOffListener = null;
        }
    }

    public void saveState(Bundle outState) {

    }

    public void restoreState(Bundle savedInstanceState) {

    }
}
