/*
 * Holds a service product's data: product identity and text, image lists, a list of purchasable
 * packages (ServiceMealInfo), a list of games (GameLabel) and an optional extra display config
 * (ExtraConfigureBean). Every type here stores values through getters and setters; nothing is
 * validated, parsed or computed. The one exception is that several GameLabel getters substitute a
 * default for null or empty strings. Snake_case field names follow the key style shown in the
 * sample comments, so renaming a field changes the key a name-based mapper looks for. Many flags
 * and amounts are kept as strings, so callers parse them themselves.
 */
package com.lornelia.cloud.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ServiceInfo {

    /**
     * Top-level product id; each ServiceMealInfo carries its own productId too, and nothing in
     * this class keeps the two equal.
     */
    private String productId;
    private String name;
    private String intro;
    /**
     * The only numeric scalar at this level; an unset value reads as 0, so a 0 type cannot be told
     * apart from a missing one.
     */
    private int service_type;
    private String productcode;
    private String resid;
    //游戏账号总量
    private String gameAccountTotal;
    //腾讯账号入口
    private String is_account_helper;
    //办公助手状态
    private String office_helper_status;
    //租账号使用帮助
    private String rent_account_tips;
    //服务编码
    private String service_code;
    //游戏账号后缀
    private String game_postfix;
    //（自动续费开启：true 未开启：false）
    private String roll_over;

    private String desc;
    /**
     * 服务包时长
     */
    private String available_time;

    /**
     * Setters here store the caller's list reference as is, without copying, so later changes to
     * that list show through the getter; an unset list is null, not empty.
     */
    private List<ServiceMealInfo> info;//服务包

    private String pic_service_main;
    //宣传首页图片
    private List<String> pic_service_info;
    //商品属性说明
    private List<ServiceInfoFun> productFunc;
    //弹窗页的显示需求，为空则不显示，否则，显示
    private ServiceInfoAd popUpInfo;
    //游戏列表
    private List<GameLabel> gameList;

    private ExtraConfigureBean extra_configure;

    public String getAvailable_time() {
        return available_time;
    }

    public void setAvailable_time(String available_time) {
        this.available_time = available_time;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ServiceInfoAd getPopUpInfo() {
        return popUpInfo;
    }

    public void setPopUpInfo(ServiceInfoAd popUpInfo) {
        this.popUpInfo = popUpInfo;
    }

    /**
     * Returns null, not an empty list, when no game list was set, so callers iterating it check
     * for null first.
     */
    public List<GameLabel> getGameList() {
        return gameList;
    }

    public void setGameList(List<GameLabel> gameList) {
        this.gameList = gameList;
    }

    /**
     * Returns the raw text ("true" or "false" per the field comment) without converting it, so a
     * null or any other text must be handled by the caller.
     */
    public String getRoll_over() {
        return roll_over;
    }

    public void setRoll_over(String roll_over) {
        this.roll_over = roll_over;
    }

    public String getService_code() {
        return service_code;
    }

    public void setService_code(String service_code) {
        this.service_code = service_code;
    }

    public List<ServiceInfoFun> getProductFunc() {
        return productFunc;
    }

    public void setProductFunc(List<ServiceInfoFun> productFunc) {
        this.productFunc = productFunc;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public List<ServiceMealInfo> getInfo() {
        return info;
    }

    public void setInfo(List<ServiceMealInfo> info) {
        this.info = info;
    }

    public String getPic_service_main() {
        return pic_service_main;
    }

    public void setPic_service_main(String pic_service_main) {
        this.pic_service_main = pic_service_main;
    }

    public List<String> getPic_service_info() {
        return pic_service_info;
    }

    public void setPic_service_info(List<String> pic_service_info) {
        this.pic_service_info = pic_service_info;
    }

    public String getGameAccountTotal() {
        return gameAccountTotal;
    }

    public void setGameAccountTotal(String gameAccountTotal) {
        this.gameAccountTotal = gameAccountTotal;
    }

    public String getRent_account_tips() {
        return rent_account_tips;
    }

    public void setRent_account_tips(String rent_account_tips) {
        this.rent_account_tips = rent_account_tips;
    }

    public String getIs_account_helper() {
        return is_account_helper;
    }

    public void setIs_account_helper(String is_account_helper) {
        this.is_account_helper = is_account_helper;
    }

    public String getOffice_helper_status() {
        return office_helper_status;
    }

    public void setOffice_helper_status(String office_helper_status) {
        this.office_helper_status = office_helper_status;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getService_type() {
        return service_type;
    }

    public void setService_type(int service_type) {
        this.service_type = service_type;
    }

    public String getResid() {
        return resid;
    }

    public void setResid(String resid) {
        this.resid = resid;
    }

    public String getProductcode() {
        return productcode;
    }

    public void setProductcode(String productcode) {
        this.productcode = productcode;
    }

    public String getGame_postfix() {
        return game_postfix;
    }

    /**
     * Unlike the other setters in ServiceInfo it returns this, so the call can be chained with
     * further calls on the same object.
     */
    public ServiceInfo setGame_postfix(String game_postfix) {
        this.game_postfix = game_postfix;
        return this;
    }

    public ExtraConfigureBean getExtra_configure() {
        return extra_configure;
    }

    public void setExtra_configure(ExtraConfigureBean extra_configure) {
        this.extra_configure = extra_configure;
    }

    /**
     * One purchasable package inside a service. Apart from the selection flag, every field is a
     * String taken as given; no method here derives price, time or quantity.
     */
    public static class ServiceMealInfo {

        /**
         * 选中状态 用于ui控制选中
         */
        private boolean LIsChoosed;
        private String gid;
        private String resource_code;
        private String allot_rule_code;
        /**
         * num, price and orprice are text, so arithmetic on them needs parsing first, and the
         * standard Integer.parseInt or Double.parseDouble calls throw on null or empty text.
         */
        private String num;
        private String price;
        private String orprice;
        private String productId;
        private String available_time;
        private String deduct_mode;
        private String attr_name;
        private String product_attr_code;
        private String credits;
        private String product_vip;
        private String experi_rule;

        /**
         * UI selection state held on the data object; a fresh instance reads false, so no package
         * is selected until code sets one, and nothing here clears the flag on the other packages
         * when one is chosen.
         */
        public boolean isLIsChoosed() {
            return LIsChoosed;
        }

        public void setLIsChoosed(boolean LIsChoosed) {
            this.LIsChoosed = LIsChoosed;
        }

        public String getProduct_attr_code() {
            return product_attr_code;
        }

        public void setProduct_attr_code(String product_attr_code) {
            this.product_attr_code = product_attr_code;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getAllot_rule_code() {
            return allot_rule_code;
        }

        public void setAllot_rule_code(String allot_rule_code) {
            this.allot_rule_code = allot_rule_code;
        }

        public String getAttr_name() {
            return attr_name;
        }

        public void setAttr_name(String attr_name) {
            this.attr_name = attr_name;
        }

        public String getCredits() {
            return credits;
        }

        public void setCredits(String credits) {
            this.credits = credits;
        }

        public String getProduct_vip() {
            return product_vip;
        }

        public void setProduct_vip(String product_vip) {
            this.product_vip = product_vip;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getResource_code() {
            return resource_code;
        }

        public void setResource_code(String resource_code) {
            this.resource_code = resource_code;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOrprice() {
            return orprice;
        }

        public void setOrprice(String orprice) {
            this.orprice = orprice;
        }

        public String getAvailable_time() {
            return available_time;
        }

        public void setAvailable_time(String available_time) {
            this.available_time = available_time;
        }

        public String getDeduct_mode() {
            return deduct_mode;
        }

        public void setDeduct_mode(String deduct_mode) {
            this.deduct_mode = deduct_mode;
        }

        public String getExperi_rule() {
            return experi_rule;
        }

        public void setExperi_rule(String experi_rule) {
            this.experi_rule = experi_rule;
        }
    }

    /**
     * One game entry of a service. Most getters return the stored value unchanged; the
     * somatosensory and key_model getters replace null or empty text with a fixed default, so
     * callers never get null from them.
     */
    public static class GameLabel {

        //游戏id
        private String id;

        //接入的游戏key，在连接云游戏发送给服务器
        private String app_key;

        //游戏名称
        private String g_name;

        //游戏路径
        private String g_path;

        //游戏的预启动路径
        private String g_path_pre;

        //游戏备注
        private String g_remark;

        //游戏窗口类名
        private String g_window_class;

        //游戏窗口标题
        private String g_window_title;

        //游戏水印路径
        private String g_mark;

        //游戏图标路径
        private String s_mark;

        //进程名
        private String process_name;

        //游戏传输方式 0：不确定(取用全局设置)，1：UDP，2：TCP
        private int start_mode;

        //对应键位resid
        private String key_id;

        //打开图标 (0:关闭、1:开启)
        private String status;

        //排序
        private String order;

        //是否是云存档游戏(0:否;1:是)
        private int is_archive;

        private String version;

        /**
         * 是否支持体感  0否  1 支持
         */
        private String is_somatosensory = "1";
        /**
         * 体感触摸模式 0 陀螺仪模式， 1 触摸模式
         */
        private String is_somatosensory_model = "0";
        /**
         * 体感触摸模式下左右键角色 0 左键左移 右键右移， 1 左键右移  右键左移
         */
        private String somatosensory_key_model = "1";

        //全局鼠标代付 0：关闭、1：开启、默认0
        private int force_pointer_mode;

        //预置键盘键位
        private String key_model_left;
        private String key_model_right;
        /**
         * Kept as a concrete ArrayList; the getter returns the stored instance itself, so adding
         * to it changes this bean, and it is null until set.
         */
        private ArrayList<String> keyboard_txt;


        /**
         * TextUtils.isEmpty is true for both null and "", so a value cleared by the data source
         * still yields "1". The field initializer sets the same default, but a setter or mapper
         * can overwrite it with null or "", which is why the getter repeats it.
         */
        public String getIs_somatosensory() {
            return TextUtils.isEmpty(is_somatosensory) ? "1" : is_somatosensory;
        }

        public void setIs_somatosensory(String is_somatosensory) {
            this.is_somatosensory = is_somatosensory;
        }

        /**
         * Same fallback with default "0": null or "" reads as "0", the first mode named in the
         * field comment.
         */
        public String getIs_somatosensory_model() {
            return TextUtils.isEmpty(is_somatosensory_model) ? "0" : is_somatosensory_model;
        }

        public void setIs_somatosensory_model(String is_somatosensory_model) {
            this.is_somatosensory_model = is_somatosensory_model;
        }

        /**
         * Falls back to "1" for null or empty text, matching the field initializer.
         */
        public String getSomatosensory_key_model() {
            return TextUtils.isEmpty(somatosensory_key_model) ? "1" : somatosensory_key_model;
        }

        public void setSomatosensory_key_model(String somatosensory_key_model) {
            this.somatosensory_key_model = somatosensory_key_model;
        }

        /**
         * Returns "" instead of null, so callers can call String methods on the result without a
         * null check; there is no non-empty default for the preset keys.
         */
        public String getKey_model_left() {
            return TextUtils.isEmpty(key_model_left) ? "" : key_model_left;
        }

        public void setKey_model_left(String key_model_left) {
            this.key_model_left = key_model_left;
        }

        /**
         * Same null-to-empty rule as getKey_model_left.
         */
        public String getKey_model_right() {
            return TextUtils.isEmpty(key_model_right) ? "" : key_model_right;
        }

        public void setKey_model_right(String key_model_right) {
            this.key_model_right = key_model_right;
        }

        public ArrayList<String> getKeyboard_txt() {
            return keyboard_txt;
        }

        public void setKeyboard_txt(ArrayList<String> keyboard_txt) {
            this.keyboard_txt = keyboard_txt;
        }

        /**
         * An int with no initializer, so an unset value reads as 0, which the field comment gives
         * as the default (off).
         */
        public int getForce_pointer_mode() {
            return force_pointer_mode;
        }

        public void setForce_pointer_mode(int force_pointer_mode) {
            this.force_pointer_mode = force_pointer_mode;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getId() {
            return this.id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getApp_key() {
            return this.app_key;
        }

        public void setApp_key(String app_key) {
            this.app_key = app_key;
        }

        public String getG_name() {
            return this.g_name;
        }

        public void setG_name(String g_name) {
            this.g_name = g_name;
        }

        public String getG_path() {
            return this.g_path;
        }

        public void setG_path(String g_path) {
            this.g_path = g_path;
        }

        public String getG_path_pre() {
            return this.g_path_pre;
        }

        public void setG_path_pre(String g_path_pre) {
            this.g_path_pre = g_path_pre;
        }

        public String getG_remark() {
            return this.g_remark;
        }

        public void setG_remark(String g_remark) {
            this.g_remark = g_remark;
        }

        public String getG_window_class() {
            return this.g_window_class;
        }

        public void setG_window_class(String g_window_class) {
            this.g_window_class = g_window_class;
        }

        public String getG_window_title() {
            return this.g_window_title;
        }

        public void setG_window_title(String g_window_title) {
            this.g_window_title = g_window_title;
        }

        public String getG_mark() {
            return this.g_mark;
        }

        public void setG_mark(String g_mark) {
            this.g_mark = g_mark;
        }

        public String getS_mark() {
            return this.s_mark;
        }

        public void setS_mark(String s_mark) {
            this.s_mark = s_mark;
        }

        public String getProcess_name() {
            return this.process_name;
        }

        public void setProcess_name(String process_name) {
            this.process_name = process_name;
        }

        /**
         * Returned as stored; because 0 is both the Java default and the "use global setting"
         * value, a missing start_mode falls back to the global transport.
         */
        public int getStart_mode() {
            return this.start_mode;
        }

        public void setStart_mode(int start_mode) {
            this.start_mode = start_mode;
        }

        public String getKey_id() {
            return this.key_id;
        }

        public void setKey_id(String key_id) {
            this.key_id = key_id;
        }

        public String getStatus() {
            return this.status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getOrder() {
            return this.order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        /**
         * An unset value reads as 0, the "not a cloud-save game" case in the field comment.
         */
        public int getIs_archive() {
            return this.is_archive;
        }

        public void setIs_archive(int is_archive) {
            this.is_archive = is_archive;
        }

    }

    /**
     * Extra display settings: a title color and a background picture, both plain strings with no
     * format check here.
     */
    public static class ExtraConfigureBean {
        /**
         * title_color : #4AC02D
         * server_background_pic :
         */

        private String title_color;
        /**
         * Not set by the constructor, so it stays null until setServer_background_pic is called;
         * the sample above shows it can also arrive empty.
         */
        private String server_background_pic;

        /**
         * The only constructor, so code creating this directly must supply a title color; there is
         * no no-argument form.
         */
        public ExtraConfigureBean(String titleColor) {
            this.title_color = titleColor;
        }

        public String getServer_background_pic() {
            return server_background_pic;
        }

        public void setServer_background_pic(String server_background_pic) {
            this.server_background_pic = server_background_pic;
        }

        public String getTitle_color() {
            return title_color;
        }

        public void setTitle_color(String title_color) {
            this.title_color = title_color;
        }
    }

}
