/*
 * Callbacks that BaseFlash invokes when a flash starts, ends or is cancelled.
 */
package com.ralveria.ui.flash;

public interface FlashListener
{
	public void onStart();
	public void onEnd();
	public void onCancel(boolean canceledWithForce);
}
