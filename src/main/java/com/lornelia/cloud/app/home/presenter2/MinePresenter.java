/*
 * Drives the mine tab's data: each public method starts one or more RxJava requests through the
 * BasePresenter helpers and hands the results to the MineContract view. initRequest fetches the
 * page info, and on a non-empty result it caches the VIP status and the module list, calls
 * requestMineInfo for the social counts and user level, and passes the service list through
 * loadModules. Other methods each cover one action, such as banners, the daily check, background
 * upload and code redemption. Some are signed with an MD5 over a fixed salt. Results reach the
 * view only through onNext and onError, so nothing is shown when a request fails unless an
 * override handles it.
 */
package com.lornelia.cloud.app.home.presenter2;

import android.text.TextUtils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.mine.MineContract;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.DailyCheckBean;
import com.lornelia.cloud.bean.MineFeatureBean;
import com.lornelia.cloud.bean.MineInfoBean;
import com.lornelia.cloud.bean.MineModuleBean;
import com.lornelia.cloud.bean.PackCodeCheckBean;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.config.AppState;
import com.lornelia.cloud.core.base.BasePresenter;
import com.lornelia.cloud.error.GatewayApiException;
import com.lornelia.cloud.request.RequestParams;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.util.AppCache;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.AppUtils;
import com.lornelia.cloud.util.ListUtils;
import com.lornelia.cloud.util.PartnerManager;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.dlbaselib.util.ToastUtils;
import com.lornelia.cloud.util.CacheStore;
import com.lornelia.cloud.util.misc.FileUploader;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.model.MineDataInfo;
import com.lanvivia.voicemodel.model.UserInfoModel;
import com.lanvivia.voicemodel.model.UserLevelModel;
import com.lanvivia.voicemodel.utils.RequestUtils;
import com.lanvivia.voicemodel.utils.SocialBridge;

import com.lornelia.cloud.util.TextCodec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.annotations.NonNull;

/**
 * Holds no state of its own; the view and the subscriptions come from BasePresenter.
 */
public class MinePresenter extends BasePresenter<MineContract.View> implements MineContract.Presenter {


    /**
     * Sends a checkRedeemCode request whose auth field is the MD5 of the card number plus a fixed
     * salt string. Any successful response calls showError2 with the card number; the response
     * body is never read.
     */
    @Override
    public void updateAvatar(final String cardNum) {
        // Sized for the three entries put below.
        Map<String, String> params = new HashMap<>(3);
        params.put("type", "checkRedeemCode");
        params.put("card_num", cardNum);
        params.put("auth", TextCodec.md5(cardNum + "SIGN_SALT_PLACEHOLDER"));
        addSubscribe(getYunApi().checkIsPackCode(params), new CommonSubscriber<ApiResult<PackCodeCheckBean>>() {
            @Override
            public void onNext(@NonNull ApiResult<PackCodeCheckBean> result) {
                view.showError2(cardNum);
            }
        });
    }

    @Override
    public void requestMineInfo(){

        // A null MineDataInfo counts as zero for every value, so the view always gets numbers. The
        // view null check guards against a response that arrives after the view has detached.
        subscribeObservable(RequestUtils.getMineSocialData(), new CommonSubscriber<MineDataInfo>() {
            @Override
            public void onNext(@NonNull MineDataInfo mineDataInfo) {
                if (view != null){
                    int fansValue = mineDataInfo == null? 0: mineDataInfo.getFans();
                    int followValue = mineDataInfo ==null? 0: mineDataInfo.getAttention();
                    int crystalValue = mineDataInfo ==null? 0: mineDataInfo.getCrystal();
                    view.showFansCount(crystalValue);
                    view.showFollowCount(followValue);
                    view.showNoticeCount(fansValue);
                }
            }
        });

        // Without a user id the level request is skipped, while the social data request above has
        // already been sent.
        if (TextUtils.isEmpty(App.getUid())) {
            return;
        }
        subscribeObservable(RequestUtils.getUserLevel(App.getUid()), new CommonSubscriber<UserLevelModel>() {
            @Override
            public void onNext(UserLevelModel userLevelModel) {
                view.showUserLevel(userLevelModel);
            }
        });
    }

    /**
     * Does the same as the level part of requestMineInfo, but checks the view for null before
     * showing the result.
     */
    public void requestUserLevel() {
        if (TextUtils.isEmpty(App.getUid())) {
            return;
        }
        subscribeObservable(RequestUtils.getUserLevel(App.getUid()), new CommonSubscriber<UserLevelModel>() {
            @Override
            public void onNext(UserLevelModel userLevelModel) {
                if (view != null) {
                    view.showUserLevel(userLevelModel);
                }
            }
        });
    }

    /**
     * Loads the user info model through RequestUtils.getNamePlate and shows it only while a view
     * is attached.
     */
    public void loadNamePlate(){
        subscribeObservable(RequestUtils.getNamePlate(), new CommonSubscriber<UserInfoModel>() {
            @Override
            public void onNext(UserInfoModel userInfoModel) {
                if (view != null) {
                    view.showUserInfo(userInfoModel);
                }
            }
        });

    }

    /**
     * Requests the page info for the current channel id; an empty result ends onNext at once, so
     * nothing is cached or shown.
     */
    @Override
    public void initRequest() {
        addSubscribe(getGatewayApi().getMinePageInfo(PartnerManager.getChannelId()), new CommonSubscriber<ApiResult<MineInfoBean>>() {
            @Override
            public void onNext(ApiResult<MineInfoBean> result) {
                if (result.isEmpty())
                    return;

                // The VIP status is stored as a string through concatenation, for example the int
                // 1 becomes "1".
                AppCache.saveCache("IsHaveAuthority_Key", result.requireValue().getVip_status() + "");
                requestMineInfo();
                CacheStore.INSTANCE.saveMineModule(result.requireValue());
                view.showMineInfo(result.requireValue());
                if (result.requireValue().getService_list() != null) {
                    loadModules(result.requireValue().getService_list());
                }

            }
        });
    }



    @Override
    public void requestCrystal() {
        SocialBridge.getInstance().goSend();
    }

    /**
     * Keeps a module only when at least one of its features passes the filters; a module whose
     * feature list is null or empty is dropped. subModule only decides whether the module is kept,
     * and the module itself goes on unchanged. For example, with in-app pages disabled, features
     * with jump_link "2" and "1" leave one survivor, so the module is kept.
     */
    @Override
    public void loadModules(List<MineModuleBean> list) {
        List<MineModuleBean> newModules = new ArrayList<>();
        for (MineModuleBean serviceList : list) {
            if (serviceList.getFeat_list() != null && serviceList.getFeat_list().size() > 0) {
                List<MineFeatureBean> subModule = new ArrayList<>();
                for (MineFeatureBean featList : serviceList.getFeat_list()) {
                    // A feature is skipped when its jump_link is "2" while in-app pages are
                    // disabled, or when its name matches the invite-reward literal while that
                    // entry is hidden.
                    if (!AppConstants.IN_APP_PAGE_ENABLED && StringUtils.contentEquals(featList.getJump_link(), "2")) {
                        continue;
                    } else if (AppUtils.isInviteRewardHidden() && StringUtils.contentEquals(featList.getFeat_name(), "邀请有奖")) {
                        continue;
                    } else if (!AppConstants.IN_APP_PAGE_ENABLED && StringUtils.contentEquals(featList.getJump_link(), "2")) {
                        continue;
                    }
                    subModule.add(featList);
                }
                if (subModule.size() > 0) {
                    newModules.add(serviceList);
                }
            }
        }
        view.showModules(newModules);
    }

    /**
     * Asks for the banners of the "mine" position, caches the list under key_mine_banner even when
     * it is empty, and shows only the first entry when one exists.
     */
    @Override
    public void requestBanner() {

        Map<String,String> params = RequestParams.buildBannersParams("mine","1","");
        addSubscribe(getYunApi().getBannerInfo(params), new CommonSubscriber<ApiResult<List<BannerInfo.BannerInfoDetial>>>() {
            @Override
            public void onNext(ApiResult<List<BannerInfo.BannerInfoDetial>> bannerInfo) {
                AppCache.saveBannerList(bannerInfo.getValue(), "key_mine_banner");
                if (!ListUtils.isListEmpty(bannerInfo.getValue())){
                    view.showBanner(bannerInfo.requireValue().get(0));
                }
            }
        });
    }

    /**
     * Uploads the single image, then sends the first returned remote path to putMineTabBg. On
     * success the view shows the local imagePath, not the uploaded path.
     */
    @Override
    public void uploadTabBackground(final String imagePath) {
        addSubscribe(FileUploader.uploadImages(Collections.singletonList(imagePath))
                .flatMap(paths -> getGatewayApi().putMineTabBg(paths.get(0))), new CommonSubscriber<ApiResult<Object>>() {
            @Override
            public void onNext(ApiResult<Object> result) {
                view.showTabBackground(imagePath);
            }

            @Override
            public void onError(Throwable error) {
                // Gateway error code 102 shows a snackbar with error_msg_a in place of the default
                // handling; every other error goes to CommonSubscriber's onError.
                if (error instanceof GatewayApiException && 102 == ((GatewayApiException) error).getCode()) {
                    ToastUtils.showAlertSnackbar(ResourceUtils.getStringRes(R.string.error_msg_a));
                } else {
                    super.onError(error);
                }
            }


        });

    }


    /**
     * The first argument is always "2"; the second is "1" when AppState's tag equals "a" and "2"
     * otherwise. The view is updated only when the returned list has at least one entry.
     */
    @Override
    public void requestDailyCheck() {
        addSubscribe(getBusinessCenterApi().getDailyCheckList(
                "2", TextUtils.equals("a", AppState.INSTANCE.getTag()) ? "1" : "2", PartnerManager.getChannelId()), new CommonSubscriber<ApiResult<DailyCheckBean>>() {
            @Override
            public void onNext(@NonNull ApiResult<DailyCheckBean> result) {
                if (result.requireValue().getList() != null && result.requireValue().getList().size() > 0)
                    view.showDailyCheck(result.requireValue());
            }
        });


    }

    /**
     * Redeems the card number for the current user; the key is the MD5 of the card number, the
     * uname value and the fixed salt, in that order. If uname is missing, Java concatenation
     * inserts the text "null" into the signed string.
     */
    @Override
    public void requestUserInfo(final String cardNum) {
        Map<String, String> params = RequestParams.of().addUserName().putParam("type", "exchange").putParam("card_num", cardNum).getParams();
        String name = params.get("uname");
        params.put("key", TextCodec.md5(cardNum + name + "SIGN_SALT_PLACEHOLDER"));
        addSubscribe(getYunApi().exchangeCode(params), new CommonSubscriber<ApiResult<Object>>() {
            @Override
            public void onNext(@NonNull ApiResult<Object> result) {
                view.onRequestFinished();
            }
        });

    }


}
