/*
 * Holds one feature entry of the personal page: name, count, icon images, rule and type, click
 * type, jump link, module name and service id. Every field is a String, including ones that look
 * numeric such as feat_num and click_type, so callers parse them as needed.
 */
package com.lornelia.cloud.bean;

public class MineFeatureBean {

    /**
     * A String, not an int. Comparing it with a number needs a parse, and "1" and "01" count as
     * different values here.
     */
    private String click_type;
    private String feat_name;
    private String feat_num;
    private String icon_image;
    private String icon_rule;
    private String icon_tag_image;
    private String icon_type;
    private String jump_link;
    /**
     * The only camelCase field among snake_case ones, and each accessor name follows its own
     * field's spelling.
     */
    private String moduleName;
    private String service_id;

    public String getClick_type() {
        return click_type;
    }

    public String getFeat_name() {
        return feat_name;
    }

    public String getFeat_num() {
        return feat_num;
    }

    public String getIcon_image() {
        return icon_image;
    }

    public String getIcon_rule() {
        return icon_rule;
    }

    public String getIcon_tag_image() {
        return icon_tag_image;
    }

    public String getIcon_type() {
        return icon_type;
    }

    public String getJump_link() {
        return jump_link;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getService_id() {
        return service_id;
    }

    public void setClick_type(String click_type) {
        this.click_type = click_type;
    }

    public void setFeat_name(String feat_name) {
        this.feat_name = feat_name;
    }

    public void setFeat_num(String feat_num) {
        this.feat_num = feat_num;
    }

    public void setIcon_image(String icon_image) {
        this.icon_image = icon_image;
    }

    public void setIcon_rule(String icon_rule) {
        this.icon_rule = icon_rule;
    }

    public void setIcon_tag_image(String icon_tag_image) {
        this.icon_tag_image = icon_tag_image;
    }

    public void setIcon_type(String icon_type) {
        this.icon_type = icon_type;
    }

    public void setJump_link(String jump_link) {
        this.jump_link = jump_link;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }
}
