package com.lornelia.gamestream.core.bean;

import java.util.List;

/**
 * Message to the cloud machine's tool port carrying the game accounts of the user (type 0: log in
 * with them, 2: clear them).
 */
public class TypeGameAccountList implements INoProguard {
    private int type;
    private List<GameAccountInfo> data;

    public TypeGameAccountList(int type, List<GameAccountInfo> data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public List<GameAccountInfo> getData() {
        return data;
    }
}
