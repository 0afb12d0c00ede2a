/*
 * Fetches a URL's body as text with one GET on a shared HttpClient and reports it to an
 * ErrorCallback. request stores the target and starts the timeout; the caller then runs the
 * object, whose result goes through dispatch, either straight to deliver or via a Handler bound to
 * the constructing thread's Looper. deliver turns the code into a ResultState and empties url, so
 * each request reports once and a later run does nothing until request is called again.
 */
package com.ralveria.ui.http;

import android.os.Handler;
import android.os.Message;

import com.ralveria.ui.baseUi.Logger;
import com.ralveria.ui.data.AppConstants.ResultState;
import com.ralveria.ui.data.Callbacks;
import com.ralveria.ui.data.DelayedCallback;
import com.ralveria.ui.data.DelayedCallback.TickListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

/**
 * One-shot GET with a 15 s timeout. deliver reports only while url is non-empty and clears
 * it, so whichever of response and timeout is delivered first is reported.
 */
public class HttpDownLoader implements Runnable {
	private static final String TAG = "xlh*HttpDownLoad";
	private Callbacks.ErrorCallback callback = null;
	private String url = "";
	private boolean useHandler = false;
	private HttpClient client = null;
	private InputStreamReader reader = null;
	private int requestId = -1;
	/**
	 * Reused across runs and cleared before each read; the reported string is copied out of it by
	 * toString.
	 */
	private StringBuilder body = new StringBuilder();
	private DelayedCallback timer = new DelayedCallback();

	public HttpDownLoader(HttpClient client) {
		this.client = client;
	}

	/**
	 * 使用的网络连接初始化
	 * 
	 * @param requestId
	 *            请求ID号
	 * @param url
	 *            访问的URL地址
	 * @param useHandler
	 *            为true时在当前线程直接回调，否则通过Handler投递回调<br/>
	 */
	public boolean request(int requestId, String url, boolean useHandler, Callbacks.ErrorCallback mCallback) {
		// The 15 s timer starts at request time, so it includes any delay before run executes; a
		// null or empty URL starts nothing and returns false.
		if (url != null && url.length() != 0) {
			this.useHandler = useHandler;
			this.requestId = requestId;
			this.callback = mCallback;
			this.url = url;

			// 网络超时检测
			timer.start(15 * 1000, timeoutCallback);
			return true;
		} else {
			return false;
		}
	}

	/* ======== 以下实现使用多线程进行网络访问实现功能 ============= */

	/**
	 * 当前线程执行逻辑
	 */
	@Override
	public void run() {
		if (url.length() != 0) {

			try {
				HttpGet request = new HttpGet();
				request.setURI(new URI(url));

				request.setHeader("Connection", "Keep-Alive");
				// Asks for compressed content; the reading code below decodes gzip and deflate
				// responses.
				request.setHeader("Accept-Encoding", "gzip, deflate,sdch");
				request.setHeader("Cache-Control", "max-age=0");
				request.setHeader("User-Agent", "mych for dalong");

				HttpResponse response = client.execute(request);
				Logger.debug(TAG, "statusCode=" + response.getStatusLine().getStatusCode());
				if (response.getStatusLine().getStatusCode() == 200) {
					StringBuilder content = new StringBuilder();
					GZIPInputStream gzipInputStream = null;
					// Only a first Content-Encoding value of exactly "gzip" or "deflate" is decompressed.
					if (response.containsHeader("Content-Encoding")) {
						Header[] headers = response.getHeaders("Content-Encoding");
						if (headers.length > 0) {
							if (headers[0].getValue().equals("gzip")) {
								// The gzip stream is kept in its own variable so it can be closed
								// after the reader.
								gzipInputStream = new GZIPInputStream(response.getEntity().getContent());
								reader = new InputStreamReader(gzipInputStream, "utf-8");
							} else if (headers[0].getValue().equals("deflate")) {
								reader = new InputStreamReader(new InflaterInputStream(response.getEntity().getContent()), "utf-8");
							} else {
								reader = new InputStreamReader(response.getEntity().getContent(), "utf-8");
							}
						}
					} else {
						reader = new InputStreamReader(response.getEntity().getContent(), "utf-8");
					}
					body.delete(0, body.length());
					BufferedReader br = new BufferedReader(reader);
					// Lines are joined with no separators, so a two-line body a, b arrives as ab.
					String line = br.readLine();
					while (line != null) {
						body.append(line);
						line = br.readLine();
					}

					content = body;

					reader.close();
					if (gzipInputStream != null) {
						gzipInputStream.close();
					}
					dispatch(content.toString(), 0);
				} else {
					dispatch("error", 1);
					Logger.debug(TAG, "http download request status is not 200");
				}

			} catch (UnknownHostException e1) {
				dispatch("error", 2);
				Logger.debug(TAG, "http download request host exception:" + e1.getStackTrace());
				e1.printStackTrace();
			} catch (Exception e) {
				dispatch("error", 1);
				Logger.debug(TAG, "http download request exception: " + e.getMessage() + "/" + e.getStackTrace());
				e.printStackTrace();
			} finally {
				// The reader field is closed and cleared here too, so a failure mid-read does not
				// leave the stream open.
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
					}
					reader = null;
				}
			}
		}
	}

	/**
	 * 执行结果回调
	 * 
	 * @param result
	 *            回调结果
	 * @param what
	 *            结果码：0成功，1错误，2主机错误 <br/>
	 */
	private void dispatch(String result, int what) {
		if (callback != null) {
			// True calls deliver on the calling thread; false sends a message so deliver runs on
			// the handler's thread.
			if (useHandler) {
				deliver(what, result);
			} else {
				Message msg = Message.obtain(handler, what, result);
				handler.sendMessage(msg);
			}
		}
	}

	private void deliver(int what, String data) {
		// Cancelling first stops the timeout from firing while a response is being reported.
		timer.cancel();

		String pending;
		// Reading and clearing url under the lock settles a race between response and timeout:
		// only the caller that finds it non-empty reports.
		synchronized (this) {
			pending = url;
			url = "";
		}
		if (pending.length() > 0) {
			ResultState state = ResultState.STATE_ERROR;
			// Code 0 is success, 2 host error, any other value STATE_ERROR.
			switch (what) {
			case 0:
				state = ResultState.STATE_SUCCESS;
				break;
			case 2:
				state = ResultState.STATE_HOSTERROR;
				break;
			}

			if (callback != null) {
				callback.onError(data, state, requestId);
			}
		}
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			deliver(msg.what, (String) msg.obj);
		}
	};

	/**
	 * Http请求超时检测
	 */
	private TickListener timeoutCallback = new TickListener() {

		@Override
		public void onTick() {
			// A timeout reports code 1 with the text error, the same as a failed request.
			Logger.info(TAG, "url request outTime:" + url);
			dispatch("error", 1);
		}
	};
}
