/*
 * Turns HTTP, HTTPS, POST, file-download and thread requests into Event objects and hands them to
 * the app's event helper, through dispatchEvent or dispatchBatch. Each request event carries the
 * URL or payload, the caller's callback, a parser, a belong tag and, except for downloads, the
 * shared callbackHttp. Results come back to callbackHttp with an event id. callbackHttp uses that
 * id to recover and remove the pending event, then either runs the parser or posts the result
 * state to the app handler.
 */
package com.ralveria.ui.helper;

import android.os.Message;

import com.ralveria.ui.baseUi.Logger;
import com.ralveria.ui.data.AppConstants.ResultState;
import com.ralveria.ui.data.AppContext;
import com.ralveria.ui.data.CacheModels.CallbackBundle;
import com.ralveria.ui.data.Callbacks.CancelCallback;
import com.ralveria.ui.data.Callbacks.ErrorCallback;
import com.ralveria.ui.data.Callbacks.ProgressCallback;
import com.ralveria.ui.data.Callbacks.StateObjectCallback;
import com.ralveria.ui.event.Event;
import com.ralveria.ui.event.EventDefs.EventKey;
import com.ralveria.ui.event.EventDefs.EventType;
import com.ralveria.ui.parse.BaseParser;

import java.util.Map;

public class HttpHelper {
	
	private String TAG = "xlh*BaseHttpHelper";
	
	/**
	 * Handles every completion, success included, despite the callback type. On success with a
	 * parser, the parser gets the callback and data and is run, and nothing else happens here. On
	 * failure with a parser whose isReady returns true, handling also stops. In every other case
	 * with a non-null callback, a CallbackBundle holding the state and callback is posted to the
	 * app handler as message code 2, and it is dropped if no handler exists.
	 */
	private ErrorCallback callbackHttp = new ErrorCallback() {
		
		@Override
		public void onError(String data, ResultState state, int eventId) {
			Event event = AppContext.getEventHelper().getPendingEvent(eventId);
			// Removed right after lookup so the event is not left pending; if no event matches the
			// id, the result is ignored.
			AppContext.getEventHelper().removePendingEvent(eventId);
			if(event!=null)
			{
				BaseParser parser = (BaseParser)event.getParam(EventKey.KEY_PARSER);
				StateObjectCallback listener = (StateObjectCallback)(event.getParam(EventKey.KEY_CALLBACK));
				Logger.d(TAG, "httpCallbackListener state="+state+"/data="+data);
				if(parser!=null)
				{
					parser.setError((StateObjectCallback)(event.getParam(EventKey.KEY_CALLBACK)), data);
					if(state == ResultState.STATE_SUCCESS)
					{
						parser.run();
						return;
					}
					else if(parser.isReady())
						return;
				}

				if(listener!=null)
				{
					CallbackBundle bundle = new CallbackBundle();
					bundle.state = state;
					bundle.stateListener = listener;
					if (AppContext.getHandler() != null) {
						Message msg = Message.obtain(AppContext.getHandler(), 2, bundle);
						AppContext.getHandler().sendMessage(msg);
					}
				}
			}
		}
	};


	/**
	 * Shorthand for an asynchronous request with an empty belong tag.
	 */
	public void requestHttp(String url, StateObjectCallback callback, BaseParser parser)
	{
		requestHttp(url,"",false,callback,parser);
	}
	/**
	 * 
	 * 功能:同步异步网络请求
	 */
	public void requestHttp(String url,String belong,boolean sync, StateObjectCallback callback, BaseParser parser)
	{
		Logger.i(TAG, "httpUrl:"+url);
		// The sync flag is handed to the Event; how it changes dispatch is decided by the event
		// helper.
		Event event = new Event(EventType.KEY_EVENT_SYNCHTTP, sync);
		event.setParam(EventKey.KEY_URL_HTTP, url);
		event.setParam(EventKey.KEY_CALLBACK, callback);
		event.setParam(EventKey.KEY_CALLBACK_HTTP, callbackHttp);
		event.setParam(EventKey.KEY_PARSER, parser);
		event.setParam(EventKey.KEY_BELONG,belong);
		AppContext.getEventHelper().dispatchEvent(event);
	}
	
	/**
	 * 
	 * 功能:通过https请求数据
	 */
	public void requestHttps(String url,String belong,boolean sync,StateObjectCallback callback, BaseParser parser)
	{
		Logger.i(TAG, "httpUrl:"+url);
		Event event = new Event(EventType.KEY_EVENT_HTTPS, sync);
		event.setParam(EventKey.KEY_URL_HTTP, url);
		event.setParam(EventKey.KEY_CALLBACK, callback);
		event.setParam(EventKey.KEY_CALLBACK_HTTP, callbackHttp);
		event.setParam(EventKey.KEY_PARSER, parser);
		event.setParam(EventKey.KEY_BELONG,belong);
		AppContext.getEventHelper().dispatchEvent(event);
	}

	
	/**
	 * 
	 * 功能:通过post请求数据
	 */
	public void postHttp(String url, Map<String,String> param, StateObjectCallback callback, BaseParser parser)
	{
		Logger.i(TAG, "httpUrl:"+url);
		// POST requests are always built with sync false and an empty belong tag; the form
		// parameters travel under KEY_PARAM.
		Event event = new Event(EventType.KEY_EVENT_HTTPPOST, false);
		event.setParam(EventKey.KEY_URL_HTTP, url);
		event.setParam(EventKey.KEY_CALLBACK, callback);
		event.setParam(EventKey.KEY_CALLBACK_HTTP, callbackHttp);
		event.setParam(EventKey.KEY_PARSER, parser);
		event.setParam(EventKey.KEY_BELONG,"");
		event.setParam(EventKey.KEY_PARAM, param);
		AppContext.getEventHelper().dispatchEvent(event);
	}

	
	
	/**
	 * 
	 * 功能:通过https的post请求方式发送数据
	 */
	public void postHttps(String url,Map<String,String> param, StateObjectCallback callback, BaseParser parser)
	{
		Logger.i(TAG, "httpsUrl:"+url);
		Event event = new Event(EventType.KEY_EVENT_HTTPSPOST, false);
		event.setParam(EventKey.KEY_URL_HTTP, url);
		event.setParam(EventKey.KEY_CALLBACK, callback);
		event.setParam(EventKey.KEY_CALLBACK_HTTP, callbackHttp);
		event.setParam(EventKey.KEY_PARSER, parser);
		event.setParam(EventKey.KEY_BELONG,"");
		event.setParam(EventKey.KEY_PARAM, param);
		AppContext.getEventHelper().dispatchEvent(event);
	}
	
	/**
	 * 
	 * 功能:发送单个http请求
	 */
	public void requestSingleHttp(String url, String belong,boolean sync,StateObjectCallback callback, BaseParser parser)
	{
		Logger.i(TAG, "singleHttpUrl:"+url);
		Event event = new Event(EventType.KEY_EVENT_SYNCHTTP, sync);
		event.setParam(EventKey.KEY_URL_HTTP, url);
		event.setParam(EventKey.KEY_CALLBACK, callback);
		event.setParam(EventKey.KEY_CALLBACK_HTTP, callbackHttp);
		event.setParam(EventKey.KEY_PARSER, parser);
		event.setParam(EventKey.KEY_BELONG, belong);
		// Builds the same event as requestHttp, but sends it through dispatchBatch instead of
		// dispatchEvent.
		AppContext.getEventHelper().dispatchBatch(event);
	}
	
	
	/**
	 * 
	 * 功能:发送单个post请求
	 */
	public void postSingleHttp(String url, Map<String,String> param, StateObjectCallback callback, BaseParser parser)
	{
		Logger.d(TAG, "singleHttpPostUrl:"+url);
		Event event = new Event(EventType.KEY_EVENT_HTTPPOST, false);
		event.setParam(EventKey.KEY_URL_HTTP, url);
		event.setParam(EventKey.KEY_CALLBACK, callback);
		event.setParam(EventKey.KEY_CALLBACK_HTTP, callbackHttp);
		event.setParam(EventKey.KEY_PARSER, parser);
		event.setParam(EventKey.KEY_BELONG,"");
		event.setParam(EventKey.KEY_PARAM, param);
		AppContext.getEventHelper().dispatchBatch(event);
	}
	
	
	/**
	 * 
	 * 功能:文件下载
	 * @param url
	 * @param path
	 * @param md5
	 * @param callback
	 */
	public void downloadFile(String url,String path, String md5, ProgressCallback callback)
	{
		// No parser and no callbackHttp are attached, so download results are not reported through
		// the handler above; the target path goes under KEY_PARAM and the MD5 under KEY_MD5VALUE.
		Event event = new Event(EventType.KEY_EVENT_FILEDL, false);
		event.setParam(EventKey.KEY_URL_HTTP, url);
		event.setParam(EventKey.KEY_CALLBACK, callback);
		event.setParam(EventKey.KEY_PARAM, path);
		event.setParam(EventKey.KEY_MD5VALUE, md5);
		
		AppContext.getEventHelper().dispatchEvent(event);
	}


	/**
	 *
	 * 功能:发送在线程中运行的事件
	 */
	public void requestThread(Object obj,String belong,boolean sync, CancelCallback callback, BaseParser parser)
	{
		// Carries an arbitrary object under KEY_PARAM and always goes through dispatchBatch;
		// unlike the other requests, the callback here is a CancelCallback.
		Event event = new Event(EventType.KEY_EVENT_THREAD, sync);
		event.setParam(EventKey.KEY_PARAM, obj);
		event.setParam(EventKey.KEY_CALLBACK, callback);
		event.setParam(EventKey.KEY_CALLBACK_HTTP, callbackHttp);
		event.setParam(EventKey.KEY_PARSER, parser);
		event.setParam(EventKey.KEY_BELONG,belong);
		AppContext.getEventHelper().dispatchBatch(event);
	}
	
}
