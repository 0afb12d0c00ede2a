/*
 * Draws a directional cross pad and turns touches into direction numbers, then D-pad key codes for
 * an OnCrossListener. The number of loaded images picks the mode: exactly five gives four
 * directions plus a center (5), and any other count gives eight directions around a center (0).
 * The pad center is measured on the first pre-draw pass, so getDirection needs the view laid out
 * first. Each touch updates direction, reports key codes with press or release actions, and
 * redraws the matching image.
 */
package com.ralveria.player.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;

import com.ralveria.player.AppResourceIds;
import com.ralveria.ui.baseUi.DimenUtil;
import com.ralveria.ui.baseUi.Logger;
import com.ralveria.ui.baseUi.MView;

public class CrossView extends MView {
	
	private String logTag = "xlh*CrossView";
	
	private Context context; 

	private Bitmap[] bitmaps;
	/**
	 * Current touch direction, also the index of the image onDraw shows.
	 */
	private int direction = 0;
	/**
	 * Direction from the previous event; a move into a new direction sends a release for it.
	 */
	private int lastDirection = 0;
	
	private PointF center;
	private float radius;
	
	public OnCrossListener crossListener;
	
	public CrossView(Context context) {
		super(context);
		this.init(context);
	}
	
	public CrossView(Context context,AttributeSet attrs){
		super(context,attrs);
		this.init(context);
	}
	
	public CrossView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init(context);
	}
	
	private void init(Context context){
		this.context = context;
		
		loadBitmaps(new int[]{AppResourceIds.drawable.stick_cross_gamepad_normal
							, AppResourceIds.drawable.stick_cross_left_gamepad_pressed
							, AppResourceIds.drawable.stick_cross_up_gamepad_pressed
							, AppResourceIds.drawable.stick_cross_right_gamepad_pressed
							, AppResourceIds.drawable.stick_cross_down_gamepad_pressed}
					, 5);
		this.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {  //现在才有宽高
			
			@Override
			public boolean onPreDraw() {
				// Removing itself makes this run once; returning false cancels the drawing pass in
				// progress.
				CrossView.this.getViewTreeObserver().removeOnPreDrawListener(this);
				CrossView.this.center = new PointF(CrossView.this.getWidth() / 2, CrossView.this.getHeight() / 2); 
				// Half the diagonal: a 200 by 100 view gives sqrt(40000 + 10000) / 2, about 111.8.
				CrossView.this.radius = (float)Math.sqrt(Math.pow(CrossView.this.getWidth(), 2) + Math.pow(CrossView.this.getHeight(), 2)) / 2; 
				Logger.log(logTag,"onPreDraw mCrossBtn_R=" + radius + "/x="+ center.x + "/y="+center.y);
				return false;
			}
		});
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		
		switch (ev.getAction()){
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			direction = getDirection(ev.getX(), ev.getY());
			notifyDirection(direction, ev.getAction());
			// The new direction's move is reported first, then the release of the old one.
			if(ev.getAction() == MotionEvent.ACTION_MOVE && lastDirection != direction)
				notifyDirection(lastDirection, MotionEvent.ACTION_UP);
			
			break;
		// Reports release of the current direction, then resets to 0, the normal image.
		// ACTION_CANCEL is reported as ACTION_UP.
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			notifyDirection(direction, MotionEvent.ACTION_UP);
			direction = 0;
			
			break;
		}
		
		this.postInvalidate();
		// Set after the switch, so the next move compares against this event's direction, which is
		// 0 after a release; returning true keeps this view receiving the rest of the gesture.
		lastDirection = direction;
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(direction > -1)
			canvas.drawBitmap(getBitmap(direction), null, getTouchRect(direction), null);
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 获取方向
	 * @param x
	 * @param y
	 * @return
	 */
	public int getDirection(float x, float y) {
		return (bitmaps.length == 5)? getDirection4(x, y) : getDirection8(x, y);
	}		
	
	/**
	 * 四方向：中心区域为5，左1、上2、右3、下4
	 */
	public int getDirection4(float x, float y) {
		int direc = 0;
		
		float dx = x - center.x;
		float dy = y - center.y;
		// Touches within 72 of the center on both axes count as the center. Elsewhere the slope
		// dy/dx is compared with the height-to-width ratio, so the view's diagonals split
		// left/right from up/down. In a 200 by 200 view, (190, 120) gives slope 0.22 < 1 and dx >
		// 0, so 3; a dx of 0 gives an infinite slope and the up/down branch.
		if (dx > -72 && dx < 72 && dy > -72 && dy < 72) {
			direc = 5;
		} else {
			double tanValue = center.y / center.x;
			double quotient = dy / dx;
			if (quotient < tanValue && quotient > -tanValue) {
				direc = (dx < 0) ? 1 : 3;
			} else {
				direc = (dy < 0) ? 2 : 4;
			}
		}
		
		return direc;
	}
	/**
	 * 八方向：中心区域为0，其余为1到8
	 */
	public int getDirection8(float x, float y) {
		int direc = 0;
		
		float dx = x - center.x;
		float dy = y - center.y;
		if (dx > -72 && dx < 72 && dy > -72 && dy < 72) {
			direc = 0;
		} else {
			double tanValue = center.y / center.x;
			double quotient = dy / dx;
			// Bands at half and one and a half times the ratio give eight sectors. With ratio 1,
			// slope 0.3 gives 1 or 5 by the sign of dx, 1 gives 2 or 6, 2 gives 3 or 7 by the sign
			// of dy, and -1 gives 4 or 8. A slope exactly on a band edge matches no branch and
			// stays 0.
			if (quotient < tanValue / 2 && quotient > -tanValue / 2) {
				direc = (dx < 0) ? 1 : 5;
			} else if (quotient < 3 * tanValue / 2 && quotient > tanValue / 2) {
				direc = (dx < 0) ? 2 : 6;
			} else if (quotient > 3 * tanValue / 2 || quotient < -3 * tanValue / 2) {
				direc = (dy < 0) ? 3 : 7;
			} else if (quotient > -3 * tanValue / 2 && quotient < -tanValue / 2) {
				direc = (dy < 0) ? 4 : 8;
			}
		}
		
		return direc;
	}
	/**
	 * 获取图像的绘制区域
	 * @param direction
	 */
	public Rect getTouchRect(int direction) {
		// Direction is not used: every image covers the view's full width and height, each passed
		// through DimenUtil.scale.
		Rect touchRect = new Rect(DimenUtil.scale(0), DimenUtil.scale(0)
				, DimenUtil.scale(getWidth())
				, DimenUtil.scale(getHeight()));
		return touchRect;
	}
	
	/**
	 * 获取按坐标的图像
	 * @param direction
	 * @return
	 */
	public Bitmap getBitmap(int direction) {
		// In four-direction mode the center value 5 equals bitmaps.length, so a center press draws
		// image 0.
		if(direction < 0 || direction >= bitmaps.length)
			return bitmaps[0];
		return bitmaps[direction];
	}
	
	public int getKeyCode(int direction){
		return (bitmaps.length == 5)? get4WayKeyCode(direction) : get8WayKeyCode(direction);
	}
	
	/**
	 * 八方向对应的方向键键值
	 */
	public int get8WayKeyCode(int direction) {
		// The center 0 yields no key (KEYCODE_UNKNOWN); any other direction without a case yields
		// KEYCODE_DPAD_LEFT.
		int keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
		switch (direction) {
		case 0:
			keyCode = KeyEvent.KEYCODE_UNKNOWN;
			break;
		case 1:
			break;
		case 5:
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
			break;
		case 3:
			keyCode = KeyEvent.KEYCODE_DPAD_UP;
			break;
		case 4:
			keyCode = KeyEvent.KEYCODE_DPAD_UP;
			break;
		case 8:
			keyCode = KeyEvent.KEYCODE_DPAD_DOWN;
			break;
		case 6:
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
			break;
		case 7:
			keyCode = KeyEvent.KEYCODE_DPAD_DOWN;
			break;
		default:
			break;
		}
		return keyCode;
	}

	/**
	 * 四方向对应的方向键键值
	 */
	public int get4WayKeyCode(int direction) {
		// The center 5 yields no key (KEYCODE_UNKNOWN); other directions without a case yield
		// KEYCODE_DPAD_LEFT.
		int key = KeyEvent.KEYCODE_DPAD_LEFT;
		switch (direction) {
		case 5:
			key = KeyEvent.KEYCODE_UNKNOWN;
			break;
		case 1:
			break;
		case 3:
			key = KeyEvent.KEYCODE_DPAD_RIGHT;
			break;
		case 2:
			key = KeyEvent.KEYCODE_DPAD_UP;
			break;
		case 4:
			key = KeyEvent.KEYCODE_DPAD_DOWN;
			break;
		default:
			break;
		}
		return key;
	} 
	/**
	 * 将点击动作通知出去
	 * @param direction
	 */
	public void notifyDirection(int direction,int action) {
		int key = getKeyCode(direction);
		if (crossListener != null) {
			// The listener always gets -1 as id; its boolean result is ignored.
			crossListener.onCross(key, -1, action);
		}
	}
	
	public void setOnCrossListener(OnCrossListener l){
		this.crossListener = l;
	}
	
    /**
     * length sets both the array size and the mode, so bmpIds needs at least length entries;
     * decoding reads the context field, which init sets before its own call.
     */
    public  void loadBitmaps(int[] bmpIds,int length){
    	bitmaps = new Bitmap[length];
    	for (int i = 0; i < length; i++) {
    		bitmaps[i] = BitmapFactory.decodeResource(this.context.getResources(), bmpIds[i]);
    	}
    }
	
    public interface OnCrossListener {
        boolean onCross(int keyCode, int id, int action);
    }
}
