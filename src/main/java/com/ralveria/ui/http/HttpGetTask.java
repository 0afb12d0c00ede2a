/*
 * Performs one GET for a configured URL and reports the body, or an error code, to an
 * ErrorCallback through a Handler bound to the constructing thread's Looper. configure stores the
 * request, run does the network work, and url is cleared afterwards so rerunning without configure
 * reports an error.
 */
package com.ralveria.ui.http;

import android.os.Handler;
import android.os.Message;

import com.ralveria.ui.data.AppConstants.ResultState;
import com.ralveria.ui.data.Callbacks;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class HttpGetTask implements Runnable {
	private Callbacks.ErrorCallback callback;
	private String url = "";
	private HttpClient client = null;
	private InputStreamReader reader = null;
	private int requestId = -1;

	public HttpGetTask(HttpClient client) {
		this.client = client;
	}

	/**
	 * Returns false and changes nothing for a null or empty URL.
	 */
	public boolean configure(int requestId, String url, Callbacks.ErrorCallback callback) {
		if (url != null && url.length() != 0) {
			this.requestId = requestId;
			this.callback = callback;
			this.url = url;
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void run() {
		if (url.length() == 0) {
			// Reached when not configured or already run; postResult still needs a callback, so an
			// unconfigured task reports nothing.
			postResult("error", 1);
		} else {
			try {
				HttpGet request = new HttpGet();
				request.setURI(new URI(url));
				HttpResponse response = client.execute(request);
				if (response.getStatusLine().getStatusCode() == 200) {
					StringBuilder body = new StringBuilder();
					reader = new InputStreamReader(response.getEntity().getContent(), "utf-8");
					BufferedReader br = new BufferedReader(reader);
					String line = br.readLine();
					while (line != null) {
						// Lines are appended without separators.
						body.append(line);
						line = br.readLine();
					}
					postResult(body.toString(), 0);
				} else {
					postResult("error", 1);
				}
			} catch (UnknownHostException e1) {
				postResult("error", 2);
			} catch (Exception e) {
				postResult("error", 1);
			}
			url = "";
		}
	}

	private void postResult(String result, int what) {
		if (callback != null) {
			Message msg = Message.obtain(handler, what, result);
			handler.sendMessage(msg);
		}
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Error codes report an empty string rather than the text error passed in; only code 0
			// carries the body.
			String data = "";
			ResultState state = ResultState.STATE_ERROR;
			switch (msg.what) {
			case 0:
				data = (String) msg.obj;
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
	};
}
