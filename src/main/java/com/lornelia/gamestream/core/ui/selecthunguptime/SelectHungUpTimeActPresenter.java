/*
 * Loads and changes the user's timed shutdown setting through SiteApi and mirrors it in a
 * single-choice list. onCreate wires the adapter click handler and the two request listeners, then
 * fetches the current setting. The get reply rebuilds mDatas from the string array, with the
 * returned type as the checked index. Picking a preset or confirming the custom dialog sends a set
 * request, with the list index as the type and minutes as the value. The set reply redraws the
 * list from mRequestValule, the last row is treated as the custom entry throughout, and onDestory
 * cancels pending requests by listener tag.
 */
package com.lornelia.gamestream.core.ui.selecthunguptime;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lornelia.base.IActivityPresenter;
import com.lornelia.base.io.DLFailLog;
import com.lornelia.base.io.exception.DLException;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.adapter.SelectHungUpTimeAdapter;
import com.lornelia.gamestream.core.api.SiteApi;
import com.lornelia.gamestream.core.api.listener.OnGetTimeOffListener;
import com.lornelia.gamestream.core.api.listener.OnSetTimeOffListener;
import com.lornelia.gamestream.core.io.selecthunguptime.SelectHungUpTimeBean;
import com.lornelia.gamestream.core.io.sessionapp.GetTimeOffRes;
import com.lornelia.gamestream.core.io.sessionapp.SetTimeOffRes;
import com.lornelia.gamestream.core.ui.dialog.SelectCustomHungUpTimeDialog;
import com.lornelia.gamestream.core.utils.CommonUtils;
import com.lornelia.gamestream.core.widget.CustomRecyclerViewDivider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectHungUpTimeActPresenter implements IActivityPresenter {

    /**
     * Rebuilt in place by getSelectHungUpTimeDatas and passed to the adapter as that same list
     * object, so indexes here match adapter positions.
     */
    private List<SelectHungUpTimeBean> mDatas;
    private final ISelectHungUpTimeActView mIView;
    private SelectCustomHungUpTimeDialog mDialog;
    private String userName;
    private OnGetTimeOffListener mOnGetTimeOffListener;
    private OnSetTimeOffListener mOnSetTimeOffListerner;
    /**
     * Index of the last preset row chosen; upDateCustomHungUpTime sends it as the type whenever
     * the value is 0.
     */
    private int mLastSelected = 0;
    /**
     * Minutes last chosen in the custom dialog, or taken from a get reply of type 4. It is passed
     * back to the dialog as its starting value and reset to 0 when a preset is picked.
     */
    private int mCustomMinutes = 0;

    private SelectHungUpTimeAdapter mAdapter;

    private final SelectHungUpTimeActivity mActivity;
    /**
     * Value of the most recent set request, read back by the success handler to redraw the list.
     */
    private int mRequestValule;

    SelectHungUpTimeActPresenter(SelectHungUpTimeActivity activity, ISelectHungUpTimeActView iSelectHungUpTimeActView) {
        mActivity = activity;
        mIView = iSelectHungUpTimeActView;
        mDatas = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mIView.initToobar();
        mAdapter = new SelectHungUpTimeAdapter(mActivity, mIView.getRV(), new SelectHungUpTimeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The last row opens the custom-time dialog. Before the first get reply mDatas is
                // empty, size - 1 is -1, and no click matches either branch.
                if (position == mDatas.size() - 1) {
                    if (mDialog == null) {
                        mDialog = new SelectCustomHungUpTimeDialog();
                    }
                    mDialog.showSelectCHUTDialog(mActivity.getSupportFragmentManager(), mCustomMinutes, new SelectCustomHungUpTimeDialog.OnSelectTimeListener() {
                        @Override
                        public void onValue(boolean isCancel, int minute) {
                            // The request is built from minute directly, so storing it afterwards
                            // does not change what is sent; a cancelled dialog still stores
                            // minute.
                            upDateCustomHungUpTime(isCancel, minute);
                            mCustomMinutes = minute;
                        }
                    });

                    Map<String, Object> params = new HashMap<>(1);
                    // A custom pick is logged as result 5, while presets are logged as position +
                    // 1.
                    params.put("timed_shutdown_result",5+"");
                    DLAnalysisAgent.getInstance().AnalysysTrack(mActivity,"setting_timed_shutdown",params);
                } else if (position < mDatas.size() - 1) {
                    // A preset clears the custom minutes, so the call below sends type = position
                    // and value "0".
                    mCustomMinutes = 0;
                    mLastSelected = position;
                    upDateCustomHungUpTime(false, 0);

                    //分析日志
                    Map<String, Object> params = new HashMap<>(1);
                    params.put("timed_shutdown_result",(position+1)+"");
                    DLAnalysisAgent.getInstance().AnalysysTrack(mActivity,"setting_timed_shutdown",params);
                }
            }
        });
        mIView.getRV().addItemDecoration(new CustomRecyclerViewDivider(mActivity, LinearLayoutManager.VERTICAL, R.drawable.dl_shape_select_hung_up_divider));
        mIView.getRV().setLayoutManager(new LinearLayoutManager(mActivity));
        mIView.getRV().setAdapter(mAdapter);

        // This is null when the extra is absent, and it goes unchanged into both requests.
        userName = mActivity.getIntent().getStringExtra("com.lornelia.gamestream.core.ui.selecthunguptim.KEY_USER_NAME");
        mOnGetTimeOffListener = new OnGetTimeOffListener() {
            @Override
            public void onGetTimeOffSuccess(GetTimeOffRes getTimeOffRes) {
                // A null or unsuccessful reply shows the error screen, whose click retries the
                // fetch; the loading view is hidden only on success.
                if (getTimeOffRes == null || !getTimeOffRes.isSuccess()) {
                    mActivity.showError("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestGetTimeOff();
                        }
                    });
                } else {
                    setData(getTimeOffRes.getType(), getTimeOffRes.getValue());
                    // A reply of type 4 carries custom minutes in its value, and they are kept so
                    // the dialog opens at them.
                    if (getTimeOffRes.getType() == 4) {
                        mCustomMinutes = getTimeOffRes.getValue();
                    }
                    mIView.hideloading();
                }
            }

            @Override
            public void onGetTimeOffFailed(DLFailLog dlFailLog) {
                DLException dlException = DLException.getException(mActivity, dlFailLog.getThrowable());
                // Types 1 and 2 get the network error screen and types 3 and 4 the general one;
                // any other type shows neither, so no retry is offered.
                if (dlException.getExceptionType() == 1 || dlException.getExceptionType() == 2) {
                    mActivity.showNetError("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestGetTimeOff();
                        }
                    });
                } else if (dlException.getExceptionType() == 3 || dlException.getExceptionType() == 4) {
                    mActivity.showError("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestGetTimeOff();
                        }
                    });
                }
            }
        };

        mOnSetTimeOffListerner = new OnSetTimeOffListener() {
            @Override
            public void onSetTimeOffSuccess(SetTimeOffRes setTimeOffRes) {
                if (setTimeOffRes == null || !setTimeOffRes.isSuccess()) {
                    if (mActivity.getLoadingDialog() != null) {
                        mActivity.getLoadingDialog().setContentText(mActivity.getString(R.string.dl_setup_failed));
                        mActivity.getLoadingDialog().changePromptType(0);
                    }
                } else {
                    if (mActivity.getLoadingDialog() != null) {
                        mActivity.getLoadingDialog().setContentText(mActivity.getString(R.string.dl_set_up_successfully));
                        mActivity.getLoadingDialog().changePromptType(0);
                        // The list is redrawn only on success and only when the loading dialog
                        // exists.
                        upDateUi(mRequestValule);
                    }
                }
            }

            @Override
            public void onSetTimeOffFaild(DLFailLog dlFailLog) {
                if (mActivity.getLoadingDialog() != null) {
                    mActivity.getLoadingDialog().setContentText(mActivity.getString(R.string.dl_setup_failed));
                    mActivity.getLoadingDialog().changePromptType(0);
                }
            }
        };
        requestGetTimeOff();
    }

    /**
     * Shows the loading view and then fetches; every reply, including retries from the error
     * screens, lands in mOnGetTimeOffListener.
     */
    private void requestGetTimeOff() {
        mIView.showloading(null);
        SiteApi.getInstance().getTimeOff(userName, mOnGetTimeOffListener);
    }

    private void requestSetTimeOff(String type, String value) {
        mIView.showLoadingDialog(mActivity.getResources().getString(R.string.dl_loading));
        SiteApi.getInstance().setTimeOff(userName, type, value, mOnSetTimeOffListerner);
    }

    private void setData(int type, int value) {
        mAdapter.setData(getSelectHungUpTimeDatas(type, value));
    }

    private void upDateCustomHungUpTime(boolean isCancel, int value) {
        // A value of 0 means a preset, so the type is the preset index; any other value means
        // custom and takes the last index. Example: with six rows, 90 custom minutes give type "5"
        // and value "90".
        int mReuqestType;
        if (value == 0) {
            mReuqestType = mLastSelected;
        } else {
            mReuqestType = mDatas.size() - 1;
        }
        // Stored before the request is sent so that the set success handler can redraw with it.
        mRequestValule = value;
        if (!isCancel) {
            requestSetTimeOff(String.valueOf(mReuqestType), String.valueOf(value));
        } else {
            // A cancelled dialog sends no request and only redraws locally with the given value.
            upDateUi(value);
        }
    }

    /**
     * A value of 0 rebuilds the whole list around mLastSelected. Otherwise the other beans are
     * unchecked and the last bean is marked and given the formatted time. mDatas must not be
     * empty here, or get(size - 1) throws.
     */
    private void upDateUi(int value) {
        if (value == 0) {
            mAdapter.setData(getSelectHungUpTimeDatas(mLastSelected, 0));
        } else {
            int dataSize = mDatas.size();
            // The loop stops before the last row, which is marked separately below.
            for (int i = 0; i < dataSize - 1; i++) {
                SelectHungUpTimeBean other = mDatas.get(i);
                other.setSelected(false);
                mAdapter.notifyItem(i, other);
            }
            SelectHungUpTimeBean value1 = mDatas.get(dataSize - 1);
            value1.setSelected(true);
            value1.setTip(CommonUtils.getCustomTime(mActivity, value));
            mAdapter.notifyItem(mDatas.size() - 1, value1);
        }
    }

    private List<SelectHungUpTimeBean> getSelectHungUpTimeDatas(int selectPosition, int customValue) {
        // The returned list is mDatas itself, so this also resets the beans that upDateUi later
        // edits by index.
        mDatas.clear();
        String[] mContents = mActivity.getResources().getStringArray(R.array.dl_hung_up_time);
        List<String> mContentArray = Arrays.asList(mContents);
        int contentSize = mContentArray.size();
        // Example: selectPosition 2 checks row 2 only, while an index outside the array, such as a
        // server type past the end, leaves every row unchecked.
        for (int i = 0; i < contentSize; i++) {
            SelectHungUpTimeBean bean = new SelectHungUpTimeBean();
            bean.setContent(mContentArray.get(i));
            if (i == 0) {
                bean.setTip(mActivity.getResources().getString(R.string.dl_tip_default));
            } else {
                bean.setTip("");
            }
            //把当前的值转变成true
            if (i == selectPosition) {
                bean.setSelected(true);
            } else {
                bean.setSelected(false);
            }
            //如果是最后一个 且被勾住了就显示文字
            if (i == contentSize - 1 && i == selectPosition) {
                bean.setTip(CommonUtils.getCustomTime(mActivity, customValue));
            }
            mDatas.add(bean);
        }

        return mDatas;
    }

    /**
     * onStart, onPause, onStop and the state hooks do nothing; all setup happens in onCreate.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestory() {
        // Cancels any pending request tagged with the listener's toString() and then drops that
        // listener.
        if (mOnGetTimeOffListener != null) {
            SiteApi.getInstance().cancelRequestByTag(mOnGetTimeOffListener.toString());
            mOnGetTimeOffListener = null;
        }

        if (mOnSetTimeOffListerner != null) {
            SiteApi.getInstance().cancelRequestByTag(mOnSetTimeOffListerner.toString());
            mOnSetTimeOffListerner = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void releaseResouse() {

    }
}
