/*
 * Rotates a view about a pivot set at construction, from its rotation at that time to a target
 * angle, applied in onPostDraw; e.g. 0 to 90 degrees at progress 0.5 gives 45.
 */
package com.ralveria.ui.flash;

import android.graphics.Canvas;

import com.ralveria.ui.baseUi.BaseUiView;

public class RotateFlash extends BaseFlash
{
	private float startRotation;
	private float rotationDelta;
	
	public RotateFlash(BaseUiView view, float rotation, float pivotX, float pivotY)
	{
		super(view);
		
		startRotation = view.getRotation();
		rotationDelta = rotation - startRotation;
		
		view.setPivotX(pivotX);
		view.setPivotY(pivotY);
	}
	
	protected void onStart()
	{
	}
	
	protected void onPreDraw(Canvas canvas)
	{
	}
	
	protected void onPostDraw(Canvas canvas)
	{
		view.setRotation(startRotation + rotationDelta * getProgress());
	}
	
	protected void onCancelled(boolean canceledWithForce)
	{
	}
	
}
