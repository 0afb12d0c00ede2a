/*
 * Builds encrypted request URLs for the service and sends them through the inherited requestHttp,
 * pairing each request with an AuthParser for the matching ParseStep. Each request method joins
 * key=value pairs ending in xx=1 and encrypts the string with AesUtil using the class's fixed key
 * and IV. It then appends the result after rp= on BASE_URL plus an endpoint name, logs the URL and
 * sends it with caching off. getPlayGameUrl builds the play URL the same way but returns it
 * instead of sending.
 */
package com.ralveria.player.protocol;

import com.ralveria.ui.baseUi.Logger;
import com.ralveria.ui.data.ApiModels;
import com.ralveria.ui.data.AppConstants;
import com.ralveria.ui.data.Callbacks;
import com.ralveria.ui.data.ProtocolKeys;
import com.ralveria.ui.helper.HttpHelper;
import com.ralveria.ui.util.AesUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GeneralHttpHelper extends HttpHelper {
    private static final String AES_KEY = "YOUR_16_BYTE_KEY";
    private static final String AES_IV = "1234567812345678";
    private String TAG = "xlh*GeneralHttpHelper";
    private boolean loggingEnabled = false;

    private static GeneralHttpHelper instance = null;

    public static GeneralHttpHelper getInstance() {
        // Created on the first call; later calls return the same object.
        if (null == instance) {
            instance = new GeneralHttpHelper();
        }
        return instance;
    }

    public void requestAuth(String user, String nick, Callbacks.StateObjectCallback callback) {
        // Only this method passes values through encodeParam, so an & or = in user or nick stays
        // inside its own parameter; the other methods insert their values unchanged.
        String params = "username="+encodeParam(user)+"&nickname="+encodeParam(nick)+"&appid=YOUR_APP_ID&platform=examplepartner&xx=1";
        String en = AesUtil.encrypt(params, AES_KEY, AES_IV);
        String reqUrl = String.format("%s%s", ApiModels.BASE_URL + "auth?rp=", en);
        Logger.log(TAG, "requestAuth url=" + reqUrl);
        boolean isCache = false;
        requestHttp(reqUrl, "", isCache, callback, new AuthParser(ProtocolKeys.ParseStep.PARSE_AUTH));
    }

    public void requestOrdered(String user, String gid, String time, String money, AppConstants.ProductPeriod period , Callbacks.StateObjectCallback callback) {
        String prod = "m";
        // PRODUCT_HOUR sends prod=h; any other period, null included, sends prod=m.
        if(period == AppConstants.ProductPeriod.PRODUCT_HOUR){
            prod = "h";
        }
        String params = "token="+user+"&gid="+gid+"&num="+time+"&mon="+money+"&prod="+prod+"&xx=1";
        String en = AesUtil.encrypt(params, AES_KEY, AES_IV);
        String reqUrl = String.format("%s%s", ApiModels.BASE_URL + "ordered?rp=", en);
        Logger.log(TAG, "requestOrdered url=" + reqUrl);
        boolean isCache = false;
        requestHttp(reqUrl, "", isCache, callback, new AuthParser(ProtocolKeys.ParseStep.PARSE_ORDER));
    }

    public void ignore(String user, String gid, String time) {
    }

    private static String encodeParam(String value) {
        try {
            // String.valueOf turns null into the text null before encoding. UTF-8 is always
            // supported, so the IllegalStateException branch is not expected to run.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public void requestPlayGame(String id, String count, String password, String channel, Callbacks.StateObjectCallback callback) {
        String params = "token="+id+"&gid="+count+"&src="+password+"&bit="+channel+"&xx=1";
        String en = AesUtil.encrypt(params, AES_KEY, AES_IV);
        String reqUrl = String.format("%s%s", ApiModels.BASE_URL + "play?rp=", en);
        Logger.log(TAG, "requestPlayGameUrl url=" + reqUrl);
        boolean isCache = false;
        requestHttp(reqUrl, "", isCache, callback, new AuthParser(ProtocolKeys.ParseStep.PARSE_PLAY_URL));
    }

    /** The play URL of a game on a server: the player asks it for the game's address. */
    public String getPlayGameUrl(String token, String gid, String src, String bit) {
        // Uses the same parameters and cipher as requestPlayGame, so the returned URL matches the
        // one that method requests; nothing is sent or logged.
        String params = "token="+token+"&gid="+gid+"&src="+src+"&bit="+bit+"&xx=1";
        return ApiModels.BASE_URL + "play?rp=" + AesUtil.encrypt(params, AES_KEY, AES_IV);
    }

    public void requestQueue(String id, String count, String password, Callbacks.StateObjectCallback callback) {
        // Same parameters as requestPlayGame but without bit; the reply is read by the PARSE_QUEUE
        // case.
        String params = "token="+id+"&gid="+count+"&src="+password+"&xx=1";
        String en = AesUtil.encrypt(params, AES_KEY, AES_IV);
        String reqUrl = String.format("%s%s", ApiModels.BASE_URL + "queue?rp=", en);
        Logger.log(TAG, "requestPlayGameUrl url=" + reqUrl);
        boolean isCache = false;
        requestHttp(reqUrl, "", isCache, callback, new AuthParser(ProtocolKeys.ParseStep.PARSE_QUEUE));
    }

    public void requestInfo(String id, String gid, Callbacks.StateObjectCallback callback) {
        String params = "token="+id+"&gid="+gid+"&xx=1";
        String en = AesUtil.encrypt(params, AES_KEY, AES_IV);
        String reqUrl = String.format("%s%s", ApiModels.BASE_URL + "info?rp=", en);
        Logger.log(TAG, "requestPlayGameUrl url=" + reqUrl);
        boolean isCache = false;
        requestHttp(reqUrl, "", isCache, callback, new AuthParser(ProtocolKeys.ParseStep.PARSE_INFO));
    }

    public void requestServer(String userId, String CurrentId, Callbacks.StateObjectCallback callback) {
        String params = "token="+userId+"&gid="+CurrentId+"&xx=1";
        String en = AesUtil.encrypt(params, AES_KEY, AES_IV);
        String reqUrl = String.format("%s%s", ApiModels.BASE_URL + "server?rp=", en);
        Logger.log(TAG, "requestAuth url=" + reqUrl);
        boolean isCache = false;
        // The server endpoint is read with PARSE_SPEED, which yields a ListResponse with one item
        // per entry of the server array.
        requestHttp(reqUrl, "", isCache, callback, new AuthParser(ProtocolKeys.ParseStep.PARSE_SPEED));
    }

    public void requestExpire(String userId, String CurrentId, Callbacks.StateObjectCallback callback) {
        String params = "token="+userId+"&gid="+CurrentId+"&xx=1";
        String en = AesUtil.encrypt(params, AES_KEY, AES_IV);
        String reqUrl = String.format("%s%s", ApiModels.BASE_URL + "expire?rp=", en);
        Logger.log(TAG, "requestAuth url=" + reqUrl);
        boolean isCache = false;
        // PARSE_EXPIRE has no case in AuthParser's switch, so on success the callback's result
        // data is null.
        requestHttp(reqUrl, "", isCache, callback, new AuthParser(ProtocolKeys.ParseStep.PARSE_EXPIRE));
    }
}
