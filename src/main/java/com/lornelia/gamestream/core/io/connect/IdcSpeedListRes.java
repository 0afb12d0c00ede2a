/*
 * Response type whose data is a list of IdcSpeedListDetail entries. Each entry carries an sspc_id
 * and a list of IdcInfo records, each with an ID, ip, ping_ip, port and title.
 */
package com.lornelia.gamestream.core.io.connect;

import java.util.List;

public class IdcSpeedListRes extends ResponseBean<List<IdcSpeedListRes.IdcSpeedListDetail>> {

    public static class IdcSpeedListDetail{
        private List<IdcInfo> idc_list;
        /**
         * Package-private, unlike idc_list, so code in the same package can set it directly; it is
         * 0 until set.
         */
        int sspc_id;

        public List<IdcInfo> getIdc_list() {
            return idc_list;
        }

        public int getSspc_id() {
            return sspc_id;
        }

        public void setIdc_list(List<IdcInfo> idc_list) {
            this.idc_list = idc_list;
        }

        public void setSspc_id(int sspc_id) {
            this.sspc_id = sspc_id;
        }

        /**
         * One element of idc_list. ip and ping_ip are held separately, and idc_id and port are 0
         * until set.
         */
        public static class IdcInfo{
            private int idc_id;
            private String ip;
            private String ping_ip;
            private int port;
            private String title;

            public int getIdc_id() {
                return idc_id;
            }

            public String getIp() {
                return ip;
            }

            public String getPing_ip() {
                return ping_ip;
            }

            public int getPort() {
                return port;
            }

            public String getTitle() {
                return title;
            }

            public void setIdc_id(int idc_id) {
                this.idc_id = idc_id;
            }

            public void setIp(String ip) {
                this.ip = ip;
            }

            public void setPing_ip(String ping_ip) {
                this.ping_ip = ping_ip;
            }

            public void setPort(int port) {
                this.port = port;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

}
