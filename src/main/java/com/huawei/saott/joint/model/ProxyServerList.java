/*
 * Holds a named list of proxy server entries. Each entry carries its connection details, a ranking
 * value and a usability type. All of it is reached only through plain getters and setters, with no
 * checks and no derived values.
 */
package com.huawei.saott.joint.model;

import java.util.List;

public class ProxyServerList {
    /**
     * Null until setServers is called. The list passed in is stored itself, so later changes to it
     * show here.
     */
    private List<ProxyServer> servers;
    private String name;

    public List<ProxyServer> getServers() {
        return this.servers;
    }

    public String getName() {
        return this.name;
    }

    public void setServers(List<ProxyServer> servers) {
        this.servers = servers;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A static nested class, so entries can be built and filled without an enclosing
     * ProxyServerList instance.
     */
    public static class ProxyServer {
        private int id;
        /**
         * Nothing in this class ties the stored port to the port choice that type records.
         */
        private int port;
        private String host;
        private int priority;
        private String region;
        private String protocol;
        private String remark;
        /** 0: not usable, 1: reached on the default port 443, 2: reached on its own port (preferred). */
        private int type;

        public int getType() {
            return this.type;
        }

        /**
         * Any int is accepted; nothing here limits the value to the ones described on the field.
         */
        public void setType(int type) {
            this.type = type;
        }

        public int getId() {
            return this.id;
        }

        public int getPort() {
            return this.port;
        }

        public String getHost() {
            return this.host;
        }

        public int getPriority() {
            return this.priority;
        }

        public String getRegion() {
            return this.region;
        }

        public String getProtocol() {
            return this.protocol;
        }

        public String getRemark() {
            return this.remark;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setProtocol(String protocol) {
            this.protocol = protocol;
        }
    }
}
