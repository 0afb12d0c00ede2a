/*
 * Carries the upload reply as a success flag and message. It also nests SamplingResult, a static
 * class of thirteen String fields describing one sampling run. The nested class holds no reference
 * to the outer reply, and the outer class has no field of its type, so a result is built and used
 * on its own, apart from any reply object. Every measurement, including the delays, ping times and
 * loss figures, is kept as text, and nothing here computes or validates them.
 */
package com.lornelia.cloud.bean;

/**
 * Reply of the network sampling upload.
 */
public class UploadSamplingNetworkInfo {

    /**
     * A primitive flag, false until setSuccess(true) runs.
     */
    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Result of one network sampling run against a server: addresses, ping, loss and route.
     */
    public static class SamplingResult {

        private String title;
        private String resid;
        private String productCode;
        private String productName;
        /**
         * The address as text; it is not checked as an IP.
         */
        private String serverIp;
        private String netType;
        /**
         * Stored as given. serverDelay and serverPing are separate fields, and nothing here
         * derives one from the other.
         */
        private String serverDelay;
        private String serverPing;
        /**
         * Loss is a String, so its scale, fraction or percent, depends entirely on the code that
         * fills it.
         */
        private String serverPacketLoss;
        /**
         * Kept apart from serverPing; the two can hold different values for the same run.
         */
        private String targetServerPing;
        private String gateWayPing;
        private String gateWayPacketLoss;
        /**
         * The whole route result fits in one String; no per-hop structure is kept.
         */
        private String traceRoute;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getResid() {
            return resid;
        }

        public void setResid(String resid) {
            this.resid = resid;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getServerIp() {
            return serverIp;
        }

        public void setServerIp(String serverIp) {
            this.serverIp = serverIp;
        }

        public String getNetType() {
            return netType;
        }

        public void setNetType(String netType) {
            this.netType = netType;
        }

        public String getServerDelay() {
            return serverDelay;
        }

        public void setServerDelay(String serverDelay) {
            this.serverDelay = serverDelay;
        }

        public String getServerPing() {
            return serverPing;
        }

        public void setServerPing(String serverPing) {
            this.serverPing = serverPing;
        }

        public String getServerPacketLoss() {
            return serverPacketLoss;
        }

        public void setServerPacketLoss(String serverPacketLoss) {
            this.serverPacketLoss = serverPacketLoss;
        }

        public String getTargetServerPing() {
            return targetServerPing;
        }

        public void setTargetServerPing(String targetServerPing) {
            this.targetServerPing = targetServerPing;
        }

        public String getGateWayPing() {
            return gateWayPing;
        }

        public void setGateWayPing(String gateWayPing) {
            this.gateWayPing = gateWayPing;
        }

        public String getGateWayPacketLoss() {
            return gateWayPacketLoss;
        }

        public void setGateWayPacketLoss(String gateWayPacketLoss) {
            this.gateWayPacketLoss = gateWayPacketLoss;
        }

        public String getTraceRoute() {
            return traceRoute;
        }

        public void setTraceRoute(String traceRoute) {
            this.traceRoute = traceRoute;
        }
    }
}
