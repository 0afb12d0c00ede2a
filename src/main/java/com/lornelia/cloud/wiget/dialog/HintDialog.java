package com.lornelia.cloud.wiget.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalong.matisse.util.UiThreadInvoker;
import com.lornelia.cloud.R;

/**
 * 提示框,带确定和取消按钮
 */
public class HintDialog extends BaseHintDialog implements View.OnClickListener, Runnable {

	/**
	 * The starting count, and the value dismiss restores when the activity is still alive.
	 */
	public static final int DEFAULT_TIME_COUNT = 60 ;
	public static final int BUTTON_LEFT = 1 ;
	public static final int BUTTON_RIGHT = 2 ;
	/**
	 * Sent to the result listener when the countdown passes zero, never from a button.
	 */
	public static final int RESULT_TIMEOUT = 3 ;

	private Context context ;
	private final TextView contentView ;
	private final Button leftButton ;
	private final Button rightButton ;
	private Object tag ;
	/**
	 * Written by dismiss and read by the counting thread, hence volatile.
	 */
	private volatile boolean countingDown ;
	private volatile int timeCount = DEFAULT_TIME_COUNT ;
	/**
	 * Identifies the one thread allowed to keep counting; any other running thread sees it changed
	 * and stops.
	 */
	private volatile Thread countThread ;
	private String countTextFormat ;
	/**
	 * The last count written into the button text, read back by getSelectedTime.
	 */
	private int displayedCount ;
	/**
	 * The right button's text without its count suffix, captured in show and restored by dismiss.
	 */
	private String baseText ;

	public HintDialog(Context context){
		super(context, R.layout.dialog_hint) ;
		setTitle(getString(R.string.hint)) ;
		this.context = context;
		contentView = (TextView)findView(R.id.dialog_hint_content) ;
		leftButton = (Button)findView(R.id.dialog_hint_leftBtn) ;
		rightButton = (Button)findView(R.id.dialog_hint_rightBtn) ;
		leftButton.setOnClickListener(this) ;
		rightButton.setOnClickListener(this) ;
	}

	/**
	 * Changes while counting and goes back to DEFAULT_TIME_COUNT after a dismiss while the
	 * activity is alive.
	 */
	public int getTimeCount() {
		return timeCount;
	}

	public void setContentText(CharSequence contentText){
		// A null text leaves the current content unchanged.
		if(contentText == null){
			return ;
		}
		contentView.setText(contentText) ;		
	}

	/**
	 * Turning the button off also greys its text, and turning it on makes it black, which replaces
	 * any color set through setLeftTextColor.
	 */
	public void setLeftEnabled(boolean enabled){
		leftButton.setEnabled(enabled) ;
		leftButton.setClickable(enabled) ;
		if (enabled) {
			leftButton.setTextColor(getColor(R.color.black));
		} else {
			leftButton.setTextColor(getColor(R.color.gray_text));
		}
	}

	public void setContentText(String contentText, int gravity){
		if(contentText == null){
			return ;
		}
		contentView.setText(contentText) ;
		contentView.setGravity(gravity);
	}

	public String getContentText(){
		return contentView.getText().toString();
	}

	public void setButtonTexts(String buttonLeft, String buttonRight){
		// A null argument keeps that button's current text.
		if(buttonLeft != null){
			leftButton.setText(buttonLeft) ;
		}
		if(buttonRight != null){
			rightButton.setText(buttonRight);
		}
	}

	public void setTag(Object tag){
		this.tag = tag ;
	}

	public Object getTag(){
		return this.tag ;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the listener runs, so a listener that reopens it starts
		// from the reset count.
		if(v.getId() == R.id.dialog_hint_leftBtn){
			dismiss() ;
			if(this.resultListener != null){
				this.resultListener.onResult(BUTTON_LEFT) ;
			}
		}
		else if(v.getId() == R.id.dialog_hint_rightBtn){
			dismiss() ;
			if(this.resultListener != null){
				this.resultListener.onResult(BUTTON_RIGHT) ;
			}			
		}		
	}

	/**
	 * Shows or hides the close icon in the corner. A tap on it only dismisses the dialog; the
	 * result listener is not called.
	 */
	public void setShowClose(boolean show){
		View closeView = findView(R.id.dialog_hint_close) ;
		// Returns quietly when the layout has no close view.
		if(closeView == null){
			return ;
		}
		closeView.setVisibility(show ? View.VISIBLE : View.GONE) ;
		closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss() ;
			}
		}) ;
	}

	public interface ResultListener{
		void onResult(int which) ;
	}

	public interface TimeoutListener{
		void onTimeout() ;
	}

	/** The result listener under the name the older detail presenter uses: onClick(which). */
	public interface HintDialogListener{
		void onClick(int which) ;
	}

	public void setListener(final HintDialogListener listener){
		// Wraps the older listener as a ResultListener; passing null clears the result listener.
		setOnResultListener(listener == null ? null : new ResultListener() {
			@Override
			public void onResult(int which) {
				listener.onClick(which) ;
			}
		}) ;
	}

	/** As setButtonTexts. */
	public void setButtons(String buttonLeft, String buttonRight){
		setButtonTexts(buttonLeft, buttonRight) ;
	}

	/** A string carried with the dialog for its listener (the tag). */
	public void setExtra(String extra){
		setTag(extra) ;
	}

	public String getExtra(){
		// Throws ClassCastException if the tag was set through setTag to something other than a
		// String.
		return (String) getTag() ;
	}

	/** Select mode: the right button counts the time down (as enableCountDown); at 0 the result is RESULT_TIMEOUT. */
	public void setSelectMode(boolean selectMode){
		enableCountDown(selectMode) ;
	}

	/** The count shown when a button was chosen in select mode. */
	public int getSelectedTime(){
		return getDisplayedCount() ;
	}

	/**
	 * Sets the starting count; it takes effect only if set before show starts the countdown.
	 */
	public void setSelectedTime(int time){
		setTimeCount(time) ;
	}

	public void setTimeCount(int count){
		this.timeCount = count ;
	}

	public void setLeftTextColor(int color){
		leftButton.setTextColor(color) ;
	}
	public void setRightTextColor(int color){
		rightButton.setTextColor(color) ;
	}
	
	public void setOnResultListener(ResultListener listener){
		this.resultListener = listener ;
	}

	public void setOnTimeoutListener(TimeoutListener listener){
		this.timeoutListener = listener ;
	}

	/**
	 * Only turns the count on; the thread starts in the next show. The format string is loaded
	 * once and reused.
	 */
	public void enableCountDown(boolean enabled){
		this.countingDown = enabled ;
		if(this.countTextFormat == null){
			this.countTextFormat = getString(R.string.timeCountText) ;
		}
	}

	public int  getDisplayedCount(){
		return displayedCount ;
	}

	protected void changeTimeCountTextUI(){
		// The count is recorded as shown at the moment the text is written, so getSelectedTime
		// reports what the user saw.
		this.displayedCount = this.timeCount ;
		String countText = baseText + String.format(countTextFormat, timeCount) ;
		rightButton.setText(countText) ;
	}

	protected void timeoutUI(){
		dismiss() ;
		if(this.resultListener != null){
			this.resultListener.onResult(RESULT_TIMEOUT) ;
		}			
	}

	@Override
	public void run() {
		while(true){
			// Stops when dismiss has turned counting off, or when a later show has started another
			// thread.
			if(!countingDown || countThread != Thread.currentThread()){
				break ;
			}
			if(this.timeCount >= 0){
				// The UI updates are handed to UiThreadInvoker by method name, so renaming
				// changeTimeCountTextUI or timeoutUI breaks these strings.
				UiThreadInvoker.invoke(this, "changeTimeCountTextUI") ;
				SystemClock.sleep(1000) ;
				// Checked again after the sleep under the same lock dismiss uses, so a dismiss
				// during the sleep stops the count before it decrements.
				synchronized(this){
					if(!countingDown || countThread != Thread.currentThread()){
						break ;
					}
					this.timeCount-- ;
				}
			}
			else{
				UiThreadInvoker.invoke(this, "timeoutUI") ;
				// Unlike the result listener, onTimeout is called directly on this counting
				// thread.
				if(this.timeoutListener != null){
					this.timeoutListener.onTimeout() ;
				}
				break ;
			}
		}
	}	

	@Override
	public void show() {
		super.show() ;
		// For example, a text of "Send(59)" keeps "Send" as baseText, so a count left from an
		// earlier show is not appended twice.
		String buttonStr = this.rightButton.getText().toString() ;
		baseText = buttonStr ;
		if(buttonStr.contains("(")){
			baseText = buttonStr.substring(0, buttonStr.indexOf("(")) ;
		}
		// A new thread is started only when enableCountDown(true) came before this call.
		if(countingDown){
			Thread thread = new Thread(this) ;
			countThread = thread ;
			thread.start() ;
		}
	}

	    @Override
    public void dismiss() {
        // The count is reset and the button text restored only when the activity is not
        // finishing. Exceptions are printed, not rethrown.
        try {
            synchronized (this) {
                countingDown = false;
                countThread = null;
            }
            super.dismiss();
            if (isActivityAlive()) {
                timeCount = DEFAULT_TIME_COUNT;
                this.rightButton.setText(baseText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	// the count and button text are only reset while its activity is not finishing
	private boolean isActivityAlive(){
		// A context that is not an Activity counts as alive, so the reset always happens.
		if(this.context instanceof Activity){
			Activity activity = (Activity) context;
			return !activity.isFinishing();
		}
		return true;
	}

	/**
	 * Each may be null, in which case that result or timeout is not reported.
	 */
	private ResultListener resultListener ;
	private TimeoutListener timeoutListener ;
}
