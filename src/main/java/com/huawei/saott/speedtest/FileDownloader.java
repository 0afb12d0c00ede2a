/*
 * Downloads one URL to a local file over HTTP or HTTPS, sending WSSE UsernameToken headers built
 * from a username and password, and reports cumulative byte counts to a progress listener.
 * download blocks the calling thread. The connection it opens is kept in a field, so cancel,
 * called from the listener or another thread, can disconnect it and make the blocked read fail. A
 * fresh nonce and timestamp are drawn on each call.
 */
package com.huawei.saott.speedtest;

import com.huawei.saott.core.DigestUtil;
import com.huawei.saott.core.LogUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class FileDownloader {
    public static final String TAG = "ProgressDownloader";
    private String url;
    private String username;
    private String password;
    private File outputFile;
    private DownloadProgressListener listener;
    // 保存当前正在下载的 HttpURLConnection
    private HttpURLConnection connection;

    public interface DownloadProgressListener {
        void onProgress(long downloadedBytes, boolean isDownloadFinished);
    }

    public FileDownloader(String url, File outputFile, String username, String password, DownloadProgressListener listener) {
        this.url = url;
        this.outputFile = outputFile;
        this.listener = listener;
        this.username = username;
        this.password = password;
    }

    /**
     * Builds the date, the letter T and the time in the Asia/Shanghai zone, then appends a literal
     * Z that is not derived from the zone.
     */
    private String createTimestamp() {
        // 创建日期格式化工具，使用Asia/Shanghai时区
        // 结果格式："yyyy-MM-dd'T'HH:mm:ss'Z'"

        TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");

        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat format2 = new SimpleDateFormat("HH:mm:ss");
        format.setTimeZone(timeZone);
        format2.setTimeZone(timeZone);
        Date date = new Date();
        String part1 = format.format(date);
        String part2 = format2.format(date);
        StringBuffer buffer = new StringBuffer();
        return buffer.append(part1).append('T').append(part2)
               .append('Z').toString();
    }

    /**
     * 启动下载。注意：该方法为阻塞方法，被调用方已经在线程中
     */
    public void download() {
        try {
            URL u = new URL(url);
            // 判断是否为 HTTPS，如果是，则初始化 SSLContext
            if (u.getProtocol().toUpperCase().equals("HTTPS")) {

                try {
                    // The context is initialised with null key and trust managers, so the platform
                    // defaults are used to verify the server.
                    SSLContext sslContext = SSLContext.getInstance("SSL");
                    sslContext.init(null, null, new SecureRandom());
                    // 无需加载任何证书文件，默认使用系统 CA 验证服务端证书

                    HttpsURLConnection httpsConn = (HttpsURLConnection)u.openConnection();
                    String host = u.getHost();
                    httpsConn.setSSLSocketFactory(sslContext.getSocketFactory()); // 将上述SSLContext设置给HttpsURLConnection
                    // Stored in the field before any request, so cancel can reach the connection
                    // during the transfer.
                    connection = httpsConn;
                } catch (Exception e) {
                    LogUtils2.debug(TAG, "https e = " + e.getMessage());
                }

            } else {
                connection = (HttpURLConnection)u.openConnection();
            }

            HttpURLConnection conn = connection;
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Authorization", buildAuthorization(username));
            conn.setRequestProperty("X-WSSE", buildWsseHeader(username, password));
            int code = conn.getResponseCode();
            // Any status other than 200 writes nothing and gives the listener no call.
            if (code == HttpURLConnection.HTTP_OK) {
                LogUtils2.debug(TAG, "code == 200");
                int fileSize = conn.getContentLength();
                InputStream is = conn.getInputStream();
                long downloaded = 0;
                try {
                    FileOutputStream fos = new FileOutputStream(outputFile);
                    try {
                        byte[] buffer = new byte[102400];
                        int bytesRead = 0;
                        while ((bytesRead = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, bytesRead);
                            downloaded += bytesRead;
                            if (listener != null) {
                                // Reports the running total, not the chunk size: three full
                                // 102400-byte reads report 102400, 204800 and 307200.
                                listener.onProgress(downloaded, false);
                            }
                        }
                    } finally {
                        // The nested finally blocks close the file and then the response stream,
                        // even when a read or write throws.
                        fos.close();
                    }
                } finally {
                    is.close();
                }
                if (listener != null) {
                    // The finished flag is sent only after the stream ends normally; a cancel or
                    // read error skips it, because the IOException jumps to the catch below.
                    listener.onProgress(downloaded, true);
                }
            }
        } catch (IOException e) {
            LogUtils2.debug(TAG, "end e = " + e.getMessage());
        }
    }

    /**
     * 取消当前下载
     */
    public void cancel() {
        if (connection != null) {
            connection.disconnect();
            // Clearing the field makes a repeated cancel a no-op.
            connection = null;
        }
    }

    /* 计算SHA-256哈希值 */
    private byte[] sha256(String input) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA-256");
            byte[] strByte = input.getBytes("UTF-8");
            md.update(strByte);
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
        return md.digest();
    }

    private String buildAuthorization(String username) {
        StringBuffer sb = new StringBuffer();
        sb.append("WSSE");
        // No space is written after WSSE, so username u1 gives
        // WSSErealm="u1",profile="UsernameToken".
        sb.append("realm=").append('"').append(username).append('"');
        sb.append(",profile=").append('"').append("UsernameToken")
        .append('"');
        return sb.toString();
    }

    private String buildWsseHeader(String username, String password) {
        StringBuffer sb = new StringBuffer();
        // 1. 生成随机数（Nonce），使用密码学安全的随机数生成器
        SecureRandom random = new SecureRandom();
        // The nonce is the decimal text of a random long and may carry a minus sign.
        String nonce = String.valueOf(random.nextLong());

        // 2. 生成时间戳
        String timeString = createTimestamp();
        // 3. 生成密码摘要
        String str = (nonce + timeString + password);
        // The digest covers nonce, timestamp and password in that order; the same nonce and
        // timestamp are sent below, so the receiver can recompute it.
        String PasswordDigest = DigestUtil.toHexString(sha256(str));
        // 4. 拼接X-WSSE的请求头
        sb.append("UsernameToken ");

        sb.append("Username=").append('"').append(username).append('"');

        sb.append(",PasswordDigest=").append('"').append(PasswordDigest)
        .append('"');

        sb.append(",Nonce=").append('"').append(nonce).append('"');

        // The result reads UsernameToken
        // Username="u1",PasswordDigest="...",Nonce="...",Timestamp="..." with the values built
        // above.
        sb.append(",Timestamp=").append('"').append(timeString)
        .append('"');
        return sb.toString();
    }
}
