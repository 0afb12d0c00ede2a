/*
 * Holds five values, an int e, a long t and strings d, b and f, that are filled by the constructor
 * and each readable and replaceable through a matching getter and setter; no value is checked or
 * derived.
 */
package com.huawei.saott.model;

// 数据项类
public class DataItems {

    private int e;

    private long t;

    private String d;

    private String b;

    private String f;

    // 构造函数，初始化DataItems对象的所有字段
    public DataItems(int e, long t, String d, String b, String f) {
        // Arguments are stored in the order given, without validation.
        this.e = e;
        this.t = t;
        this.d = d;
        this.b = b;
        this.f = f;
    }

    public String getD() {
        return d;
    }

    public String getB() {
        return b;
    }

    public int getE() {
        return e;
    }

    public String getF() {
        return f;
    }

    public long getT() {
        return t;
    }

    public void setD(String d) {
        this.d = d;
    }

    public void setB(String b) {
        this.b = b;
    }

    public void setE(int e) {
        this.e = e;
    }

    public void setF(String f) {
        this.f = f;
    }

    public void setT(long t) {
        this.t = t;
    }
}
