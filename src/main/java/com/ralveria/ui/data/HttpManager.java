/*
 * Queues plain GET, POST, secure GET, file downloads and caller-built runnables on one fixed pool
 * of worker threads, and returns a numeric request id for each request. A single shared instance
 * comes from getInstance. The public methods check their input, and the private helpers advance
 * the wrapping counter, wrap a lazily built client in a task configured with that id, and hand it
 * to the pool. GET and POST share one pooled client, while the secure GET uses a separate client
 * from HttpClientFactory. After stopExecutor the submitting methods return 0 and submitTask does
 * nothing, until ensureExecutor is called.
 */
package com.ralveria.ui.data;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.ralveria.ui.http.FileDownLoader;
import com.ralveria.ui.http.HttpClientFactory;
import com.ralveria.ui.http.HttpDownLoader;
import com.ralveria.ui.http.HttpGetTask;
import com.ralveria.ui.http.HttpPostTask;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class HttpManager {
    /**
     * Sets the number of worker threads and also the per-route connection limit of the plain
     * client, so each worker can hold its own connection.
     */
    public final static int POOL_SIZE = 8;

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static HttpManager instance = null;

    /**
     * Left null by stopExecutor and rebuilt by ensureExecutor, so every submitting method checks
     * it for null first.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(POOL_SIZE);
    // request ids run from 1 to 1000 and then wrap around
    private int requestCounter = 0;

    /**
     * Built once by createHttpClient and shared by every GET and POST task.
     */
    private HttpClient httpClient = null;
    /**
     * Built once by createSecureClient and used only by getSecure.
     */
    private HttpClient httpsClient = null;

    public static HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    /**
     * Call this after stopExecutor to accept work again. A running pool is left as it is.
     */
    public void ensureExecutor() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(POOL_SIZE);
        }
    }

    /**
     * shutdown lets queued tasks finish but refuses new ones. Clearing the field makes later calls
     * see a stopped manager.
     */
    public void stopExecutor() {
        if (executor != null) {
            executor.shutdown();
        }
        executor = null;
    }

    public int get(String url, boolean compress, Callbacks.ErrorCallback responseCallback) {
        if (url == null || url.length() == 0 || !url.contains("http") || executor == null) {
            return 0;
        } else {
            return httpGet(url, compress, responseCallback);
        }
    }

    /**
     * Uses the same rejection rules as get but needs "https" somewhere in the url. There is no
     * compress option on this path.
     */
    public int getSecure(String url, Callbacks.ErrorCallback responseCallback) {
        if (url == null || url.length() == 0 || !url.contains("https") || executor == null) {
            return 0;
        } else {
            return httpsGet(url, responseCallback);
        }
    }

    /**
     * A null params map is rejected, but an empty map is accepted and posted.
     */
    public int post(String url, Map<String, String> params, Callbacks.ErrorCallback responseCallback) {
        if (url == null || url.length() == 0 || params == null || executor == null) {
            return 0;
        } else {
            return httpPost(url, params, responseCallback);
        }
    }

    /**
     * Unlike get and post, this builds its FileDownLoader from the context, not from a shared
     * client. destDir and fileName are passed on as given.
     */
    public int download(final Context context, String url, String destDir, String fileName, Callbacks.ProgressCallback callback) {
        if (url == null || url.length() == 0 || executor == null) {
            return 0;
        } else {
            // Wrap example: a counter at 1000 becomes 1001 and is reset to 1.
            requestCounter++;
            if (requestCounter > 1000) {
                requestCounter = 1;
            }
            FileDownLoader download = new FileDownLoader(context);
            download.download(requestCounter, url, destDir, fileName, callback);
            executor.execute(download);
            return requestCounter;
        }
    }

    /**
     * Runs any caller-built task on the pool and still uses up an id, but the task itself never
     * receives that id.
     */
    public int addToTask(Runnable request) {
        if (request == null || executor == null) {
            return 0;
        } else {
            requestCounter++;
            if (requestCounter > 1000) {
                requestCounter = 1;
            }
            executor.execute(request);
            return requestCounter;
        }
    }

    /**
     * Predicts the id the next submission will return without using it up, so a counter at 1000
     * gives 1. The prediction holds only if no other submission happens first.
     */
    public int nextRequestId() {
        int next = requestCounter + 1;
        if (next > 1000) {
            next = 1;
        }
        return next;
    }

    private int httpGet(String url, boolean compress, Callbacks.ErrorCallback responseCallback) {
        requestCounter++;
        if (requestCounter > 1000) {
            requestCounter = 1;
        }
        // createHttpClient returns the same cached client each time, so all GET tasks share its
        // connection pool.
        HttpDownLoader download = new HttpDownLoader(createHttpClient());
        download.request(requestCounter, url, compress, responseCallback);
        executor.execute(download);
        return requestCounter;
    }

    private int httpsGet(String url, Callbacks.ErrorCallback responseCallback) {
        requestCounter++;
        if (requestCounter > 1000) {
            requestCounter = 1;
        }
        // This client is separate from the one used by get and post and has its own timeouts.
        HttpGetTask download = new HttpGetTask(createSecureClient());
        download.configure(requestCounter, url, responseCallback);
        executor.execute(download);
        return requestCounter;
    }

    private int httpPost(String url, Map<String, String> params, Callbacks.ErrorCallback responseCallback) {
        requestCounter++;
        if (requestCounter > 1000) {
            requestCounter = 1;
        }
        // POST reuses the plain client and its connection pool.
        HttpPostTask request = new HttpPostTask(createHttpClient());
        request.configure(requestCounter, url, params, responseCallback);
        executor.execute(request);
        return requestCounter;
    }

    /**
     * Builds the client on first use. The 1000 ms ConnManagerParams timeout is how long a task
     * waits for a free pooled connection. The 30000 ms connect timeout and the 15000 ms read
     * timeout apply to each request.
     */
    private HttpClient createHttpClient() {
        if (httpClient == null) {
            BasicHttpParams params = new BasicHttpParams();
            ConnManagerParams.setTimeout(params, 1000L);
            ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(POOL_SIZE));
            HttpConnectionParams.setConnectionTimeout(params, 30000);
            HttpConnectionParams.setSoTimeout(params, 15000);

            SchemeRegistry schemeRegistry = new SchemeRegistry();
            // The http scheme on port 80 and the https scheme on port 443 are registered here.
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
            // The thread-safe manager lets all worker threads use the one client at the same time.
            ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);

            httpClient = new DefaultHttpClient(manager, params);
        }
        return httpClient;
    }

    /**
     * Only the connect and read timeouts, both 15000 ms, are set here. All other settings come
     * from HttpClientFactory.create.
     */
    private HttpClient createSecureClient() {
        if (httpsClient == null) {
            BasicHttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, 15000);
            HttpConnectionParams.setSoTimeout(params, 15000);
            httpsClient = HttpClientFactory.create(params);
        }
        return httpsClient;
    }

    /**
     * Unlike addToTask, this uses up no id and drops the task without notice when the pool is
     * stopped.
     */
    public void submitTask(Runnable task) {
        if (executor != null) {
            executor.execute(task);
        }
    }
}
