/*
 * Declares the views of the older screens as nested interfaces; only BindPhone, ForgetPsw and
 * ServiceInfo also have a presenter here. Several views extend a Contracts view, so a screen
 * implementing one must also implement every method inherited from it, and a method added on
 * either side reaches every such screen. Where a view redeclares a parent method with the same
 * signature, as UserInfoView.showUserInfo and CloudPcView.showProducts and showMeals do, both name
 * one method. A differing parameter type, as in SplashView.showAd, adds an overload instead.
 */
package com.lornelia.cloud.contract;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.fennevia.basemvp.IBaseView;
import com.lanvivia.voicemodel.model.ServiceState;
import com.lornelia.cloud.bean.AdBanner;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.Found;
import com.lornelia.cloud.bean.MessageBean;
import com.lornelia.cloud.bean.Meal;
import com.lornelia.cloud.bean.PluginInfo;
import com.lornelia.cloud.bean.Products;
import com.lornelia.cloud.bean.ServiceInfo;
import com.lornelia.cloud.bean.ServiceInfoAd;
import com.lornelia.cloud.bean.ServiceType;
import com.lornelia.cloud.bean.UsableIdc;
import com.lornelia.cloud.bean.UserInfo;
import com.lornelia.cloud.util.CountDownTimer;
import com.lornelia.cloud.wiget.adapter.MessageItemAdapter;

import java.util.List;
import java.util.Map;

/**
 * Views and presenters of the older MVP screens (c.activity / c.fragment). Each view is what its
 * presenter calls back on the screen; a view that extends a {@link Contracts} view belongs to a
 * screen whose presenter is of the first version, and takes that presenter's callbacks too.
 */
public interface HomeContract {

    /**
     * A splash screen takes its login state twice over: onLoginResult(int) from LauncherView and
     * onLoginStatus(int, String) here. Its countdown likewise arrives through both
     * showCountdown(int) and updateCountdown(long).
     */
    interface SplashView extends Contracts.LauncherView {
        void onLoginStatus(int status, String msg);

        void showAd(BannerInfo.BannerInfoDetial bannerInfo);

        void updateCountdown(long millisUntilFinished);

        void onSkipTimeout();
    }

    /**
     * Through BindCheckView the login screen also answers isBound; isVisitorMode is a second query
     * the presenter makes of the screen.
     */
    interface LoginView extends Contracts.BindCheckView {
        boolean isVisitorMode();

        void showSnackbar(String content, int style, int dismissTime);

        void hideKeyboard();
    }

    interface RegisterView extends Contracts.RegisterView {
        /**
         * The timer views differ: RegisterView, SetNewPwdView and VerifyPhoneView expose a get
         * method, while BindPhoneContractView and ForgetPswContractView expose a create method.
         * All of them return the app's own CountDownTimer type, not android.os.CountDownTimer.
         */
        CountDownTimer getTimer();

        void showSnackbar(String text, int dlStyle, int duration);
    }

    interface SetNewPwdView extends IBaseView {
        CountDownTimer getCountDownTimer();

        void showSnackbar(String msg, int style, int duration);

        void updateCountdown(long millisUntilFinished);

        void resetCountdown();
    }

    interface VerifyPhoneView extends IBaseView {
        void showVerifyDialog();

        CountDownTimer getCountDownTimer();

        /**
         * Takes a style and a duration besides the text, unlike the one-string showMessage of the
         * Contracts views.
         */
        void showMessage(String message, int preDefinedStyle, int duration);

        void onCountDownTick(long millisUntilFinished);

        void onCountDownFinish();

        /** Registered: back to the login screen, as the register presenter returns there. */
        void onRegistered();
    }

    interface BindPhoneContractView extends IBaseView {
        void showMessage(String message, int style, int duration);

        CountDownTimer createCountdownTimer();

        void onCodeSent();

        void onBindResult(boolean success, String mobile);
    }

    interface BindPhoneContractPresenter {
        /**
         * Both methods take strings in a fixed order followed by a boolean; swapping two strings
         * still compiles, so callers must keep this order.
         */
        void sendVerifyCode(String phoneNum, String captcha, boolean isNewBind);

        void bindPhone(String mobile, String yzm, boolean isNewMobile);
    }

    /**
     * AuthView extends this view, so a method added here must also be implemented by the screen
     * that implements AuthView.
     */
    interface ForgetPswContractView extends IBaseView {
        void showMessage(String message, int style, int duration);

        CountDownTimer createCountdownTimer();
    }

    interface ForgetPswContractPresenter {
        void sendVerifyCode(String phoneNum, String captcha);

        /**
         * Takes a plain string map, so the keys it needs are set by the implementing presenter.
         */
        void checkCode(Map<String, String> params);
    }

    /**
     * Its showUserInfo is the same method as the parent's; it adds showError and requestRefresh
     * beside the inherited showMessage and finish.
     */
    interface UserInfoView extends Contracts.UserInfoView {
        void showUserInfo(UserInfo data);

        void requestRefresh();

        void showError(String msg);
    }

    interface PluginInfoView extends IBaseView {
        void showPlugins(List<PluginInfo> data);
    }

    interface SettingView extends IBaseView {
        void refreshList();
    }

    interface MealListView extends IBaseView {
        void showMeals(List<Meal> meals);

        void stopRefreshing();
    }

    interface WaitView extends IBaseView {
        void showRecommendList(List<Found> list);
    }

    /** The queue screen; its presenter only needs the context and toasts. */
    interface NewWaitView extends IBaseView {
    }

    interface MsgCenterView extends IBaseView {
        void selectTab(int pos);
    }

    interface MessagesView extends IBaseView {
        /**
         * The adapter is handed to the screen here. MessagesView's is a support-library
         * PagerAdapter, while MessageView's is a MessageItemAdapter.
         */
        void onAdapterReady(PagerAdapter adapter);
    }

    interface MessageView extends IBaseView {
        void onAdapterReady(MessageItemAdapter adapter);

        void showMessages(List<MessageBean.DataBeanX> messages);
    }

    /**
     * Same shape as MessageView, but its adapter method is named initAdapter.
     */
    interface NotificationTabView extends IBaseView {
        void initAdapter(MessageItemAdapter adapter);

        void showMessages(List<MessageBean.DataBeanX> messages);
    }

    interface ServiceListView extends IBaseView {
        void showAdBanners(List<AdBanner> adBanners);

        void showProducts(List<Products> productses);

        void showTitle(String text);

        void showErrorPage();

        void showBanners(List<BannerInfo.BannerInfoDetial> url);
    }

    /**
     * Besides its callbacks, this view's getters let the presenter read the service name, code,
     * id, pop-up info and list view from the screen. getRecyclerView returns a plain View, so a
     * caller needing a RecyclerView must cast it.
     */
    interface ServiceInfoView extends IBaseView {
        void showRegisterHint();

        void showServiceInfo(ServiceInfo serviceInfo);

        String getServiceName();

        String getServiceCode();

        String getServiceId();

        ServiceInfoAd getPopUpInfo();

        void showErrorPage();

        void showFreePlayBall(String id);

        void showSuspendBanner(List<BannerInfo.BannerInfoDetial> fixInfo);

        View getRecyclerView();

        void showServiceState(ServiceState serviceState);

        /**
         * Two independent flags, so the screen has to handle each of their four combinations.
         */
        void setConnectState(boolean connectAble, boolean resetingable);

        void showExperience(String text);

        void goHome();

        /** As the base screen's: a message from the presenter. */
        void showMessage(String msg);
    }

    /**
     * Declares no attach or start method; loadServiceInfo takes the product code directly as its
     * argument.
     */
    interface ServiceInfoPresenter {
        void loadServiceInfo(String productCode);

        void addService();

        void onConnectClick();

        void setGameMarkAndConnect(String gameMark);

        void checkAuthority();

        void uploadIdcList(List<UsableIdc> idcList);

        void uploadFeedback(Map<String, String> params);

        void loadServiceState();

        void loadReleaseText(String cid, String cType);

        /**
         * Takes both cid and cType, while confirmChangeServer and changeServer below take only
         * cid.
         */
        void confirmResetServer(String cid, String cType);

        void confirmChangeServer(String cid);

        void changeServer(String cid);

        void buyMeal(ServiceInfo.ServiceMealInfo mealInfo);
    }

    /**
     * The older home tab (HomeFragment); its presenter is the first version's IndexPresenter, whose
     * notices, often-used games, kinds and recommended services come through Contracts.KindsView.
     */
    interface HomeView extends Contracts.KindsView {
        void showServiceTypes(List<ServiceType> serviceList);

        void finishRefresh();

        void showBanners(List<BannerInfo.BannerInfoDetial> bannerData);

        void showSuspendInfo(List<BannerInfo.BannerInfoDetial> bannerData);
    }

    interface FoundView extends IBaseView {
        void showFound(List<Found> model);

        void showBanners(List<BannerInfo.BannerInfoDetial> model);

        void finishRefresh();

        void showErrorPage();

        void showSuspend(List<BannerInfo.BannerInfoDetial> model);
    }

    /**
     * showProducts and showMeals repeat MealView's signatures, so each is one method.
     * showLoadingView and hideLoadingView sit beside the inherited showLoading and hideLoading, so
     * a cloud PC screen implements all four.
     */
    interface CloudPcView extends Contracts.MealView {
        void showProducts(List<Products> list);

        void showMeals(List<Meal> list);

        void showLoadingView();

        void hideLoadingView();

        void onSearchResult(String keyword);
    }
}
