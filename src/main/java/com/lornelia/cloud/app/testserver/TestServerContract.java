/*
 * Defines the calls between the server speed-test screen and its presenter: the presenter loads
 * the speed data, builds the region list and uploads results, and the view shows the list and
 * hands back the last one built.
 */
package com.lornelia.cloud.app.testserver;

import com.lornelia.cloud.core.mvp.BasePresenter;
import com.lornelia.cloud.data.io.connection.SpeedListRes;

import java.util.List;

public interface TestServerContract {

    interface Presenter extends BasePresenter {

        /**
         * good and normal receive the activity's goodDelay and generalDelay thresholds; the
         * returned list is what the activity stores and shows.
         */
        List<SpeedListRes.ListResponse> buildSpeedList(List<SpeedListRes.ListResponse> defaultList, int good, int normal);

        /**
         * needReLoad receives the activity's toggleState.
         */
        void uploadUsableIdcList(boolean autoChoose, boolean needReLoad);

        boolean isViewAttached();

        void requestSpeedList(boolean showLoading);
    }

    /**
     * Parameterised with Presenter so that setPresenter receives this contract's presenter type.
     */
    interface View extends com.lornelia.cloud.core.mvp.BaseView<Presenter> {
        void showSpeedList(List<SpeedListRes.ListResponse> result);

        /**
         * Returns the list last built in showSpeedResult, or null before the first result.
         */
        List<SpeedListRes.ListResponse> getSpeedList();

        void showSpeedResult(SpeedListRes speedRes);
    }

}
