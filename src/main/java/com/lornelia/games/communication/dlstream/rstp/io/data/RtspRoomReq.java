/*
 * Groups request message classes for room actions; each is a nested static class whose type string
 * is preset to its action. Five of them (UpdateRoom, StartRelay, ForgoControl, ApplyControl,
 * StopRelay) have only that field, with no constructor arguments or accessors, so each instance
 * carries just its fixed tag. DestroyRoom adds the room number and password, ProcessControl adds a
 * target client with a power value and user name, and RetractControl adds a list of client ids.
 */
package com.lornelia.games.communication.dlstream.rstp.io.data;

import com.lornelia.gamestream.core.bean.INoProguard;

import java.util.List;

public class RtspRoomReq implements INoProguard {
    /**
     * 更新房间
     */
    public static class UpdateRoom {
        /**
         * There is no getter or setter, so this tag cannot be read or changed through the class's
         * own methods.
         */
        private String type = "updateRoom";

    }

    /**
     * 开启中继
     */
    public static class StartRelay {
        private String type = "startRelay";

    }

    /**
     * 解散房间
     */
    public static class DestroyRoom {
        private String type = "destroyRoom";
        private String no;
        private String password;

        /**
         * This is the only constructor, so both the room number and the password must be supplied;
         * null is stored as given.
         */
        public DestroyRoom(String no, String password) {
            this.no = no;
            this.password = password;
        }

        public String getNo() {
            return no;
        }

        public String getPassword() {
            return password;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }

    /**
     * 单个操控
     */
    public static class ProcessControl {
        /**
         * Unlike the other request classes, this one has setType, so its preset tag can be
         * overwritten.
         */
        private String type = "processControl";
        private int power; //权限值输入0坐标响应 输入1按键响应
        private int processClientId;
        private String processUserName;

        /**
         * Arguments come in the order client id, power, user name, which differs from the field
         * order above, so callers must follow this signature.
         */
        public ProcessControl(int processClientId, int power, String processUserName) {
            this.processClientId = processClientId;
            this.power = power;
            this.processUserName = processUserName;
        }

        public int getPower() {
            return power;
        }

        public int getProcessClientId() {
            return processClientId;
        }

        public String getProcessUserName() {
            return processUserName;
        }

        public String getType() {
            return type;
        }

        public void setPower(int power) {
            this.power = power;
        }

        public void setProcessClientId(int processClientId) {
            this.processClientId = processClientId;
        }

        public void setProcessUserName(String processUserName) {
            this.processUserName = processUserName;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * 单个回收
     */
    public static class RetractControl {
        private String type = "retractControl";
        /**
         * Keeps the caller's list reference without copying it.
         */
        private List<RtspRoomRes.ClientId> clients;

        public RetractControl(List<RtspRoomRes.ClientId> clients) {
            this.clients = clients;
        }

        public List<RtspRoomRes.ClientId> getClients() {
            return clients;
        }

        public void setClients(List<RtspRoomRes.ClientId> clients) {
            this.clients = clients;
        }
    }

    /**
     * 弃权
     */
    public static class ForgoControl {
        private String type = "forgoControl";
    }

    /**
     * 申请
     */
    public static class ApplyControl {
        private String type = "applyControl";
    }

    /**
     * 关闭中继
     */
    public static class StopRelay {
        private String type = "stopRelay";
    }
}
