/*
 * Does no per-frame work of its own; only the base timing, redraw requests and listener callbacks
 * run for the set duration.
 */
package com.ralveria.ui.flash;

import android.graphics.Canvas;

import com.ralveria.ui.baseUi.BaseUiView;

public class StaticFlash extends BaseFlash
{
	
	public StaticFlash(BaseUiView view)
	{
		super(view);
	}
	
	protected void onStart()
	{
	}
	
	protected void onPreDraw(Canvas canvas)
	{
	}
	
	protected void onPostDraw(Canvas canvas)
	{
	}
	
	protected void onCancelled(boolean canceledWithForce)
	{
	}
	
}
