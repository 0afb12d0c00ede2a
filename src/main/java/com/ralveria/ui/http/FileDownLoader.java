/*
 * Downloads one URL into a file under a directory, by default the app's files directory, and
 * optionally checks the file's MD5. download only stores the request; the caller then runs the
 * object, which streams the body to disk and reports through a Handler created with the object, so
 * callbacks run on the constructing thread's Looper. Progress, success, error and host error
 * travel as message codes -1, 0, 1 and 2, each carrying requestId in arg1, and reset clears the
 * request afterwards.
 */
package com.ralveria.ui.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ralveria.ui.baseUi.Logger;
import com.ralveria.ui.data.AppConstants.ResultState;
import com.ralveria.ui.data.Callbacks.ProgressCallback;
import com.ralveria.ui.util.Md5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class FileDownLoader implements Runnable {
	private static final String KEY_PROGRESS = "key_progress";
	private static final String KEY_FINISH = "key_finish";
	private static final String KEY_ERROR = "key_error";
	private String TAG = "HttpFileDownLoad";
	private String url = "";
	private String md5 = "";
	private String saveDir = "";
	private ProgressCallback callback = null;
	private int requestId = -1;

	public FileDownLoader(Context context) {
		saveDir = context.getFilesDir().getAbsolutePath();
	}

	public boolean download(int requestId, String url, String path,String md5, ProgressCallback callback) {
		this.requestId = requestId;
		this.url = url;
		this.callback = callback;
		this.md5 = md5;
		// An empty path keeps the current directory; path must not be null.
		if (path.length() > 0)
			saveDir = path;
		return true;
	}

	@Override
	public void run() {
		if (url.length() == 0) {
			reset();
		} else {
			// Text after the last slash names the file: for .../files/b.apk it is b.apk.
			String fileName = url.substring(url.lastIndexOf("/") + 1);

			new File(saveDir).mkdirs();
			// Collapses a doubled slash when saveDir already ends in one: /data/ plus b.apk gives
			// /data/b.apk.
			String filePath = (saveDir + "/" + fileName).replace("//", "/");
			boolean downloaded = false;
			FileOutputStream fo = null;
			InputStream in = null;
			HttpClient client = null;

			try {
				fo = new FileOutputStream(filePath);
				HttpGet request = new HttpGet();
				request.setURI(new URI(url));
				client = new DefaultHttpClient();
				HttpResponse response = client.execute(request);
				if (response.getStatusLine().getStatusCode() == 200) {
					int bytesRead = 0;
					long totalByte = 0;
					long fileByte = response.getEntity().getContentLength();
					byte[] buf = new byte[1000];
					in = response.getEntity().getContent();
					while ((bytesRead = in.read(buf)) != -1) {
						fo.write(buf, 0, bytesRead);
						totalByte += bytesRead;
						if (callback != null && fileByte > 0) {
							// Percentage of the reported length, e.g. 2500 of 10000 bytes gives
							// 25; progress is skipped when the server reports no length.
							int progess = (int) ((totalByte * 100) / fileByte);
							postResult(progess, -1);
						}
					}
					fo.close();
					in.close();
					downloaded = true;

					// Without an expected MD5, success is reported here; the return still runs the
					// finally block.
					if (md5.length() == 0) {
						postResult(0, 0);
						reset();
						return;
					}
				} else {
					deleteFile(filePath);
					postResult(0, 1);
				}
			} catch (UnknownHostException uhe) {
				url = "";
				postResult(0, 2);
			} catch (Exception e) {
				deleteFile(filePath);
				postResult(0, 1);
			} finally {
				try {
					if (fo != null)
						fo.close();
				} catch (IOException ignored) {
				}
				try {
					if (in != null)
						in.close();
				} catch (IOException ignored) {
				}
				if (client != null)
					client.getConnectionManager().shutdown();
			}

			// The MD5 check runs only after the finally block has closed the streams, so the hash
			// covers the complete file.
			if (downloaded && md5.length() > 0) {
				String calcMd5 = null;
				if (downloaded) {
					try {
						calcMd5 = Md5Utils.getFileMd5(new File(filePath));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// An unreadable file leaves calcMd5 null, which counts as a
				// mismatch. The comparison ignores case.
				if (calcMd5 == null || !calcMd5.equalsIgnoreCase(md5)) {
					deleteFile(filePath);
					postResult(0, 1);
					Logger.info(TAG, "MD5 check failed curMd5:" + md5 + " calcMd5:" + calcMd5);
				} else {
					postResult(0, 0);
				}
			}
			reset();
		}
	}

	private void postResult(Object object, int what) {
		if (callback != null) {
			// arg1 carries requestId and obj the progress value, which the handler passes to
			// onRange or, for a result code, discards.
			Message msg = Message.obtain(handler, what, requestId, 0, object);
			handler.sendMessage(msg);
		}
	}

	private void deleteFile(String filePath) {
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}
	}

	private void reset() {
		url = "";
		md5 = "";
		requestId = -1;
		saveDir = "";
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Code -1 is progress; any code other than 0 or 2 maps to STATE_ERROR.
			if (msg.what == -1 && callback != null) {
				callback.onRange(((Integer) msg.obj).intValue(), msg.arg1);
			} else {

				ResultState state = ResultState.STATE_ERROR;
				switch (msg.what) {
				case 0:
					state = ResultState.STATE_SUCCESS;
					break;
				case 2:
					state = ResultState.STATE_HOSTERROR;
					break;
				}
				if (callback != null) {
					callback.onStateCode(state, msg.arg1);
				}
			}
		}
	};

}
