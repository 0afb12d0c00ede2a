/*
 * Sends one form POST built from a string map and reports the body or an error code to an
 * ErrorCallback. Unlike the GET tasks it calls the callback directly from deliver, on the thread
 * executing run. deliver reports only while url is non-empty and then sets url to null, so each
 * configured request reports at most once.
 */
package com.ralveria.ui.http;

import com.ralveria.ui.data.AppConstants.ResultState;
import com.ralveria.ui.data.Callbacks;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class HttpPostTask implements Runnable {
	private Callbacks.ErrorCallback callback = null;
	private String url = "";
	private Map<String, String> params = null;
	private HttpClient client = null;
	private int requestId = -1;

	public HttpPostTask(HttpClient client) {
		this.client = client;
	}

	public boolean configure(int requestId, String url, Map<String, String> params, Callbacks.ErrorCallback callback) {
		// params must be non-null as well; an empty map is accepted and posts an empty form.
		if (url != null && url.length() != 0 && params != null) {
			this.requestId = requestId;
			this.callback = callback;
			this.url = url;
			this.params = params;
			return true;
		} else {
			return false;
		}
	}

	private void notifyResult(String result, int what) {
		deliver(what, result);
	}

	private void deliver(int what, String data) {
		if (url.length() > 0) {
			ResultState state = ResultState.STATE_ERROR;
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
		url = null;
	}

	private HttpPost buildPost(String url, Map<String, String> params) {
		HttpPost mPostHttp = new HttpPost(url);
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		Set<String> keySet = params.keySet();
		for (String key : keySet) {
			// Each map entry becomes one form field; field order follows the map's iteration
			// order.
			postParams.add(new BasicNameValuePair(key, params.get(key)));
		}
		try {
			// If UTF-8 encoding is rejected, the stack trace is printed and the request is sent
			// without a body.
			mPostHttp.setEntity(new UrlEncodedFormEntity(postParams, HTTP.UTF_8));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return mPostHttp;
	}

	@Override
	public void run() {
		// An unconfigured task has an empty url and returns without reporting.
		if (url.length() != 0) {
			try {
				HttpPost request = buildPost(url, params);

				HttpResponse response = client.execute(request);
				if (response.getStatusLine().getStatusCode() == 200) {
					StringBuilder body = new StringBuilder();
					InputStreamReader reader = new InputStreamReader(response.getEntity().getContent(), "utf-8");
					BufferedReader br = new BufferedReader(reader);
					String line = br.readLine();
					while (line != null) {
						body.append(line);
						line = br.readLine();
					}
					notifyResult(body.toString(), 0);
				} else {
					notifyResult("error", 1);
				}
			} catch (UnknownHostException e1) {
				// A host lookup failure reports the text host_unknown with code 2, which deliver
				// maps to STATE_HOSTERROR.
				notifyResult("host_unknown", 2);
			} catch (Exception e) {
				notifyResult("error", 1);
			}
		}
	}
}
