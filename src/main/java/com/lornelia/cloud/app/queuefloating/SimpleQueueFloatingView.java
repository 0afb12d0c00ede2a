/*
 * A simpler draggable queue overlay that shows a queue number, an icon and a VIP line. It uses the
 * same drag and tap detection as QueueFloatingView: onTouch moves the window in clamped steps and
 * calls clickListener for short, still presses. The default listener either brings the app forward
 * when it is in the background and marks a resume as pending, or asks QueueFloatingManager to
 * refresh its dialog. setClickListener replaces that listener. showAtSavedPosition reopens the
 * overlay at the last position and binds the icon, VIP text and number.
 */
package com.lornelia.cloud.app.queuefloating;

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
import com.lornelia.cloud.support.ActivityLifecycleManager;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.dlbaselib.util.DisplayUtil;
import com.lornelia.gamestream.core.loader.DLImageLoader;

public class SimpleQueueFloatingView extends BaseFloatingView implements View.OnTouchListener {


    private final int clickSlop;
    /**
     * Set in the constructor after super returns. setClickListener can replace it, and null turns
     * taps off.
     */
    private View.OnClickListener clickListener;
    private float downRawX;
    private float downRawY;
    private float pressRawX;
    private float pressRawY;
    private long pressTime;
    private TextView numberText;
    /**
     * Kept so showAtSavedPosition can rebind the latest number from setQueueNumber.
     */
    private String queueNumber = "1";
    private ImageView iconView;
    private TextView vipText;
    /**
     * Status bar height in pixels, assigned in initViews during the superclass constructor. It has
     * no initializer, which would otherwise overwrite it.
     */
    private int boundaryY;

    @Override
    protected int getLayoutId() {
        return R.layout.dl_queue_floating;
    }

    public SimpleQueueFloatingView(Context context) {
        super(context);
        clickSlop = context.getResources().getDimensionPixelOffset(R.dimen.px10);
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ActivityLifecycleManager.getInstance().isInBackground()) {
                    final Intent intent = new Intent(AppInfo.getContext(), AppStarterActivity.class);
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    PendingIntent pi = PendingIntent.getActivity(AppInfo.getContext(), 0, intent, 0);
                    try {
                        pi.send();
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                    QueueFloatingManager.getInstance().setResumePending(true);
                } else {
                    QueueFloatingManager.getInstance().refreshDialog();
                }

            }
        };

    }

    /**
     * The icon falls back to the bundled default when none is stored. The VIP line joins one of
     * two prefix strings with a shared hint string.
     */
    private void bindData(String iconDrawable, boolean hasVip, String number) {
        if (!TextUtils.isEmpty(iconDrawable)) {

            DLImageLoader.getInstance().displayImage(iconView, iconDrawable);
        } else {
            DLImageLoader.getInstance().displayImage(iconView, R.mipmap.floating_queue_default_icon);
        }
        if (hasVip) {
            vipText.setText(context.getString(R.string.queue_vip_tip) + context.getString(R.string.wait_vip_right_hint));
        } else {
            vipText.setText(context.getString(R.string.queue_not_vip) + context.getString(R.string.wait_vip_right_hint));
        }
        numberText.setText(number);
    }

    @Override
    protected void initViews() {
        boundaryY = DisplayUtil.getStatusBarHeight(context);
        View root = findView(R.id.dl_queue_floating_layout);
        iconView = findView(R.id.dl_queue_floating_icon);
        vipText = findView(R.id.dl_queue_floating_vip);
        numberText = findView(R.id.dl_queue_floating_num);
        root.setOnTouchListener(this);
    }

    @Override
    protected void setupListeners() {

    }

    @Override
    protected boolean isAttached() {
        return super.isAttached();
    }

    @Override
    public void showAtSavedPosition() {
        super.showAtSavedPosition();
        // The VIP text follows UserPrefs.hasAuthority() at the moment the overlay is shown.
        bindData(SpUtils.getValueFrom(context, "key_cur_queue_icon", ""), UserPrefs.hasAuthority(), queueNumber);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int action = event.getAction();
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                pressRawX = event.getRawX();
                pressRawY = event.getRawY();
                pressTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                // These are steps from the previous event, since downRawX/downRawY follow the
                // pointer. pressRawX/pressRawY stay at the DOWN point for the tap test.
                int newX = (int) (rawX - downRawX);
                int newY = (int) (rawY - downRawY);
                downRawX = rawX;
                downRawY = rawY;

                moveClamped(newX, newY, boundaryY);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                int offsetX = (int) (rawX - downRawX);
                int offsetY = (int) (rawY - downRawY);
                moveClamped(offsetX, offsetY, boundaryY);
                // A tap moved less than clickSlop pixels on both axes from the DOWN point and
                // lasted under 500 ms. ACTION_CANCEL also qualifies.
                if (Math.abs(rawX - pressRawX) < clickSlop
                        && Math.abs(rawY - pressRawY) < clickSlop
                        && System.currentTimeMillis() - pressTime < 500) {
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
                break;
        }
        // Returning true consumes the gesture, so the root's own click handling never runs.
        return true;
    }

    public void setQueueNumber(String queueNumber) {
        this.queueNumber = queueNumber;
        // Only the number is updated; the icon and VIP line keep their last values.
        numberText.setText(this.queueNumber);
    }

    /**
     * Uses the same texts as bindData, without touching the icon or the number.
     */
    public void setVip(boolean hasVip) {
        if (hasVip) {
            vipText.setText(context.getString(R.string.queue_vip_tip) + context.getString(R.string.wait_vip_right_hint));
        } else {
            vipText.setText(context.getString(R.string.queue_not_vip) + context.getString(R.string.wait_vip_right_hint));
        }
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }
}
