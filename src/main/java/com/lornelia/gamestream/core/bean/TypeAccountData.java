/*
 * Wraps the payload for entering a game stream with a type, a start mode and a desktop background;
 * the generic data holds the object matching that type.
 */
package com.lornelia.gamestream.core.bean;

/**
 * 当前游戏进入账号信息(游戏流视图进入游戏流逻辑)
 * type 0:开始模拟器  1:平台游戏(游戏模板)  2:PC游戏(资源库)
 */
public class TypeAccountData<T> implements INoProguard {
    /**
     * Fixed at 2 for every instance; it is final and has neither a setter nor a getter.
     */
    private final int version = 2;
    private int type = 1;
    private int startmode;
    private String deskbg = "";
    private T data;

    /**
     * The only constructor overwrites type and deskbg, so their initializers (1 and "") never
     * survive; deskbg is null if null is passed.
     */
    public TypeAccountData(int type, int startmode, String deskbg, T data) {
        this.type = type;
        this.startmode = startmode;
        this.deskbg = deskbg;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public String getDeskbg() {
        return deskbg;
    }

    public int getStartmode() {
        return startmode;
    }

    public int getType() {
        return type;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setDeskbg(String deskbg) {
        this.deskbg = deskbg;
    }

    public void setStartmode(int startmode) {
        this.startmode = startmode;
    }

    public void setType(int type) {
        this.type = type;
    }
}
