package com.lornelia.cloud.bean;

import java.util.List;

/**
 * Servers of a speed test with their shared thresholds.
 */
public class TestDelayServerData {

    private List<TestServerInfo> data;
    private Extra extra;

    public List<TestServerInfo> getData() {
        return data;
    }

    public void setData(List<TestServerInfo> data) {
        this.data = data;
    }

    public Extra getExtra() {
        return extra;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    /**
     * Delay thresholds in ms: below excellent is good, below medium is fair.
     */
    public static class Extra {

        private int excellent;
        private int medium;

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
    }
}
