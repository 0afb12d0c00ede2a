/*
 * Drives the found tab while holding its view only weakly. start() builds the API client and three
 * callbacks. getFoundData then shows cached found and banner lists before requesting fresh found
 * data, top banners and the suspended banner. Each callback pushes results to the view only while
 * the view is reachable, and found and top-banner results are written to Cache for the next load.
 * onDestroy drops the callbacks and clears the weak reference.
 */
package com.lornelia.cloud.app.home.foundtab;

import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.api.home.FoundTabApi;
import com.lornelia.cloud.api.listener.OnFoundListListener;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.Found;
import com.lornelia.cloud.core.mvp.BaseView;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.mode.BannerInfoApi;
import com.lornelia.cloud.mode.listener.CommonCallback;
import com.lornelia.cloud.util.Cache;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.fennevia.util.NetworkUtil;
import java.lang.ref.WeakReference;
import java.util.List;

public class FoundTabFragmentP implements FoundTabContract.Presenter {

    private WeakReference<FoundTabContract.View> mView;// 弱引用
    private FoundTabApi foundTabApi;// 请求实例
    private FoundTabContract.View view;
    private OnFoundListListener onFoundListListener;
    private CommonCallback mBannerCallback;
    private CommonCallback mSuspendCallback;


    /**
     * Registers itself with the view before storing it. No request is made until start() and
     * getFoundData run.
     */
    public FoundTabFragmentP(FoundTabContract.View view) {
        this.view = view;
        view.setPresenter(this);
        mView = new WeakReference<>(view);
    }

    @Override
    public BaseView getView() {
        // Returns null once the view has been collected or onDestroy has cleared the reference.
        return mView.get();
    }


    @Override
    public void start() {
        // start() must run before getFoundData, because the API client and every callback used
        // there are created here; otherwise foundTabApi is still null when the found request is
        // made.
        foundTabApi = new FoundTabApi();
        initListener();
    }

    private void initListener() {
        onFoundListListener = new OnFoundListListener() {
            @Override
            public void onSuccess(List<Found> data, ApiResponse<List<Found>> responseData) {
                if (isViewNotNull()) {
                    mView.get().setFoundData(data);
                }
                // Caching runs even when the view is gone, so a response arriving after destroy
                // still updates the stored found list.
                Cache.putFound(responseData);
            }

            @Override
            public void onFail(boolean isShow, boolean isFinishRefresh, String msg) {
                if (!isViewNotNull()) {
                    return;
                }
                if (isShow) {
                    mView.get().showToast(msg);
                }
                if (isFinishRefresh) {
                    mView.get().finishRefresh();
                }
            }
        };
        mBannerCallback = new CommonCallback() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onSuccess(List result) {
                if (isViewNotNull()) {
                    mView.get().setBannerData(result);
                }
                // Saved under the key getFoundData reads first, so on the next load the cached top
                // banners appear before this request answers.
                Cache.saveBannerInfo(result, "key_found_banner");
            }

            @Override
            public void onFail(String result) {
                if (isViewNotNull()) {
                    mView.get().showToast(result);
                }
            }
        };

        mSuspendCallback = new CommonCallback() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onSuccess(List result) {
                List<BannerInfo.BannerInfoDetial> bannerInfoDetials = Cache.getBannerInfo("key_found_suspend");
                if (bannerInfoDetials != null && isViewNotNull()) {
                    // Compares cached and fresh lists by the MD5 of their Gson JSON. Equal hashes
                    // show the cached list, different ones show the response.
                    boolean hasSave = CryptoUtil.MD5(GsonHelper.getGson().toJson(bannerInfoDetials)).equals(CryptoUtil.MD5(GsonHelper.getGson().toJson(result)));
                    if (!hasSave) {
                        mView.get().setSusppendData(result);
                    } else {
                        mView.get().setSusppendData(Cache.getBannerInfo("key_found_suspend"));
                    }
                } else if (isViewNotNull()) {
                    // Without a cached suspended list the fresh result is shown as it came.
                    mView.get().setSusppendData(result);
                }
            }

            @Override
            public void onFail(String result) {
                if (isViewNotNull()) {
                    mView.get().showToast(result);
                }
            }
        };
    }

    @Override
    public void getFoundData() {
        if (!isViewNotNull()) {
            return;
        }
        // Cached lists go to the view before any request and may be null, as the check below
        // expects.
        List<Found> found = Cache.getFound();
        mView.get().setFoundData(found);
        List<BannerInfo.BannerInfoDetial> list = Cache.getBannerInfo("key_found_banner");
        mView.get().setBannerData(list);
        // Offline, the error page appears only when no found list is cached; with a cache the
        // cached content stays and no request is sent.
        if (!NetworkUtil.isNetAvailable(mView.get().getContext())) {
            if (found == null) {
                mView.get().showErrPageView();
            }
            return;
        }
        // Three separate requests; each callback updates only its own part of the view.
        getFoundDatas();
        getBannerData();
        getSuspendBannerInfo();
    }

    private void getBannerData() {
        // Differs from getSuspendBannerInfo only in the second argument and the callback that
        // receives the result.
        BannerInfoApi.getBannerInfo("find", "1", "", mBannerCallback);
    }

    private void getFoundDatas() {
        foundTabApi.doGetFoundData(onFoundListListener);
    }

    @Override
    public void getSuspendBannerInfo() {
        // Uses mSuspendCallback as it currently is: start() sets it and onDestroy sets it to null.
        BannerInfoApi.getBannerInfo("find", "2", "", mSuspendCallback);
    }

    private boolean isViewNotNull() {
        // True only while a reference object exists and its view has not been collected or
        // cleared.
        return mView != null && mView.get() != null;
    }

    @Override
    public void onDestroy() {
        if (onFoundListListener != null) {
            onFoundListListener = null;
        }
        if (mBannerCallback != null) {
            mBannerCallback = null;
        }
        if (mSuspendCallback != null) {
            mSuspendCallback = null;
        }
        view = null;
        if (mView != null) {
            // Clearing the reference makes isViewNotNull false, so responses that land after
            // destroy skip every view update.
            mView.clear();
        }
    }

}
