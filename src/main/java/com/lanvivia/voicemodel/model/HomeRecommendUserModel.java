/*
 * Holds one page of recommended users: a total count and a list that reuses
 * HomeAttentionModel.HomeAttention entries.
 */
package com.lanvivia.voicemodel.model;

import java.util.List;

public class HomeRecommendUserModel {
    /**
     * total : 53
     */

    private int total;
    /**
     * Null until set; its size and total are set separately and nothing here keeps them equal.
     */
    private List<HomeAttentionModel.HomeAttention> data;

    public List<HomeAttentionModel.HomeAttention> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public void setData(List<HomeAttentionModel.HomeAttention> data) {
        this.data = data;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
