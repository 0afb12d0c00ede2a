package com.lornelia.cloud.app.testserver.bean;

import com.lornelia.gamestream.core.bean.INoProguard;

/**
 * 选中的机房: the IDC chosen for a resource. Sent to the server as the JSON of select_idc and
 * returned by the useable IDC upload, whose title names the chosen IDC.
 */
public class SelectedIdcData implements INoProguard {
    private String resid;
    private String idc_id;
    private String title;

    public SelectedIdcData() {
    }

    public SelectedIdcData(String resid, String idc_id) {
        this.resid = resid;
        this.idc_id = idc_id;
    }

    public String getResid() {
        return resid;
    }

    public String getIdc_id() {
        return idc_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
