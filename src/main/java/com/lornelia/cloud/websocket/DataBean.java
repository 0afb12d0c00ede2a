/*
 * Holds the user socket's messages as plain data: the generic envelope DataBean<T> carries a type,
 * msgid, msg and a payload of type T, its static nested classes give the payload shapes, and
 * SendBean is the one shape built for sending. No class holds logic; each field has a getter and
 * setter of the same name, underscores kept. Unset int fields read 0 and unset object fields null,
 * so in the int fields a missing value and a real 0 look alike. Relay payloads nest three classes
 * deep: RelayInfoBean, then RelayServer, then RelayServiceInfo.
 */
package com.lornelia.cloud.websocket;

import com.lornelia.cloud.data.io.message.MessageCenterRes;
import java.util.List;

/**
 * Message of the user socket: its type, the id to confirm it with (confirm_msgid) and the payload in
 * data, whose class depends on the type.
 */
public class DataBean<T> {

    /**
     * Decides which nested class the payload fits; the envelope stores type and data without
     * checking that they match.
     */
    private String type;
    /**
     * Most payload classes also carry a msgid of their own, so one message can hold two; nothing
     * here ties them together.
     */
    private String msgid;
    /**
     * Envelope-level text, separate from the msg fields of AutomaticQueueRes, NotifyBean and
     * PushIdcByQueue.
     */
    private String msg;
    /**
     * T is erased at runtime, so whatever fills this field must be given the concrete nested
     * class, such as DataBean<UserNum>; it is null until set.
     */
    private T data;

    /**
     * Returns the raw string; the class does not compare it with any known set of types.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    /**
     * Accepts any T, so a payload whose class does not fit type is not caught here.
     */
    public void setData(T data) {
        this.data = data;
    }

    /**
     * Payload read only for the type of a message.
     */
    public static class BaseBean {

        /**
         * Only type and msgid have fields here, so any other part of a message has nowhere to go
         * in this class.
         */
        private String type;
        private String msgid;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMsgid() {
            return msgid;
        }

        public void setMsgid(String msgid) {
            this.msgid = msgid;
        }
    }

    /**
     * Place in the queue (queueing_order).
     */
    public static class UserNum {

        /**
         * int, so an absent order reads 0, the same as a real 0.
         */
        private int order;
        /**
         * Also an int that reads 0 when unset; the code sets no relation between num and order.
         */
        private int num;
        private String msgid;

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getMsgid() {
            return msgid;
        }

        public void setMsgid(String msgid) {
            this.msgid = msgid;
        }
    }

    /**
     * Queue finished (push_single_queueing): the server that is ready and whether it may be used now.
     */
    public static class WaitSucc {

        private String msgid;
        /**
         * Integer, not int, so it can be null; the other payloads keep cid as a String, so
         * comparing across classes needs a conversion.
         */
        private Integer cid;
        private String c_type;
        private String uname;
        private String login_name;
        private String pcode;
        private String productcode;
        /**
         * A String here but an int in AutomaticQueueRes.
         */
        private String product_vip;
        private String resourceid;
        private String is_rent_account;
        /**
         * One String, not a list; any splitting into items is left to the caller.
         */
        private String game_list;
        private String txt;
        private int time_slot_in;
        private String time_slot_txt;
        /**
         * is_free and is_use_time are ints that read 0 when unset, while is_rent_account above is
         * a String, so each test must match its field's type.
         */
        private int is_free;
        private int is_use_time;

        public String getMsgid() {
            return msgid;
        }

        public void setMsgid(String msgid) {
            this.msgid = msgid;
        }

        /**
         * Returns null, not 0, when cid was never set; assigning that straight to an int throws
         * NullPointerException on unboxing.
         */
        public Integer getCid() {
            return cid;
        }

        public void setCid(Integer cid) {
            this.cid = cid;
        }

        public String getC_type() {
            return c_type;
        }

        public void setC_type(String c_type) {
            this.c_type = c_type;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getLogin_name() {
            return login_name;
        }

        public void setLogin_name(String login_name) {
            this.login_name = login_name;
        }

        public String getPcode() {
            return pcode;
        }

        public void setPcode(String pcode) {
            this.pcode = pcode;
        }

        public String getProductcode() {
            return productcode;
        }

        public void setProductcode(String productcode) {
            this.productcode = productcode;
        }

        public String getProduct_vip() {
            return product_vip;
        }

        public void setProduct_vip(String product_vip) {
            this.product_vip = product_vip;
        }

        public String getResourceid() {
            return resourceid;
        }

        public void setResourceid(String resourceid) {
            this.resourceid = resourceid;
        }

        public String getIs_rent_account() {
            return is_rent_account;
        }

        public void setIs_rent_account(String is_rent_account) {
            this.is_rent_account = is_rent_account;
        }

        public String getGame_list() {
            return game_list;
        }

        public void setGame_list(String game_list) {
            this.game_list = game_list;
        }

        public String getTxt() {
            return txt;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

        public int getTime_slot_in() {
            return time_slot_in;
        }

        public void setTime_slot_in(int time_slot_in) {
            this.time_slot_in = time_slot_in;
        }

        public String getTime_slot_txt() {
            return time_slot_txt;
        }

        public void setTime_slot_txt(String time_slot_txt) {
            this.time_slot_txt = time_slot_txt;
        }

        public int getIs_free() {
            return is_free;
        }

        public void setIs_free(int is_free) {
            this.is_free = is_free;
        }

        public int getIs_use_time() {
            return is_use_time;
        }

        public void setIs_use_time(int is_use_time) {
            this.is_use_time = is_use_time;
        }
    }

    /**
     * Queue assistant result: the server it got for the user.
     */
    public static class AutomaticQueueRes {

        private String msgid;
        /**
         * A String here, where WaitSucc uses Integer.
         */
        private String cid;
        private String c_type;
        private String uname;
        private String login_name;
        private String pcode;
        private String productcode;
        /**
         * int, reading 0 when unset; WaitSucc holds a field of the same name as a String.
         */
        private int product_vip;
        private String resourceid;
        private String is_rent_account;
        private String game_list;
        /**
         * Like game_list above, a plain String with the same name as in WaitSucc.
         */
        private String txt;
        /**
         * Separate from txt; both are plain Strings and either may be null.
         */
        private String msg;
        private int time_slot_in;

        public String getMsgid() {
            return msgid;
        }

        public void setMsgid(String msgid) {
            this.msgid = msgid;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getC_type() {
            return c_type;
        }

        public void setC_type(String c_type) {
            this.c_type = c_type;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getLogin_name() {
            return login_name;
        }

        public void setLogin_name(String login_name) {
            this.login_name = login_name;
        }

        public String getPcode() {
            return pcode;
        }

        public void setPcode(String pcode) {
            this.pcode = pcode;
        }

        public String getProductcode() {
            return productcode;
        }

        public void setProductcode(String productcode) {
            this.productcode = productcode;
        }

        public int getProduct_vip() {
            return product_vip;
        }

        public void setProduct_vip(int product_vip) {
            this.product_vip = product_vip;
        }

        public String getResourceid() {
            return resourceid;
        }

        public void setResourceid(String resourceid) {
            this.resourceid = resourceid;
        }

        public String getIs_rent_account() {
            return is_rent_account;
        }

        public void setIs_rent_account(String is_rent_account) {
            this.is_rent_account = is_rent_account;
        }

        public String getGame_list() {
            return game_list;
        }

        public void setGame_list(String game_list) {
            this.game_list = game_list;
        }

        public String getTxt() {
            return txt;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getTime_slot_in() {
            return time_slot_in;
        }

        public void setTime_slot_in(int time_slot_in) {
            this.time_slot_in = time_slot_in;
        }
    }

    /**
     * Time notice of a running service (push_time_msg, notify_user_delay, notify_user_charge).
     */
    public static class NotifyBean {

        private String msgid;
        private String cid;
        private String c_type;
        private String msg;
        private String txt;
        /**
         * int that reads 0 when the message has no time; the code fixes no unit for it.
         */
        private int time;

        public String getMsgid() {
            return msgid;
        }

        public void setMsgid(String msgid) {
            this.msgid = msgid;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getC_type() {
            return c_type;
        }

        public void setC_type(String c_type) {
            this.c_type = c_type;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getTxt() {
            return txt;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }

    /**
     * Notice with a text and a state (1 = act on it).
     */
    public static class NewBaseBean {

        private String msgid;
        private String txt;
        /**
         * An absent state reads 0, which is not the value 1 that calls for action.
         */
        private int state;
        /**
         * Spelled c_id, unlike the cid of the other payloads.
         */
        private String c_id;

        public String getMsgid() {
            return msgid;
        }

        public void setMsgid(String msgid) {
            this.msgid = msgid;
        }

        public String getTxt() {
            return txt;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getC_id() {
            return c_id;
        }

        public void setC_id(String c_id) {
            this.c_id = c_id;
        }
    }

    /**
     * New messages of the message center.
     */
    public static class MessageCenter {

        private String type;
        /**
         * type and msgid are repeated inside this payload as well as in the envelope around it.
         */
        private String msgid;
        /**
         * Null when unset, so check before iterating; setData keeps the list passed, not a copy.
         */
        private List<MessageCenterRes.MessageItem> data;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMsgid() {
            return msgid;
        }

        public void setMsgid(String msgid) {
            this.msgid = msgid;
        }

        public List<MessageCenterRes.MessageItem> getData() {
            return data;
        }

        public void setData(List<MessageCenterRes.MessageItem> data) {
            this.data = data;
        }
    }

    /**
     * Suggestion to switch to a server with a shorter queue.
     */
    public static class PushIdcByQueue {

        private String msgid;
        private String msg;
        private String productcode;
        /**
         * Spelled resid, while WaitSucc and AutomaticQueueRes have a field named resourceid.
         */
        private String resid;
        private String idc_id;
        private String idc_name;
        private String current_idc_name;

        public String getMsgid() {
            return msgid;
        }

        public void setMsgid(String msgid) {
            this.msgid = msgid;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getProductcode() {
            return productcode;
        }

        public void setProductcode(String productcode) {
            this.productcode = productcode;
        }

        public String getResid() {
            return resid;
        }

        public void setResid(String resid) {
            this.resid = resid;
        }

        public String getIdc_id() {
            return idc_id;
        }

        public void setIdc_id(String idc_id) {
            this.idc_id = idc_id;
        }

        public String getIdc_name() {
            return idc_name;
        }

        public void setIdc_name(String idc_name) {
            this.idc_name = idc_name;
        }

        public String getCurrent_idc_name() {
            return current_idc_name;
        }

        public void setCurrent_idc_name(String current_idc_name) {
            this.current_idc_name = current_idc_name;
        }
    }

    /**
     * Relay (shared play) request with the server to join.
     */
    public static class RelayInfoBean {

        private String msgid;
        private String cid;
        /**
         * Holds a RelayServer, which has its own server_info field of type RelayServiceInfo;
         * reaching the address takes getServer_info().getServer_info(), and either step may return
         * null.
         */
        private RelayServer server_info;

        public String getMsgid() {
            return msgid;
        }

        public void setMsgid(String msgid) {
            this.msgid = msgid;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        /**
         * Returns the RelayServer, not the RelayServiceInfo one level further down.
         */
        public RelayServer getServer_info() {
            return server_info;
        }

        public void setServer_info(RelayServer server_info) {
            // Stores the reference given, so later changes to that RelayServer show through here.
            this.server_info = server_info;
        }
    }

    /**
     * Server part of a relay request.
     */
    public static class RelayServer {

        private String productcode;
        /**
         * Same name as the outer field, one level down; this one holds the address and ports.
         */
        private RelayServiceInfo server_info;

        public String getProductcode() {
            return productcode;
        }

        public void setProductcode(String productcode) {
            this.productcode = productcode;
        }

        public RelayServiceInfo getServer_info() {
            return server_info;
        }

        public void setServer_info(RelayServiceInfo server_info) {
            this.server_info = server_info;
        }
    }

    /**
     * Address, ports and session key of the server to join.
     */
    public static class RelayServiceInfo {

        /**
         * Camel case, unlike the underscored names of the other fields.
         */
        private String innerIp;
        private String session_key;
        /**
         * Every port here is a String; Integer.parseInt on one throws NumberFormatException when
         * it is null or not a number.
         */
        private String videoport;
        private String tcpvideoport;
        private String audioport;
        private String httpcentport;
        private String cursorport;
        private String toolport;

        public String getInnerIp() {
            return innerIp;
        }

        public void setInnerIp(String innerIp) {
            this.innerIp = innerIp;
        }

        public String getSession_key() {
            return session_key;
        }

        public void setSession_key(String session_key) {
            this.session_key = session_key;
        }

        public String getVideoport() {
            return videoport;
        }

        public void setVideoport(String videoport) {
            this.videoport = videoport;
        }

        public String getTcpvideoport() {
            return tcpvideoport;
        }

        public void setTcpvideoport(String tcpvideoport) {
            this.tcpvideoport = tcpvideoport;
        }

        public String getAudioport() {
            return audioport;
        }

        public void setAudioport(String audioport) {
            this.audioport = audioport;
        }

        public String getHttpcentport() {
            return httpcentport;
        }

        public void setHttpcentport(String httpcentport) {
            this.httpcentport = httpcentport;
        }

        public String getCursorport() {
            return cursorport;
        }

        public void setCursorport(String cursorport) {
            this.cursorport = cursorport;
        }

        public String getToolport() {
            return toolport;
        }

        public void setToolport(String toolport) {
            this.toolport = toolport;
        }
    }

    /**
     * Message the client sends: heartbeat (get_online) or confirmation (confirm_msgid).
     */
    public static class SendBean {

        /**
         * Picks the kind of outgoing message; the constructor takes it as its first argument.
         */
        private String type;
        private String uname;
        private String msgid;
        /**
         * Sent as given; nothing here limits it to particular values.
         */
        private String client_type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getMsgid() {
            return msgid;
        }

        public void setMsgid(String msgid) {
            this.msgid = msgid;
        }

        public String getClient_type() {
            return client_type;
        }

        public void setClient_type(String client_type) {
            this.client_type = client_type;
        }

        /**
         * The only constructor, so every SendBean is built with all four values, each of which may
         * be null and is stored unchecked.
         */
        public SendBean(String type, String uname, String msgid, String client_type) {
            this.type = type;
            this.uname = uname;
            this.msgid = msgid;
            this.client_type = client_type;
        }
    }
}
