/*
 * Declares view and presenter interfaces nested in one interface, mostly in pairs. Every view
 * extends IBaseView, and no presenter extends anything. HomeView and NoticeView have no presenter
 * here, and several views are extended by HomeContract's views. Members nested in an interface are
 * implicitly public and static, and its methods implicitly public and abstract. So a method added
 * to a view here must be implemented by every screen that implements that view, or that implements
 * a HomeContract view built on it.
 */
package com.lornelia.cloud.contract;

import com.fennevia.basemvp.IBaseView;
import com.lornelia.cloud.bean.AdBanner;
import com.lornelia.cloud.bean.AdText;
import com.lornelia.cloud.bean.AppInfo;
import com.lornelia.cloud.bean.Found;
import com.lornelia.cloud.bean.KindsData;
import com.lornelia.cloud.bean.LauncherAd;
import com.lornelia.cloud.bean.Meal;
import com.lornelia.cloud.bean.MealWithEndTime;
import com.lornelia.cloud.bean.PluginInfo;
import com.lornelia.cloud.bean.Products;
import com.lornelia.cloud.bean.ServiceInfo;
import com.lornelia.cloud.bean.ServiceInfoAd;
import com.lornelia.cloud.bean.TestServerInfo;
import com.lornelia.cloud.bean.UserInfo;

import java.util.List;
import java.util.Map;

/**
 * Views and presenters of the first MVP screens (c.presenter): each view lists what its presenter
 * calls back, each presenter what its screen asks of it.
 */
public interface Contracts {

    /**
     * Extended by HomeContract.SplashView. That view adds a second showAd taking a banner detail,
     * so a splash screen implements both overloads.
     */
    interface LauncherView extends IBaseView {
        void onLoginResult(int loginState);

        void showAd(LauncherAd ad);

        /**
         * Takes an int, while SplashView.updateCountdown takes a long, so a splash screen
         * implements both countdown callbacks.
         */
        void showCountdown(int secondsLeft);
    }

    interface HomeLauncherPresenter {
        void loadAd();

        void skipAd();

        void startCountdown();
    }

    /**
     * Extended by HomeContract.LoginView. isBound is the one member here that asks the screen for
     * a value instead of telling it something.
     */
    interface BindCheckView extends IBaseView {
        boolean isBound();
    }

    interface BindCheckPresenter {
        void start();

        /**
         * Returns nothing, so its outcome can reach the screen only through BindCheckView or
         * IBaseView callbacks.
         */
        void checkBinding(String account, String pwd, boolean savePwd);
    }

    interface RegisterView extends IBaseView {
        void showMessage(String msg);

        void showRegisterError(String msg);
    }

    interface RegisterPresenter {
        void onViewAttached();

        void sendVerifyCode(String phone);

        /**
         * Takes a plain string map, so the keys it needs are set by the implementing presenter,
         * not by this interface.
         */
        void submitRegistration(Map<String, String> params);
    }

    /**
     * Extended by HomeActivityContract.HomeView, so the older home screen takes these login and
     * user callbacks too.
     */
    interface UserView extends IBaseView {
        void showLoggedIn(boolean loggedIn);

        void showUser(UserInfo userInfo);
    }

    interface UserPresenter {
        void start();

        void loadUser();

        void logoutUser();

        void refreshUser();

        void checkVip();
    }

    interface HomeView extends IBaseView {
    }

    interface NoticeView extends IBaseView {
    }

    /**
     * Extended by HomeContract.HomeView, the older home tab's view, which must implement all six
     * of these methods besides its own four.
     */
    interface KindsView extends IBaseView {
        void showEmpty();

        void showKindBanners(List<AdBanner> banners);

        void showKindProducts(List<Products> products);

        void showKinds(KindsData kinds);

        void showProductGroups(List<String> names, List<List<Products>> products);

        void showTexts(List<AdText> texts);
    }

    interface KindsPresenter {
        void start();

        /**
         * Takes only a flag; whether start or refreshAll act on it is up to the implementing
         * presenter.
         */
        void setAutoLoad(boolean auto);

        void loadKinds();

        void loadBanners();

        void loadTexts();

        void loadProducts();

        void refreshAll();
    }

    interface FoundView extends IBaseView {
        void showFound(List<Found> found);

        void showFoundEmpty();
    }

    interface FoundPresenter {
        void loadFound();
    }

    interface BannerView extends IBaseView {
        void showBanners(List<AdBanner> banners);

        void showBannerProducts(List<Products> products);

        void showError(String msg);
    }

    interface BannerPresenter {
        void onAttach();

        void loadBanners(String service_code);

        /**
         * Takes the same service code as loadBanners and differs from it only in name; what each
         * one requests is fixed by the implementing presenter.
         */
        void loadBannersByType(String service_code);
    }

    interface ProductsView extends IBaseView {
        void showProducts(List<Products> products);

        void showMessage(String msg);
    }

    interface ProductsPresenter {
        void onViewAttached();

        void loadProductsByType(String type);

        void loadProducts();
    }

    /**
     * Extended by HomeContract.CloudPcView, which redeclares showProducts and showMeals with these
     * same signatures, so one implementation of each serves both interfaces.
     */
    interface MealView extends IBaseView {
        void showProducts(List<Products> products);

        void showMeals(List<Meal> meals);

        void showMealDetails(List<MealWithEndTime> mealDetails);

        void showLoading();

        void hideLoading();

        void showMealError(String productCode);
    }

    interface MealPresenter {
        void loadMeals();

        void refreshMeals();

        void cancelMeal();

        void loadMealsByCode(String productCode);

        /**
         * Four strings in a fixed order; swapping two of them still compiles, so callers must
         * follow this order by hand.
         */
        void loadMealDetail(String productCode, String productAttrCode, String ctype, String dealId);

        void loadMealsByPlan(String cid, String cType);

        void selectMeal(String cid, String cType);

        void checkMeal(String cid, String cType);
    }

    /**
     * getTestServers returns a String here, while TestServerView.getTestServers returns a list, so
     * no single class can implement both views.
     */
    interface ServiceView extends IBaseView {
        void showServiceInfo(ServiceInfo serviceInfo);

        void showNoService();

        void showMessage(String msg);

        /**
         * The screen supplies the ad and the service code through these getters instead of
         * receiving them as arguments.
         */
        ServiceInfoAd getServiceAd();

        String getServiceCode();

        /** The name the queue screen and the meal dialog show for this service. */
        String getTestServers();
    }

    interface ServicePresenter {
        void init();

        void selectService(String productCode);

        void loadServiceInfo();

        void refreshService();

        void buyService();

        void showServiceMeals(List<ServiceInfo.ServiceMealInfo> mealInfos);

        void cancelService();
    }

    /**
     * Extended by HomeContract.UserInfoView. finish has the same signature as Activity.finish, so
     * an activity implementing this view meets it with its own finish.
     */
    interface UserInfoView extends IBaseView {
        void showUserInfo(UserInfo userInfo);

        void showMessage(String msg);

        void finish();
    }

    interface UserInfoPresenter {
        void onViewAttached();

        void loadUserInfo();

        void logout();

        void modifyPhone(String phone);

        void modifyEmail(String email);

        void resetPassword(String phone);

        void openAccountInfo();
    }

    interface PluginView extends IBaseView {
        void showPlugins(List<PluginInfo> plugins);
    }

    interface PluginPresenter {
        void onAttach();

        void loadPlugins();

        void installPlugin(String plugin_type_id, String url);
    }

    interface AppListView extends IBaseView {
        void showApps(List<AppInfo> apps);
    }

    interface AppListPresenter {
        void loadApps();

        void refreshApps();

        void installApp(AppInfo appInfo);
    }

    /**
     * Not the same as HomeContract.LoginView, which extends BindCheckView instead of this one.
     */
    interface LoginView extends IBaseView {
        void showLoginResult(String url, String time);

        /**
         * Accounts arrive as List<Object>, so the screen must cast each element to whatever type
         * the presenter put in.
         */
        void showAccounts(List<Object> accounts);

        void showMessage(String msg);
    }

    interface LoginPresenter {
        void onViewAttached();

        void login(String id, String region, String key);

        void resetPassword();

        void requestVerifyCode(String token);
    }

    interface TestServerView extends IBaseView {
        void showError(String error);

        void showTestServers(List<TestServerInfo> servers);

        void showServerInfo(String code, String info);

        List<TestServerInfo> getTestServers();
    }

    interface TestServerPresenter {
        void onAttach();

        void testServer(TestServerInfo targetServer);

        void loadTestServers();

        void saveTestServers(List<TestServerInfo> servers);
    }
}
