package com.lornelia.cloud.bean;

import com.lornelia.cloud.data.io.connection.SpeedListRes;

import java.util.ArrayList;
import java.util.List;

/** The lines a remote computer's stream can be carried over, by resource, to be speed-tested. */
public class TransferSpeedList {

    private ArrayList<Bean> list;

    public ArrayList<Bean> getList() {
        return list;
    }

    /** One resource and its lines (the fields of SpeedListRes.ListResponse). */
    public static class Bean {
        private String name;
        private String resource_code;
        private String config_desc;
        private int resid;
        private List<SpeedListRes.IdcListResponse> idc_list;
    }
}
