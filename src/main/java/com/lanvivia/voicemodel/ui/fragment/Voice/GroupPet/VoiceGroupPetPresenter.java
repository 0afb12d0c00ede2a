/*
 * Runs the fragment's three network requests through subscribeAction and hands each result to the
 * attached view: tabs to getTab, room pages to getRoomList and banners to getBanner. Each callback
 * first checks that view is still non-null, so responses that arrive after the view is gone are
 * dropped.
 */
package com.lanvivia.voicemodel.ui.fragment.Voice.GroupPet;

import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.VoiceTab2Contract;
import com.lanvivia.voicemodel.model.BannerModel;
import com.lanvivia.voicemodel.model.EntertainModel;
import com.lanvivia.voicemodel.model.TabTagModel;
import com.lanvivia.voicemodel.net.response.RespResult;

import java.util.List;

public class VoiceGroupPetPresenter extends RxPresenter<VoiceTab2Contract.GroupPet> {
    /**
     * 请求宠物tab
     */
    public void requestPetTabs(){
        subscribeAction(api.getPetTab(), new CommonSubscriber<RespResult<List<TabTagModel>>>() {
            @Override
            public void onNext(RespResult<List<TabTagModel>> respResult) {
                // Tabs are forwarded only for response code 100, so other codes leave the current
                // tabs unchanged.
                if(view!=null&&respResult.getCode()==100){
                    view.getTab(respResult.getIncludeNull());
                }
            }
        });
    }

    /**
     * 获取群宠房间列表
     */
    public void requestRooms(int groupId,int page,int per_page){
        // groupId is the selected tab's id, and page is 1-based as tracked by the fragment.
        subscribeAction(api.getGroupList(groupId,page,per_page), new CommonSubscriber<RespResult<EntertainModel>>() {
            @Override
            public void onNext(RespResult<EntertainModel> respResult) {
                if(respResult.getCode()==100&&view!=null){
                    view.getRoomList(respResult.getIncludeNull());
                }
            }
        });
    }

    public void requestBanners(int id){
        // The banner request passes 4 and 0 as fixed arguments alongside the id from the fragment.
        // Unlike the other two calls, the result is forwarded without a code check.
        subscribeAction(api.banner(4,id,0), new CommonSubscriber<RespResult<List<BannerModel>>>() {

            @Override
            public void onNext(RespResult<List<BannerModel>> respResult) {
                if(view!=null){
                    view.getBanner(respResult.getIncludeNull());
                }
            }
        });
    }

}
