/*
 * Groups related lists: banners as MineBannerInfo, plus two separate lists, function_list and
 * function_module_list, that share the MineFunctionInfo type.
 */
package com.lornelia.cloud.bean;

import java.util.List;

/**
 *       Mian 页面消息接口 参数
 */
public class MineListInfo {
    /**
     * Each list stays null when its key is absent, so callers must check it before iterating.
     */
    private List<MineBannerInfo> banner;
    private List<MineFunctionInfo> function_list;
    private List<MineFunctionInfo> function_module_list;

    public List<MineBannerInfo> getBanner() {
        return banner;
    }

    public List<MineFunctionInfo> getFunction_list() {
        return function_list;
    }

    public List<MineFunctionInfo> getFunction_module_list() {
        return function_module_list;
    }

    public void setBanner(List<MineBannerInfo> banner) {
        this.banner = banner;
    }

    public void setFunction_list(List<MineFunctionInfo> function_list) {
        this.function_list = function_list;
    }

    public void setFunction_module_list(List<MineFunctionInfo> function_module_list) {
        this.function_module_list = function_module_list;
    }
}
