package helper;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Holds the application context for the app's media helpers and answers where a video is played
 * from: the copy kept in the app's video cache when there is one, else the network address.
 */
public class AppContextHelper {

    private static final String VIDEO_CACHE_DIR = "video-cache";

    private final Context context;

    public AppContextHelper(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    /** The cached file's address for url when it is cached, else url itself. */
    public String getProxyUrl(String url) {
        File cached = getCacheFile(url);
        if (cached != null && cached.isFile() && cached.length() > 0) {
            return Uri.fromFile(cached).toString();
        }
        return url;
    }

    /** The file that holds (or would hold) the cached copy of url; null without a context or url. */
    public File getCacheFile(String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        return new File(new File(context.getCacheDir(), VIDEO_CACHE_DIR), md5(url));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(text.hashCode());
        }
    }
}
