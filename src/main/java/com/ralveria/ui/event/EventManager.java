/*
 * Queues events and forwards each one as a Message holding an EventEnvelope to the handler set by
 * setHandler; the constructor passes itself to AppContext.post. Priority events go to the head of
 * a blocking deque and others to the tail, and run takes from the head, so the newest priority
 * event goes first. An event taken while the handler or callback is null is dropped, not requeued.
 */
package com.ralveria.ui.event;

import android.os.Handler;
import android.os.Message;

import com.ralveria.ui.baseUi.Logger;
import com.ralveria.ui.data.AppContext;
import com.ralveria.ui.event.EventDefs.EventCallback;
import com.ralveria.ui.event.EventDefs.EventEnvelope;
import com.ralveria.ui.event.EventDefs.EventKey;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

public class EventManager implements Runnable{
	private String TAG = "xlh*EventManager";
	private BlockingDeque<Event> queue = new LinkedBlockingDeque<Event>();
	private boolean running = false;
	private EventCallback callback = null;
	private Handler handler = null;
	private int messageWhat = -1;
	public  EventManager(EventCallback callback){
        running = true;
        this.callback = callback;
        AppContext.post(this);
	}
	
	public void release(){
		messageWhat =-1;
		handler = null;
		callback = null;
		queue.clear();
		running = false;
		Logger.debug(TAG, "release mexecThread:"+running);
	}
	
	public void setHandler(Handler handler,int messageWhat){
		this.handler = handler;
		this.messageWhat = messageWhat;
	}
	
	public void addEvent(Event event){
		if (event!= null){
			// The event must carry KEY_PRIORITY; the Event constructor stores it only for a
			// non-null id, and a missing value fails on unboxing.
			if((Boolean)event.getParam(EventKey.KEY_PRIORITY)){
				try {
					queue.putFirst(event);
				} catch (InterruptedException e) {}
			}else{
				try {
					queue.putLast(event);
				} catch (InterruptedException e) {}
			}
			Logger.info(TAG, "addEvent size:"+queue.size());
		}
	}
	
	public void removeEvent(Event event){
	    event.setParam(EventKey.KEY_CALLBACK, null);
		if (queue.contains(event)){
			queue.remove(event);
		}
		Logger.info(TAG, "removeEvent size:"+queue.size());
	}


	@Override
	public void run() {
		while (running) {
			Event executeEvent = null;
			try {
				// Blocks until an event is available; after an interrupt executeEvent stays null
				// and the loop just checks running again.
				executeEvent = queue.takeFirst();
			} catch (InterruptedException e1) {}
			Logger.debug(TAG, "eventExec-------------");
			if (handler != null && callback != null && executeEvent!=null){
				EventEnvelope env = new EventEnvelope();
				env.callback = callback;
				env.event = executeEvent;
				Message envMsg = Message.obtain(handler, messageWhat, env);
				handler.sendMessage(envMsg);
			}
		}
	}

}
