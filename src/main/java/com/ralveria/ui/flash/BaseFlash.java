/*
 * Base for timed view animations: start records the start time, fills in defaults and requests a
 * redraw. After that, draw calls onPreDraw and keeps posting invalidations until the duration has
 * passed, while drawOverlay calls onPostDraw. Subclasses read eased progress from getProgress. The
 * constructor registers the flash with its view, and listener callbacks fire on start, on natural
 * end and on cancel.
 */
package com.ralveria.ui.flash;

import android.graphics.Canvas;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.ralveria.ui.baseUi.BaseUiView;

public abstract class BaseFlash
{
	protected BaseUiView view;
	protected Interpolator interpolator;
	protected long duration = -1;
	protected FlashListener listener;
	
	private long startTime;
	private boolean running = false;
	private boolean lastFrame = false;
	
	protected BaseFlash(BaseUiView view)
	{
		this.view = view;
		this.view.setFlash(this);
	}
	
	protected abstract void onStart();
	protected abstract void onPreDraw(Canvas canvas);
	protected abstract void onPostDraw(Canvas canvas);
	protected abstract void onCancelled(boolean canceledWithForce);
	
	protected float getProgress()
	{
		// Elapsed time is capped at duration, so the ratio stays within 0..1; e.g. 50 ms of 200
		// through AccelerateDecelerateInterpolator gives about 0.146.
		return interpolator.getInterpolation((float) getElapsed() / duration);
	}
	
	protected long getElapsed()
	{
		long elapsed = System.currentTimeMillis() - startTime;
		return duration < elapsed ? duration : elapsed;
	}
	
	private boolean isFinished()
	{
		return duration <= System.currentTimeMillis() - startTime;
	}

	public void draw(Canvas canvas)
	{
		if (running)
		{
			onPreDraw(canvas);
			
			if (isFinished())
			{
				running = false;
				// lastFrame lets the next drawOverlay run onPostDraw once more after running is
				// cleared, so the final value is applied.
				lastFrame = true;
				view.postInvalidate();
				if (listener != null)
					listener.onEnd();
			}
			else
				view.postInvalidate();
		}
	}
	
	public void drawOverlay(Canvas canvas)
	{
		if (running || lastFrame)
		{
			lastFrame = false;
			onPostDraw(canvas);
		}
	}
	
	/**
	 * Stops without a final onPostDraw; finishFlash is only passed on to onCancelled and the
	 * listener, and none of the subclasses here act on it.
	 */
	public void cancel(boolean finishFlash)
	{
		running = false;
		lastFrame = false;
		onCancelled(finishFlash);
		if (listener != null)
			listener.onCancel(finishFlash);
	}
	
	public void start()
	{
		startTime = System.currentTimeMillis();
		running = true;
		
		if (interpolator == null)
			interpolator = new AccelerateDecelerateInterpolator();
		// Defaults are applied only when nothing was set, so setDuration and setInterpolator
		// called before start are kept; -1 becomes 200 ms.
		if (duration < 0)
			duration = 200;
		
		onStart();
		if (listener != null)
			listener.onStart();
		view.postInvalidate();
	}
	
	public void setDuration(long duration)
	{
		this.duration = duration;
	}
	
	public void setListener(FlashListener listener)
	{
		this.listener = listener;
	}
	
	public void setInterpolator(Interpolator interpolator)
	{
		this.interpolator = interpolator;
	}
	
}
