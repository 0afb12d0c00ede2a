/*
 * Shared definitions for the event system: event types, the parameter keys an Event is keyed by,
 * the callback run for a dispatched event, and the envelope pairing the two.
 */
package com.ralveria.ui.event;

public class EventDefs {
	public enum EventType {
		KEY_EVENT_SYNCHTTP,KEY_EVENT_HTTP, KEY_EVENT_HTTPPOST, KEY_EVENT_HTTPSPOST, KEY_EVENT_HTTPS, KEY_EVENT_FILEDL, KEY_EVENT_DBSTORE,KEY_EVENT_GLOBALDBSTORE, KEY_EVENT_THREAD
	}

	public enum EventKey {
		/**
		 * 事件ID，EventType类型
		 */
		KEY_ID, 
		KEY_PRIORITY,
		/**
		 * 回调方法
		 */
		KEY_CALLBACK, 
		KEY_CALLTYPE,
		/**
		 * 事件状态
		 */
		KEY_STATE, 
		KEY_BELONG,
		/**
		 * HTTP事件URL，String类型
		 */
		KEY_URL_HTTP, 

		/**
		 * HTTP事件URL返回的回调方法，ErrorCallback类型
		 */
		KEY_CALLBACK_HTTP, 
		/**
		 * 响应相应事件的解析工具，Runnable类型
		 */
		KEY_PARSER, 

		
	    KEY_DB_EVENTID,
	    KEY_DB_EVENTTYPE,
		/**
		 * http请求的param值，Map<String,String>类型
		 */
		KEY_PARAM, 
		/**
		 * md5校验值
		 */
		KEY_MD5VALUE,
	}

	
	/**
	 * 事件回调方法，通知UI线程
	 */
	public interface EventCallback {
		public void onEvent(Event even);
	}

	/**
	 * 事件投送结构
	 * 
	 */
	public static class EventEnvelope {
		/**
		 * Both managers send this envelope as a Message's obj, so the receiving handler can call
		 * callback with event.
		 */
		public Event event;
		public EventCallback callback;
	}
}
