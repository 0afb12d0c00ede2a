/*
 * Holds a resource id and a list of machine-room entries, each carrying delay, jitter, a level
 * whose defined values are 1, 2 and 3, and a queue count. The nested entry orders itself by delay,
 * so sorting a list of entries puts the lowest delay first; other members are plain accessors.
 */
package com.lornelia.cloud.app.testserver.bean;

import androidx.annotation.NonNull;

import com.lornelia.gamestream.core.bean.INoProguard;
import java.util.List;

/**
 * 可用机房列表
 */

public class UseableIdc implements INoProguard {
    private String resid;
    /**
     * Stays null until setIdc_list is called, since nothing here creates the list.
     */
    private List<IdcListBean> idc_list;

    public void setIdc_list(List<IdcListBean> idc_list) {
        this.idc_list = idc_list;
    }

    public void setResid(String resid) {
        this.resid = resid;
    }

    public List<IdcListBean> getIdc_list() {
        return idc_list;
    }

    public String getResid() {
        return resid;
    }

    public static class IdcListBean implements INoProguard, Comparable {

        public static final int Level_Excellent = 1;
        public static final int Level_Good = 2;
        public static final int Level_Normal = 3;
        private String id; // 机房标识
        /**
         * Starts as the empty string and the constructor does not set it, so getTitle returns
         * empty until setTitle is called.
         */
        private String title = ""; // 机房名
        private int delay ;//机房时延
        private int netFluctuate;//网络抖动
        private int level ;//机房网络是否畅通 1：网络极好 2：网络良好；3：网络一般
        /**
         * Kept as the string it was given, with no numeric parsing here.
         */
        private String queue_num;//排队数量

        public IdcListBean( String id,int delay,int netFluctuate,int level ,String queue_num) {
            this.id = id;
            this.delay = delay;
            this.netFluctuate = netFluctuate;
            this.level = level;
            this.queue_num = queue_num;
        }

        /**
         * Returns this delay minus the other's: for delays 30, 80 and 50, Collections.sort yields
         * 30, 50, 80. Any argument that is not an IdcListBean throws ClassCastException.
         */
        @Override
        public int compareTo(@NonNull Object o) {
            return delay - ((IdcListBean)o).getDelay();
        }

        public int getDelay() {
            return delay;
        }

        public String getId() {
            return id;
        }

        public int getLevel() {
            return level;
        }

        public int getNetFluctuate() {
            return netFluctuate;
        }

        public String getQueue_num() {
            return queue_num;
        }

        public String getTitle() {
            return title;
        }

        public void setDelay(int delay) {
            this.delay = delay;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setNetFluctuate(int netFluctuate) {
            this.netFluctuate = netFluctuate;
        }

        public void setQueue_num(String queue_num) {
            this.queue_num = queue_num;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
