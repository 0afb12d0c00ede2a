/*
 * Runs queued events one at a time: run removes the head event, sends it with execCallback in an
 * EventEnvelope to the handler, and, if more remain, waits until that event signals completion.
 * HTTP events finish through httpCallback, which finds the event in eventMap by request id;
 * database and thread events signal as soon as their work is posted. When the list empties,
 * running turns false and the loop ends, so start must be called again for later events.
 */
package com.ralveria.ui.event;

import android.os.Handler;
import android.os.Message;

import com.ralveria.ui.baseUi.Logger;
import com.ralveria.ui.data.AppConstants.ResultState;
import com.ralveria.ui.data.AppContext;
import com.ralveria.ui.data.Callbacks.CancelCallback;
import com.ralveria.ui.data.Callbacks.ErrorCallback;
import com.ralveria.ui.event.EventDefs.EventCallback;
import com.ralveria.ui.event.EventDefs.EventEnvelope;
import com.ralveria.ui.event.EventDefs.EventKey;
import com.ralveria.ui.event.EventDefs.EventType;
import com.ralveria.ui.parse.BaseParser;
import com.ralveria.ui.storage.DbEventTask;

import java.util.ArrayList;
import java.util.Map;

public class SingleEventManager implements Runnable {
	private String TAG = "xlh*SingleEventManager";
	private ArrayList<Event> events = new ArrayList<Event>();
	/**
	 * Must be set before an HTTP event is dispatched; execCallback and httpCallback both use it
	 * without a null check.
	 */
	private Map<Integer, Event> eventMap = null;
	private Handler handler = null;
	private int messageWhat = -1;

	private boolean running = false;
	private SingleEventManager self = null;
	/**
	 * Set by the completion path of the dispatched event and guarded by self.
	 */
	private boolean signaled = false;

	public SingleEventManager() {
		self = this;
	}

	public void setEventMap(Map<Integer, Event> map) {
		eventMap = map;
	}

	public void addEvent(Event event) {
		if (event != null) {
			synchronized (events) {
				// Priority events are inserted at index 0, so among several priority events the
				// latest added runs first.
				if ((Boolean) event.getParam(EventKey.KEY_PRIORITY)) {
					events.add(0, event);
				} else {
					events.add(event);
				}
			}
			Logger.info(TAG, "addEvent size:" + events.size());
		}
	}

	/**
	 * 移除事件，防止回调方法的执行
	 * 
	 * @param event
	 *            <br/>
	 */
	public void removeEvent(Event event) {
		synchronized (events) {
			event.setParam(EventKey.KEY_CALLBACK, null);
			if (events.contains(event)) {
				events.remove(event);
			}
		}
		Logger.info(TAG, "removeEvent size:" + events.size());
	}

	private EventCallback execCallback = new EventCallback() {

		@Override
		public void onEvent(Event event) {
			EventType eventType = event.getId();
			Logger.debug(TAG, "mEventExecCallBack eventType=" + eventType);
			switch (eventType) {
			case  KEY_EVENT_SYNCHTTP:
			{
				// httpCallback can match the response to this event only if the requestId it
				// receives equals this key.
				int requestId = AppContext.getPendingCount();
				eventMap.put(requestId, event);
				AppContext.fetchCached((String) event.getParam(EventKey.KEY_URL_HTTP), httpCallback);
				break;
			}
			case KEY_EVENT_HTTP: {
				int requestId = AppContext.getPendingCount();
				eventMap.put(requestId, event);
				AppContext.fetch((String) event.getParam(EventKey.KEY_URL_HTTP), httpCallback);
				break;
			}
			case KEY_EVENT_HTTPS: {
				int requestId = AppContext.getPendingCount();
				eventMap.put(requestId, event);
				AppContext.fetchRaw((String) event.getParam(EventKey.KEY_URL_HTTP), httpCallback);
				break;
			}
			case KEY_EVENT_HTTPPOST:{
				int requestId = AppContext.getPendingCount();				
				eventMap.put(requestId, event);
				AppContext.fetchWithParams((String) event.getParam(EventKey.KEY_URL_HTTP), 
						(Map<String, String>) event.getParam(EventKey.KEY_PARAM),httpCallback);
				break;
			}
			// Both store types go to the same DbEventTask; completion is signaled once the task is
			// posted, not when it finishes.
			case KEY_EVENT_DBSTORE:case KEY_EVENT_GLOBALDBSTORE:{
				AppContext.post(new DbEventTask(event));
				// 唤醒执行线程处理下一个事件
				synchronized (self) {
					signaled = true;
					self.notify();
				}
				break;
			}
			case KEY_EVENT_THREAD: {
				BaseParser parser = (BaseParser) event.getParam(EventKey.KEY_PARSER);
				if (parser != null) {
                    CancelCallback callback = (CancelCallback) event.getParam(EventKey.KEY_CALLBACK);
                    Object json = event.getParam(EventKey.KEY_PARAM);
                    
                    parser.setErrorWithData(callback, json);

				    AppContext.post((Runnable) event.getParam(EventKey.KEY_PARSER));
				}
				// Signals even when no parser was set, so such an event does not hold up the
				// queue.
				synchronized (self) {
					signaled = true;
					self.notify();
				}
				break;
			}
			}
		}
	};

	/* ======== 处理http执行后的回调 ============= */

	private ErrorCallback httpCallback = new ErrorCallback() {
		@Override
		public void onError(String result, ResultState state,int requestId) {
			Event event = eventMap.get(requestId);
			// A matched event's KEY_CALLBACK_HTTP must be an ErrorCallback and gets the result,
			// state and id as received; unmatched ids still signal below.
			if (event!= null) {
				((ErrorCallback) event.getParam(EventKey.KEY_CALLBACK_HTTP)).onError(result, state, requestId);
				eventMap.remove(requestId);
			}

			Logger.debug(TAG, "mHttpCallbackListener execEvent notify");
			synchronized (self) {
				signaled = true;
				self.notify();
			}
		}
	};

	public EventCallback getExecCallback() {
		return execCallback;
	}

	/* ======== 设置异步处理后的消息处理句柄 ============= */

	/**
	 * 设置消息处理句柄
	 * 
	 * @param messageWhat
	 *            <br/>
	 */
	public void setHandler(Handler handler, int messageWhat) {
		this.handler = handler;
		this.messageWhat = messageWhat;
	}

	/* ======== 多线程执行逻辑 ============= */

	/**
	 * 是否处于执行状态
	 * 
	 * @return
	 */
	public boolean isRunning() {
		return running;
	}

	/**
	 * 启动事件执行线程
	 */
	public void start() {
		// Checked under the same lock run holds when it clears running, so a start after the loop
		// has ended posts a new loop.
		synchronized (events) {
			if (!running) {
				running = true;
				AppContext.post(this);
			}
		}
	}

	/**
	 * 主执行线程，完成事件的逐个执行
	 */
	@Override
	public void run() {

		while (running) {
			Event executeEvent = null;
			synchronized (events) {
				// 获取第一个事件
				if (events.size() > 0) {
					executeEvent = events.get(0);
					events.remove(0);
				}
			}

			if (handler != null && execCallback != null && executeEvent != null) {
				EventEnvelope env = new EventEnvelope();
				env.callback = execCallback;
				env.event = executeEvent;
				Message envMsg = Message.obtain(handler, messageWhat, env);
				// signaled is cleared before the message is sent, so a completion left from the
				// previous event cannot release the wait for this one, and a completion arriving
				// right after sending is not lost.
				synchronized (self) {
					signaled = false;
				}
				handler.sendMessage(envMsg);
			}

			boolean more;
			synchronized (events) {
				more = events.size() > 0;
				// With nothing left, the loop ends without waiting for the event just sent to
				// finish.
				if (!more) {
					running = false;
				}
			}
			if (more) {
				try {
					synchronized (self) {
						// The loop ignores wakeups without a signal; an interrupt leaves the wait
						// and the loop moves to the next event anyway.
						while (!signaled) {
							self.wait();
						}
					}
				} catch (InterruptedException e1) {
				}
			}
		}
		Logger.debug(TAG, "execEvent check end");

	}

}
