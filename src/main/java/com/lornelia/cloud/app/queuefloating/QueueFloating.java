/*
 * Shows a draggable queue bubble with an icon, a VIP line and the queue number, on top of
 * BaseFloatingBall. Touches on the bubble move it by incremental deltas, and a short, still press
 * counts as a click. By default a click either brings the app forward through a PendingIntent and
 * sets the static needShowQueueDlg flag, or opens a QueuePageDialog on the current activity.
 * setQueueNum keeps the bubble and any open dialog in sync. A stored preference decides whether
 * the bubble may appear at all.
 */
package com.lornelia.cloud.app.queuefloating;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.appstarter.AppStarterActivity;
import com.lornelia.cloud.app.serviceinfo.ServiceInfoPresenter;
import com.lornelia.cloud.core.common.ActivityLifeCycleManager;
import com.lornelia.cloud.core.dialog.QueuePageDialog;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.dlbaselib.util.DisplayUtil;
import com.lornelia.gamestream.core.loader.DLImageLoader;

public class QueueFloating extends BaseFloatingBall implements View.OnTouchListener {
    private View mLayout;
    private ImageView mIcon;
    private TextView mQueueVip;
    private TextView mQueueNum;
    private String queueNum = "1";
    private int statusBarHeight;
    private int mSlidLimit;
    private float mStartX, mStartY, mStopY, mStopX;
    private float touchStartX, touchStartY;
    private long touchStartTime;
    private View.OnClickListener onClickListener;
    private int dX, dY;
    private Activity mLastActivity;
    private QueuePageDialog queuePageDialog;
    public static boolean needShowQueueDlg = false;

    public QueueFloating(Context context) {
        super(context);
        //计算控件的滑动区域
        mSlidLimit = context.getResources().getDimensionPixelOffset(R.dimen.px10);

        // This is the default tap action; setOnClickListener replaces it.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog needs a foreground activity. From the background the app is
                // relaunched, and the flag records that the dialog is still owed.
                if (ActivityLifeCycleManager.getInstance().isAppInTheBackground()) {
                    Intent intent = new Intent(AppInfo.getContext(), AppStarterActivity.class);
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    PendingIntent pi = PendingIntent.getActivity(AppInfo.getContext(), 0, intent, 0);
                    try {
                        pi.send();
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }
                    needShowQueueDlg = true;
                } else {
                    showQueueDialog();
                }

            }
        };
    }

    public void showQueueDialog() {
        // A static flag from ServiceInfoPresenter stops this dialog from opening while another
        // queue dialog is up.
        if (ServiceInfoPresenter.isQueueDlgShow) {
            return;
        }
        Activity activity = ActivityLifeCycleManager.getInstance().getCurActivity();
        if (activity != null) {
            needShowQueueDlg = false;
            // A dialog is tied to its activity, so it is rebuilt whenever the current activity
            // changes and reused otherwise.
            if (activity != mLastActivity || queuePageDialog == null) {
                mLastActivity = activity;
                queuePageDialog = new QueuePageDialog(activity);
            }
            queuePageDialog.show();
            if (UserPrefs.isHaveAuthority()) {
                queuePageDialog.setVipNumber("VIP"+UserPrefs.getUserVIP());
            } else {
                queuePageDialog.setVipNumber(activity.getString(R.string.queue_not_vip));
            }
            // The stored value comes back as an Object and is cast to Boolean, defaulting to
            // false.
            queuePageDialog.setAuxiliaryQueue((Boolean)SpUtils.get(activity,"openQueueAssistant",false));
            queuePageDialog.setQueueNumber(getQueueNum());
        }
    }

    public void dismissQueueDialog() {
        if (queuePageDialog != null&&queuePageDialog.isShowing()){
            queuePageDialog.dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dl_queue_floating;
    }

    @Override
    protected void initView() {
        // Captured once here; onTouch uses it as the top limit while dragging.
        statusBarHeight = DisplayUtil.getStatusBarSize(context);
        mLayout = findView(R.id.dl_queue_floating_layout);
        mIcon = findView(R.id.dl_queue_floating_icon);
        mQueueVip = findView(R.id.dl_queue_floating_vip);
        mQueueNum = findView(R.id.dl_queue_floating_num);
        mLayout.setOnTouchListener(this);
    }

    @Override
    protected void onCreateFloatBall() {

    }

    @Override
    public void showFloating() {
        super.showFloating();
        // super.showFloating() calls the overridden showFloating(x, y), so the preference gate
        // applies here too. The content is filled even when the bubble stays hidden.
        setFloatingContent((String) SpUtils.get(context, "key_cur_queue_icon", ""),
                UserPrefs.isHaveAuthority(),
                getQueueNum());
    }

    @Override
    public void showFloating(int x, int y) {
        boolean isShow = (boolean) SpUtils.get(context, "key_is_show_floating_queue", false);
        // Nothing is shown unless the stored flag is true.
        if (isShow) super.showFloating(x, y);
    }

    private void setFloatingContent(String iconUrl, boolean isVip, String num) {
        // A null or empty URL falls back to the bundled default icon.
        if (!TextUtils.isEmpty(iconUrl)) {
            DLImageLoader.getInstance().displayImage(mIcon, iconUrl);
        } else {
            DLImageLoader.getInstance().displayImage(mIcon, R.mipmap.floating_queue_default_icon);
        }
        if (isVip) {
            mQueueVip.setText(context.getString(R.string.queue_vip_tip) + context.getString(R.string.wait_vip_right_hint));
        } else {
            mQueueVip.setText(context.getString(R.string.queue_not_vip) + context.getString(R.string.wait_vip_right_hint));
        }
        mQueueNum.setText(num);
    }

    /**
     * mQueueNum is set by initView during construction, so this is usable on any built instance.
     * It returns this for chaining.
     */
    public QueueFloating setQueueNum(String queueNum) {
        this.queueNum = queueNum;
        //设置悬浮
        mQueueNum.setText(this.queueNum);
        if(queuePageDialog!=null&&queuePageDialog.isShowing()){
            queuePageDialog.setQueueNumber(this.queueNum);
        }
        return this;
    }

    private String getQueueNum() {
        return queueNum;
    }

    public void setVipQueue(boolean vipQueue) {
        if (vipQueue) {
            mQueueVip.setText(context.getString(R.string.queue_vip_tip) + context.getString(R.string.wait_vip_right_hint));
        } else {
            mQueueVip.setText(context.getString(R.string.queue_not_vip) + context.getString(R.string.wait_vip_right_hint));
        }
    }

    @Override
    protected boolean isShow() {
        return super.isShow();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Raw screen coordinates stay steady while the window moves under the finger, unlike
        // view-relative ones.
        mStopX = event.getRawX();
        mStopY = event.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mStartX = event.getRawX();
                mStartY = event.getRawY();
                touchStartX = event.getRawX();
                touchStartY = event.getRawY();
                touchStartTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move adds only the step since the previous event. A press at (100,200)
                // moving to (110,205) moves the bubble by (10,5), then the start resets to
                // (110,205).
                dX = (int) (mStopX - mStartX);
                dY = (int) (mStopY - mStartY);
                mStartX = mStopX;
                mStartY = mStopY;
                updateFloating(dX, dY, statusBarHeight);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // UP and CANCEL both apply the last step and both run the tap check.
                dX = (int) (mStopX - mStartX);
                dY = (int) (mStopY - mStartY);
                updateFloating(dX, dY, statusBarHeight);
                // Distance is measured from the first press, not the last step. A tap needs a
                // total movement below mSlidLimit on both axes within 500 ms.
                if (Math.abs(mStopX - touchStartX) < mSlidLimit
                        && Math.abs(mStopY - touchStartY) < mSlidLimit
                        && System.currentTimeMillis() - touchStartTime < 500) {
                    if (null != onClickListener) onClickListener.onClick(v);
                }
                break;
        }
        // Every event is consumed so that MOVE and UP keep arriving after DOWN.
        return true;
    }

    public void setOnClickListener(View.OnClickListener l) {
        onClickListener = l;
    }
}
