/*
 * Measures upload throughput by streaming filler data as a chunked HTTP POST through an HTTP
 * proxy. The constructor stores the target URL and proxy host and sets the shared running flag;
 * upload() opens the connection through initConnection(), writes repeated blocks until the block
 * count is reached or stop() clears the flag, writes a trailer, reads the response code, then
 * closes the stream and disconnects. Because running is static, stop() halts every instance, and
 * constructing any new instance re-enables them all.
 */
package com.huawei.saott.cdn;

import com.huawei.saott.core.LogUtils2;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * CDN测速上传实现
 */
public class CdnUploader {
    /**
     * 500*1024*1024 = 524,288,000 fits in int before widening; upload() divides it by 512, giving
     * 1,024,000 loop iterations by default.
     */
    private long uploadSize = 500*1024*1024;//默认500M
    private String uploadUrl;
    private String proxyHost;
    private HttpURLConnection connection;
    /**
     * Static and volatile so a stop() call from another thread is seen by the write loop on its
     * next check.
     */
    private static volatile boolean running;
    private static final String LOG_TAG = "CdnUploader";

    //构造函数中传入拼装好的url地址
    public CdnUploader(String url, String proxyHost){
        this.uploadUrl = url;
        this.proxyHost = proxyHost;
        // Resets the shared flag, so an earlier stop() no longer applies once another uploader is
        // constructed.
        running = true;
    }

    public static void stop(){
        running = false;
    }

    /**
     * Returns null when the URL is malformed, the proxy host cannot be resolved or opening fails;
     * upload() treats null as "do nothing".
     */
    private HttpURLConnection initConnection() {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(uploadUrl);
            // Resolves proxyHost by DNS on the calling thread and always uses port 8080; an
            // unknown host throws UnknownHostException, an IOException, so this yields null.
            Proxy proxy = new Proxy(Proxy.Type.HTTP,new InetSocketAddress(InetAddress.getByName(proxyHost),8080));
            if (url.getProtocol().toUpperCase().equals("HTTPS")) {
                conn = (HttpsURLConnection) url.openConnection(proxy);
            } else {
                conn = (HttpURLConnection) url.openConnection(proxy);
            }

            // 使用POST方式
            conn.setRequestMethod("POST");
        } catch (IOException e) {
            LogUtils2.debug(LOG_TAG,"initConnection: " + e.getMessage());
            return null;
        }

        // 打开连接的输入输出
        conn.setDoInput(true);
        conn.setDoOutput(true);
        // 使用分块流式传输
        conn.setChunkedStreamingMode(0);
        conn.setUseCaches(false);
        // 设置超时时间
        conn.setConnectTimeout(5 * 1000);
        // The read timeout also bounds the wait in getResponseCode() after the body is sent.
        conn.setReadTimeout(5 * 1000);

        // 设置http connection的header 属性
        conn.setRequestProperty("accept", "*/*");
        conn.setRequestProperty("connection", "Keep-Alive");
        conn.setRequestProperty("Charset", "UTF-8");
        conn.setRequestProperty("User-Agent", "AndroidSpeedTest");
        conn.setRequestProperty("host", "transfer-node.example");
        // 设置内容类型
        conn.setRequestProperty("Content-Type", "application/octet-stream");
        // 使用分块传输编码
        conn.setRequestProperty("Transfer-Encoding", "chunked");

        return conn;
    }

    //开始上传
    public void upload(){
        DataOutputStream dos = null;

        // Kept in a field so the finally block can disconnect it.
        this.connection = initConnection();
        try {
            if (this.connection != null) {
                dos = new DataOutputStream(this.connection.getOutputStream());
            } else {
                return;
            }

            int length = 512;
            byte[] buffer = new byte[length];
            String fillData = length+"abcd"+new String(buffer)+"abcd"; //拼接小数据块，循环写入直到达到上传次数或被停止

            // Each pass writes a 2-byte length prefix plus the modified-UTF-8 form of fillData, so
            // uploadSize fixes the number of writes rather than the exact byte total.
            for(int i=0;i < uploadSize/512 && running; i++) {
                dos.writeUTF(fillData);
            }
            // Written even after stop(), so the server always receives this end marker when the
            // stream is still open.
            dos.writeUTF("abcdefghi"); //标记结束
            dos.flush();

            // Blocks until the server answers or the read timeout expires; the code is only
            // logged.
            LogUtils2.debug(LOG_TAG,"startUpload code = " + this.connection.getResponseCode());
        } catch (IOException e) {
            LogUtils2.debug(LOG_TAG,"exception = " + e.getMessage());
        } finally {
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                    LogUtils2.debug(LOG_TAG,"close exception = " + e.getMessage());
                }
            }
            // Disconnecting after closing the stream releases the connection instead of leaving it
            // for keep-alive reuse.
            if (this.connection != null) {
                this.connection.disconnect();
            }
        }

    }
}
