package com.lanvivia.voicemodel.callback;

/**
 * 礼物tab点击监听
 */
public interface IGiftTabClickListener {

    /**
     * Interface fields are implicitly static final, so this is the constant true for every
     * implementer.
     */
    boolean resetPage = true;  //  是否需要重置页码
    /**
     * 点击
     * @param id    点击的id，礼物标签id 充值标签id 幸运标签id，即参数type
     */
    void click(int id);
}
