/*
 * Describes one category with six String fields and an optional nested ExtraConfigure holding its
 * display colours. No constructor is declared, so an object starts with every field null and is
 * filled through setters. The nested settings object is a separate instance that must itself be
 * set, and getExtra_configure returns null until then. Code reading the colours therefore needs a
 * null check at both levels.
 */
package com.lornelia.cloud.bean;

/**
 * Service category of the home tab.
 */
public class ServiceType {

    private String service_code;
    private String service_name;
    private String service_type;
    private String type_title;
    private String desc;
    /**
     * Stored apart from service_code; the class never relates the two values.
     */
    private String productcode;
    /**
     * Null until setExtra_configure is called. The setter stores the reference itself, so later
     * changes to that ExtraConfigure show through here.
     */
    private ExtraConfigure extra_configure;

    public String getService_code() {
        return service_code;
    }

    public void setService_code(String service_code) {
        this.service_code = service_code;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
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

    public String getProductcode() {
        return productcode;
    }

    public void setProductcode(String productcode) {
        this.productcode = productcode;
    }

    public ExtraConfigure getExtra_configure() {
        return extra_configure;
    }

    public void setExtra_configure(ExtraConfigure extra_configure) {
        this.extra_configure = extra_configure;
    }

    /**
     * Display settings of a category: gradient of its tab and title colour.
     */
    public static class ExtraConfigure {

        /**
         * Start and end of the gradient stay raw strings; nothing here checks that they form a
         * valid colour or that both are present.
         */
        private String sub_gradation_start;
        private String sub_gradation_end;
        private String title_color;

        public String getSub_gradation_start() {
            return sub_gradation_start;
        }

        public void setSub_gradation_start(String sub_gradation_start) {
            this.sub_gradation_start = sub_gradation_start;
        }

        public String getSub_gradation_end() {
            return sub_gradation_end;
        }

        public void setSub_gradation_end(String sub_gradation_end) {
            this.sub_gradation_end = sub_gradation_end;
        }

        public String getTitle_color() {
            return title_color;
        }

        public void setTitle_color(String title_color) {
            this.title_color = title_color;
        }
    }
}
