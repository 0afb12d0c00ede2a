/*
 * Describes one server group (name, config text, ids) and its list of IDC entries, each holding an
 * address, port, ping target, queue counts and delay as strings. IdcListBean implements Comparable
 * so a list of entries can be sorted. Entries fall into queue bands (at most 5, 6 to 30, above
 * 30); between bands the smaller queue sorts first, and within a band the lower delay sorts first.
 * A missing or empty queue or delay counts as Integer.MAX_VALUE, which pushes such entries toward
 * the end.
 */
package com.lornelia.cloud.app.testserver.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lornelia.gamestream.core.bean.INoProguard;
import java.util.List;

public class TestServerInfoNew implements INoProguard {
    private String name;
    private String config_desc;
    private String resid;
    private String resource_code;
    private List<IdcListBean> idc_list;

    public String getConfig_desc() {
        return config_desc;
    }

    public List<IdcListBean> getIdc_list() {
        return idc_list;
    }

    public String getName() {
        return name;
    }

    public String getResid() {
        return resid;
    }

    public String getResource_code() {
        return resource_code;
    }

    public void setConfig_desc(String config_desc) {
        this.config_desc = config_desc;
    }

    public void setIdc_list(List<IdcListBean> idc_list) {
        this.idc_list = idc_list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResid(String resid) {
        this.resid = resid;
    }

    public void setResource_code(String resource_code) {
        this.resource_code = resource_code;
    }

    /**
     * Raw Comparable: compareTo casts its argument to IdcListBean, so comparing against any other
     * type throws ClassCastException.
     */
    public static class IdcListBean implements INoProguard,Comparable {
        private String id;
        private String port;
        private String title;
        private String ip;
        private String ping_ip;
        private String delay;
        private String resid;
        private double netFluctuate;
        /**
         * Defaults to "0", so an entry whose queue is never set lands in the lowest band. Setting
         * it to null or empty later makes it count as Integer.MAX_VALUE.
         */
        private String queue_num = "0";
        private String expqueue_num;//专家队列
        private String feequeue_num;//收费队列
        private boolean is_default;

        public String getDelay() {
            return delay;
        }

        public String getExpqueue_num() {
            return expqueue_num;
        }

        public String getFeequeue_num() {
            return feequeue_num;
        }

        public String getId() {
            return id;
        }

        public String getIp() {
            return ip;
        }

        public double getNetFluctuate() {
            return netFluctuate;
        }

        public String getPing_ip() {
            return ping_ip;
        }

        public String getPort() {
            return port;
        }

        public String getQueue_num() {
            return queue_num;
        }

        public String getResid() {
            return resid;
        }

        public String getTitle() {
            return title;
        }


        public boolean isIs_default() {
            return is_default;
        }

        public void setDelay(String delay) {
            this.delay = delay;
        }

        public void setExpqueue_num(String expqueue_num) {
            this.expqueue_num = expqueue_num;
        }

        public void setFeequeue_num(String feequeue_num) {
            this.feequeue_num = feequeue_num;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setIs_default(boolean is_default) {
            this.is_default = is_default;
        }

        public void setNetFluctuate(double netFluctuate) {
            this.netFluctuate = netFluctuate;
        }

        public void setPing_ip(String ping_ip) {
            this.ping_ip = ping_ip;
        }

        public void setPort(String port) {
            this.port = port;
        }

        public void setQueue_num(String queue_num) {
            this.queue_num = queue_num;
        }

        public void setResid(String resid) {
            this.resid = resid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int compareTo(@NonNull Object o) {
            // Queue values are parsed with Integer.parseInt, so a non-numeric string throws
            // NumberFormatException during sorting.
            String objQueueNum = ((IdcListBean) o).getQueue_num();
            //队列（人）
            int origin = Integer.MAX_VALUE;
            int target = Integer.MAX_VALUE;
            if (!TextUtils.isEmpty(objQueueNum)) {
                target = Integer.parseInt(objQueueNum);
            }
            if (!TextUtils.isEmpty(getQueue_num())) {
                origin =Integer.parseInt(getQueue_num());
            }
            // Same band means queue length is treated as equal and delay decides. Queues 3 and 4
            // go to compareDelay, and so do 12 and 28.
            if (origin <= 5 && target <= 5) {
                return compareDelay(o);
            }else if (origin > 5 && origin <= 30 && target > 5 && target <=30) {
                return compareDelay(o);
            }else if (origin > 30 && target > 30 ) {
                return compareDelay(o);
            }else {
                // Different bands are ordered by raw queue difference. For queues 3 and 10 the
                // result is 3 - 10 = -7, so this entry sorts first. For 12 against a missing queue
                // (Integer.MAX_VALUE) the result is negative, so the known queue sorts first.
                return origin - target ;
            }
        }
        /**
         * Orders by delay in milliseconds, with an empty or null delay treated as
         * Integer.MAX_VALUE. For delays 40 and 25 it returns 15, so the 25 ms entry sorts first.
         * Two missing delays return 0 and keep their relative order under a stable sort.
         */
        private int compareDelay(@NonNull Object o){
            String objDelay = ((IdcListBean) o).getDelay();
            //延迟（ms）
            int objDelayNum = Integer.MAX_VALUE;
            int originDelayNum = Integer.MAX_VALUE;
            if (!TextUtils.isEmpty(objDelay)) {
                objDelayNum = Integer.parseInt(objDelay);
            }
            if (!TextUtils.isEmpty(getDelay())) {
                originDelayNum =Integer.parseInt(getDelay());
            }
            return originDelayNum - objDelayNum;
        }
    }
}
