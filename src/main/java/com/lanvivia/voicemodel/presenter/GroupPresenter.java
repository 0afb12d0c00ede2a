/*
 * Loads and changes data for a group screen: a combined user card, the forbidden list, paged
 * member and fan lists, the notice, game cards and owner status, plus leaving a group. Each method
 * issues one request, mostly through subscribeAction, and on code 100 hands the payload to the
 * view field. Several of them first check that the view is not null. prepareUserCardInfo differs:
 * it merges four requests into one model and registers its subscriber with addSubscription itself.
 */
package com.lanvivia.voicemodel.presenter;

import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.GroupContract;
import com.lanvivia.voicemodel.client.ApiClient;
import com.lanvivia.voicemodel.model.ForbiddenModel;
import com.lanvivia.voicemodel.model.GangUpCardModel;
import com.lanvivia.voicemodel.model.GroupInfoModel;
import com.lanvivia.voicemodel.model.GroupNoticeModel;
import com.lanvivia.voicemodel.model.PlayGameModel;
import com.lanvivia.voicemodel.model.UserCardModel;
import com.lanvivia.voicemodel.model.UserInfoModel;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.utils.RxUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GroupPresenter extends RxPresenter<GroupContract.View> {

    public void prepareUserCardInfo(String accountId) {
        // Observable.zip waits for one value from each of the four sources and emits one combined
        // result; if any source errors, the zip errors and no dialog is shown. Each source first
        // gets the scheduler transformer and the HTTP-result transformer.
        io.reactivex.Observable<UserCardModel> zip = io.reactivex.Observable.zip(api.getUserInfo(accountId)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.transformerHttpResult()),
                ApiClient.getInstance().getGateWayApi().getUserCardInfo(2, accountId)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.transformerHttpResult()),
                api.getCardList(Integer.parseInt(accountId))
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.transformerHttpResult()),
                api.getGiftWallInfo(accountId)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.transformerHttpResult()),
                (response, response1, response2, response3) -> {
                    // response1 is the gateway card; when present, its product_info_name is copied
                    // onto the user info so the dialog shows it with the user's details.
                    PlayGameModel temp = response1.getTemp();
                    UserInfoModel userInfo = response.getTemp();
                    if (temp != null) {
                        userInfo.setProduct_info_name(temp.getProduct_info_name());
                    }
                    // The model bundles the user info, the card list and the gift wall, in that
                    // order.
                    return new UserCardModel(userInfo, response2.getTemp(), response3.getTemp());
                });
        // subscribeWith returns the same subscriber, which is then added so the presenter can
        // dispose it along with its other subscriptions.
        CommonSubscriber<UserCardModel> subscriber = zip.subscribeWith(new CommonSubscriber<UserCardModel>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull UserCardModel userCardModel) {
                if (view != null) {
                    view.showUserCardDialog(userCardModel);
                }
            }
        });
        addSubscription(subscriber);
    }

    /**
     * get forbiddenList
     * @param code
     */
    public void loadForbiddenList(String code){
        subscribeAction(api.getGroupForbiddenList(code),new CommonSubscriber<RespResult<ArrayList<ForbiddenModel>>>() {
            @Override
            public void onNext(RespResult<ArrayList<ForbiddenModel>> result) {
                // On any code other than 100, the server's message is shown as a toast.
                if(result.getCode() == 100) {
                    view.setForbiddenList(result.getIncludeNull());
                }else{
                    ToastUtil.show(result.getMessage());
                }
            }
        });
    }

    /**
     * get group infomation
     * @param code
     * @param page
     */
    public void loadGroupInfo(String code, int page) {
        // Pages hold 20 members; the page number is passed through as given.
        subscribeAction(api.getGroupUserInfo(code, page, 20), new CommonSubscriber<RespResult<GroupInfoModel>>() {
            @Override
            public void onNext(RespResult<GroupInfoModel> result) {
                if (result.getCode() == 100) {
                    if (view != null) {
                        view.getGroupInfo(result.getIncludeNull());
                    }
                }
            }
        });
    }

    /**
     * quit group
     * @param groupCode
     * @param type 1 game group,2 fan group
     */
    public void quitGroup(String groupCode,int type){
        Map<String,String> map = new HashMap<>();
        map.put("groupCode",groupCode);
        // Type 1 calls the game-group endpoint and type 2 the fan-group endpoint; any other type
        // sends nothing. Both share the groupCode form map and the quitGroup callback.
        if(type ==1){
            subscribeAction(api.quitGameGroup(map),new CommonSubscriber<RespResult<Object>>(){
                @Override
                public void onNext(RespResult<Object> result) {
                    if(result.getCode()==100) {
                        if(view!=null){
                            view.quitGroup();
                        }
                    }
                }
            });
        }else if(type ==2){
            subscribeAction(api.quitFansGroup(map),new CommonSubscriber<RespResult<Object>>(){
                @Override
                public void onNext(RespResult<Object> result) {
                    if(result.getCode()==100) {
                        if(view!=null){
                            view.quitGroup();
                        }
                    }
                }
            });
        }
    }
    /**
     * get fan information
     * @param groupCode
     * @param page
     */

    public void loadFansInfo(String groupCode,int page){
        // Fans are fetched 20 per page and delivered through getGroupInfo, the same callback as
        // loadGroupInfo, so the view gets both lists as GroupInfoModel.
        subscribeAction(api.getFansInfo(groupCode,page,20),new CommonSubscriber<RespResult<GroupInfoModel>>() {
            @Override
            public void onNext(RespResult<GroupInfoModel> result) {
                if (result.getCode() == 100) {
                    if (view != null) {
                        view.getGroupInfo(result.getIncludeNull());
                    }
                }
            }
        });
    }

    /**
     * get group notice
     * @param groupCode
     */
    public void loadGroupNotice(String groupCode){
        subscribeAction(api.getGroupNotice(groupCode),new CommonSubscriber<RespResult<GroupNoticeModel>>() {
            @Override
            public void onNext(RespResult<GroupNoticeModel> result) {
                if(result.getCode() == 100) {
                    view.getNoticeResult(result.getIncludeNull());
                }else{
                    ToastUtil.show(result.getMessage());
                }
            }
        });
    }

    /**
     * get gang up card
     * @param userId
     */
    public void loadGangUpCards(int userId){
        // The same card endpoint also feeds prepareUserCardInfo; here the list reaches the view on
        // its own.
        subscribeAction(api.getCardList(userId),new CommonSubscriber<RespResult<List<GangUpCardModel>>>(){
            @Override
            public void onNext(RespResult<List<GangUpCardModel>> result) {
                if(result.getCode()==100){
                    if(view!=null){
                        view.getGangUpCard(result.getIncludeNull());
                    }
                }
            }
        });
    }

    /**
     * check the master by the groupCode
     * @param groupCode
     */
    public void checkMaster(String groupCode){
        subscribeAction(api.getGroupMaster(groupCode), new CommonSubscriber<RespResult<Object>>() {
            @Override
            public void onNext(RespResult<Object> result) {
                if(result.getCode()==100){
                    if(view!=null){
                        try {
                            // The payload is typed Object, so it is turned into text and parsed as
                            // JSON to read isGroupOwner. optBoolean yields false when the key is
                            // absent. If the text does not parse, the error is only printed and
                            // isMaster is not called.
                            JSONObject data = new JSONObject((result.getIncludeNull().toString()));
                            boolean isGroupOwner = data.optBoolean("isGroupOwner");
                            view.isMaster(isGroupOwner);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}
