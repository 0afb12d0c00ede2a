package com.lornelia.cloud.bean;

import java.util.List;

/**
 * Recommended services of the old home page: tab titles and one product list per tab.
 */
public class ServiceCommend {

    private List<String> tabs;
    private List<List<Products>> productsList;

    public List<String> getTabs() {
        return tabs;
    }

    public void setTabs(List<String> tabs) {
        this.tabs = tabs;
    }

    public List<List<Products>> getProductsList() {
        return productsList;
    }

    public void setProductsList(List<List<Products>> productsList) {
        this.productsList = productsList;
    }
}
