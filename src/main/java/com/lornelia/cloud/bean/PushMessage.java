/*
 * Holds one push notification as a mutable bean built through one of three constructors, each of
 * which fills a different subset of fields. Fields not passed to the chosen constructor keep their
 * initializers: empty strings for title, action, action parameter, message id and extra, "no" for
 * the unicast flag, and 0 for mId. Content, time and open state are arguments to every
 * constructor.
 */
package com.lornelia.cloud.bean;

public class PushMessage {
    /**
     * Field initializers run before each constructor body, so these defaults survive unless the
     * chosen constructor or a setter overwrites them. Passing null to the eight-argument
     * constructor replaces them with null.
     */
    String strAction = "";
    String strActionParam = "";
    String strContent;
    String strMsgId = "";
    String strOpenState;
    String strExtra = "";
    String strTime;
    String strTitle = "";
    /**
     * Kept as text rather than a boolean. Only the eight-argument constructor or setStrUnicast
     * changes it from "no".
     */
    String strUnicast = "no";
    /**
     * No constructor sets this field, so it stays 0 until setmId is called.
     */
    int mId;

    /**
     * The shortest form: title, action, action parameter, message id and unicast all keep their
     * initial values.
     */
    public PushMessage(String content, String time, String open_state) {
        this.strTime = time;
        this.strContent = content;
        this.strOpenState = open_state;
    }

    public PushMessage(String title, String time, String action,
                       String action_param, String unicast, String content,
                       String messageId, String open_state) {
        this.strTitle = title;
        this.strTime = time;
        this.strAction = action;
        this.strActionParam = action_param;
        this.strUnicast = unicast;
        this.strContent = content;
        this.strMsgId = messageId;
        this.strOpenState = open_state;
    }
    /**
     * The argument order differs from the eight-argument form, since content comes before time
     * here. For example, new PushMessage("T", "body", "noon", "s") stores body as content and noon
     * as time.
     */
    public PushMessage(String title, String content, String time,
                       String open_state) {
        this.strTitle = title;
        this.strTime = time;
        this.strContent = content;
        this.strOpenState = open_state;
    }


    public String getStrAction() {
        return strAction;
    }

    public String getStrActionParam() {
        return strActionParam;
    }

    public String getStrContent() {
        return strContent;
    }

    public String getStrExtra() {
        return strExtra;
    }

    public String getStrMsgId() {
        return strMsgId;
    }

    public String getStrOpenstate() {
        return strOpenState;
    }

    public String getStrTime() {
        return strTime;
    }
    public String getStrTitle() {
        return strTitle;
    }
    public String getStrUnicast() {
        return strUnicast;
    }

    public int getmId() {
        return mId;
    }

    public void setStrAction(String strAction) {
        this.strAction = strAction;
    }

    public void setStrActionParam(String strActionParam) {
        this.strActionParam = strActionParam;
    }

    public void setStrContent(String strContent) {
        this.strContent = strContent;
    }

    public void setStrExtra(String strExtra) {
        this.strExtra = strExtra;
    }

    public void setStrMsgId(String strMsgId) {
        this.strMsgId = strMsgId;
    }

    public void setStrOpenState(String strOpenState) {
        this.strOpenState = strOpenState;
    }

    public void setStrTime(String strTime) {
        this.strTime = strTime;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    public void setStrUnicast(String strUnicast) {
        this.strUnicast = strUnicast;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }
}
