/*
 * Draws a joystick as a background image with a movable thumb image and reports its position to an
 * OnRockerChangeListener. Each image has a normal and a pressed version, swapped on press and
 * release. Geometry is measured on the first pre-draw pass. A touch that starts inside the base
 * circle then moves the thumb, kept within a travel radius of baseRadius minus thumbRadius. Each
 * event reports a D-pad key code plus the thumb offset as a fraction of that travel.
 */
package com.ralveria.player.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.ralveria.player.AppResourceIds;

public class RockerView extends View {
	private String logTag = "xlh*RockerView";
	
	private Context context;
	
	private Bitmap backgroundBitmap;
	/**
	 * Index 0 holds the normal image and 1 the pressed one; backgroundBitmap points at whichever
	 * is shown.
	 */
	private Bitmap[] backgroundBitmaps = new Bitmap[2];
	private Bitmap thumbBitmap;
	private Bitmap[] thumbBitmaps = new Bitmap[2];
	/**
	 * 摇杆正中的坐标
	 */
	private PointF center;
	private float thumbX;
	private float thumbY;
	/**
	 * 摇杆球的半径
	 */
	private float baseRadius;
	private float thumbRadius;
	
	private int direction;

	OnRockerChangeListener rockerListener = null;

	public RockerView(Context context) {
		super(context);
		this.init(context);
	}

	public RockerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}
	
	private void init(Context context) {
		// Stored before the setters below, which decode resources through this field.
		this.context = context;
		//默认是左边的摇杆图片
		setBackgroundBitmaps(AppResourceIds.drawable.rocker_bg_left_gamepad_normal, AppResourceIds.drawable.rocker_bg_left_gamepad_pressed);
		setThumbBitmaps(AppResourceIds.drawable.rocker_center_gamepad_normal, AppResourceIds.drawable.rocker_center_gamepad_pressed);

		getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				RockerView.this.getViewTreeObserver().removeOnPreDrawListener(this);
				RockerView.this.center = new PointF(RockerView.this.getWidth() / 2, RockerView.this.getHeight() / 2); // 获取圆心坐标
				RockerView.this.thumbX = RockerView.this.center.x;
				RockerView.this.thumbY = RockerView.this.center.y;
				RockerView.this.baseRadius = RockerView.this.getWidth() / 2; 
				// An 80-pixel thumb image on a 200-pixel background in a 300-wide view gives
				// baseRadius 150 and thumbRadius 60, so the thumb travels 90; returning true lets
				// this first draw go ahead.
				float scaleBaseThumb = (float) RockerView.this.thumbBitmap.getWidth() / RockerView.this.backgroundBitmap.getWidth();
				RockerView.this.thumbRadius = scaleBaseThumb * RockerView.this.getWidth() / 2;
				return true;
			}
		});
	}

	public void setBackgroundBitmaps(int bitmapIdNormal, int bitmapIdPressed) {
		backgroundBitmaps[0] = BitmapFactory.decodeResource(context.getResources(), bitmapIdNormal);
		backgroundBitmaps[1] = BitmapFactory.decodeResource(context.getResources(), bitmapIdPressed);
		backgroundBitmap = backgroundBitmaps[0];
	}

	public void setThumbBitmaps(int bitmapIdNormal, int bitmapIdPressed) {
		thumbBitmaps[0] = BitmapFactory.decodeResource(context.getResources(), bitmapIdNormal);
		thumbBitmaps[1] = BitmapFactory.decodeResource(context.getResources(), bitmapIdPressed);
		thumbBitmap = thumbBitmaps[0];
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The background is stretched over the whole view, and the thumb is drawn as a square of
		// side 2 * thumbRadius centered on thumbX, thumbY.
		super.onDraw(canvas);
		//绘摇杆背景 
		canvas.drawBitmap(backgroundBitmap, null, new Rect(0,0,getWidth(),getHeight()), null);
		//绘摇杆球 
		canvas.drawBitmap(thumbBitmap, null
				, new Rect((int)(thumbX - thumbRadius)
						, (int)(thumbY - thumbRadius)
						, (int)(thumbX + thumbRadius)
						, (int)(thumbY + thumbRadius))
				, null);
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
			// Returning false on a down event outside the base circle means this view gets none of
			// that gesture's later events; moves are not checked against the circle.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				//如果按下点超出摇杆范围，则不予处理。  
				if (Math.sqrt(Math.pow((center.x - (int) event.getX()), 2) + Math.pow((center.y - (int) event.getY()), 2)) > baseRadius) {
					return false;
				} 
			}
			//切换为按下状态的图片
			thumbBitmap = thumbBitmaps[1];
			backgroundBitmap = backgroundBitmaps[1];
			if (Math.sqrt(Math.pow((center.x - (int) event.getX()), 2) + Math.pow((center.y - (int) event.getY()), 2)) >= baseRadius - thumbRadius) {  //触点超出摇杆球的活动范围，摇杆球按角度停在边缘
				//计算触点相对圆心的角度
				double rad = calcAngle(center.x, center.y, event.getX(), event.getY());
				moveThumb(center.x, center.y, baseRadius, thumbRadius, rad);
			} else {
				// Inside the travel radius the thumb follows the finger, cut to whole pixels.
				thumbX = (int) event.getX();
				thumbY = (int) event.getY();
			}
			//获取摇杆方向 
			direction = getDirection(thumbX, thumbY);
			//回调摇杆事件监听器
			if (rockerListener != null) {
				// propX and propY run from -1 to 1: with travel 90, a thumb 45 right of center
				// reports propX 0.5.
				rockerListener.onRockerChange(event.getAction(), direction, (thumbX - center.x) / (baseRadius - thumbRadius), ((thumbY - center.y) / (baseRadius - thumbRadius)) );
			} 
		} else if (event.getAction() == MotionEvent.ACTION_UP){
			//松开时恢复正常状态的图片
			thumbBitmap = thumbBitmaps[0];
			backgroundBitmap = backgroundBitmaps[0];
			//恢复摇杆球的位置 
			thumbX = center.x;
			thumbY = center.y;
			//回调摇杆事件监听器
			if(rockerListener != null) rockerListener.onRockerChange(MotionEvent.ACTION_UP, direction
						, (thumbX - center.x) / (baseRadius - thumbRadius)
						, ((thumbY - center.y) / (baseRadius - thumbRadius)) );
		} else if(event.getAction() == MotionEvent.ACTION_CANCEL){
			thumbBitmap = thumbBitmaps[0];
			backgroundBitmap = backgroundBitmaps[0];
			thumbX = center.x;
			thumbY = center.y;
			if (rockerListener != null) {
				// Cancel is reported as ACTION_UP with zero fractions.
				rockerListener.onRockerChange(MotionEvent.ACTION_UP, direction, 0.0f, 0f);
			}
		}
		this.postInvalidate();
		return true;
	}
	
	public void setBackground(int bitmapId) {
		backgroundBitmap = BitmapFactory.decodeResource(context.getResources(), bitmapId);
	}
	
	public double calcAngle(float centerX, float centerY, float thumbX, float thumbY) {
		float dx = thumbX - centerX;
		float hypAbs = (float) Math.sqrt(Math.pow(dx, 2) + Math.pow((centerY - thumbY), 2));
		// acos gives 0 to pi from dx alone; negating it when the thumb is above center gives a
		// signed angle that moveThumb's cos and sin turn back into screen coordinates, where y
		// grows downward.
		float angle = (float) Math.acos(dx / hypAbs);
		//计算弧度 
		return (thumbY < centerY) ? -angle : angle;
	}
	/**
	 * 按弧度移动摇杆球
	 * @param centerX
	 * @param centerY
	 * @param baseRadius
	 * @param thumbRadius
	 * @param rad
	 */
	public void moveThumb(float centerX, float centerY, float baseRadius,float thumbRadius, double rad) {
		thumbX = (float) ((baseRadius - thumbRadius) * Math.cos(rad)) + centerX;
		thumbY = (float) ((baseRadius - thumbRadius) * Math.sin(rad)) + centerY;
	}
	
	/**
	 * 获取摇杆方向
	 * @param thumbX
	 * @param thumbY
	 * @return
	 */
	public int getDirection(float thumbX, float thumbY) {
		//利用正切值比较，判断偏向X轴还是Y轴，返回对应方向键的键值
		int flag;
		float dx = thumbX - center.x;
		float dy = thumbY - center.y;
		double tanVal = center.y / center.x;
		double temp = dy / (dx);
		// 19, 20, 21 and 22 are KeyEvent's DPAD_UP, DPAD_DOWN, DPAD_LEFT and DPAD_RIGHT codes. The
		// view's diagonals split horizontal from vertical, with no center zone. A thumb exactly at
		// the center gives 0/0 = NaN, which fails both tests and yields 20.
		if ( temp < tanVal && temp > -tanVal) {
			flag = (dx < 0) ? 21 : 22;
		} else {
			flag = (dy < 0) ? 19 : 20;
		}
		return flag;
	}

	/**
	 * 定义摇杆移动事件监听器
	 */
	public interface OnRockerChangeListener {
		public void onRockerChange(int action, int flag, float propX, float propY);
	}

	/**
	 * 注册摇杆移动事件监听器
	 * @param listener
	 */
	public void setRockerChangeListener(OnRockerChangeListener listener) {
		rockerListener = listener;
	}


}
