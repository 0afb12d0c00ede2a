package com.lornelia.base.io;

/**
 * A failed request as reported to its callback: where it failed (tag, class, function, URL) and
 * the throwable. The type tells the kind of request; 1 is an HTTP API call.
 */
public class DLFailLog {

    private int type;
    private String tag;
    private String className;
    private String functionName;
    private String url;
    private Throwable throwable;

    public DLFailLog() {
    }

    public DLFailLog(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public String toString() {
        return "DLFailLog{type=" + type + ", tag=" + tag + ", className=" + className + ", functionName="
                + functionName + ", url=" + url + ", throwable=" + throwable + '}';
    }
}
