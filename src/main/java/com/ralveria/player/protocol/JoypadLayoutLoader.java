/*
 * Keeps a static map of parsed layouts by LayoutType. init fills it with the joypad layout from
 * the joystick/joypad_4.json asset, and setJoypadLayout replaces that entry. init must run before
 * getLayout, setJoypadLayout or getJoypadLayout, since they use the map without a null check.
 */
package com.ralveria.player.protocol;

import android.content.Context;

import com.ralveria.ui.data.ApiModels;
import com.ralveria.ui.data.ServiceRegistry;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class JoypadLayoutLoader {
    private static Map<LayoutType, ApiModels.SectionData> layouts = null;
    private static final String DATA_NAME = "InnerData";

    public enum LayoutType{
        JOYPAD,
        HOME
    }

    public static void init(){
        if(layouts == null){
            layouts = new HashMap<>();
            Context context = ServiceRegistry.getContext();
            // If the asset cannot be read or parsed, null is stored for JOYPAD.
            layouts.put(LayoutType.JOYPAD, JoypadJsonParser.parseLayout(readAsset(context, "joystick/joypad_4.json")));
        }
    }

    public static ApiModels.SectionData getLayout(LayoutType type){
        return layouts.get(type);
    }

    public static void setJoypadLayout(String json){
        // A string that fails to parse stores null, replacing any earlier layout.
        layouts.put(LayoutType.JOYPAD, JoypadJsonParser.parseLayout(json));
    }

    public static ApiModels.SectionData getJoypadLayout(Context context){
        return layouts.get(LayoutType.JOYPAD);
    }

    public static String loadJoypadJson(Context context){
        return readAsset(context, "joystick/joypad_4.json");
    }

    private static String readAsset(Context context, String name){
        String result = null;
        try {
            InputStream is = context.getResources().getAssets().open(name);
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line;
            // Lines are joined without separators, which keeps JSON parseable but drops line
            // breaks; any failure makes the method return null.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            br.close();
            is.close();
            result = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
