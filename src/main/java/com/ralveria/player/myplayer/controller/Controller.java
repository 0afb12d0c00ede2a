/*
 * Builds an on-screen gamepad from a layout section and forwards its touches to an
 * AbstractGamePlayer. setDataModule turns each layout item into a cross pad, a left or right
 * stick, or a tagged image button, and wires each one to a listener held here. The listeners turn
 * touches into key codes or generic events. The stick and trigger fields are shared, so every
 * generic event carries the latest state of both sticks and both triggers. Input reaches nothing
 * until setGamePlayer has been called; before that, events are dropped.
 */
package com.ralveria.player.myplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;

import com.ralveria.player.AppResourceIds;
import com.ralveria.player.myplayer.AbstractGamePlayer;
import com.ralveria.player.protocol.ButtonResources;
import com.ralveria.player.view.CrossView;
import com.ralveria.player.view.RockerView;
import com.ralveria.ui.baseUi.Logger;
import com.ralveria.ui.baseUi.MAbsoluteLayout;
import com.ralveria.ui.data.ApiModels;
import com.ralveria.ui.util.AppUtils;

import java.math.BigDecimal;
import java.util.Map;

public abstract class Controller extends MAbsoluteLayout
{
	/**
	 * Sent with every key and generic event; each constructor sets it through initDeviceId from
	 * AppUtils.getWifiIp.
	 */
	public int deviceId;
	private String logTag = "dev*Controller";

	private boolean shown = true;

	public AbstractGamePlayer player;

	protected View.OnTouchListener buttonTouchListener = new View.OnTouchListener()
	{
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent)
		{
			// Zero means the tag matched no known button, so no key code is sent below.
			int code = 0;
			// Every view using this listener needs a String tag, as addButton sets; a view without
			// a tag would throw on the equals calls.
			String tag = (String)view.getTag();
			if(tag.equals("BUTTON_A")) {
				code = KeyEvent.KEYCODE_BUTTON_A;
			} else if(tag.equals("BUTTON_B")) {
				code = KeyEvent.KEYCODE_BUTTON_B;
			} else if(tag.equals("BUTTON_X")) {
				code = KeyEvent.KEYCODE_BUTTON_X;
			} else if(tag.equals("BUTTON_Y")) {
				code = KeyEvent.KEYCODE_BUTTON_Y;
			} else if(tag.equals("BUTTON_START")) {
				code = KeyEvent.KEYCODE_BUTTON_START;
			} else if(tag.equals("BUTTON_BACK")) {
				code = KeyEvent.KEYCODE_BUTTON_SELECT;
			} else if(tag.equals("BUTTON_LB")) {
				// The shoulder tags send the L2 and R2 codes, while the trigger tags below send L1
				// and R1.
				code = KeyEvent.KEYCODE_BUTTON_L2;
			} else if(tag.equals("BUTTON_RB")) {
				code = KeyEvent.KEYCODE_BUTTON_R2;
			} else if(tag.equals("BUTTON_LT") || tag.equals("BUTTON_LRT")) {
				code = KeyEvent.KEYCODE_BUTTON_L1;
				if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
					leftTrigger = 0;
				} else {
					leftTrigger = -1;
				}
				if(player != null) {
					player.sendGenericEvent(deviceId, motionEvent.getAction(), leftStickX, leftStickY, rightStickX, rightStickY, leftTrigger, rightTrigger);
				}
			} else if(tag.equals("BUTTON_RT")) {
				code = KeyEvent.KEYCODE_BUTTON_R1;
				if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
					rightTrigger = 0;
				} else {
					rightTrigger = -1;
				}
				if(player != null) {
					player.sendGenericEvent(deviceId, motionEvent.getAction(), leftStickX, leftStickY, rightStickX, rightStickY, leftTrigger, rightTrigger);
				}
			} else if(tag.equals("BUTTON_EXIT")) {
				code = KeyEvent.KEYCODE_BACK;
			}

			if(code != 0) {
				Log.d(logTag, "mOnTouchListener onTouch code="+code);
				if(player != null) {
					player.sendKeyCode(motionEvent.getAction(), code, deviceId);
				} else {
					Log.d(logTag, "mPlayer is null");
				}
			}
			// Returning false leaves the touch unconsumed, so the view's own touch handling still
			// runs.
			return false;
		}
	};

	protected CrossView.OnCrossListener crossListener = new CrossView.OnCrossListener() {
		@Override
		public boolean onCross(int code1, int code2, int action) {
			if(player != null) {
				player.sendKeyCode(action, code1, deviceId);
			}
			if(code2 != -1 && player != null) {
				player.sendKeyCode(action, code2, deviceId);
			}
			return true;
		}
	};

	protected RockerView.OnRockerChangeListener leftRockerListener = new RockerView.OnRockerChangeListener() {
		@Override
		public void onRockerChange(int action, int code, float x, float y) {
			// Rounds half up to two decimals before storing, e.g. 0.125 becomes 0.13. The code
			// argument is ignored, and the event pairs the new left values with the last stored
			// right stick and triggers.
			leftStickX = new BigDecimal(x).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
			leftStickY = new BigDecimal(y).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
			if(player != null) {
				player.sendGenericEvent(deviceId, action, leftStickX, leftStickY, rightStickX, rightStickY, leftTrigger, rightTrigger);
			}
		}
	};

	protected RockerView.OnRockerChangeListener rightRockerListener = new RockerView.OnRockerChangeListener() {
		@Override
		public void onRockerChange(int action, int code, float x, float y) {
			// Uses the same rounding as the left stick; only the right stick values change here,
			// and the left values stay as last set.
			rightStickX = new BigDecimal(x).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
			rightStickY = new BigDecimal(y).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
			if(player != null) {
				player.sendGenericEvent(deviceId, action, leftStickX, leftStickY, rightStickX, rightStickY, leftTrigger, rightTrigger);
			}
		}
	};

	public Controller(Context context)
	{
		super(context);
		initDeviceId(context);
	}
	public Controller(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initDeviceId(context);
	}
	public Controller(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initDeviceId(context);
	}

	private void initDeviceId(Context context) {
		deviceId = AppUtils.getWifiIp(context);
		Logger.log(logTag,"getDeviceId id="+deviceId);
	}

	/**
	 * Accepts only an ApiModels.SectionData; null or any other type returns with no change. Each
	 * call adds views for every item and removes none, so a second call duplicates the controls.
	 * Each item's width, height, x and y become absolute layout params.
	 */
	public void setDataModule(Object data) {
		Logger.log(logTag,"data="+data);
		if(data == null || !(data instanceof ApiModels.SectionData)) return;

		ApiModels.SectionData section = (ApiModels.SectionData)data;
		section.items.size();
		for(Map.Entry<String, ApiModels.SectionData.ItemData> entry : section.items.entrySet()) {
			if(entry.getKey().equals("BUTTON_CROSS")) {
				ApiModels.SectionData.ItemData item = section.items.get("BUTTON_CROSS");
				CrossView cross = new CrossView(getContext());
				cross.setOnCrossListener(crossListener);
				// The normal image comes first, then the pressed images for left, up, right and
				// down, so loadBitmaps receives a count of five.
				int[] gamepadCrossRes = new int[]{
						AppResourceIds.drawable.stick_cross_gamepad_normal, AppResourceIds.drawable.stick_cross_left_gamepad_pressed, AppResourceIds.drawable.stick_cross_up_gamepad_pressed,
						AppResourceIds.drawable.stick_cross_right_gamepad_pressed, AppResourceIds.drawable.stick_cross_down_gamepad_pressed};
				cross.loadBitmaps(gamepadCrossRes, gamepadCrossRes.length);
				addView(cross, new AbsoluteLayout.LayoutParams(item.width, item.height, item.x, item.y));
			} else if(entry.getKey().equals("BUTTON_STICKL")) {
				ApiModels.SectionData.ItemData item = section.items.get("BUTTON_STICKL");
				RockerView rocker = new RockerView(getContext());
				rocker.setBackgroundBitmaps(AppResourceIds.drawable.rocker_bg_left_gamepad_normal, AppResourceIds.drawable.rocker_bg_left_gamepad_pressed);
				rocker.setThumbBitmaps(AppResourceIds.drawable.rocker_center_gamepad_normal, AppResourceIds.drawable.rocker_center_gamepad_pressed);
				rocker.setRockerChangeListener(leftRockerListener);
				addView(rocker, new AbsoluteLayout.LayoutParams(item.width, item.height, item.x, item.y));
			} else if(entry.getKey().equals("BUTTON_STICKR")) {
				ApiModels.SectionData.ItemData item = section.items.get("BUTTON_STICKR");
				RockerView rocker = new RockerView(getContext());
				rocker.setBackgroundBitmaps(AppResourceIds.drawable.rocker_bg_right_gamepad_normal, AppResourceIds.drawable.rocker_bg_right_gamepad_pressed);
				rocker.setThumbBitmaps(AppResourceIds.drawable.rocker_center_gamepad_normal, AppResourceIds.drawable.rocker_center_gamepad_pressed);
				rocker.setRockerChangeListener(rightRockerListener);
				addView(rocker, new AbsoluteLayout.LayoutParams(item.width, item.height, item.x, item.y));
			} else {
				// Any other key becomes a plain button whose tag picks both its image and, in
				// buttonTouchListener, its key code.
				ApiModels.SectionData.ItemData item = section.items.get(entry.getKey());

				addButton(entry.getKey(), item);
			}
		}
	}

	/**
	 * A button whose tag buttonTouchListener does not know still gets a view but sends no key.
	 */
	protected void addButton(String tag, ApiModels.SectionData.ItemData item) {
		ImageButton button = new ImageButton(getContext());
		button.setBackgroundResource(ButtonResources.getButtonResId(tag));
		button.setId(item.index);
		button.setTag(tag);
		button.setOnTouchListener(buttonTouchListener);
		addView(button, new AbsoluteLayout.LayoutParams(item.width, item.height, item.x, item.y));
	}

	public void addControl(View view, AbsoluteLayout.LayoutParams params) {
		addView(view, params);
	}

	public boolean isControllerShown() {
		return shown;
	}

	public void showController() {
		setVisibility(VISIBLE);
		shown = true;
	}

	/**
	 * GONE removes the view from layout as well as hiding it; shown mirrors the state for
	 * isControllerShown.
	 */
	public void hideController() {
		setVisibility(GONE);
		shown = false;
	}

	public void setGamePlayer(AbstractGamePlayer player) {
		this.player = player;
	}

	/**
	 * The last stick positions and trigger states start at zero and are shared by all listeners,
	 * so each generic event reports the whole pad.
	 */
	private float leftStickX;
	private float leftStickY;
	private float rightStickX;
	private float rightStickY;
	private byte  leftTrigger = 0;
	private byte  rightTrigger = 0;
}
