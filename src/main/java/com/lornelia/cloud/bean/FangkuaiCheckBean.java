/*
 * Holds a check result with code, message, url, state flag and a raw Gson JsonElement payload, and
 * turns that payload into a FangKuaiGameInfo on demand. getGameInfo parses data only when it is a
 * JSON object and caches the result in gameInfo. jsonArrayData lets callers test for the array
 * form first. FangKuaiGameInfo carries start and expiry times, a list of game postfixes and a
 * GameCommand with cube and open ids. Every setter returns its own object so calls can be chained.
 */
package com.lornelia.cloud.bean;

import com.lornelia.dlbaselib.util.JsonUtils;
import com.google.gson.JsonElement;

import java.util.ArrayList;

public class FangkuaiCheckBean {
    private int code;
    /**
     * Kept unparsed because it may be a JSON object or a JSON array. Which of the two it is
     * decides whether getGameInfo can produce a value.
     */
    private JsonElement data;
    private String msg;
    private String url;
    private boolean state;

    /**
     * Cache filled lazily by getGameInfo. It stays null until data has been parsed as an object.
     */
    private FangKuaiGameInfo gameInfo;

    public int getCode() {
        return code;
    }

    public JsonElement getData() {
        return data;
    }

    /**
     * Requires data to be non-null, since isJsonObject is called on it. The first call with an
     * object payload serializes data back to a string and parses it with JsonUtils, and later
     * calls return the cached value. An array payload, or a parse that yields null, leaves
     * gameInfo null, so the next call tries again. Once cached, gameInfo is kept even if setData
     * later replaces data.
     */
    public FangKuaiGameInfo getGameInfo() {
        if (null == gameInfo) {
            if (data.isJsonObject()) {
                gameInfo = JsonUtils.fromJsonOrNull(data.toString(), FangKuaiGameInfo.class);
            }
        }
        return gameInfo;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }

    public boolean isState() {
        return state;
    }

    /**
     * Also calls into data directly, so data must be set first. When this returns true,
     * getGameInfo does not parse data.
     */
    public boolean jsonArrayData() {
        return data.isJsonArray();
    }

    public FangkuaiCheckBean setCode(int code) {
        this.code = code;
        return this;
    }

    public FangkuaiCheckBean setData(JsonElement data) {
        this.data = data;
        return this;
    }

    public FangkuaiCheckBean setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public FangkuaiCheckBean setState(boolean state) {
        this.state = state;
        return this;
    }

    public FangkuaiCheckBean setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * The time fields are plain longs with no unit stated here, and they read 0 until set.
     */
    public static class FangKuaiGameInfo {
        private long expTime;
        private ArrayList<String> game_postfix;
        private GameCommand launcherCommand;
        private long startTime;

        public long getExpTime() {
            return expTime;
        }

        public ArrayList<String> getGame_postfix() {
            return game_postfix;
        }

        public GameCommand getLauncherCommand() {
            return launcherCommand;
        }

        public long getStartTime() {
            return startTime;
        }

        public FangKuaiGameInfo setExpTime(long expTime) {
            this.expTime = expTime;
            return this;
        }

        public FangKuaiGameInfo setGame_postfix(ArrayList<String> game_postfix) {
            this.game_postfix = game_postfix;
            return this;
        }

        public FangKuaiGameInfo setLauncherCommand(GameCommand launcherCommand) {
            this.launcherCommand = launcherCommand;
            return this;
        }

        public FangKuaiGameInfo setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }
    }

    /**
     * The accessors are named getOpenId and setOpenId, but the field they read and write is
     * spelled openid.
     */
    public static class GameCommand {
        private String cubeid;
        private String openid;

        public String getCubeid() {
            return cubeid;
        }

        public String getOpenId() {
            return openid;
        }

        public GameCommand setCubeid(String cubeid) {
            this.cubeid = cubeid;
            return this;
        }

        public GameCommand setOpenId(String openid) {
            this.openid = openid;
            return this;
        }
    }
}
