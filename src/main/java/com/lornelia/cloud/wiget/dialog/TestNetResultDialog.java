/*
 * Shows the result of the network speed test as a success or failure image. On success it also
 * shows the server name and the formatted delay. The caller fills the text with setData, then
 * calls show(int), which picks the image and visibility from the status. The OK button dismisses
 * the dialog and passes the status it was shown with to the DCallBack.
 */
package com.lornelia.cloud.wiget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.cloud.R;

/**
 * Description:网络测速的结果提示
 */
public class TestNetResultDialog extends BaseViewDialog implements View.OnClickListener {
    private TextView mDelayTv;
    private ImageView mResultImg;
    private View mServerInfoLayout;
    private TextView mServerNameTv;

    private DCallBack mCallback;
    public final static int Type_Success=1;
    public final static int Type_Failed=2;
    /**
     * This holds the last status given to show(int), and it is what the callback receives. A plain
     * show() reuses it, or Type_Success if show(int) was never called.
     */
    private int mResultType=Type_Success;
    public TestNetResultDialog(Context context) {
        super(context, R.layout.dialog_testnetresult);
        setTitle(getString(R.string.testNetDelay));
        setDialogSize(620, 650);
        initView();
    }

    public TestNetResultDialog(Context context, DCallBack callBack) {
        this(context);
        this.mCallback = callBack;
    }

    private void initView() {
        mDelayTv = (TextView) findView(R.id.dialog_testNetResult_delay);
        mResultImg = (ImageView) findView(R.id.dialog_testNetResult_img);
        mServerInfoLayout = findView(R.id.dialog_testNetResult_serverInfo);
        mServerNameTv = (TextView) findView(R.id.dialog_testNetResult_serverName);
        findView(R.id.dialog_testNetResult_ok).setOnClickListener(this);
    }

    public void setData(String serverName, String delay) {
        mServerNameTv.setText(serverName);
        // The delay is put into the testNet_complet_delay format string with String.format; it is
        // only seen when the result is a success.
        mDelayTv.setText(String.format(getString(R.string.testNet_complet_delay),delay));
    }

    /**
     * 显示提示框
     *
     * @param status 测速结果 Type_Success：成功 其他：失败
     */
    public void show(int status) {
        mResultType = status;
        // Only Type_Success counts as success. Any other value, such as Type_Failed or 0, takes
        // the failure branch.
        if (mResultType == Type_Success) {
            mResultImg.setImageResource(R.mipmap.testnet_success);
            mServerInfoLayout.setVisibility(View.VISIBLE);
        } else {
            mResultImg.setImageResource(R.mipmap.testnet_failed);
            mServerInfoLayout.setVisibility(View.GONE);
            // On failure, the delay text from setData is overwritten with the failure hint, so
            // call setData before show(Type_Success) and not after a failed show.
            mDelayTv.setText(getString(R.string.testNet_failed_hint));
        }
        show();
    }

    public void setCallBack(DCallBack callBack) {
        this.mCallback = callBack;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_testNetResult_ok) {
            // Dismissal comes before the callback, which gets the status that was shown, for
            // example Type_Failed (2) after show(2).
            dismiss();
            if (mCallback != null) {
                mCallback.onOkClicked(mResultType);
            }
        }
    }

    public static interface DCallBack {
        void onOkClicked(int resultType);
    }

}
