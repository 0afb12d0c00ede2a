/*
 * Defines the two sides of the speed-test server picker. The View shows toasts, the server list
 * and per-item refreshes, and hands back its context and list. The Presenter loads the list,
 * switches the IDC, uploads speed results and sorts IDC lists. The presenter reaches the view
 * through setPresenter.
 */
package com.lornelia.cloud.wiget.speedtest;

import android.content.Context;

import com.lornelia.cloud.app.testserver.bean.SelectedIdcData;
import com.lornelia.cloud.data.io.connection.SpeedListRes;

import java.util.List;

/**
 * 测速列表 Contract
 *
 */
public interface SpeedTestContract {


    interface View {

        void showToast(String msg);

        Context getContext();

        void setPresenter(Presenter presenter);

        void showIdcList(List<SpeedListRes.ListResponse> response);

        void showServerList(SpeedListRes serverList);

        void refreshItem(int index);

        List<SpeedListRes.ListResponse> getServerList();

    }

    interface Presenter {

        void onDestroy();

        /**
         * 请求服务器列表
         *
         * @param resid 资源id
         */
        void requestSpeedList(String resid);

        void switchIdc(SelectedIdcData selectedData, int index);

        boolean isViewAttached();

        /**
         * 同步测速结果给服务器
         *
         * @param resid
         * @param isAuto
         * @param callback 是否重新请求服务器列表
         */
        void uploadSpeedSet(String resid, boolean isAuto, boolean callback);

        /**
         * Groups each area's IDCs into delay bands bounded by value1 and value2; the
         * implementation describes the ordering and the edge cases.
         */
        List<SpeedListRes.ListResponse> sortIdcList(String resid, List<SpeedListRes.ListResponse> data, int value1, int value2);
    }
}
