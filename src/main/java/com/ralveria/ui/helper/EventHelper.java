/*
 * Routes application events to network fetches, file downloads, database store tasks and parser
 * runs, all through AppContext. Callers build an Event and hand it to an EventManager queue, whose
 * listener runs on the shared handler and switches on the event type. HTTP-type events are kept in
 * a pending map keyed by AppContext's pending count, so later code can look them up and remove
 * them; the batch manager shares that same map. The store methods differ in whether they go
 * through the queue or post a DbEventTask at once, and whether they carry a callback. Preference
 * reads and writes go straight to the shared preferences object.
 */
package com.ralveria.ui.helper;

import com.ralveria.ui.baseUi.Logger;
import com.ralveria.ui.data.AppConstants;
import com.ralveria.ui.data.AppContext;
import com.ralveria.ui.data.CacheModels.OperationType;
import com.ralveria.ui.data.Callbacks.CancelCallback;
import com.ralveria.ui.data.Callbacks.ErrorCallback;
import com.ralveria.ui.data.Callbacks.OperationCallback;
import com.ralveria.ui.data.Callbacks.ProgressCallback;
import com.ralveria.ui.event.Event;
import com.ralveria.ui.event.EventDefs.EventCallback;
import com.ralveria.ui.event.EventDefs.EventKey;
import com.ralveria.ui.event.EventDefs.EventType;
import com.ralveria.ui.event.EventManager;
import com.ralveria.ui.event.SingleEventManager;
import com.ralveria.ui.data.operation.OperationDispatcher;
import com.ralveria.ui.parse.BaseParser;
import com.ralveria.ui.storage.DbEventTask;

import java.util.HashMap;
import java.util.Map;

public class EventHelper {

	private String tag = "xlh*EventHelper";
	private EventManager eventQueue = null;
	/**
	 * Each HTTP event is stored under AppContext.getPendingCount() as read at dispatch time; a
	 * repeated key replaces the earlier event.
	 */
	private Map<Integer, Event> pendingEvents = new HashMap<Integer, Event>();
	private SingleEventManager batchEvents = null;
	
	private OperationDispatcher dbStore = null;

	public EventHelper() {
		// Field initializers run before the constructor body, so eventListener is already assigned
		// when it is passed here.
		eventQueue = new EventManager(eventListener);
		// Events are delivered through the app handler with code 1, the code GeneralHelper's
		// messageHandler treats as an event callback.
		eventQueue.setHandler(AppContext.getHandler(), 1);
		if (dbStore == null) {
			dbStore = new OperationDispatcher(AppContext.getContext());
		}
	}

	/**
	 * After release, eventQueue is null, so dispatchEvent and the queue-based store methods do
	 * nothing. dispatchBatch and the methods that post directly still run.
	 */
	public void release() {
		if (eventQueue != null) {
			eventQueue.release();
		}
		
		pendingEvents.clear();
		
		eventQueue = null;

		AppContext.destroy();
	}

	private EventCallback eventListener = new EventCallback() {
		@Override
		public void onEvent(Event event) {
			EventType eventType = event.getId();
			Logger.debug(tag, "eventExecCallBack eventType=" + eventType);

			switch (eventType) {
			case KEY_EVENT_SYNCHTTP: {
				// The event is stored under the current pending count before the fetch starts, so
				// getPendingEvent can find it by that number.
				pendingEvents.put(AppContext.getPendingCount(), event);
				AppContext.fetch((String) event
						.getParam(EventKey.KEY_URL_HTTP),
						(ErrorCallback) event
								.getParam(EventKey.KEY_CALLBACK_HTTP));
				break;
			}
			case KEY_EVENT_HTTP: {
				pendingEvents.put(AppContext.getPendingCount(), event);
				AppContext.fetchCached((String) event
						.getParam(EventKey.KEY_URL_HTTP),
						(ErrorCallback) event
								.getParam(EventKey.KEY_CALLBACK_HTTP));
				break;
			}
			case KEY_EVENT_HTTPS: {
				pendingEvents.put(AppContext.getPendingCount(), event);
				AppContext.fetchRaw(
						(String) event.getParam(EventKey.KEY_URL_HTTP),
						(ErrorCallback) event
								.getParam(EventKey.KEY_CALLBACK_HTTP));
				break;
			}
			// KEY_PARAM must be a Map here, unlike the GET variants. A value of any other type
			// throws ClassCastException at the cast.
			case KEY_EVENT_HTTPPOST: {
				pendingEvents.put(AppContext.getPendingCount(), event);
				AppContext.fetchWithParams(
						(String) event.getParam(EventKey.KEY_URL_HTTP),
						(Map<String, String>) event.getParam(EventKey.KEY_PARAM),
						(ErrorCallback) event
								.getParam(EventKey.KEY_CALLBACK_HTTP));
				break;
			}
			// Downloads are not added to pendingEvents. Here KEY_PARAM is a String, and the MD5
			// value and a progress callback are passed along with the URL.
			case KEY_EVENT_FILEDL: {

				AppContext
						.submit(AppContext.getContext(), (String) event
								.getParam(EventKey.KEY_URL_HTTP),
								(String) event.getParam(EventKey.KEY_PARAM),
								(String) event.getParam(EventKey.KEY_MD5VALUE),
								(ProgressCallback) event
										.getParam(EventKey.KEY_CALLBACK));
				break;
			}
			// Global and plain store events take the same path, a DbEventTask posted to
			// AppContext.
			case KEY_EVENT_GLOBALDBSTORE:
			case KEY_EVENT_DBSTORE: {

				AppContext.post(new DbEventTask(event));

				break;
			}
			case KEY_EVENT_THREAD: {

				BaseParser parser = (BaseParser) event
						.getParam(EventKey.KEY_PARSER);
				// An event without a parser is dropped without notice.
				if (parser != null) {
					parser.setErrorWithData(
							(CancelCallback) event
									.getParam(EventKey.KEY_CALLBACK),
							event.getParam(EventKey.KEY_PARAM));
					// The parser object is read again and cast to Runnable, so it must be both a
					// BaseParser and a Runnable. The callback and data are set before it is
					// posted, so they are in place when it runs.
					AppContext.post((Runnable) event
							.getParam(EventKey.KEY_PARSER));
				}

				break;
			}

			default:
				break;
			}

		}
	};

	/**
	 * dispatch the event
	 * 
	 * @param event
	 */
	public void dispatchEvent(Event event) {
		if (eventQueue != null) {
			eventQueue.addEvent(event);
		}
	}

	/**
	 * The batch manager is created on first use and shares pendingEvents with the HTTP path. The
	 * handler is set and start is called on every dispatch, not only the first.
	 */
	public void dispatchBatch(Event event) {
		if (batchEvents == null) {
			batchEvents = new SingleEventManager();
			batchEvents.setEventMap(pendingEvents);
		}
		batchEvents.setHandler(AppContext.getHandler(),
				1);
		batchEvents.addEvent(event);
		batchEvents.start();

	}

	/**
	 * send a request to the share preference
	 * 
	 * @param id
	 *            key
	 * @param value
	 *            value
	 * @param type
	 *            data type
	 */
	public void sendRequest(String id, Object value, AppConstants.ValueType type) {
		// Writes the value under id with the given type straight away; nothing is queued.
		AppContext.getSharePreferences().putTyped(id, value, type);
	}

	/**
	 * The result is cast unchecked to whatever T the caller expects, so a type mismatch shows up
	 * at the caller's assignment.
	 */
	public <T> T sendRequestSync(String id, Object value, AppConstants.ValueType type) {
		return AppContext.getSharePreferences().getTyped(id, value,
				type);
	}

	/**
	 * Store without a callback, so KEY_DB_EVENTTYPE is true. It goes through the queue and is
	 * skipped after release.
	 */
	public void storeEvent(OperationType id, Object obj) {
		Event event = new Event(EventType.KEY_EVENT_DBSTORE,false);
		event.setParam(EventKey.KEY_DB_EVENTID,id);
		event.setParam(EventKey.KEY_PARAM, obj);
		event.setParam(EventKey.KEY_CALLBACK, null);
		event.setParam(EventKey.KEY_BELONG, "");
		event.setParam(EventKey.KEY_DB_EVENTTYPE, true);
		
		if (eventQueue != null) {
			eventQueue.addEvent(event);
		}		
	}
	
	/**
	 * Same as the form above but carries a callback, so KEY_DB_EVENTTYPE is false. It is still
	 * delivered through the queue.
	 */
	public void storeEvent(OperationType id,Object obj,OperationCallback callback){
		Event event = new Event(EventType.KEY_EVENT_DBSTORE,false);
		event.setParam(EventKey.KEY_DB_EVENTID,id);
		event.setParam(EventKey.KEY_PARAM, obj);
		event.setParam(EventKey.KEY_CALLBACK, callback);
		event.setParam(EventKey.KEY_BELONG, "");
		event.setParam(EventKey.KEY_DB_EVENTTYPE, false);
		
		if (eventQueue != null) {
			eventQueue.addEvent(event);
		}
	}
	
	/**
	 * Builds the same event as the callback storeEvent but posts a DbEventTask directly, bypassing
	 * the queue.
	 */
	public void queueStoreEvent(OperationType id,Object obj,OperationCallback callback){
		Event event = new Event(EventType.KEY_EVENT_DBSTORE,false);
		event.setParam(EventKey.KEY_DB_EVENTID,id);
		event.setParam(EventKey.KEY_PARAM, obj);
		event.setParam(EventKey.KEY_CALLBACK, callback);
		event.setParam(EventKey.KEY_BELONG, "");
		event.setParam(EventKey.KEY_DB_EVENTTYPE, false);		
		AppContext.post(new DbEventTask(event));
	}
	
	/**
	 * Global counterpart of the callback-free storeEvent, queued with KEY_DB_EVENTTYPE true.
	 */
	public void storeGlobalEvent(OperationType id, Object obj) {
		Event event = new Event(EventType.KEY_EVENT_GLOBALDBSTORE,false);
		event.setParam(EventKey.KEY_DB_EVENTID,id);
		event.setParam(EventKey.KEY_PARAM, obj);
		event.setParam(EventKey.KEY_CALLBACK, null);
		event.setParam(EventKey.KEY_BELONG, "");
		event.setParam(EventKey.KEY_DB_EVENTTYPE, true);
		
		if (eventQueue != null) {
			eventQueue.addEvent(event);
		}		
	}
	
	/**
	 * Posts directly, while queueGlobalStoreEvent below goes through the queue. This is the
	 * reverse of the storeEvent/queueStoreEvent pair.
	 */
	public void storeGlobalEventWithCallback(OperationType id,Object obj,OperationCallback callback){
		Event event = new Event(EventType.KEY_EVENT_GLOBALDBSTORE,false);
		event.setParam(EventKey.KEY_DB_EVENTID,id);
		event.setParam(EventKey.KEY_PARAM, obj);
		event.setParam(EventKey.KEY_CALLBACK, callback);
		event.setParam(EventKey.KEY_BELONG, "");
		event.setParam(EventKey.KEY_DB_EVENTTYPE, false);
		
		AppContext.post(new DbEventTask(event));
	}
	
	public void queueGlobalStoreEvent(OperationType id,Object obj,OperationCallback callback){
		Event event = new Event(EventType.KEY_EVENT_GLOBALDBSTORE,false);
		event.setParam(EventKey.KEY_DB_EVENTID,id);
		event.setParam(EventKey.KEY_PARAM, obj);
		event.setParam(EventKey.KEY_CALLBACK, callback);
		event.setParam(EventKey.KEY_BELONG, "");
		event.setParam(EventKey.KEY_DB_EVENTTYPE, false);
		if (eventQueue != null) {
			eventQueue.addEvent(event);
		}
	}

	public Event getPendingEvent(int id) {
		// Returns null for an id that is not pending.
		return pendingEvents.containsKey(id) ? pendingEvents.get(id) : null;
	}

	public void removePendingEvent(int id) {
		if (pendingEvents.containsKey(id)) {
			pendingEvents.remove(id);
		}
	}
}
