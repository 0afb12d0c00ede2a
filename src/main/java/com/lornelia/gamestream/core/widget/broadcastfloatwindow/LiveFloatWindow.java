/*
 * Shows a draggable live-broadcast floating window made of an expanded panel, a collapsed bar and
 * a relay message list, all inflated from one layout. Menu callbacks from the expanded panel save
 * the alpha, send mute broadcasts, lock dragging, pause or resume the live state and forward the
 * back-to-room request. Fold callbacks switch all three children between expanded and collapsed.
 * Every touch passes through handleTouch before normal dispatch, and a press held for 200 ms
 * without moving enables dragging within the content area. The relay list is refreshed through
 * setRelayViewMsg, and the last position is saved when the window is detached.
 */
package com.lornelia.gamestream.core.widget.broadcastfloatwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lornelia.base.db.SPController;
import com.lornelia.gamestream.core.R;
import com.evvovia.gamestream.core.constant.ConstantData;
import com.lornelia.gamestream.core.task.DlLiveChat;
import com.lornelia.gamestream.core.utils.CommonUtils;
import com.lornelia.gamestream.core.utils.TrackUtil;
import com.lornelia.gamestream.core.widget.settingmenu.SettingMenuListener;

import java.util.ArrayList;

/**
 * 直播悬浮窗
 */

@SuppressLint("ClickableViewAccessibility")
public class LiveFloatWindow extends RelativeLayout implements RelayMessageReceiver {

	private final Context context;
	private final BroadFloatWindow unfoldView;
	private final ClosedBroadFloatWindow foldView;
	private int screenHeight;// 屏幕高度 = ConstantData.DL_CONTENT_HEIGHT
	private int windowWidth;// 悬浮框宽度(展开折叠都一样）
	private FloatMenuListener menuListener;
	private FoldListener foldListener;
	private boolean hasMoved = false;// 是否移动过
	private boolean touchReleased = false;// 点击释放了
	private boolean canDrag = false;// 允许移动的条件，hasMoved=false,touchReleased=false
	private boolean locked = false;// true锁定，false未锁定
	private SettingMenuListener settingMenuListener;
	private boolean longMoving = false;
	private final DlLiveRelayMsgView relayView;
	private float touchDownX;
	private float touchDownY;
	private float dragOffsetX;// 悬浮窗 x 与按下时手指 rawX 的差值
	private float dragOffsetY;// 悬浮窗 y 与按下时手指 rawY 的差值

	public LiveFloatWindow(Context context) {
		this(context, null);
	}

	public LiveFloatWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Passing true attaches the layout to this view, so the findViewById lookups below search
		// the inflated children.
		View view = LayoutInflater.from(context).inflate(R.layout.dl_view_live_float_window, this, true);
		initSizes();
		// The listeners must exist before the child views below receive them; running this after
		// setListeners would hand those views null.
		initListeners();
		unfoldView = (BroadFloatWindow) view.findViewById(R.id.unfold_view);
		unfoldView.setListeners(menuListener, foldListener);

		foldView = (ClosedBroadFloatWindow) view.findViewById(R.id.fold_view);
		foldView.setOnAddNewViewListener(foldListener);
		// 滚动区域
		relayView = (DlLiveRelayMsgView) view.findViewById(R.id.relay_view);
		// The list starts with the messages DlLiveChat already holds, and this window then
		// registers so that later relay updates arrive through setRelayViewMsg.
		relayView.setNewData(DlLiveChat.getInstance().getInitRelayMsgs());
		DlLiveChat.getInstance().setRelayViewListener(this);
		relayView.setOnTouchListener((v, event) -> allowsTouch(v, event));
		// This runs last because setAlphaDegree touches all three child views; the stored degree
		// defaults to 0, which gives 0.8 alpha.
		setAlphaDegree(SPController.getInstance().getIntValue("key_live_float_alpha_degree", 0));
	}


	private void initSizes() {
		screenHeight = ConstantData.DL_CONTENT_HEIGHT;
		// The fixed 196dp width is used as the right-edge clamp while dragging; at density 3 it is
		// 588 px.
		windowWidth = CommonUtils.dip2px(context, 196f);
	}

	private void initListeners() {
		menuListener = new FloatMenuListener() {
			// alpha 0 1 2 3
			@Override
			public void onAlphaChanged(int alphaDegree) {
				//透明度
				SPController.getInstance().setIntValue("key_live_float_alpha_degree", alphaDegree);
				// The degree is saved first so that a newly built window restores it in the
				// constructor.
				setAlphaDegree(alphaDegree);
				TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_live), getResources().getString(R.string.dl_menu_alpha_button), "124");
			}

			// 语音开关
			@Override
			public void onMuteChanged(boolean isClose) {
                // The mute state is not kept here; it is sent as a local broadcast with the flag
                // under the data extra.
                Intent intent = new Intent("com.voice.model.mute");
                intent.putExtra("data", isClose);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_live), isClose ? getResources().getString(R.string.dl_menu_open_mute_button)
						: getResources().getString(R.string.dl_menu_close_mute_button), "124");
			}

			// 是否禁止滑动
			@Override
			public void onLockChanged(boolean isLock) {
				setLocked(isLock);
				TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_live), isLock ? getResources().getString(R.string.dl_menu_lock_button)
						: getResources().getString(R.string.dl_menu_unlock_button), "124");
			}

			// 继续、暂停直播
			@Override
			public void onLiveChanged(boolean isGoonLive) {
				// Pausing or resuming is delegated to DlLiveChat with the matching state constant.
				DlLiveChat.getInstance().notityVoice(getContext(), isGoonLive ? DlLiveChat.STATE_LIVE_CONTINUE : DlLiveChat.STATE_LIVE_PAUSE);
				TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_live), isGoonLive ? getResources().getString(R.string.dl_menu_open_live_button)
						: getResources().getString(R.string.dl_menu_pause_live_button), "124");
			}

			// 返回房间
			@Override
			public void onReturnToRoom(boolean isBackRoom) {
				// With no SettingMenuListener set, the back-to-room request is dropped, but the
				// click is still tracked.
				if (settingMenuListener != null) {
					settingMenuListener.onBackToRoom();
				}
				TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_live), getResources().getString(R.string.dl_menu_return_room_button), "124");
			}
		};

		foldListener = new FoldListener() {
			@Override
			public void onCollapse() {
				setIsUnfold(false);
				TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_live), getResources().getString(R.string.dl_menu_unfold_button), "124");
			}

			@Override
			public void onExpand() {
				setIsUnfold(true);
				TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_live), getResources().getString(R.string.dl_menu_fold_button), "124");
				// For example, screenHeight 1000, an unfolded height of 700 and y of 500 give a
				// bottom edge of 1200, so y becomes 300; an unfolded height taller than the screen
				// clamps y to 0.
				if (getY() + getUnFoldHeight() > screenHeight) {
					// 展开后超出屏幕底部时，把悬浮窗上移
					invalidate();
					setX(getX());
					setY(Math.max(screenHeight - getUnFoldHeight(), 0));
					requestLayout();
				}
			}
		};
	}

	// 	透明度
	private void setAlphaDegree(int alpha) {
		// Degrees 0 to 3 map to alpha 0.8, 0.6, 0.4 and 1.0 on all three children; any other value
		// leaves the current alpha unchanged.
		if (alpha == 0) {
			unfoldView.setAlpha(0.8f);
			foldView.setAlpha(0.8f);
			relayView.setAlpha(0.8f);
		} else if (alpha == 1) {
			unfoldView.setAlpha(0.6f);
			foldView.setAlpha(0.6f);
			relayView.setAlpha(0.6f);
		} else if (alpha == 2) {
			unfoldView.setAlpha(0.4f);
			foldView.setAlpha(0.4f);
			relayView.setAlpha(0.4f);
		} else if (alpha == 3) {
			unfoldView.setAlpha(1.0f);
			foldView.setAlpha(1.0f);
			relayView.setAlpha(1.0f);
		}
	}

	// 先处理拖动，再正常分发给子view
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Runs for every event before the children see it; its result is ignored, so the children
		// still receive all events, including those during a drag.
		handleTouch(ev);
		return super.dispatchTouchEvent(ev);
	}

	public int getFoldHeight() {
		// The collapsed height is a 30dp bar plus the relay list height; dragging uses it to keep
		// the bottom edge inside the content area.
		return CommonUtils.dip2px(getContext(), 30f) + relayView.getRvHeight();
	}

	public int getUnFoldHeight() {
		// The expanded height is 234dp plus the relay list height; it is checked on expand and
		// while dragging in the expanded state.
		return CommonUtils.dip2px(getContext(), 234f) + relayView.getRvHeight();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		//存储一下最后滑动的x y记录下
		if (this.getVisibility() == VISIBLE) {
			SPController.getInstance().setFloatVaule("key_live_float_positon_x", getX());
			SPController.getInstance().setFloatVaule("key_live_float_positon_y", getY());
		}
	}

	//是否锁定悬浮窗
	public void setLocked(boolean isLock) {
		this.locked = isLock;
		unfoldView.setIsLocked(isLock);
		foldView.setIsLocked(isLock);
		relayView.setLocked(isLock);
		// Locking also hides the relay list; INVISIBLE keeps the list's space in the layout.
		relayView.setVisibility(isLock ? INVISIBLE : VISIBLE);
	}

	//是否展开
	public void setIsUnfold(boolean unfold) {
		unfoldView.setIsUnfold(unfold);
		foldView.setIsUnfold(unfold);
		relayView.setUnfold(unfold);
		// The unfold state is persisted on every change, including changes from onCollapse and
		// onExpand.
		SPController.getInstance().setBooleanValue("key_live_float_menu_unfold", unfold);
	}

	// 是否可以移动了
	public void setLongMoving(boolean isMoving) {
		// The flag set here lets the relay list's touch listener consume events while a drag is in
		// progress.
		this.longMoving = isMoving;
		unfoldView.setIsLongMoving(longMoving);
		foldView.setIsLongMoving(longMoving);
		relayView.setLongMoving(longMoving);
	}

	public void setOnSettingMenuListener(SettingMenuListener settingMenuListener) {
		this.settingMenuListener = settingMenuListener;
	}

	@Override
	public void setRelayViewMsg(@org.jetbrains.annotations.NotNull ArrayList<DlLiveChatControlView.Message> messages) {
		if (relayView != null) {
			relayView.setNewData(messages);
		}
	}

	// 是否锁定
	public boolean isLocked() {
		return locked;
	}

	private boolean allowsTouch(View inedv, MotionEvent event) {
		boolean isLongMoving = longMoving;
		// Returning true consumes the touch before the relay view's own handling. That happens
		// when the window is unlocked or being dragged; a locked, idle window leaves touches to
		// the relay view.
		return !locked || isLongMoving;
	}

	private void updateDragState() {
		// This is true only if, 200 ms after the press, the finger has neither moved past the
		// threshold nor been lifted.
		canDrag = !hasMoved && !touchReleased;
	}

	private boolean handleTouch(MotionEvent event) {
		// The lock is read from the expanded panel rather than from the locked field; setLocked
		// keeps the two in step.
		if (unfoldView.isLocked()) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				hasMoved = false;
				touchReleased = false;
				canDrag = false;
				touchDownX = event.getX();
				touchDownY = event.getY();
				// These offsets between the window position and the raw finger position keep the
				// grab point under the finger while dragging.
				dragOffsetX = getX() - event.getRawX();
				dragOffsetY = getY() - event.getRawY();

				// 按住 200ms 内未移动且未抬起，才允许拖动
				postDelayed(() -> {
					updateDragState();
				}, 200);
			}
			break;
			case MotionEvent.ACTION_MOVE: {
				// A move counts only beyond 10 px from the down point on either axis; smaller
				// jitter neither marks the gesture as moved nor drags the window.
				if (Math.abs(event.getX() - touchDownX) > 10 ||
						Math.abs(event.getY() - touchDownY) > 10) {
					hasMoved = true;
					if (!canDrag) {
						// A move before the 200 ms check sets hasMoved, so the pending check keeps
						// dragging disabled for the rest of the gesture.
						return canDrag;
					}
					//可以移动的时候
					setLongMoving(true);
					// For example, content width 1080 and window width 588 clamp x to 0..492. y is
					// clamped so the bottom of the current folded or unfolded height stays inside
					// DL_CONTENT_HEIGHT, then raised to 0 if negative.
					float moveX = event.getRawX() + dragOffsetX;
					float moveY = event.getRawY() + dragOffsetY;
					float newX = moveX <= 0 ? 0 : moveX;
					if (newX + windowWidth > ConstantData.DL_CONTENT_WIDTH) {
						newX = ConstantData.DL_CONTENT_WIDTH - windowWidth;
					}
					if (unfoldView.getVisibility() == VISIBLE) {//展开
						if (moveY + getUnFoldHeight() >= ConstantData.DL_CONTENT_HEIGHT) {
							moveY = ConstantData.DL_CONTENT_HEIGHT - getUnFoldHeight();
						}
					} else {
						if (moveY + getFoldHeight() >= ConstantData.DL_CONTENT_HEIGHT) {
							moveY = ConstantData.DL_CONTENT_HEIGHT - getFoldHeight();
						}
					}
					float newY = moveY <= 0 ? 0 : moveY;
					invalidate();
					setX(newX);
					setY(newY);
					requestLayout();
				}
			}
			break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// Release or cancel ends the drag and clears the long-moving state on all
				// children.
				touchReleased = true;
				hasMoved = false;
				canDrag = false;
				setLongMoving(false);
				break;
			default:
				break;
		}
		return canDrag;
	}
}
