/*
 * Downloads one URL through an HTTP proxy on port 80 of the given host and writes the body to a
 * file. After each buffer read it reports the pass's running byte total, and once more at the end.
 * Every download() call opens a fresh connection and keeps it in a field so disconnect() can
 * release it. IO errors are logged and swallowed.
 */
package com.huawei.saott.cdn;

import com.huawei.saott.core.LogUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class CdnDownloader {

    private static final String TAG = "CdnDownloader";

    private String url;
    private ProgressListener listener;
    private File outputFile;
    private String proxyHost;

    private HttpURLConnection connection;

    public CdnDownloader(String url, ProgressListener listener, File outputFile, String proxyHost) {
        this.url = url;
        this.listener = listener;
        this.outputFile = outputFile;
        this.proxyHost = proxyHost;
    }

    private void initConnection() {
        try {
            URL requestUrl = new URL(url);
            // The proxy host goes through InetAddress.getByName; an HTTPS URL gets an
            // HttpsURLConnection, but both kinds use the same HTTP proxy.
            Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getByName(proxyHost), 80));
            if (requestUrl.getProtocol().toUpperCase().equals("HTTPS")) {
                connection = (HttpsURLConnection) requestUrl.openConnection(proxy);
            } else {
                connection = (HttpURLConnection) requestUrl.openConnection(proxy);
            }
            connection.setRequestMethod("GET");
            connection.setAllowUserInteraction(true);
            connection.setDoInput(true);
            // Connect and read timeouts of 5 s bound how long a stalled pass can block.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setUseCaches(false);
            connection.setRequestProperty("Connection", "Keep-Alive");
        } catch (IOException e) {
            LogUtils2.debug(TAG, "initDownloadConnection: " + e.getMessage());
        }
    }

    /**
     * Uses a 100 KB buffer (102400 bytes) and truncates the output file on each pass; a response
     * other than 200 ends the pass with no progress reported.
     */
    public void download() {
        long downloadedBytes = 0;
        int length;
        byte[] data = new byte[1024 * 100];
        try {
            initConnection();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = connection.getInputStream();
                try {
                    FileOutputStream fos = new FileOutputStream(outputFile);
                    try {
                        while ((length = is.read(data)) != (-1)) {
                            fos.write(data, 0, length);
                            downloadedBytes += length;
                            if (listener != null) {
                                listener.onProgress(downloadedBytes);
                            }
                        }
                    } finally {
                        fos.close();
                    }
                } finally {
                    is.close();
                }
                if (listener != null) {
                    listener.onProgress(downloadedBytes);
                }
            }
        } catch (IOException e) {
            LogUtils2.debug(TAG, "downLoadFile: " + e.getMessage());
        }
    }

    /**
     * Clears the field after disconnecting; the next download() opens a new connection.
     */
    public void disconnect() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }

    /**
     * Receives the running byte total of the current pass.
     */
    public interface ProgressListener {
        void onProgress(long downloadedBytes);
    }
}
