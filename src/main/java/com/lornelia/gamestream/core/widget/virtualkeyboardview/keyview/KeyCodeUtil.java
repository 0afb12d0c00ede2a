/*
 * Builds a process-wide lookup from on-screen key labels to key code strings and answers lookups
 * by label. init reads each label from a string resource, and each code from an integer resource
 * or a literal, through the application context. It stores both as text in one static HashMap, and
 * getKeyCode then only reads that map. init must run before any getKeyCode call, which otherwise
 * throws IllegalStateException. Several labels may share one code, such as upper and lower case
 * letters, but a label's text is the only key, so two labels with identical text keep whichever
 * was put last.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview;

import android.content.Context;

import com.lornelia.gamestream.core.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Has only static members, and all state lives in keyCodeMap, so every caller in the process
 * shares one table.
 */
public class KeyCodeUtil {
    /**
     * Null until the first init call and never reset afterwards; keys are label texts as resolved
     * at that moment and values are code strings.
     */
    private static Map<String, String> keyCodeMap;

    /**
     * Only the first call fills the map, so labels stay in the language of the resources active
     * then, and a later call with another Context or configuration changes nothing.
     */
    public static void init(Context context) {
        // This early return is what stops a second call from rebuilding the table; without it
        // every call would re-read all the resources below.
        if (keyCodeMap != null) {
            return;
        }
        // Resources are read from the application context; the caller's Context, for example an
        // Activity, is used only to reach it and is kept in a local, not stored past this method.
        Context mContext = context.getApplicationContext();

        // A plain HashMap matches keys exactly and case-sensitively, so "a" and "A" are distinct
        // keys and each needs its own entry below.
        keyCodeMap = new HashMap<>();

        //左键，中键，右键
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_leftkey).toString(), "1");
        // Mouse buttons use literal codes rather than integer resources: left gives "1", middle
        // "2" and right "3".
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_rightkey).toString(), "3");
        // A second right-button label also maps to "3", so either label text resolves to the same
        // button.
        keyCodeMap.put(getstring(mContext, R.string.dl_keyboard_mouse_right).toString(), "3");
        // The middle button is put after the right-button entries; the order of puts matters only
        // if two label texts are identical, in which case the later put wins.
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_middlekey).toString(), "2");

        //0-9
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_0).toString(), getstring(mContext,
                R.integer.dl_keycode_0).toString());
        // Each digit pairs a label resource with the code resource of the same suffix; the code is
        // fetched as text through getstring, so it is stored as a String and not as an int.
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_1).toString(), getstring(mContext,
                R.integer.dl_keycode_1).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_2).toString(), getstring(mContext,
                R.integer.dl_keycode_2).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_3).toString(), getstring(mContext,
                R.integer.dl_keycode_3).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_4).toString(), getstring(mContext,
                R.integer.dl_keycode_4).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_5).toString(), getstring(mContext,
                R.integer.dl_keycode_5).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_6).toString(), getstring(mContext,
                R.integer.dl_keycode_6).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_7).toString(), getstring(mContext,
                R.integer.dl_keycode_7).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_8).toString(), getstring(mContext,
                R.integer.dl_keycode_8).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_9).toString(), getstring(mContext,
                R.integer.dl_keycode_9).toString());

        //F1-F12
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_f1).toString(), getstring(mContext,
                R.integer.dl_keycode_f1).toString());
        // Function keys follow the same pattern of a string resource for the label and an integer
        // resource for the code.
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_f2).toString(), getstring(mContext,
                R.integer.dl_keycode_f2).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_f3).toString(), getstring(mContext,
                R.integer.dl_keycode_f3).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_f4).toString(), getstring(mContext,
                R.integer.dl_keycode_f4).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_f5).toString(), getstring(mContext,
                R.integer.dl_keycode_f5).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_f6).toString(), getstring(mContext,
                R.integer.dl_keycode_f6).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_f7).toString(), getstring(mContext,
                R.integer.dl_keycode_f7).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_f8).toString(), getstring(mContext,
                R.integer.dl_keycode_f8).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_f9).toString(), getstring(mContext,
                R.integer.dl_keycode_f9).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_f10).toString(), getstring(mContext,
                R.integer.dl_keycode_f10).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_f11).toString(), getstring(mContext,
                R.integer.dl_keycode_f11).toString());
        // Because put replaces an existing key, an F-key label whose text equalled a later label's
        // text would be overwritten by that later block; the block order matters only when label
        // texts collide.
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_f12).toString(), getstring(mContext,
                R.integer.dl_keycode_f12).toString());

        //小写abcd...
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_a).toString(), getstring(mContext,
                R.integer.dl_keycode_a).toString());
        // Lower-case letter labels map to the letter code resources; the upper-case block below
        // reuses these same code resources.
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_b).toString(), getstring(mContext,
                R.integer.dl_keycode_b).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_c).toString(), getstring(mContext,
                R.integer.dl_keycode_c).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_d).toString(), getstring(mContext,
                R.integer.dl_keycode_d).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_e).toString(), getstring(mContext,
                R.integer.dl_keycode_e).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_f).toString(), getstring(mContext,
                R.integer.dl_keycode_f).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_g).toString(), getstring(mContext,
                R.integer.dl_keycode_g).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_h).toString(), getstring(mContext,
                R.integer.dl_keycode_h).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_i).toString(), getstring(mContext,
                R.integer.dl_keycode_i).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_j).toString(), getstring(mContext,
                R.integer.dl_keycode_j).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_k).toString(), getstring(mContext,
                R.integer.dl_keycode_k).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_l).toString(), getstring(mContext,
                R.integer.dl_keycode_l).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_m).toString(), getstring(mContext,
                R.integer.dl_keycode_m).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_n).toString(), getstring(mContext,
                R.integer.dl_keycode_n).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_o).toString(), getstring(mContext,
                R.integer.dl_keycode_o).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_p).toString(), getstring(mContext,
                R.integer.dl_keycode_p).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_q).toString(), getstring(mContext,
                R.integer.dl_keycode_q).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_r).toString(), getstring(mContext,
                R.integer.dl_keycode_r).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_s).toString(), getstring(mContext,
                R.integer.dl_keycode_s).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_t).toString(), getstring(mContext,
                R.integer.dl_keycode_t).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_u).toString(), getstring(mContext,
                R.integer.dl_keycode_u).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_v).toString(), getstring(mContext,
                R.integer.dl_keycode_v).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_w).toString(), getstring(mContext,
                R.integer.dl_keycode_w).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_x).toString(), getstring(mContext,
                R.integer.dl_keycode_x).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_y).toString(), getstring(mContext,
                R.integer.dl_keycode_y).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_z).toString(), getstring(mContext,
                R.integer.dl_keycode_z).toString());

        //大写ABCD...
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_A).toString(), getstring(mContext,
                R.integer.dl_keycode_a).toString());
        // Upper-case labels reuse the lower-case code resources, so the "a" label and the "A"
        // label, for example, both yield the same code string; the case lives only in the label
        // text.
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_B).toString(), getstring(mContext,
                R.integer.dl_keycode_b).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_C).toString(), getstring(mContext,
                R.integer.dl_keycode_c).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_D).toString(), getstring(mContext,
                R.integer.dl_keycode_d).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_E).toString(), getstring(mContext,
                R.integer.dl_keycode_e).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_F).toString(), getstring(mContext,
                R.integer.dl_keycode_f).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_G).toString(), getstring(mContext,
                R.integer.dl_keycode_g).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_H).toString(), getstring(mContext,
                R.integer.dl_keycode_h).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_I).toString(), getstring(mContext,
                R.integer.dl_keycode_i).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_J).toString(), getstring(mContext,
                R.integer.dl_keycode_j).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_K).toString(), getstring(mContext,
                R.integer.dl_keycode_k).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_L).toString(), getstring(mContext,
                R.integer.dl_keycode_l).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_M).toString(), getstring(mContext,
                R.integer.dl_keycode_m).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_N).toString(), getstring(mContext,
                R.integer.dl_keycode_n).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_O).toString(), getstring(mContext,
                R.integer.dl_keycode_o).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_P).toString(), getstring(mContext,
                R.integer.dl_keycode_p).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_Q).toString(), getstring(mContext,
                R.integer.dl_keycode_q).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_R).toString(), getstring(mContext,
                R.integer.dl_keycode_r).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_S).toString(), getstring(mContext,
                R.integer.dl_keycode_s).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_T).toString(), getstring(mContext,
                R.integer.dl_keycode_t).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_U).toString(), getstring(mContext,
                R.integer.dl_keycode_u).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_V).toString(), getstring(mContext,
                R.integer.dl_keycode_v).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_W).toString(), getstring(mContext,
                R.integer.dl_keycode_w).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_X).toString(), getstring(mContext,
                R.integer.dl_keycode_x).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_Y).toString(), getstring(mContext,
                R.integer.dl_keycode_y).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_Z).toString(), getstring(mContext,
                R.integer.dl_keycode_z).toString());


        //修饰
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_blank_space).toString(),
                getstring(mContext, R.integer.dl_keycode_space).toString());
        // Two different space labels resolve to the same space code, so a layout may show either
        // text.
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_space).toString(), getstring(mContext,
                R.integer.dl_keycode_space).toString());

        // Shift is stored as the literal "59" instead of coming from a resource, and getKeyCode
        // returns this string as is.
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_shift).toString(), "59");

        // Ctrl maps only to the left-control code resource; no label in this table produces a
        // right-control code.
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_ctrl).toString(),
                getstring(mContext, R.integer.dl_keycode_control_left).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_alt).toString(), getstring(mContext,
                R.integer.dl_keycode_alt).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_tab).toString(), getstring(mContext,
                R.integer.dl_keycode_tab).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_esc).toString(), getstring(mContext,
                R.integer.dl_keycode_escape).toString());
        // Lower- and upper-case escape labels both share the escape code, because map keys are
        // case-sensitive and each spelling needs its own entry.
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_ESC).toString(), getstring(mContext,
                R.integer.dl_keycode_escape).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_insert).toString(),
                getstring(mContext, R.integer.dl_keycode_insert).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_delete).toString(),
                getstring(mContext, R.integer.dl_keycode_delete).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_page_up).toString(),
                getstring(mContext, R.integer.dl_keycode_page_up).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_page_down).toString(),
                getstring(mContext, R.integer.dl_keycode_page_down).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_home).toString(),
                getstring(mContext, R.integer.dl_keycode_home).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_end).toString(),
                getstring(mContext, R.integer.dl_keycode_end).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_enter).toString(),
                getstring(mContext, R.integer.dl_keycode_enter).toString());
        // The back label resolves to the backspace code resource.
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_back).toString(),
                getstring(mContext, R.integer.dl_keycode_backspace).toString());

        // windows键
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_win).toString(),
                getstring(mContext, R.integer.dl_keycode_windows_left).toString());

        //方向键
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_arrow_down).toString(),
                getstring(mContext, R.integer.dl_keycode_arrow_down).toString());
        // Each arrow direction is reachable from three label texts (plain, backup and hint), all
        // mapped to that direction's single code; if two of these resources held identical text,
        // the map would just keep one entry for it.
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_arrow_down_backup).toString(),
                getstring(mContext, R.integer.dl_keycode_arrow_down).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_arrow_down_hint).toString(),
                getstring(mContext, R.integer.dl_keycode_arrow_down).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_arrow_up).toString(),
                getstring(mContext, R.integer.dl_keycode_arrow_up).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_arrow_up_backup).toString(),
                getstring(mContext, R.integer.dl_keycode_arrow_up).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_arrow_up_hint).toString(),
                getstring(mContext, R.integer.dl_keycode_arrow_up).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_arrow_left).toString(),
                getstring(mContext, R.integer.dl_keycode_arrow_left).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_arrow_left_backup).toString(),
                getstring(mContext, R.integer.dl_keycode_arrow_left).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_arrow_left_hint).toString(),
                getstring(mContext, R.integer.dl_keycode_arrow_left).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_arrow_right).toString(),
                getstring(mContext, R.integer.dl_keycode_arrow_right).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_arrow_right_backup).toString(),
                getstring(mContext, R.integer.dl_keycode_arrow_right).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_arrow_right_hint).toString(),
                getstring(mContext, R.integer.dl_keycode_arrow_right).toString());

        //除数字英文字母外常规符号键
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_tilde).toString(),
                getstring(mContext, R.integer.dl_keycode_tilde).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_minus).toString(),
                getstring(mContext, R.integer.dl_keycode_minus).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_plus).toString(),
                getstring(mContext, R.integer.dl_keycode_plus).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_left_bracket).toString(),
                getstring(mContext, R.integer.dl_keycode_left_bracket).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_right_bracket).toString(),
                getstring(mContext, R.integer.dl_keycode_right_bracket).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_back_splash).toString(),
                getstring(mContext, R.integer.dl_keycode_back_slash).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_semicolon).toString(),
                getstring(mContext, R.integer.dl_keycode_semicolon).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_apostrophe).toString(),
                getstring(mContext, R.integer.dl_keycode_apostrophe).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_comma).toString(),
                getstring(mContext, R.integer.dl_keycode_comma).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_period).toString(),
                getstring(mContext, R.integer.dl_keycode_period).toString());
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_divide).toString(),
                getstring(mContext, R.integer.dl_keycode_divide).toString());

        //鼠标键（滚轮)
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_scroll_down_show).toString(), "-1");
        // Scroll labels map to signed literals, "-1" for down and "1" for up, rather than to key
        // code resources; "1" is also the left mouse button value, so the returned string alone
        // does not say which kind of input a label is.
        keyCodeMap.put(getstring(mContext, R.string.dl_keylabel_scroll_up_show).toString(), "1");

        // 小写数字
        keyCodeMap.put(getstring(mContext, R.string.dl_keylable_num_0).toString(), "144");
        // These labels use literal codes 144 to 153 in digit order, so num_0 gives "144" and num_9
        // gives "153".
        keyCodeMap.put(getstring(mContext, R.string.dl_keylable_num_1).toString(), "145");
        keyCodeMap.put(getstring(mContext, R.string.dl_keylable_num_2).toString(), "146");
        keyCodeMap.put(getstring(mContext, R.string.dl_keylable_num_3).toString(), "147");
        keyCodeMap.put(getstring(mContext, R.string.dl_keylable_num_4).toString(), "148");
        keyCodeMap.put(getstring(mContext, R.string.dl_keylable_num_5).toString(), "149");
        keyCodeMap.put(getstring(mContext, R.string.dl_keylable_num_6).toString(), "150");
        keyCodeMap.put(getstring(mContext, R.string.dl_keylable_num_7).toString(), "151");
        keyCodeMap.put(getstring(mContext, R.string.dl_keylable_num_8).toString(), "152");
        keyCodeMap.put(getstring(mContext, R.string.dl_keylable_num_9).toString(), "153");

        // 大写数字
        keyCodeMap.put(getstring(mContext, R.string.dl_keylable_NUM_0).toString(), "144");
        // Upper-case NUM labels repeat the literals of the lower-case block, so dl_keylable_NUM_5
        // and dl_keylable_num_5 both give "144" + 5 = "149".
        keyCodeMap.put(getstring(mContext, R.string.dl_keylable_NUM_1).toString(), "145");
        keyCodeMap.put(getstring(mContext, R.string.dl_keylable_NUM_2).toString(), "146");
        keyCodeMap.put(getstring(mContext, R.string.dl_keylable_NUM_3).toString(), "147");
        keyCodeMap.put(getstring(mContext, R.string.dl_keylable_NUM_4).toString(), "148");
        keyCodeMap.put(getstring(mContext, R.string.dl_keylable_NUM_5).toString(), "149");
        keyCodeMap.put(getstring(mContext, R.string.dl_keylable_NUM_6).toString(), "150");
        keyCodeMap.put(getstring(mContext, R.string.dl_keylable_NUM_7).toString(), "151");
        keyCodeMap.put(getstring(mContext, R.string.dl_keylable_NUM_8).toString(), "152");
        keyCodeMap.put(getstring(mContext, R.string.dl_keylable_NUM_9).toString(), "153");

    }

    /**
     * Returns the code string stored for the exact label text, or null when the label is not in
     * the table; a null label also gives null, since HashMap accepts a null key.
     */
    public static String getKeyCode(String keyLabel) {
        // Calling this before init throws instead of returning null, which keeps "not initialised"
        // apart from "unknown label".
        if (keyCodeMap == null) {
            throw new IllegalStateException("KeyCode Util not init");
        }
        return keyCodeMap.get(keyLabel);
    }

    /**
     * Resolves every resource id through Context.getString, including the R.integer ids used for
     * codes, so every key and value in the map is a String.
     */
    private static String getstring(Context mContext, int res) {
        return mContext.getString(res);

    }
}
