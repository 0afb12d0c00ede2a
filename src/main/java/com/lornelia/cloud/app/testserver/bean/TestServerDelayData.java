/*
 * Holds a parsed server-delay test result: a success flag, a message, a list of TestServerInfoNew
 * groups and an Extra block of threshold values. Extra holds two Level objects, one under
 * delay_param and one under netWork_param, and each Level is a triple of excellent, medium and
 * inferior integers. Every type here only gets and sets fields, with no checks or conversion. Any
 * field never set stays null, zero or false, so readers must handle those defaults.
 */
package com.lornelia.cloud.app.testserver.bean;

import com.lornelia.gamestream.core.bean.INoProguard;
import java.util.List;

public class TestServerDelayData implements INoProguard {

    /**
     * Null until setExtra is called, so callers reading thresholds must check it first.
     */
    private Extra extra;
    private String msg;
    /**
     * One entry per server group, each carrying its own IDC list; null until set.
     */
    private List<TestServerInfoNew> data;
    private boolean success;

    public Extra getExtra() {
        return extra;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public String getMsg() {
        return msg;
    }

    public List<TestServerInfoNew> getData() {
        return data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<TestServerInfoNew> data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * The top-level excellent and medium ints sit beside the two Level objects, and nothing here
     * ties their values to each other.
     */
    public static class Extra implements INoProguard {

        private int excellent;
        private int medium;
        private Level delay_param;
        private Level netWork_param;
        private int max_idc;
        private String explainCon;

        public int getExcellent() {
            return excellent;
        }

        public void setExcellent(int excellent) {
            this.excellent = excellent;
        }

        public int getMedium() {
            return medium;
        }

        public void setMedium(int medium) {
            this.medium = medium;
        }

        public Level getDelay_param() {
            return delay_param;
        }

        public void setDelay_param(Level delay_param) {
            this.delay_param = delay_param;
        }

        public Level getNetWork_param() {
            return netWork_param;
        }

        public void setNetWork_param(Level netWork_param) {
            this.netWork_param = netWork_param;
        }

        public int getMax_idc() {
            return max_idc;
        }

        public void setMax_idc(int max_idc) {
            this.max_idc = max_idc;
        }

        public String getExplainCon() {
            return explainCon;
        }

        public void setExplainCon(String explainCon) {
            this.explainCon = explainCon;
        }
    }

    /**
     * The three values are stored as given, with no check that they are in any order.
     */
    public static class Level implements INoProguard {

        private int excellent;
        private int medium;
        private int inferior;

        /**
         * Leaves all three values at zero, so an instance can be built empty and then filled
         * through the setters.
         */
        public Level() {

        }

        public Level(int excellent, int medium, int inferior) {
            this.excellent = excellent;
            this.medium = medium;
            this.inferior = inferior;
        }

        public int getExcellent() {
            return excellent;
        }

        public void setExcellent(int excellent) {
            this.excellent = excellent;
        }

        public int getMedium() {
            return medium;
        }

        public void setMedium(int medium) {
            this.medium = medium;
        }

        public int getInferior() {
            return inferior;
        }

        public void setInferior(int inferior) {
            this.inferior = inferior;
        }
    }

}
