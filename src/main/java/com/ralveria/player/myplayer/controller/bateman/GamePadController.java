/*
 * Builds the on-screen gamepad: each constructor inflates the gamepad layout into this view, then
 * finds the cross pad, two rockers and nine image buttons. It gives them their images and wires
 * them to listener objects inherited from Controller. Input from every control is reported through
 * those listeners. This container only logs touch dispatch and never intercepts, so each touch
 * goes on to the child that was hit.
 */
package com.ralveria.player.myplayer.controller.bateman;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.ralveria.player.AppResourceIds;
import com.ralveria.player.myplayer.controller.Controller;
import com.ralveria.player.view.CrossView;
import com.ralveria.player.view.RockerView;

/**
 * 手柄模式-游戏
 */
public class GamePadController extends Controller {

	private String logTag = "xlh*GameController";
	/**
	 * Set in initDeviceId before inflation, because inflateLayout reads it to get the
	 * LayoutInflater.
	 */
	private Context context;
	
	private CrossView crossView;
	private RockerView leftRocker;
	private RockerView rightRocker;
	private ImageButton buttonA;
	private ImageButton buttonB;
	private ImageButton buttonX;
	private ImageButton buttonY;
	private ImageButton buttonLb;
	private ImageButton buttonRb;
	private ImageButton buttonExit;
	private ImageButton buttonStart;
	private ImageButton buttonBack;
	
	/**
	 * All three constructors end in initDeviceId, so the children are bound whichever constructor
	 * the inflater or a caller uses.
	 */
	public GamePadController(Context context) {
		super(context);
		this.initDeviceId(context);
	}
	
	public GamePadController(Context context, AttributeSet attrs){
		super(context,attrs);
		this.initDeviceId(context);
	}
	
	public GamePadController(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initDeviceId(context);
	}
	
    /**
     * Inflation must come before bindViews, since findViewById finds the children only once the
     * layout is attached under this view; the returned true is ignored by the constructors.
     */
    private boolean initDeviceId(Context context) { 
        this.context = context;
        this.inflateLayout();
        this.bindViews();
        return true;
    }

	/**
	 * With this view as root and attachToRoot true, the layout's children are added directly under
	 * this controller, and the returned view is the controller itself.
	 */
	protected View inflateLayout() {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		return inflater.inflate(AppResourceIds.layout.view_controller_gamepad, this, true);
	}

	/**
	 * Each cast assumes the layout declares that id with the matching view class; a missing id
	 * leaves the field null, and the first setter call on it throws.
	 */
	private void bindViews() {
		crossView = (CrossView) findViewById(AppResourceIds.id.view_controller_gamepad_cross);
		leftRocker = (RockerView) findViewById(AppResourceIds.id.view_controller_gamepad_rocker_left);
		rightRocker = (RockerView) findViewById(AppResourceIds.id.view_controller_gamepad_rocker_right);
		buttonA = (ImageButton) findViewById(AppResourceIds.id.view_controller_gamepad_button_A);
		buttonB = (ImageButton) findViewById(AppResourceIds.id.view_controller_gamepad_button_B);
		buttonX = (ImageButton) findViewById(AppResourceIds.id.view_controller_gamepad_button_X);
		buttonY = (ImageButton) findViewById(AppResourceIds.id.view_controller_gamepad_button_Y);
		buttonLb = (ImageButton) findViewById(AppResourceIds.id.view_controller_gamepad_button_lb);
		buttonRb = (ImageButton) findViewById(AppResourceIds.id.view_controller_gamepad_button_rb);
		buttonExit = (ImageButton) findViewById(AppResourceIds.id.view_controller_gamepad_button_exit);
		buttonStart = (ImageButton)findViewById(AppResourceIds.id.view_controller_gamepad_button_start);
		buttonBack = (ImageButton) findViewById(AppResourceIds.id.view_controller_gamepad_button_back);
		//loadCross
		crossView.loadBitmaps(new int[]{AppResourceIds.drawable.stick_cross_gamepad_normal
					, AppResourceIds.drawable.stick_cross_left_gamepad_pressed
					, AppResourceIds.drawable.stick_cross_up_gamepad_pressed
					, AppResourceIds.drawable.stick_cross_right_gamepad_pressed
					, AppResourceIds.drawable.stick_cross_down_gamepad_pressed}
				, 5);
		// The five images just loaded replace the ones CrossView decoded itself, and the length of
		// 5 keeps the pad in four-direction mode.
		crossView.setOnCrossListener(crossListener);	
		
		//loadLeftRocker
		leftRocker.setBackgroundBitmaps(AppResourceIds.drawable.rocker_bg_left_gamepad_normal, AppResourceIds.drawable.rocker_bg_left_gamepad_pressed);
		// The left rocker's images repeat RockerView's defaults; only the right rocker gets
		// another background, and both share one thumb image pair.
		leftRocker.setThumbBitmaps(AppResourceIds.drawable.rocker_center_gamepad_normal, AppResourceIds.drawable.rocker_center_gamepad_pressed);
		//loadRightRocker
		rightRocker.setBackgroundBitmaps(AppResourceIds.drawable.rocker_bg_right_gamepad_normal, AppResourceIds.drawable.rocker_bg_right_gamepad_pressed);
		rightRocker.setThumbBitmaps(AppResourceIds.drawable.rocker_center_gamepad_normal, AppResourceIds.drawable.rocker_center_gamepad_pressed);
		// set listeners
		leftRocker.setRockerChangeListener(leftRockerListener);
		// The rocker callback carries no view argument, so separate listeners are what tell left
		// from right.
		rightRocker.setRockerChangeListener(rightRockerListener);
		
		// All nine buttons share one touch listener, which can tell them apart only by the View
		// passed to onTouch.
		buttonA.setOnTouchListener(buttonTouchListener);
		buttonB.setOnTouchListener(buttonTouchListener);
		buttonX.setOnTouchListener(buttonTouchListener);
		buttonY.setOnTouchListener(buttonTouchListener);
		buttonLb.setOnTouchListener(buttonTouchListener);
		buttonRb.setOnTouchListener(buttonTouchListener);
		buttonExit.setOnTouchListener(buttonTouchListener);
		buttonStart.setOnTouchListener(buttonTouchListener);
		buttonBack.setOnTouchListener(buttonTouchListener);
	}
	

    @Override
    public void setDataModule(Object dataObject) {
        super.setDataModule(dataObject);
    }

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		//Never intercept, so the child views get the touch events
		return false;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Logs the raw action code of every event reaching this container before the normal
		// dispatch to children.
		Log.d(logTag, "dispatchTouchEvent action=" + ev.getAction());
		return super.dispatchTouchEvent(ev);
	}

}
