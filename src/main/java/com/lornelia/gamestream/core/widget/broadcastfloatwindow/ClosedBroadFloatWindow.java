/*
 * Shows the collapsed form of the broadcast float window: a single line with the latest chat
 * message and a button that asks FoldListener to expand. While attached, it listens to
 * GameMessageHub and rewrites the line for each message received, and it stops listening on
 * detach. The lock flag decides whether touches on the message line are consumed.
 */
package com.lornelia.gamestream.core.widget.broadcastfloatwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.task.DlLiveChat;

public class ClosedBroadFloatWindow extends RelativeLayout implements View.OnClickListener,MessageReceiver {

    private final Context context;
    private TextView contentView;
    private FoldListener listener;
    private boolean locked;

    public ClosedBroadFloatWindow(Context context) {
        this(context,null);
    }

    public ClosedBroadFloatWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.dl_broadcast_closedfloatwindow, this, true);
        ImageView ivOpen = findViewById(R.id.broadcast_open);
        contentView = findViewById(R.id.tv_broadcast_content);
        ivOpen.setOnClickListener(this);
        // touchBlocker is set by its field initializer, which runs after super() and before
        // initViews, so it is not null here.
        contentView.setOnTouchListener(touchBlocker);
    }

    private void refreshContent() {
        if (contentView != null)
            contentView.setText(GameMessageHub.getInstance().getLastReceiveMsg());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Shows the hub's last message right away, before any new one arrives through onReceive.
        refreshContent();
        GameMessageHub.getInstance().addListener(this);
    }

    @Override
    public void onClick(View v) {
        // A disabled window ignores clicks, so it does not expand.
        if(!this.isEnabled()) return;

        int id = v.getId();
        if(id == R.id.broadcast_open){
            if(listener!=null)
                listener.onExpand();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        GameMessageHub.getInstance().removeListener(this);
    }

    @Override
    public void onReceive(DlLiveChatControlView.Message message) {
        if (contentView != null)
            contentView.setText(DlLiveChat.getInstance().getCoveredMsg(message));
    }

    public void setIsLocked(boolean isLocked) {
        this.locked = isLocked;
    }

    public void setIsLongMoving(boolean isLongMoving) {}

    public void setIsUnfold(boolean isUnfold) {
        // Shown when folded and hidden when unfolded, the inverse of BroadFloatWindow.
        this.setVisibility(isUnfold? GONE:VISIBLE);
    }

    // 未锁定时消费内容区域的触摸事件
    private OnTouchListener touchBlocker = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event){
            // When locked it returns false, so the event goes on to the view's own handling and
            // its parents.
            return !locked;
        }
    };

    public void setOnAddNewViewListener(FoldListener listener) {
        this.listener = listener;
    }
}
