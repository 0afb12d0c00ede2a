/*
 * Wraps one row of a multi-type list: a fixed type code plus optional payloads. The payloads are a
 * banner list, service detail, recommended games, a duration ranking, comments, information and a
 * game group. getItemType reports the code given to the constructor, the only place it is set, so
 * an item's type never changes. Every payload starts null and is set separately. Nothing ties a
 * payload to the type, so whoever builds an item must fill the field that the code reading that
 * type will fetch.
 */
package com.lornelia.cloud.bean;

import com.lornelia.dlbaselib.adapter.entity.MultiTypeItem;
import com.lanvivia.voicemodel.model.GameGroupModel;

import java.util.List;

public class ServiceItemBean implements MultiTypeItem {

    /**
     * Final and assigned only in the constructor; no setter exists, so changing an item's type
     * means creating a new item.
     */
    private final int type;
    /**
     * 轮播图数据
     */
    private ListBean<BannerBean> serviceBannerBean;
    /**
     * 服务详情
     */
    private ServiceInfoNew serviceInfoNew;
    /**
     * 推荐游戏
     */
    private ListBean<ServiceRecommendedBean> serviceRecommendBean;
    /**
     * 游戏排行
     */
    private ListBean<DurationRankBean> durationRankBeanListBean;
    /**
     * 评论列表数据
     */
    private List<CommentsListBean> commentsListBeans;
    /**
     * 资讯数据
     */
    private InformationBean informationBean;
    //游戏列表数据
    private GameGroupModel gameGroupModel;

    public ServiceItemBean(int type) {
        this.type = type;
    }

    /**
     * Implements MultiTypeItem by returning the constructor value unchanged; two items built with
     * the same code report the same type whatever payload they hold.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public ListBean<BannerBean> getServiceBannerBean() {
        return serviceBannerBean;
    }

    public void setServiceBannerBean(ListBean<BannerBean> serviceBannerBean) {
        this.serviceBannerBean = serviceBannerBean;
    }

    public ServiceInfoNew getServiceInfoNew() {
        return serviceInfoNew;
    }

    public void setServiceInfoNew(ServiceInfoNew serviceInfoNew) {
        this.serviceInfoNew = serviceInfoNew;
    }

    public ListBean<ServiceRecommendedBean> getServiceRecommendBean() {
        return serviceRecommendBean;
    }

    public void setServiceRecommendBean(ListBean<ServiceRecommendedBean> serviceRecommendBean) {
        this.serviceRecommendBean = serviceRecommendBean;
    }

    public ListBean<DurationRankBean> getDurationRankBeanListBean() {
        return durationRankBeanListBean;
    }

    public void setDurationRankBeanListBean(ListBean<DurationRankBean> durationRankBeanListBean) {
        this.durationRankBeanListBean = durationRankBeanListBean;
    }

    public List<CommentsListBean> getCommentsListBeans() {
        return commentsListBeans;
    }

    public void setCommentsListBeans(List<CommentsListBean> commentsListBeans) {
        this.commentsListBeans = commentsListBeans;
    }

    public InformationBean getInformationBean() {
        return informationBean;
    }

    public void setInformationBean(InformationBean informationBean) {
        this.informationBean = informationBean;
    }

    public GameGroupModel getGameGroupModel() {
        return gameGroupModel;
    }

    public void setGameGroupModel(GameGroupModel gameGroupModel) {
        this.gameGroupModel = gameGroupModel;
    }
}
