/*
 * Draggable overlay that shows the user's place in a queue, or an in-game label, together with a
 * game icon and a close button. queueState picks the behaviour. At 0 (queuing), a tap brings the
 * app forward or refreshes the manager's dialog, and the close button offers a cancel dialog. At
 * any other value (in game), a tap connects and the close button reconnects. onTouch turns raw
 * touch events into clamped window moves and recognises short, still presses as taps.
 * FloatingService drives the view through setQueueStatus, setQueueNumber and refreshGameIcon.
 */
package com.lornelia.cloud.app.queuefloating;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.analysys.AnalysysAgent;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.R;
import com.lornelia.cloud.api.connect.ConnectApi;
import com.lornelia.cloud.app.appstarter.AppStarterActivity;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.components.ServiceHelper;
import com.lornelia.cloud.support.ActivityLifecycleManager;
import com.lornelia.cloud.core.support.monitor.ActivityMonitor;
import com.lornelia.cloud.callback.SuccessFailCallback;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.EventTracker;
import com.lornelia.cloud.util.GlideImageLoader;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.wiget.dialog.HintDialog;
import com.lornelia.gamestream.core.loader.DLImageLoader;
import com.lornelia.gamestream.core.utils.ToastUtil;

import com.lornelia.dlbaselib.util.DisplayUtil;
import de.hdodenhof.circleimageview.CircleImageView;

public class QueueFloatingView extends BaseFloatingView implements View.OnTouchListener, View.OnClickListener {
    public static final String PRODUCT_CODE_KEY = "my_current_product_code";
    public static final String FLOATING_C_ID_KEY = "KEY_FLOATING_C_ID";
    public static final String FLOATING_C_TYPE_KEY = "KEY_FLOATING_C_TYPE";
    /**
     * 0 while queuing. Any other value, such as 1 from ACTION_GAME_FLOATING, is treated as in
     * game.
     */
    private int queueState = 0;
    /**
     * Last pointer position seen, moved forward on every ACTION_MOVE so each move applies only the
     * step since the previous event.
     */
    private float downRawX;
    private float downRawY;
    private TextView unusedText;
    private TextView queueText;
    private CircleImageView gameIcon;
    private ImageView closeButton;
    /**
     * Pointer position and time at ACTION_DOWN, kept for the whole gesture to decide whether it
     * was a tap.
     */
    private float pressRawX;
    private float pressRawY;
    private long pressTime;
    private final int clickSlop;
    private HintDialog cancelDialog;
    private Object cancelDialogOwner;
    private ConnectApi queueManager;
    private SuccessFailCallback cancelCallback;
    private String queueNumber = "1";
    /**
     * Set by setQueueStatus. "0" picks the non-member dialog texts; null or any other value picks
     * the member texts.
     */
    private String memberLevel;
    private int boundaryY;

    /**
     * Run by onTouch for a tap on the layout root. While queuing, it either brings the app forward
     * from the background and marks a resume as pending, or asks the manager to refresh its
     * dialog. In game, it connects with the stored product code, but only when an activity is
     * current.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (queueState == 0) {
                if (ActivityLifecycleManager.getInstance().isInBackground()) {
                    final Intent intent = new Intent(AppInfo.getContext(), AppStarterActivity.class);
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    PendingIntent pi = PendingIntent.getActivity(AppInfo.getContext(), 0, intent, 0);
                    try {
                        // A failed send is only printed; the pending resume is still flagged
                        // below.
                        pi.send();
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                    QueueFloatingManager.getInstance().setResumePending(true);
                } else {
                    QueueFloatingManager.getInstance().refreshDialog();
                }
            } else {
                if (ActivityMonitor.routes.getCurrentActivity() != null) {
                    ServiceHelper.getInstance().connect(ActivityMonitor.routes.getCurrentActivity(), SpUtils.getValue(PRODUCT_CODE_KEY, ""));
                }
            }


        }
    };

    private void cancelQueue() {
        // The API object and its callback are created on the first cancel and reused afterwards.
        if (queueManager == null) {
            queueManager = new ConnectApi();
        }
        if (cancelCallback == null) {
            cancelCallback = new SuccessFailCallback() {
                @Override
                public void onSuccess(String message) {
                    // If no activity is tracked when a result arrives, no toast is shown, though a
                    // failure is still reported to EventTracker.
                    if (ActivityMonitor.routes.getCurrentActivity() != null) {
                        ToastUtil.getInstance().show(ActivityMonitor.routes.getCurrentActivity().getString(R.string.wait_cancel_succ));
                    }

                }

                @Override
                public void onFail(boolean isOnline, String message) {
                    if (ActivityMonitor.routes.getCurrentActivity() != null) {
                        ToastUtil.getInstance().show(ActivityMonitor.routes.getCurrentActivity().getString(R.string.wait_cancel_fail));
                    }
                    EventTracker.trackApplicationError(ResourceUtils.getStringRes(R.string.wait_in_line), "", AppInfo.getContext().getString(R.string.wait_cancel_fail));
                }
            };
        }
        // The rent flag is read from preferences and is false when never stored.
        queueManager.cancelQueue(null, SpUtils.getValue("key_queue_is_rent_number", false), cancelCallback);
        AnalysysAgent.track(ActivityMonitor.routes.getCurrentActivity(), "connect_queue_cancel");
    }

    public QueueFloatingView(Context context) {
        super(context);
        // A tap must move less than this many pixels on each axis.
        clickSlop = context.getResources().getDimensionPixelOffset(R.dimen.px10);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dl_floating_new;
    }

    @Override
    protected void initViews() {
        // Runs inside the superclass constructor, which is why boundaryY has no initializer that
        // would overwrite it.
        boundaryY = DisplayUtil.getStatusBarHeight(context);
        gameIcon = findView(R.id.iv_game);
        closeButton = findView(R.id.iv_close);
        queueText = findView(R.id.tv_floating);
        View root = findView(R.id.dl_queue_floating_layout);
        // With no stored icon URL, the bundled default drawable is shown.
        if (TextUtils.isEmpty(SpUtils.getValue("KEY_FLOATING_IMG_URL", ""))) {
            GlideImageLoader.loadWithDefaultPlaceholder(context,
                    ContextCompat.getDrawable(context, R.mipmap.voice_default_1),
                    gameIcon);
        } else {
            GlideImageLoader.loadWithDefaultPlaceholder(context,
                    SpUtils.getValue("KEY_FLOATING_IMG_URL", ""),
                    gameIcon);
        }
        closeButton.setOnClickListener(this);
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
        // Rebinds with the current queueState and queueNumber. A non-empty stored icon also
        // replaces the game icon.
        bindQueueText(SpUtils.getValueFrom(context, "key_cur_queue_icon", ""), queueNumber);
    }

    /**
     * 在视图线程中重新加载游戏图标
     */
    public void refreshGameIcon() {
        // Posting defers the load to the view's message queue. The URL is read from preferences
        // when it runs, so the latest saved value is used.
        gameIcon.post(new Runnable() {
            @Override
            public void run() {
                GlideImageLoader.loadWithDefaultPlaceholder(context,
                        SpUtils.getValue("KEY_FLOATING_IMG_URL", ""),
                        gameIcon);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps on the root come through onTouch, so only the close button is handled here.
        if (!v.equals(closeButton)) {
            return;
        }
        if (queueState == 0) {
            // 仅在排队状态下才能退出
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
            }
            // Without a tracked activity the dialog cannot be built, so the click ends here.
            if (ActivityMonitor.routes.getCurrentActivity() == null) {
                return;
            }
            // The dialog is tied to the current activity and created again when that activity
            // changes. Its texts are reset on every show.
            if (cancelDialog == null || cancelDialogOwner != ActivityMonitor.routes.getCurrentActivity()) {
                cancelDialogOwner = ActivityMonitor.routes.getCurrentActivity();
                cancelDialog = new HintDialog(ActivityMonitor.routes.getCurrentActivity());
            }
            String alertText = !"0".equals(memberLevel) ?
                    "确定要取消排队吗？会员等级越高，排队越快哦" :
                    "确定要取消排队吗？成为会员即可享受会员特权，排队更快哦";
            cancelDialog.setContentText(alertText);
            cancelDialog.setButtonTexts("退出排队", !"0".equals(memberLevel) ? "提升会员等级"  : "开通会员");
            cancelDialog.setRightTextColor(ContextCompat.getColor(ActivityMonitor.routes.getCurrentActivity(), R.color.cl_ff9914));
            cancelDialog.setOnResultListener(new HintDialog.ResultListener() {
                @Override
                public void onResult(int result) {
                    // Result 2 opens the recharge page. Result 1 cancels on the server and stops
                    // the local queue. Any other result does nothing.
                    if (result == 2) {
                        WebViewActivity.launch(ActivityMonitor.routes.getCurrentActivity(), ResourceUtils.getStringRes(R.string.charge), AppConstants.RECHARGE_RESTRUCTION_URL);
                    } else if (result == 1) {
                        cancelQueue();
                        QueueFloatingManager.getInstance().stopQueue();
                    }
                }
            });
            cancelDialog.show();
        } else {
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
            }
            // 重连
            ServiceHelper.getInstance().reconnectFloating(ActivityMonitor.routes.getCurrentActivity());
        }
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
                // Example: events at y 200, 207 and 215 move the window by 7 and then by 8,
                // because downRawY follows the finger.
                int newX = (int) (rawX - downRawX);
                int newY = (int) (rawY - downRawY);
                downRawX = rawX;
                downRawY = rawY;
                moveClamped(newX, newY, boundaryY);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Applies the last step since the final move. ACTION_CANCEL takes the same path,
                // so it can also count as a tap.
                int offsetX = (int) (rawX - downRawX);
                int offsetY = (int) (rawY - downRawY);
                moveClamped(offsetX, offsetY, boundaryY);
                // Tap test against the DOWN point. With clickSlop 10, a press at (100, 200)
                // released at (105, 206) after 300 ms is a tap. A 10-pixel move or a 500 ms hold
                // is not.
                if (Math.abs(rawX - pressRawX) < clickSlop
                        && Math.abs(rawY - pressRawY) < clickSlop
                        && System.currentTimeMillis() - pressTime < 500) {
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
                break;
        }
        // Consuming every event keeps the root from running its own click handling.
        return true;
    }

    public void setQueueStatus(int state, String memberLevel) {
        // Showing first binds the text with the old state, so the second bind after storing the
        // new state is what makes the label match.
        showAtSavedPosition();
        queueState = state;
        this.memberLevel = memberLevel;
        bindQueueText(SpUtils.getValueFrom(context, "key_cur_queue_icon", ""), queueNumber);
    }


    private void bindQueueText(String iconDrawable, String number) {
        if (!TextUtils.isEmpty(iconDrawable)) {
            DLImageLoader.getInstance().displayImage(gameIcon, iconDrawable);
        }
        // Queue state shows the position text built from number; any other state shows the fixed
        // in-game label.
        queueText.setText(queueState == 0 ? "第" + number + "位" : "游戏中");
    }


    public void setQueueNumber(String queueNumber) {
        this.queueNumber = queueNumber;
        // Writes the position text whatever queueState is. The number is also kept for later
        // rebinding.
        queueText.setText("第" + this.queueNumber + "位");
    }
}
