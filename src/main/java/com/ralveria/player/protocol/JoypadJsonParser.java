/*
 * Parses a joypad layout JSON string into an ApiModels.SectionData. parseLayout reads the layout
 * object, and parseLayoutObject fills in the name, url, page and total and builds a map of items
 * keyed by each item's key string. parseLayout returns null on any failure, including a layout
 * with no items.
 */
package com.ralveria.player.protocol;

import com.ralveria.ui.baseUi.Logger;
import com.ralveria.ui.data.ApiModels;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JoypadJsonParser {
    private static String TAG = "xlh*Parser";

    public static ApiModels.SectionData parseLayout(String json){
        Logger.log(TAG, "parseJoyPadLayout json="+json);
        ApiModels.SectionData ret = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject pics = jsonObject.optJSONObject("layout");
            ApiModels.SectionData layout = parseLayoutObject(pics);
            // A missing layout, frame, items or position makes parseLayoutObject throw a
            // NullPointerException, and an empty items map throws here; both are caught and yield
            // null.
            if (layout.items.size()==0)
                throw new Exception("the data content is invalidated");
            ret = layout;
        }catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    private static ApiModels.SectionData parseLayoutObject(JSONObject json) {
        ApiModels.SectionData layout = new ApiModels.SectionData();
        layout.name = json.optString("id");
        layout.url = json.optString("title");
        JSONArray frame = json.optJSONArray("frame");
        layout.page = frame.optInt(0);
        layout.total = frame.optInt(1);
        JSONArray array = json.optJSONArray("items");
        // Items are keyed by their key text, so a repeated key replaces the earlier item and the
        // map holds fewer entries than the array.
        layout.items = new HashMap<>(array.length());
        for(int i=0;i<array.length();i++){
            JSONObject jsonobj = array.optJSONObject(i);
            ApiModels.SectionData.ItemData item = new ApiModels.SectionData.ItemData();
            item.index = jsonobj.optInt("index");
            item.title = jsonobj.optString("key");
            // position is [x, y, width, height]
            JSONArray optJSONArray = jsonobj.optJSONArray("position");
            // Missing position entries read as 0 through optInt.
            item.width = optJSONArray.optInt(2);
            item.height = optJSONArray.optInt(3);
            item.x = optJSONArray.optInt(0);
            item.y = optJSONArray.optInt(1);
            layout.items.put(item.title, item);
        }
        return layout;
    }
}
