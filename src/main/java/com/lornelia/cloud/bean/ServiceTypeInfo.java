/*
 * Holds four String fields with plain getters and setters and no checks, each null until set. They
 * match four fields of ServiceType, leaving out the name, product code and display settings, and
 * no conversion between the two classes exists here.
 */
package com.lornelia.cloud.bean;

/**
 * Type of services shown above a service list: title and description.
 */
public class ServiceTypeInfo {

    private String service_code;
    private String service_type;
    private String type_title;
    private String desc;

    public String getService_code() {
        return service_code;
    }

    public void setService_code(String service_code) {
        this.service_code = service_code;
    }

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public String getType_title() {
        return type_title;
    }

    public void setType_title(String type_title) {
        this.type_title = type_title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
