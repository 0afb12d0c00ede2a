/*
 * Holds the reply to a relay request: result, status, type, isRelay, the granted clientId, the
 * requesting userName, and a list of Client entries. Every outer setter returns this for chaining.
 * Client is a static nested class, and Gson reads its uid field from the userName key.
 */
package com.lanvivia.voicemodel.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RelayRespInfo {
//    result => 申请结果   clientId => 申请成功后所带   status => 设备状态
//    type => 申请类型   userName => 申请人
    private int result;
    private int status;
    private String type;
    /**
     * Gson binds this field by its name, so the key is isRelay while the accessors are isRelay()
     * and setRelay().
     */
    private boolean isRelay;
    private int clientId;
    private String userName;
    private List<Client> clients;

    public int getClientId() {
        return clientId;
    }

    /**
     * Returns the stored list itself, or null when clients was absent.
     */
    public List<Client> getClients() {
        return clients;
    }

    public int getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isRelay() {
        return isRelay;
    }

    public RelayRespInfo setClientId(int clientId) {
        this.clientId = clientId;
        return this;
    }

    public RelayRespInfo setClients(List<Client> clients) {
        this.clients = clients;
        return this;
    }

    public RelayRespInfo setRelay(boolean relay) {
        isRelay = relay;
        return this;
    }

    public RelayRespInfo setResult(int result) {
        this.result = result;
        return this;
    }

    public RelayRespInfo setStatus(int status) {
        this.status = status;
        return this;
    }

    public RelayRespInfo setType(String type) {
        this.type = type;
        return this;
    }

    public RelayRespInfo setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public static class Client {
        /**
         * The JSON key userName lands in uid, so Client.getUid() returns the response's userName
         * value, and Gson also writes it back under userName.
         */
        @SerializedName("userName")
        private String uid;
        private boolean isControl;
        private int clientId;
        private int status;

        public int getClientId() {
            return clientId;
        }

        public int getStatus() {
            return status;
        }

        public String getUid() {
            return uid;
        }

        public boolean isControl() {
            return isControl;
        }

        /**
         * Only setUid returns the Client for chaining; setClientId, setControl and setStatus are
         * void.
         */
        public void setClientId(int clientId) {
            this.clientId = clientId;
        }

        public void setControl(boolean control) {
            isControl = control;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public Client setUid(String uid) {
            this.uid = uid;
            return this;
        }
    }
}
