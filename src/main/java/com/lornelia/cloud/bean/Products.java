/*
 * Describes one sellable product spec: name, spec code, product id, intro, pictures, service code
 * and a package detail list of ServiceInfo.ServiceMealInfo. It also carries display state such as
 * the checked and in-queue flags, list_tag, whether to show the overnight fee, and an
 * ExtraConfigureBean holding a title colour. Apart from accessors, the only logic is identity.
 * equals and hashCode both look at productcode alone, so two instances with the same code count as
 * the same product however their other fields differ.
 */
package com.lornelia.cloud.bean;

import android.support.annotation.Nullable;

import com.lornelia.cloud.util.StringUtils;

import java.util.List;

public class Products {
    private String name;/** 规格名称 */
    private String productcode;/** 规格编号 */
    private int LCid;/**游戏id*/
    /**
     * LCType and LUse are plain ints with no range checks; any value is stored as given.
     */
    private int LCType;
    private boolean inQueue;
    private String productid;/** 产品id */
    private String intro;/** 产品介绍 */
    private int LUse;
    private String pic_service_list;/** 售卖页面小图 */
    private String pic_service_main;/** 售卖页面大图 */
    private String service_code;
    private List<ServiceInfo.ServiceMealInfo> info;/** 套餐详情 */
    private boolean LIsChecked; /** 是否选中*/
    private String list_tag;/** 游戏信息 */
    /**
     * Null until set; ExtraConfigureBean has only a one-argument constructor, so creating one
     * needs a title colour value, which may itself be null.
     */
    private ExtraConfigureBean extra_configure;

    private boolean showOvernight;//是否展示穿越费

    public ExtraConfigureBean getExtra_configure() {
        return extra_configure;
    }

    public void setExtra_configure(ExtraConfigureBean extra_configure) {
        this.extra_configure = extra_configure;
    }

    public boolean isShowOvernight() {
        return showOvernight;
    }

    public void setShowOvernight(boolean showOvernight) {
        this.showOvernight = showOvernight;
    }
    public boolean isInQueue() {
        return inQueue;
    }

    public void setInQueue(boolean inQueue) {
        this.inQueue = inQueue;
    }

    public int getLCType() {
        return LCType;
    }

    public void setLCType(int LCType) {
        this.LCType = LCType;
    }

    public String getList_tag() {
        return list_tag;
    }

    public void setList_tag(String list_tag) {
        this.list_tag = list_tag;
    }

    public boolean isLIsChecked() {
        return LIsChecked;
    }

    public void setLIsChecked(boolean LIsChecked) {
        this.LIsChecked = LIsChecked;
    }

    public int getLCid() {
        return LCid;
    }

    public void setLCid(int LCid) {
        this.LCid = LCid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductcode(String productcode) {
        this.productcode = productcode;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLUse(int LUse) {
        this.LUse = LUse;
    }

    public void setPic_service_list(String pic_service_list) {
        this.pic_service_list = pic_service_list;
    }

    public void setPic_service_main(String pic_service_main) {
        this.pic_service_main = pic_service_main;
    }

    public void setService_code(String service_code) {
        this.service_code = service_code;
    }

    public void setInfo(List<ServiceInfo.ServiceMealInfo> info) {
        this.info = info;
    }

    public String getName() {
        return name;
    }

    public String getProductcode() {
        return productcode;
    }

    public String getProductid() {
        return productid;
    }

    public String getIntro() {
        return intro;
    }

    public int getLUse() {
        return LUse;
    }

    public String getPic_service_list() {
        return pic_service_list;
    }

    public String getPic_service_main() {
        return pic_service_main;
    }

    public String getService_code() {
        return service_code;
    }

    public List<ServiceInfo.ServiceMealInfo> getInfo() {
        return info;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // instanceof is false for null and for objects that are not Products, so those return
        // false without touching productcode; subclasses of Products still pass.
        if (!(obj instanceof Products)){
            return false;
        }

        // Only productcode is compared: two Products with code "A" but different names or checked
        // flags are equal, so List.contains, indexOf and remove treat them as the same entry.
        return StringUtils.contentEquals(productcode, ((Products) obj).getProductcode());
    }

    @Override
    public int hashCode() {
        // Must stay based on productcode alone to match equals; a null code hashes to 0. Changing
        // productcode while the object sits in a HashSet or serves as a HashMap key leaves it in
        // the wrong bucket, where lookups miss it.
        return productcode == null ? 0 : productcode.hashCode();
    }

    public static class ExtraConfigureBean {

        private String title_color;

        public ExtraConfigureBean(String title_color) {
            this.title_color = title_color;
        }

        public String getTitle_color() {
            return title_color;
        }

        public void setTitle_color(String title_color) {
            this.title_color = title_color;
        }
    }
}
