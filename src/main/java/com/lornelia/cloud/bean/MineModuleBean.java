/*
 * Pairs a module title with a list of MineFeatureBean entries through plain accessors. The list
 * reference is stored as given and is null until set.
 */
package com.lornelia.cloud.bean;

import java.util.List;

/**
 * Module of the mine tab: its title and feature entries.
 */
public class MineModuleBean {

    private String service_name;
    private List<MineFeatureBean> feat_list;

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public List<MineFeatureBean> getFeat_list() {
        return feat_list;
    }

    public void setFeat_list(List<MineFeatureBean> feat_list) {
        this.feat_list = feat_list;
    }
}
