package com.lornelia.cloud.app.accountassistant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One game of the account assistant's game config (gateway /game config): how the game is started
 * on the cloud machine and which regions an account can be in. Field names are the JSON names.
 */
public class GameConfigAccount implements Serializable {
    private int game_code;
    private String game_name;
    private String game_exec;
    private String g_exec_pre;
    private String g_window_title;
    private String g_window_class;
    private String s_mark;
    private String key_id;
    private String version;
    private String process_name;
    private String game_bg;
    private String game_icon;
    private int is_region;
    private int is_archives;
    private String app_key;
    private List<String> keyboard_txt;
    private List<RegionBean> region;

    public int getGame_code() {
        return game_code;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getGame_exec() {
        return game_exec;
    }

    public String getG_exec_pre() {
        return g_exec_pre;
    }

    public String getG_window_title() {
        return g_window_title;
    }

    public String getG_window_class() {
        return g_window_class;
    }

    public String getS_mark() {
        return s_mark;
    }

    public String getKey_id() {
        return key_id;
    }

    public String getVersion() {
        return version;
    }

    public String getProcess_name() {
        return process_name;
    }

    public String getGame_bg() {
        return game_bg;
    }

    public String getGame_icon() {
        return game_icon;
    }

    public int getIs_region() {
        return is_region;
    }

    public int getIs_archives() {
        return is_archives;
    }

    public String getApp_key() {
        return app_key;
    }

    public List<String> getKeyboard_txt() {
        return keyboard_txt;
    }

    public List<RegionBean> getRegion() {
        return region;
    }

    /**
     * What the three region levels share: the id the selection is matched by and the name shown.
     */
    public static class RegionBaseBean implements Serializable {
        private int id;
        private String region_name;

        public int getId() {
            return id;
        }

        public String getRegion_name() {
            return region_name;
        }
    }

    /** First level: a region holding its large areas. */
    public static class RegionBean extends RegionBaseBean {
        private List<LargeAreaBean> large_area;

        public List<LargeAreaBean> getLarge_area() {
            return large_area;
        }

        /** Second level: a large area holding its small areas. */
        public static class LargeAreaBean extends RegionBaseBean {
            private List<SmallAreaBean> small_area;

            public List<SmallAreaBean> getSmall_area() {
                return small_area;
            }

            /** Third level. */
            public static class SmallAreaBean extends RegionBaseBean {
            }
        }
    }
}
