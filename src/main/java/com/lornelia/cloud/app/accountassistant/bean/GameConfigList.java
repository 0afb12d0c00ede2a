package com.lornelia.cloud.app.accountassistant.bean;

import java.util.List;

/**
 * The account assistant's list of game configs (gateway game config list).
 */
public class GameConfigList {
    private List<GameConfigAccount> g_list;

    public List<GameConfigAccount> getG_list() {
        return g_list;
    }
}
