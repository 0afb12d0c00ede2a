/*
 * Turns a JSON reply held in parseData into a response object chosen by the ParseStep given to the
 * constructor, stores it in result.data and sets a success or error state. run and isReady both
 * call parseResponse(false); isReady does so only when parseData is non-empty and reports whether
 * it did. A negative status or an exception while building the response sets STATE_ERROR. The info
 * step also hands a joypad layout JSON to the data manager, taken from the reply's keyboard value
 * or, when that is empty, from the bundled asset via JoypadLayoutLoader.
 */
package com.ralveria.player.protocol;

import android.text.TextUtils;

import com.ralveria.ui.baseUi.Logger;
import com.ralveria.ui.data.ApiModels.AuthResponse;
import com.ralveria.ui.data.ApiModels.BaseResponse;
import com.ralveria.ui.data.ApiModels.DataResponse;
import com.ralveria.ui.data.ApiModels.DetailResponse;
import com.ralveria.ui.data.ApiModels.EmptyResponse;
import com.ralveria.ui.data.ApiModels.ListResponse;
import com.ralveria.ui.data.ApiModels.StatusResponse;
import com.ralveria.ui.data.AppConstants;
import com.ralveria.ui.data.ProtocolKeys;
import com.ralveria.ui.data.ServiceRegistry;
import com.ralveria.ui.parse.BaseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析用户身份信息
 *
 */
public class AuthParser extends BaseParser {

    private String TAG = "xlh*AuthParser";

    public AuthParser(ProtocolKeys.ParseStep step) {

        // The step is stored as callback and selects the branch taken in parseResponse.
        super.callback = step;
    }

    @Override
    public void run() {
        parseResponse(false);
    }

    @Override
    public boolean isReady() {
        boolean result = false;
        Logger.log(TAG, "parseLocalCache mParseData=" + parseData);
        // An empty or null parseData returns false without parsing or changing the state.
        if (!TextUtils.isEmpty(parseData)) {
            result = true;
            parseResponse(false);
        }
        return result;
    }

    private void parseResponse(boolean isCache) {
        BaseResponse response = null;
        // Only the non-cache path does any work; with isCache true nothing is parsed and no state
        // is set.
        if (!isCache) {

            try {
                JSONObject jsonObject = new JSONObject(parseData);
                Logger.log(TAG, "status=" + jsonObject.optInt("status")+"/mode="+callback);
                // A missing status reads as 0 through optInt, so only an explicit negative value
                // counts as an error: status -1 stops here, while a reply with no status field
                // goes on to parse.
                if (jsonObject.optInt("status") < 0) {
                    setState(AppConstants.ResultState.STATE_ERROR);
                    return;
                }
                // A step with no case here, such as PARSE_EXPIRE, leaves response null, so
                // result.data becomes null while the state is still success.
                switch (callback) {
                    case PARSE_AUTH: {
                        DataResponse responseData = new DataResponse();
                        responseData.data = getJsonString(jsonObject, "token");
                        responseData.extra = getJsonString(jsonObject, "expire_time");
                        responseData.code = getJsonInt(jsonObject, "state");
                        response = responseData;
                    }
                    break;

                    case PARSE_SPEED: {
                        // optJSONArray returns null when server is missing, so length() throws and
                        // the catch reports STATE_ERROR instead of an empty list.
                        JSONArray pics = jsonObject.optJSONArray("server");
                        ListResponse responseData = new ListResponse();
                        responseData.list = new ArrayList<ListResponse.ListItem>();
                        int length = pics.length();
                        Logger.log(TAG, "PARSE_SPEED length="+length);
                        for (int i = 0; i < length; i++) {
                            JSONObject server = pics.getJSONObject(i);
                            ListResponse.ListItem sub = new ListResponse.ListItem();
                            sub.id = getJsonString(server, "src");
                            sub.title = getJsonString(server, "name");
                            sub.url = getJsonString(server, "url");
                            sub.position = getJsonInt(server, "enable");
                            responseData.list.add(sub);
                        }
                        response = responseData;
                    }
                    break;

                    case PARSE_ORDER: {
                        EmptyResponse responseData = new EmptyResponse();
                        responseData.code = getJsonInt(jsonObject, "state");
                        response = responseData;
                    }
                    break;

                    case PARSE_PLAY_URL: {
                        // Reply fields go into AuthResponse fields with other names: ip into
                        // userId, port into expireDate, mode into expireTime and queue into limit.
                        // Readers of this step must use that mapping.
                        AuthResponse responseData = new AuthResponse();
                        responseData.code = getJsonInt(jsonObject, "state");
                        responseData.userId = getJsonString(jsonObject, "ip");
                        responseData.expireDate = getJsonString(jsonObject, "port");
                        responseData.expireTime = getJsonInt(jsonObject, "mode");
                        responseData.limit = getJsonInt(jsonObject, "queue");
                        response = responseData;
                    }
                    break;

                    case PARSE_INFO: {

                        // Mapping for this step: name goes to title, img to url, expire_time to
                        // total, expire_date to description and keyboard to imageUrl.
                        DetailResponse responseData = new DetailResponse();
                        responseData.title = getJsonString(jsonObject, "name");
                        responseData.url = getJsonString(jsonObject, "img");
                        responseData.total = getJsonInt(jsonObject, "expire_time");
                        responseData.description = getJsonString(jsonObject, "expire_date");
                        responseData.imageUrl = getJsonString(jsonObject, "keyboard");
                        JSONArray pics = jsonObject.optJSONArray("pics");
                        // Only entries of type 3 are kept, each with 3 as its id and its url as
                        // its name. When pics is missing or empty, items is not assigned here.
                        if (null != pics && pics.length() > 0) {
                            responseData.items = new ArrayList<>();
                            for (int i = 0; i < pics.length(); i++) {
                                int type = getJsonInt(pics.getJSONObject(i), "type");
                                if(type==3){
                                    DetailResponse.DetailItem item = new DetailResponse.DetailItem();
                                    item.id = type;
                                    item.name = getJsonString(pics.getJSONObject(i), "url");
                                    responseData.items.add(item);
                                }
                            }
                            Logger.log(TAG, "pics.size="+responseData.items.size());
                        }


                        // 控制面板
                        if(!responseData.imageUrl.isEmpty()){
                            // imageUrl holds the keyboard layout JSON; an empty value falls back
                            // to the asset text read by JoypadLayoutLoader.loadJoypadJson.
                            ServiceRegistry.getDataManager().setJoypadLayout(responseData.imageUrl);
                        }else{
                            ServiceRegistry.getDataManager().setJoypadLayout(JoypadLayoutLoader.loadJoypadJson(ServiceRegistry.getContext()));
                        }
                        response = responseData;
                    }
                    break;

                    case PARSE_QUEUE:{
                        StatusResponse responseData = new StatusResponse();
                        // The reply's num is stored as the status.
                        responseData.status = getJsonInt(jsonObject, "num");
                        response = responseData;
                    }
                }
                result.data = response;
                setState(AppConstants.ResultState.STATE_SUCCESS);

            } catch (Exception e) {
                // Malformed JSON, a missing array or any other exception ends here as STATE_ERROR.
                setState(AppConstants.ResultState.STATE_ERROR);
            }
        }
    }
}
