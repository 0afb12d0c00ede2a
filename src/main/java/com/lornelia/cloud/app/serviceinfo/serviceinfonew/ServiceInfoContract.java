/*
 * Defines the two sides of the service info screen as plain interfaces: the view receives loaded
 * beans and outcome flags, while the presenter takes request and action calls, more than half of
 * them keyed by a product code string. The contract holds no state and sets no call order, so any
 * sequencing between a request and its matching show method is left to the implementing classes.
 */
package com.lornelia.cloud.app.serviceinfo.serviceinfonew;

import com.lornelia.cloud.mvp.view.BaseView;
import com.lornelia.cloud.bean.BannerBean;
import com.lornelia.cloud.bean.CommentsListBean;
import com.lornelia.cloud.bean.DurationRankBean;
import com.lornelia.cloud.bean.ExpandOneKeyBean;
import com.lornelia.cloud.bean.ExpandStartListBean;
import com.lornelia.cloud.bean.HotLive;
import com.lornelia.cloud.bean.InformationBean;
import com.lornelia.cloud.bean.ListBean;
import com.lornelia.cloud.bean.ServiceInfo;
import com.lornelia.cloud.bean.ServiceInfoNew;
import com.lornelia.cloud.bean.ServiceRecommendedBean;
import com.lornelia.cloud.data.io.connection.ServerConnectionRes;
import com.lanvivia.voicemodel.model.GameGroupModel;

/**
 * Groups the two sides of the service info screen: a data view that takes loaded beans and
 * loading, refresh and load-more flags, and the presenter that the screen calls.
 */
public interface ServiceInfoContract {
    /**
     * Extends BaseView, as CommentsContract.CommentsView does for SubmitCommentsPresenter.
     * Presenter has no base interface.
     */
    interface ServiceInfoDataView extends BaseView {
        /**
         * The show methods that take a bean or ListBean receive the parsed result of a load, while
         * those taking booleans receive only an outcome flag.
         */
        void showOneKeyExpand(ExpandOneKeyBean expandOneKeyBean);

        void showStartList(ExpandStartListBean expandStartListBean);

        void showInformation(InformationBean informationBean);

        void showCommentList(ListBean<CommentsListBean> commentList);

        void showServiceInfo(ServiceInfoNew serviceInfoEntity);

        void showConnection(ServerConnectionRes serverInterface);

        void showGameGroup(GameGroupModel bean);

        /**
         * Reports the outcome for one group id, so the view can tell which join attempt the flag
         * belongs to.
         */
        void showJoinGroupResult(String groupId, boolean success);

        /**
         * Takes two independent flags, so both running and restarting can be passed as true at
         * once.
         */
        void showServerState(boolean running, boolean restarting);

        void showComments(CommentsListBean commentsListBean);

        void showDurationRank(ListBean<DurationRankBean> data);

        void showServiceDetail(ServiceInfo serviceDetailBean);

        void showDeleteResult(boolean success);

        void showHotLives(ListBean<HotLive> liveListResponse);

        void showLikeResult(boolean success);

        void showRecommended(ListBean<ServiceRecommendedBean> data);

        /**
         * Unlike the other view methods, this one clears a selection rather than showing data, and
         * it is driven by an emptiness flag.
         */
        void uncheckExpandSelection(boolean isEmpty);

        void showBanners(ListBean<BannerBean> data);

        void setGamePostfix(String gamePostfix);

        void showShareDialog(boolean useNewUrl);

        void showOrderResult(boolean success);
    }

    /**
     * Declares no base interface, so attaching or detaching a view is not part of this contract.
     */
    interface Presenter {

        void requestServiceInfo(String productCode);

        void requestDurationRank(String productCode);

        void requestComments(String productCode);

        /**
         * Comments are addressed by an int id here and in deleteComment, not by product code.
         */
        void likeComment(int id);

        /**
         * The open state is an int rather than a boolean, as in switchExpandGoods.
         */
        void switchOneKeyExpand(String productCode, int isOpen);

        void joinGameGroup(String groupId, String productCode);

        /**
         * The needRequest flag lets the caller choose whether a request is made as part of the
         * repair.
         */
        void repairService(String serviceId, boolean needRequest);

        void setSwitchStates(String key, boolean value, boolean isPlayArc, boolean isChk);

        /**
         * Takes five state values plus tcBeans passed as a single String.
         */
        void updateServiceState(boolean isTc, boolean isTcStop, boolean isState, int queueState, boolean isEmpty, String tcBeans);

        void deleteComment(int id);

        void restartServer(String cid);

        void switchExpandGoods(String goodsId, int isOpen);

        void requestServerConnection();

        void requestMineComment(String productCode);

        void replaceServer(String cid);

        void requestRecommended(String productCode);

        void requestExpandStartList(String productCode);

        void reportShareTask();

        void applyGroupChat(String productCode);

        void requestServiceDetail(String productCode);

        void requestBanners(String productCode);

        void showLink(String link);

        void checkBlockGame(String productCode);

        /**
         * The only presenter method that returns a value, so callers can branch on the block
         * status at once.
         */
        boolean handleBlockStatus(String productCode);

        void requestGameGroup(String productCode);

        void requestShare(String productCode);

        void switchServer(String type);

        void requestHotLives(String productCode);

        void requestInformation(String productCode);

        void orderGame(String productCode);
    }
}
