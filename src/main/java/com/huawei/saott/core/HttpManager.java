/*
 * Singleton HTTP client that runs each request on ThreadPoolManager's worker pool and reports the
 * outcome through a ResponseCallback. Each request gets a fresh connection from openConnection. It
 * carries a WSSE UsernameToken header whose digest is SHA-256 over a random nonce, a timestamp and
 * the password. HTTPS connections use a TLSv1.2 context whose trust manager first asks the
 * platform default trust manager and then CertificateChecker.verifyChain. Host names must also
 * match the URL's host exactly. The connect timeout is a static value in seconds that every later
 * request reads.
 */
package com.huawei.saott.core;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class HttpManager {
    /**
     * fromName uses Enum.valueOf, so an unknown or wrong-case name throws
     * IllegalArgumentException.
     */
    enum HttpMethod {
        GET,
        POST,
        DELETE,
        PUT;

        public static HttpMethod fromName(String name) {
            return HttpMethod.valueOf(HttpMethod.class, (name));
        }

        public static HttpMethod[] getAll() {
            return values().clone();
        }
    }
    private static final int HTTP_OK = 200;


    private static final int MILLIS_PER_SECOND = 1000;


    private static final int MAX_CONNECTIONS = 4;

    /**
     * The single trust manager installed in every TLS context that openConnection builds.
     */
    private final TrustManager[] trustManagers;

    /**
     * In seconds. It is static, so setConnectTimeout on the singleton changes it for all later
     * requests.
     */
    private static int connectTimeout = 8;

    private HttpManager() {
        trustManagers = new TrustManager[] {new X509TrustManager() {
            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType)
                    throws CertificateException {
                    // The chain must be trusted by the platform before the extra CA and CRL checks
                    defaultTrustManager().checkServerTrusted(chain, authType);
                    CertificateChecker.verifyChain(chain, authType, null);
            }

            @Override
            public void checkClientTrusted(X509Certificate[] certs, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                // Returns an empty array, so no issuer list is offered.
                return new X509Certificate[0];
            }
        } };
    }

    /**
     * Returns the first X509TrustManager from the platform's default factory. Factory errors are
     * rethrown as CertificateException, so a handshake fails instead of skipping the platform
     * check.
     */
    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory use the platform's default trust store.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager");
    }

    /**
     * The holder class is initialized on the first getInstance call, and the JVM runs that
     * initialization once.
     */
    private static class InstanceHolder {
        private static final HttpManager INSTANCE = new HttpManager();
    }

    public static HttpManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setConnectTimeout(int connectTimeout) {
        HttpManager.connectTimeout = connectTimeout;
    }

    /**
     * Reads the stream in 1 KB chunks until -1 and closes it. It decodes the bytes with the
     * platform default charset. On any exception it returns the literal "parse exception", which
     * callers receive like a normal body.
     */
    private String readStream(InputStream ips) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = ips.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            baos.close();
            ips.close();
            byte[] data = baos.toByteArray();
            return new String(data);
        } catch (Exception e) {
            LogUtils2.debug("OkHttpManager",e.getMessage());
            return "parse exception";
        }
    }

    /**
     * Hashes the UTF-8 bytes of the input.
     */
    private byte[] sha256(String HashString) {
        MessageDigest algorithm = null;
        try {
            algorithm = MessageDigest.getInstance("SHA-256");
            algorithm.update(HashString.getBytes("UTF-8"));
        } catch (Exception Ex) {
            LogUtils2.logException(Ex);
        }
        return algorithm.digest();
    }

    /**
     * Builds the X-WSSE value: UsernameToken with Username, PasswordDigest (hex SHA-256), an
     * optional Token, Nonce and Timestamp, each quoted and separated by commas.
     */
    private String buildWsseToken(String pageToken, String username, String password) {
        StringBuffer xsse = new StringBuffer();
        // The nonce is the decimal text of a signed random long, so it may start with '-'.
        String nonce = String.valueOf(new SecureRandom().nextLong());
        String timeStamp = buildTimestamp();
        // The digest input is nonce, then timestamp, then password. Changing that order changes
        // every PasswordDigest.
        String hexNonceTimePassword = nonce + timeStamp + password;
        byte[] byteNonceTimePassword = sha256(hexNonceTimePassword);
        String passwordDigest = DigestUtil.toHexString(byteNonceTimePassword);
        // Token is included only when pageToken is non-empty. Of the public methods, only post
        // passes a caller-supplied pageToken; get, delete and put pass "".
        if (TextUtils.isEmpty(pageToken)) {
            xsse.append("UsernameToken ").append("Username=\"").append(username)
                    .append("\",PasswordDigest=\"")
                    .append(passwordDigest).append("\",Nonce=\"").append(nonce)
                    .append("\",Timestamp=\"").append(timeStamp)
                    .append('\"');
        } else {
            xsse.append("UsernameToken ").append("Username=\"").append(username)
                    .append("\",PasswordDigest=\"")
                    .append(passwordDigest)
                    .append("\",Token=\"").append(pageToken).append("\",Nonce=\"")
                    .append(nonce)
                    .append("\",Timestamp=\"").append(timeStamp)
                    .append('\"');
        }
        return xsse.toString();
    }

    /**
     * Builds the Authorization value that names the username as realm and UsernameToken as
     * profile.
     */
    private String buildRealmHeader(String username) {
        StringBuffer authrelm = new StringBuffer();
        authrelm.append("WSSE").append("realm=\"").append(username).append("\",profile=\"")
                .append("UsernameToken").append('\"');
        return authrelm.toString();
    }

    /**
     * Returns a configured but unconnected HttpURLConnection. It returns null when the HTTPS setup
     * below throws. Any other failure is wrapped in RuntimeException, which executeRequest
     * catches.
     */
    private HttpURLConnection openConnection(String pageToken, String username, String password,
                                             String urlString, HttpMethod httpMethod) {
        LogUtils2.debug("httpRequest", "initBusinessConnection");
        HttpURLConnection localHttpURLConnection = null;
        try {
            URL url = new URL(urlString);
            // Non-HTTPS URLs get a plain connection, with no trust manager or hostname check.
            if (!"https".equals(url.getProtocol().toLowerCase())) {
                localHttpURLConnection = (HttpURLConnection) url.openConnection();
            } else {
                SSLContext tlscontext;
                try {
                    tlscontext = SSLContext.getInstance("TLSv1.2");
                    // Installs trustManagers, so each server chain must pass the platform check
                    // and then CertificateChecker.verifyChain.
                    tlscontext.init(null, trustManagers, new SecureRandom());
                    HttpsURLConnection httpsURLConnection =
                            (HttpsURLConnection) url.openConnection();
                    String host = url.getHost();
                    httpsURLConnection.setHostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession sslSession) {
                            // The host must equal the URL's host exactly, for example the same
                            // case, and must also pass the platform default verifier.
                            return hostname.equals(host)
                                    && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
                        }
                    });
                    httpsURLConnection.setSSLSocketFactory(tlscontext.getSocketFactory());
                    localHttpURLConnection = httpsURLConnection;
                } catch (Exception e) {
                }
            }
            // Still null if the TLS setup above threw. executeRequest then reports "Request Failed
            // Connection is null".
            if (localHttpURLConnection != null) {
                switch (httpMethod) {
                    case GET:
                        localHttpURLConnection.setRequestMethod("GET");
                        break;
                    case PUT:
                        localHttpURLConnection.setRequestMethod("PUT");
                        break;
                    case POST:
                        localHttpURLConnection.setRequestMethod("POST");
                        break;
                    case DELETE:
                        localHttpURLConnection.setRequestMethod("DELETE");
                        break;
                    default:
                        break;
                }
                localHttpURLConnection.setUseCaches(false);
                // Redirects are not followed, so a 3xx reaches executeRequest as a non-200
                // response.
                localHttpURLConnection.setInstanceFollowRedirects(false);
                localHttpURLConnection.setRequestProperty("Connection", "close");
                localHttpURLConnection.setRequestProperty("Charset", "UTF-8");
                localHttpURLConnection.setRequestProperty("Content-Type",
                        "application/json");
                localHttpURLConnection.setRequestProperty("Authorization",
                        buildRealmHeader(username));
                // A new nonce and timestamp are generated for each connection, so the header is
                // never reused between requests.
                localHttpURLConnection.setRequestProperty("X-WSSE",
                        buildWsseToken(pageToken, username, password));
                // With the default of 8 seconds this is 8000 ms. The read timeout is fixed at 40
                // s.
                localHttpURLConnection.setConnectTimeout(connectTimeout * MILLIS_PER_SECOND);
                localHttpURLConnection.setReadTimeout(40000);
            }

            return localHttpURLConnection;
        } catch (IOException ioe) {
            LogUtils2.debug("httpRequest", "initBusinessConnection" + ioe.toString());

            // Every failure, including Errors below, leaves as a RuntimeException so that
            // executeRequest's catch turns it into onFailure.
            throw new RuntimeException(ioe);
        } catch (Exception e) {
            LogUtils2.debug("httpRequest", "initBusinessConnection" + e.toString());

            throw new RuntimeException(e);
        } catch (Error e) {
            LogUtils2.debug("httpRequest", "initBusinessConnection" + e.toString());

            throw new RuntimeException(e);
        }
    }

    /**
     * Produces text in the form yyyy-MM-ddTHH:mm:ssZ from two formatters set to the Asia/Shanghai
     * zone. The formatters are created per call, so concurrent requests on the pool share no
     * SimpleDateFormat state.
     */
    private String buildTimestamp() {
        TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat formatter2 = new SimpleDateFormat("HH:mm:ss");
        formatter1.setTimeZone(tz);
        formatter2.setTimeZone(tz);
        Date date = new Date();
        String s1 = formatter1.format(date);
        String s2 = formatter2.format(date);

        StringBuffer buffer = new StringBuffer();
        return buffer.append(s1).append('T').append(s2).append('Z').toString();
    }

    /**
     * Runs the whole request on a worker thread, so responseCallback is invoked on that thread and
     * never on the caller's thread.
     */
    private void executeRequest(final String pageToken, final String username, final String password,
                                final String urlString, final ResponseCallback responseCallback,
                                final String messageBody, final HttpMethod httpMethod) {
        ThreadPoolManager.submit(new Runnable() {
            @Override
            public void run() {
                OutputStream os = null;
                HttpURLConnection localHttpURLConnection = null;
                InputStream is = null;
                try {
                    localHttpURLConnection = openConnection(pageToken, username, password, urlString, httpMethod);

                    if (localHttpURLConnection != null) {
                        // A body is sent only when messageBody is non-empty. GET passes "", so it
                        // writes no output and only reads.
                        if (!TextUtils.isEmpty(messageBody)) {
                            byte[] bytes = messageBody.getBytes("UTF-8");
                            if (bytes.length > 0) {
                                localHttpURLConnection.setRequestProperty("Content-length",
                                        "" + bytes.length);
                            }
                            // setDoOutput must be set before connect and getOutputStream, or the
                            // body cannot be written.
                            localHttpURLConnection.setDoOutput(true);
                            localHttpURLConnection.connect();
                            os = localHttpURLConnection.getOutputStream();
                            os.write(bytes);
                            os.flush();
                            os.close();
                        }
                        // For requests without a body, getResponseCode is what sends the request.
                        if (localHttpURLConnection.getResponseCode() == HTTP_OK) {
                            is = localHttpURLConnection.getInputStream();
                            if (is != null) {
                                String result = readStream(is);
                                responseCallback.onSuccess(result);
                            } else {
                                responseCallback.onFailure("");
                            }
                        } else {
                            is = localHttpURLConnection.getErrorStream();
                            if (is != null) {
                                String errorResult = readStream(is);
                                // A non-200 response with an error body is also delivered through
                                // onSuccess. TokenManager.fetchToken reads the "error" object from
                                // that text.
                                responseCallback.onSuccess(errorResult);
                            } else {
                                // With no error body, the status code becomes the message, for
                                // example "404".
                                responseCallback.onFailure("" + localHttpURLConnection.getResponseCode());
                            }
                        }
                    } else {
                        responseCallback.onFailure("Request Failed Connection is null");
                    }
                } catch (IOException | RuntimeException e) {
                    LogUtils2.debug("httpRequest", urlString + ":" + e.toString());
                    // Also catches a RuntimeException thrown from inside the callbacks above,
                    // which then leads to an onFailure call.
                    responseCallback.onFailure("Request Failed " + urlString + " error msg: " + e.toString());
                } finally {
                    // Always runs. closeQuietly on os is harmless after the explicit close above.
                    if (localHttpURLConnection != null) {
                        localHttpURLConnection.disconnect();
                    }
                    closeQuietly(os);
                    closeQuietly(is);
                }
            }
        });
    }

    /**
     * An empty url returns at once without any callback. The arguments shift position here:
     * requestToken becomes the password that is hashed into the WSSE digest.
     */
    public void get(String userName, String requestToken, String url,
                    ResponseCallback responseCallback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        executeRequest("", userName, requestToken, url, responseCallback, "", HttpMethod.GET);
    }

    public void post(String userName, String requestToken, String pageToken, String url,
                     ResponseCallback responseCallback, String requestBody) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        executeRequest(pageToken, userName, requestToken, url, responseCallback, requestBody, HttpMethod.POST);
    }

    public void delete(String userName, String requestToken, String url,
                       ResponseCallback responseCallback, String requestBody) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        executeRequest("", userName, requestToken, url, responseCallback, requestBody, HttpMethod.DELETE);
    }

    public void put(String userName, String requestToken, String url,
                    ResponseCallback responseCallback, String requestBody) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        executeRequest("", userName, requestToken, url, responseCallback, requestBody, HttpMethod.PUT);
    }

    /**
     * Close failures are only logged, so cleanup in finally never throws.
     */
    private void closeQuietly(OutputStream os) {
        if (os != null) {
            try {
                os.close();
            } catch (IOException e2) {
                LogUtils2.debug("IOException", "IOException");
            }
        }
    }

    private void closeQuietly(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e2) {
                LogUtils2.debug("IOException", "IOException");
            }
        }
    }
}
