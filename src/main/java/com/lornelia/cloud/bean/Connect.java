/*
 * Models a reply as an int status, a message string and a data block, and nests every type that
 * block and its lists are built from. DataBean joins them: tip flags, a server list, queue state,
 * a list of Meal entries and user fields, plus c_data kept as a plain string. Meal carries
 * addresses, ports, credentials and a start mode, and offers a static check of its type codes.
 * Everything is plain get and set with no validation, so unset objects stay null and numbers stay
 * 0, except Meal.startMode.
 */
package com.lornelia.cloud.bean;

import java.util.List;

public class Connect {
    private DataBean data;
    private String msg;
    /**
     * An int that reads 0 when absent; this class gives no meaning to particular values.
     */
    private int status;

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Each part may be null on its own, and both lists are returned as the same objects that were
     * stored.
     */
    public static class DataBean {

        /**
         * Kept as a raw string, and nothing in this class parses it into CdataBean or any other
         * type.
         */
        private String c_data;
        private TipsBean tips_data;
        private List<TestServerInfo> idc_data;
        private QueBean que_data;
        private List<Meal> ser_data;
        private UserData user_data;

        public String getC_data() {
            return c_data;
        }

        public List<TestServerInfo> getIdc_data() {
            return idc_data;
        }

        public QueBean getQue_data() {
            return que_data;
        }

        public List<Meal> getSer_data() {
            return ser_data;
        }

        public TipsBean getTips_data() {
            return tips_data;
        }

        public UserData getUser_data() {
            return user_data;
        }

        public void setC_data(String c_data) {
            this.c_data = c_data;
        }

        public void setIdc_data(List<TestServerInfo> idc_data) {
            this.idc_data = idc_data;
        }

        public void setQue_data(QueBean que_data) {
            this.que_data = que_data;
        }

        public void setSer_data(List<Meal> ser_data) {
            this.ser_data = ser_data;
        }

        public void setTips_data(TipsBean tips_data) {
            this.tips_data = tips_data;
        }

        public void setUser_data(UserData user_data) {
            this.user_data = user_data;
        }
    }

    /**
     * Here queue_assist is an int, while Meal stores a field with the same name as a String.
     */
    public static class UserData {
        private String cid;
        private String product_code;
        private int queue_assist;

        public String getCid() {
            return cid;
        }

        public String getProduct_code() {
            return product_code;
        }

        public int getQueue_assist() {
            return queue_assist;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setProduct_code(String product_code) {
            this.product_code = product_code;
        }

        public void setQueue_assist(int queue_assist) {
            this.queue_assist = queue_assist;
        }
    }

    /**
     * order, queue_assist and time read 0 when unset, and productcode is spelled without the
     * underscore that UserData.product_code uses.
     */
    public static class QueBean {
        private int order;
        private int queue_assist;
        private int time;
        private String productcode;


        public int getOrder() {
            return order;
        }

        public String getProductcode() {
            return productcode;
        }

        public int getQueue_assist() {
            return queue_assist;
        }

        public int getTime() {
            return time;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setProductcode(String productcode) {
            this.productcode = productcode;
        }

        public void setQueue_assist(int queue_assist) {
            this.queue_assist = queue_assist;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }

    /**
     * Four strings with plain accessors, all null until set.
     */
    public static class CdataBean {

        private String login_name;
        private String pcode;
        private String productcode;
        private String resid;

        public String getLogin_name() {
            return login_name;
        }

        public String getPcode() {
            return pcode;
        }

        public String getProductcode() {
            return productcode;
        }

        public String getResid() {
            return resid;
        }

        public void setLogin_name(String login_name) {
            this.login_name = login_name;
        }

        public void setPcode(String pcode) {
            this.pcode = pcode;
        }

        public void setProductcode(String productcode) {
            this.productcode = productcode;
        }

        public void setResid(String resid) {
            this.resid = resid;
        }
    }

    /**
     * The field is start_mode but its accessors are getStartMode and setStartMode, while g_mark
     * keeps the field's spelling. Unlike Meal.startMode, this one starts at 0.
     */
    public static class GameMode {
        private int g_mark;
        private int start_mode;

        public int getG_mark() {
            return g_mark;
        }

        public int getStartMode() {
            return start_mode;
        }

        public void setG_mark(int g_mark) {
            this.g_mark = g_mark;
        }

        public void setStartMode(int start_mode) {
            this.start_mode = start_mode;
        }
    }

    /**
     * Five setters (control, file transfer, connectivity, spare and push-flow ports) return this
     * and can be chained, as in setControl_port(a).setSpare_port(b). The rest return void, so a
     * chain stops at the first of those.
     */
    public static class Meal {
        /**
         * Not one of Type_Rdps, so TypeContainsRdp(Type_Stream) returns false.
         */
        public static final String Type_Stream = "dlflow";
        /**
         * final fixes only the reference, so the three entries can still be replaced. getType_Rdps
         * hands out this same array, so writing through it changes what TypeContainsRdp accepts.
         */
        public static final String[] Type_Rdps = new String[]{"dlvoi", "ali", "huayun"};

        /**
         * Linear, case-sensitive exact match using rdp.equals(type), so a null type returns false
         * instead of throwing. For example "ali" gives true, while "Ali" and "dlflow" give false.
         */
        public static boolean TypeContainsRdp(String type) {
            for (String rdp : Type_Rdps) {
                if (rdp.equals(type)) {
                    return true;
                }
            }
            return false;
        }

        public static String[] getType_Rdps() {
            return Type_Rdps;
        }

        public static String getType_Stream() {
            return Type_Stream;
        }

        /**
         * Name and credential strings are stored and returned exactly as given.
         */
        private String account_num;
        private String account_pwd;
        private String login_name;
        private int audioport;
        private String btn_msg;
        private String c_type;
        private int centport;
        private String cid;
        private int cursorport;
        private String etime;
        private String game_list;
        private String game_mark;
        private int httpcentport;
        private String innerip;
        private String ip;
        private String msg;
        private String msgid;
        private String pcode;
        private String pwd;
        private int product_vip;
        private String productcode;
        /**
         * A String here, unlike the int queue_assist in UserData and QueBean.
         */
        private String queue_assist;
        /**
         * rdpport is a String, while every other port field in this class is an int that reads 0
         * when unset.
         */
        private String rdpport;
        private String server_idc_id;
        private int spare_port;
        private int speed_port;
        private int tcpvideoport;
        private int toolport;
        private int videoport;
        private int vip_status;
        private int control_port;
        private int connectivity_port;
        private String session_key;
        private int file_transfer_port;
        private int push_flow_port;
        private String paycode;

        /**
         * Starts at -1, so getStartMode returns -1 until setStartMode is called; every other int
         * field here starts at 0.
         */
        private int startMode = -1;

        public String getAccount_num() {
            return account_num;
        }

        public String getAccount_pwd() {
            return account_pwd;
        }

        public int getAudioport() {
            return audioport;
        }

        public String getBtn_msg() {
            return btn_msg;
        }

        public String getC_type() {
            return c_type;
        }

        public int getCentport() {
            return centport;
        }

        public String getCid() {
            return cid;
        }

        public int getCursorport() {
            return cursorport;
        }

        public String getEtime() {
            return etime;
        }

        public String getGame_list() {
            return game_list;
        }

        public String getGame_mark() {
            return game_mark;
        }

        public int getHttpcentport() {
            return httpcentport;
        }

        public String getInnerip() {
            return innerip;
        }

        public String getIp() {
            return ip;
        }

        public String getMsg() {
            return msg;
        }

        public String getMsgid() {
            return msgid;
        }

        public String getPcode() {
            return pcode;
        }

        public String getPwd() {
            return pwd;
        }

        public int getProduct_vip() {
            return product_vip;
        }

        public String getProductcode() {
            return productcode;
        }

        public String getQueue_assist() {
            return queue_assist;
        }

        public String getRdpport() {
            return rdpport;
        }

        public String getServer_idc_id() {
            return server_idc_id;
        }

        public int getSpare_port() {
            return spare_port;
        }

        public int getSpeed_port() {
            return speed_port;
        }

        public int getStartMode() {
            return startMode;
        }

        public int getTcpvideoport() {
            return tcpvideoport;
        }

        public int getToolport() {
            return toolport;
        }

        public int getVideoport() {
            return videoport;
        }

        public int getVip_status() {
            return vip_status;
        }

        public int getControl_port() {
            return control_port;
        }

        public int getFile_transfer_port() {
            return file_transfer_port;
        }

        public String getSession_key() {
            return session_key;
        }

        public String getLogin_name() {
            return login_name;
        }

        public int getConnectivity_port() {
            return connectivity_port;
        }

        public int getPush_flow_port() {
            return push_flow_port;
        }

        public String getPaycode() {
            return paycode;
        }


        public void setAccount_num(String account_num) {
            this.account_num = account_num;
        }

        public void setAccount_pwd(String account_pwd) {
            this.account_pwd = account_pwd;
        }

        public void setAudioport(int audioport) {
            this.audioport = audioport;
        }

        public void setBtn_msg(String btn_msg) {
            this.btn_msg = btn_msg;
        }

        public void setC_type(String c_type) {
            this.c_type = c_type;
        }

        public void setCentport(int centport) {
            this.centport = centport;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setCursorport(int cursorport) {
            this.cursorport = cursorport;
        }

        public void setEtime(String etime) {
            this.etime = etime;
        }

        public void setGame_list(String game_list) {
            this.game_list = game_list;
        }

        public void setGame_mark(String game_mark) {
            this.game_mark = game_mark;
        }

        public void setHttpcentport(int httpcentport) {
            this.httpcentport = httpcentport;
        }

        public void setInnerip(String innerip) {
            this.innerip = innerip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setMsgid(String msgid) {
            this.msgid = msgid;
        }

        public void setPcode(String pcode) {
            this.pcode = pcode;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public void setProduct_vip(int product_vip) {
            this.product_vip = product_vip;
        }

        public void setProductcode(String productcode) {
            this.productcode = productcode;
        }

        public void setQueue_assist(String queue_assist) {
            this.queue_assist = queue_assist;
        }

        public void setRdpport(String rdpport) {
            this.rdpport = rdpport;
        }

        public void setServer_idc_id(String server_idc_id) {
            this.server_idc_id = server_idc_id;
        }

        public void setSpeed_port(int speed_port) {
            this.speed_port = speed_port;
        }

        public void setStartMode(int startMode) {
            this.startMode = startMode;
        }

        public void setTcpvideoport(int tcpvideoport) {
            this.tcpvideoport = tcpvideoport;
        }

        public void setToolport(int toolport) {
            this.toolport = toolport;
        }

        public void setVideoport(int videoport) {
            this.videoport = videoport;
        }

        public void setVip_status(int vip_status) {
            this.vip_status = vip_status;
        }

        public Meal setControl_port(int control_port) {
            this.control_port = control_port;
            return this;
        }

        public Meal setFile_transfer_port(int file_transfer_port) {
            this.file_transfer_port = file_transfer_port;
            return this;
        }

        public void setSession_key(String session_key) {
            this.session_key = session_key;
        }

        public void setLogin_name(String login_name) {
            this.login_name = login_name;
        }

        public Meal setConnectivity_port(int connectivity_port) {
            this.connectivity_port = connectivity_port;
            return this;
        }

        public Meal setSpare_port(int spare_port) {
            this.spare_port = spare_port;
            return this;
        }

        public Meal setPush_flow_port(int push_flow_port) {
            this.push_flow_port = push_flow_port;
            return this;
        }

        public void setPaycode(String paycode) {
            this.paycode = paycode;
        }
    }

    /**
     * The two int fields read 0 and btn_msg is null when not set, and nothing here reads them as
     * true or false.
     */
    public static class TipsBean {

        private String btn_msg;
        private int not_bean;
        private int vip_status;

        public String getBtn_msg() {
            return btn_msg;
        }

        public int getNot_bean() {
            return not_bean;
        }

        public int getVip_status() {
            return vip_status;
        }

        public void setBtn_msg(String btn_msg) {
            this.btn_msg = btn_msg;
        }

        public void setNot_bean(int not_bean) {
            this.not_bean = not_bean;
        }

        public void setVip_status(int vip_status) {
            this.vip_status = vip_status;
        }
    }
}
