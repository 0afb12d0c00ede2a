/*
 * Shows incoming chat and room-event messages in a small overlay window on top of other apps.
 * show() adds the view to the given WindowManager on the first call, then passes each Message to
 * addMessage(). addMessage() routes it through bindMessage() and bindCustomMessage() to a
 * formatter that puts a colored SpannableString into a TextView. The collapsed flag decides
 * whether messages pile up as new rows or share one reused row; the close button toggles it, and a
 * hide runnable is posted only in the single-row state. A touch listener drags the window by
 * editing the shared windowParams.
 */
package com.lanvivia.voicemodel.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.message.CustomMessage;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.ScreenUtil;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class LiveAlertView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private LinearLayout messageContainer;
    private ImageView closeButton;
    /**
     * 消息和id的十六进制颜色
     */
    private int dimTextColor = Color.parseColor("#99ffffff");
    /**
     * 橙色文字
     */
    private int orangeTextColor = Color.parseColor("#FF9914");
    private int yellowTextColor = Color.parseColor("#FFD54B");
    /**
     * When true, each message gets its own new row. When false, at most one row is kept and
     * reused, and the view hides itself after a delay. It starts true and only onClick() flips it.
     */
    private boolean collapsed = true;
    public static final int TYPE_ENTER_ROOM = 2;
    public static final int TYPE_GIFT = 4;
    public static final int TYPE_FAN_GROUP = 8;
    private static final String TEXT_MSG_NAME = "RC:TxtMsg";
    private static final String CUSTOM_MSG_NAME = "RC:CustomMsg";
    /**
     * Built once, on the first show(), and kept across detach, so the window reopens where it was
     * last dragged; DragTouchListener writes x and y into it.
     */
    private WindowManager.LayoutParams windowParams;
    /**
     * Guards windowManager.addView so the view is added at most once per attachment;
     * onDetachedFromWindow resets it so a later show() adds the view again.
     */
    private boolean windowAttached = false;
    private long lastUpdateTime;
    /**
     * 无事件停留时间
     * 3s
     */
    public static final int DISMISS_DELAY_MS = 3000;
    public static final int SHORT_DELAY_MS = 1000;
    /**
     * Created lazily in show(). The same instance is reused so removeCallbacks can cancel a
     * pending hide before a new one is posted.
     */
    private Runnable hideRunnable;
    /**
     * Held so DragTouchListener can call updateViewLayout; cleared on detach.
     */
    private WindowManager windowManager;


    public LiveAlertView(Context context) {
        this(context, null);

    }

    public LiveAlertView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveAlertView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }


    /**
     * 初始化视图
     */
    private void initViews() {
        // Attaches the inflated layout to this view, so iv_close and ll_container must exist in it
        // for the lookups below.
        LayoutInflater.from(context).inflate(R.layout.live_alert_message, this, true);
        setPadding(ScreenUtil.dp2px(12),0,0,0);
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        messageContainer = findViewById(R.id.ll_container);
    }

    /**
     * Index 3 is where the name starts, after the two-character greeting and a space. Yellow
     * covers indices 0 to 2 and from name length + 2 to the end; white covers 3 to name length +
     * 3. For a three-letter name that is yellow 0–1 and 5 onward, white 3–5. The member number
     * comes from getObj().
     */
    private void showFanGroupMessage(TextView textView, CustomMessage message, UserInfo fromUser) {
        String msg = "恭喜 " + fromUser.getName() + " 成为粉丝团第" + message.getObj() + "名成员";
        SpannableString spannableStr = new SpannableString(msg);
        spannableStr.setSpan(new ForegroundColorSpan(yellowTextColor), 0, 2
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStr.setSpan(new ForegroundColorSpan(yellowTextColor), fromUser.getName().length() + 2, spannableStr.length()
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStr.setSpan(new ForegroundColorSpan(Color.WHITE), 3, fromUser.getName().length() + 3
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStr);
    }

    /**
     * Toggles the row mode. Leaving stacked mode removes every row but the last, so single-row
     * mode starts from the newest message. Entering stacked mode cancels any pending hide so the
     * view stays up. Synchronized with addMessage so rows are not trimmed while a message is being
     * added.
     */
    @Override
    public synchronized void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            OnLayUtils.onLayControlPanelEvent(65);
            if (collapsed) {
                collapsed = false;
                if (messageContainer != null && messageContainer.getChildCount() > 1) {
                    // Trims from index 0 so the newest row, at the end, survives; with 4 rows this
                    // removes indices 0–2.
                    messageContainer.removeViews(0, messageContainer.getChildCount() - 1);
                }
                closeButton.setImageResource(R.mipmap.desktop_btn_open);
            } else {
                collapsed = true;
                removeCallbacks(hideRunnable);
                closeButton.setImageResource(R.mipmap.desktop_btn_collect);
            }
        }
    }

    /**
     * Runs when the window is removed. It drops all rows and the WindowManager reference and
     * clears windowAttached. windowParams and the collapsed state survive for the next show().
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (windowManager != null) {
            windowManager = null;
        }
        if (messageContainer != null) {
            try {
                messageContainer.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        windowAttached = false;
    }

    /**
     * Takes the name from getObj1(), not from fromUser. The span starts one past the name,
     * skipping the space, and covers the next three characters; for the name "Bo" it runs from 3
     * to 6.
     */
    private void showFollowMessage(TextView collapsedText, CustomMessage customMessage, UserInfo fromUser) {
        String user = customMessage.getObj1();
        String message = user + " 关注了 你";
        int length = user.length() + 1;
        SpannableString spannableString = new SpannableString(message);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFD54B")), length, length + 3
                , Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        collapsedText.setText(spannableString);
    }

    /**
     * Makes the view visible again, since a pending hide may have set it to GONE, then binds the
     * message. In single-row mode the first child is rebound in place. In stacked mode, or when
     * the container is empty, a new 10sp white TextView with a 4dp top margin is appended.
     */
    public synchronized void addMessage(Message message) {
        setVisibility(VISIBLE);
        TextView messageView;
        LayoutParams lp;
        if (!collapsed) {
            int margin;
            if (messageContainer.getChildCount() > 0) {
                //保持只有一条消息，复用已有的view
                messageView = (TextView) messageContainer.getChildAt(0);
                bindMessage(messageView, message);
            } else {
                messageView = new TextView(context);
                messageView.setTextColor(Color.WHITE);
                messageView.setTextSize(10);
                margin = ScreenUtil.dp2px(4);
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.topMargin = margin;
                bindMessage(messageView, message);
                messageContainer.addView(messageView, lp);
            }
        } else {
            int margin;
            messageView = new TextView(context);
            messageView.setTextColor(Color.WHITE);
            messageView.setTextSize(10);
            margin = ScreenUtil.dp2px(4);
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = margin;
            bindMessage(messageView, message);
            messageContainer.addView(messageView, lp);
        }
        // The background is set once the count after adding is not 1, that is, two or more rows;
        // nothing here clears it afterwards.
        if (messageContainer.getChildCount() != 1) {
            messageContainer.setBackgroundResource(R.drawable.solid_00_r12);
        }
    }

    /**
     * Dispatches on the IM object name. Any other name leaves the TextView as it was, so a reused
     * row keeps its previous text and a new row stays empty.
     */
    private void bindMessage(TextView textView, Message message) {
        UserInfo fromUser = message.getContent().getUserInfo();
        switch (message.getObjectName()) {
            case TEXT_MSG_NAME:
                showTextMessage(textView, (TextMessage) message.getContent(), fromUser);
                break;
            case CUSTOM_MSG_NAME:
                bindCustomMessage(textView, message, fromUser);
                break;
            default:
                break;
        }
    }

    /**
     * Content that is not a CustomMessage, or a type outside these cases, leaves the text
     * unchanged.
     */
    private void bindCustomMessage(TextView textView, Message message, UserInfo fromUser) {
        if (message.getContent() instanceof CustomMessage) {
            switch (((CustomMessage) message.getContent()).getType()) {
                case LiveAlertView.TYPE_ENTER_ROOM:
                    showEnterRoomMessage(textView, fromUser);
                    break;
                case LiveAlertView.TYPE_GIFT:
                    showGiftMessage(textView, (CustomMessage) message.getContent(), fromUser);
                    break;
                // 关注
                case CustomMessage.FOLLOW:
                    showFollowMessage(textView, (CustomMessage) message.getContent(), fromUser);
                    break;
                // 红包
                case CustomMessage.ENVELOPE:
                    showRedPacketMessage(textView, (CustomMessage) message.getContent(), fromUser);
                    break;
                case LiveAlertView.TYPE_FAN_GROUP:
                    showFanGroupMessage(textView, (CustomMessage) message.getContent(), fromUser);
                    break;
            }
        }
    }

    /**
     * A getFlag() of 1 selects the first wording and any other value the second. Colors follow the
     * same index scheme as showFanGroupMessage, with the name starting at index 3.
     */
    private void showRedPacketMessage(TextView textView, CustomMessage customMessage, UserInfo fromUser) {
        boolean lucky = customMessage.getFlag() == 1;
        String name = fromUser.getName();
        String msg = lucky ? "感谢 " + name + " 发的超级红包,准备拼手速中~" : "感谢 " + name + " 发的红包,准备拼手速啦~";
        SpannableString spannableStr = new SpannableString(msg);
        spannableStr.setSpan(new ForegroundColorSpan(Color.parseColor("#ffdc68")), 0, 2
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStr.setSpan(new ForegroundColorSpan(Color.parseColor("#ffdc68")), name.length() + 2, spannableStr.length()
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStr.setSpan(new ForegroundColorSpan(Color.WHITE), 3, name.length() + 3
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStr);
    }

    /**
     * 显示进入直播间的提示
     */
    private void showEnterRoomMessage(TextView textView, UserInfo fromUser) {
        SpannableString spannableString = new SpannableString(fromUser.getName() + "进入了房间");
        // Only the name is dimmed; the rest keeps the TextView's white text color.
        spannableString.setSpan(new ForegroundColorSpan(dimTextColor), 0, fromUser.getName().length()
                , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * 显示文本消息
     */
    private void showTextMessage(TextView textView, TextMessage textMessage, UserInfo fromUser) {
        String msg = textMessage.getContent();
        String name = fromUser.getName();
        // Text has the form name, " : ", message, and only the name part gets the dim color.
        SpannableString spannableString = new SpannableString(name + " : " + msg);
        spannableString.setSpan(new ForegroundColorSpan(dimTextColor), 0, fromUser.getName().length()
                , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * 送礼物消息
     */
    private void showGiftMessage(TextView textView, CustomMessage customMessage, UserInfo fromUser) {
        String giftName = customMessage.getObj1();
        SpannableString spannableString = new SpannableString(fromUser.getName() + " : " + "送给" + giftName);
        // With the name "Ann" the text is "Ann : 送给X". Indices 0–4 ("Ann :") are dimmed, and
        // orange runs from index 5, the space after the colon, to the end.
        spannableString.setSpan(new ForegroundColorSpan(orangeTextColor), fromUser.getName().length() - 1 + 3, spannableString.length()
                , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(dimTextColor), 0, fromUser.getName().length() + 2
                , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }


    /**
     * A null windowManager makes the call do nothing. Otherwise the overlay is added on the first
     * call or after a detach, then the message is added. In single-row mode each call restarts the
     * hide countdown, so the view disappears DISMISS_DELAY_MS after the latest message. In stacked
     * mode no hide is scheduled.
     */
    public void show(WindowManager windowManager, Message message) {
        if (windowManager == null) {
            return;
        }
        this.windowManager = windowManager;
        if (windowParams == null) {
            windowParams = new WindowManager.LayoutParams();
            // From O onwards TYPE_SYSTEM_ALERT is no longer accepted for app overlays.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            windowParams.format = PixelFormat.RGBA_8888;
            // Top-left gravity makes x and y pixel offsets from the screen corner, which the drag
            // handler adds deltas to.
            windowParams.gravity = Gravity.START | Gravity.TOP;
            // With these two flags, key input and touches outside the overlay go to the windows
            // underneath.
            windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            windowParams.width = LayoutParams.WRAP_CONTENT;
            windowParams.height = LayoutParams.WRAP_CONTENT;
            windowParams.x = 0;
            windowParams.y = (int) dpToPx(10);
        }
        if (!windowAttached) {
            // The drag listener is installed together with the add, so it is present whenever the
            // view is in the window.
            setOnTouchListener(new DragTouchListener());
            windowManager.addView(this, windowParams);
            windowAttached = true;
        }

        addMessage(message);
        lastUpdateTime = SystemClock.uptimeMillis();

        if (!collapsed) {

            if (hideRunnable == null) {
                hideRunnable = () -> setVisibility(GONE);
            } else {
                // Cancels the earlier hide so only the newest countdown is pending.
                removeCallbacks(hideRunnable);
            }
            postDelayed(hideRunnable, DISMISS_DELAY_MS);
        }
    }

    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Moves the overlay by the raw-screen delta between successive move events. A gesture counts
     * as a tap only if it never strayed more than 20px from the down point on either axis and
     * ended where the last event was. Every event is consumed by returning true.
     */
    private class DragTouchListener implements OnTouchListener {

        private int lastX, lastY;
        private int downX, downY;
        private int rawX;
        boolean moved = false;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    downX = lastX;
                    downY = lastY;
                    break;
                case MotionEvent.ACTION_UP:
                    int upRawX = (int) event.getRawX();
                    int upRawY = (int) event.getRawY();
                    if (upRawX == lastX && upRawY == lastY && !moved) {
                        v.performClick();
                    }
                    moved = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();
                    int dx = rawX - lastX;
                    int dy = rawY - lastY;
                    lastX = rawX;
                    lastY = rawY;
                    // Accumulating deltas keeps the window under the finger; a move from (100,100)
                    // to (112,95) shifts the window by +12, -5 px.
                    windowParams.x = windowParams.x + dx;
                    windowParams.y = windowParams.y + dy;
                    // 更新悬浮球控件位置
                    windowManager.updateViewLayout(v, windowParams);
                    // Distance is measured from the down point, not from the last event. Once past
                    // 20px on either axis, the gesture stays a drag until ACTION_UP resets it.
                    if (lastX - downX > 20 || lastY - downY > 20
                            || lastX - downX < -20 || lastY - downY < -20) {
                        moved = true;
                    }
                    break;
            }
            return true;
        }
    }
}
