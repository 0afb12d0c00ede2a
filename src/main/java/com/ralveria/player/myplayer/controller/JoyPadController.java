/*
 * A Controller that keeps its context and always measures to a fixed, scaled size.
 */
package com.ralveria.player.myplayer.controller;

import android.content.Context;
import android.util.AttributeSet;

import com.ralveria.ui.baseUi.DimenUtil;

public class JoyPadController extends Controller
{
	private String logTag = "dev*JoyPadController";
	private Context context;

	public JoyPadController(Context context)
	{
		super(context);
		initDeviceId(context);
	}
	public JoyPadController(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initDeviceId(context);
	}
	public JoyPadController(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initDeviceId(context);
	}

	/**
	 * Because both methods are private, this does not override Controller's method of the same
	 * name. Controller's version still sets deviceId during super, and this one only stores the
	 * context.
	 */
	private void initDeviceId(Context context) {
		this.context = context;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The superclass measure still runs first, so children are measured before the size is
		// replaced.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Always occupy a scaled 1920x1080 area
		setMeasuredDimension(DimenUtil.scale(1920), DimenUtil.scale(1080));
	}
}
