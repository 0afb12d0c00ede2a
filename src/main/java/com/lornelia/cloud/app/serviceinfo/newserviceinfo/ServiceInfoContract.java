package com.lornelia.cloud.app.serviceinfo.newserviceinfo;

import com.lornelia.cloud.mvp.view.BaseView;
import com.lornelia.cloud.bean.HomeOrderBean;
import com.lornelia.cloud.bean.MaybeLikeProductBean;
import com.lornelia.cloud.bean.ServiceInfo;
import com.lornelia.cloud.data.io.connection.ServerConnectionRes;
import com.lornelia.gamestream.core.bean.GameAccountInfo;

/**
 * Holder only: it groups the View and Presenter interfaces and carries no state or behavior of
 * its own.
 */
public class ServiceInfoContract
{
    /**
     * View extends BaseView, so an implementer must also provide everything BaseView declares.
     */
    public interface View extends BaseView
    {

        void onOrderLoaded(HomeOrderBean data);

        void onServiceInfoLoaded(ServiceInfo data);

        void onConnectionLoaded(ServerConnectionRes data);

        void showServerState(boolean running, boolean restarting);

        void onRecommendLoaded(MaybeLikeProductBean data);


        void setGamePostfix(String gamePostfix);

        void showLoadError(String msg);
    }

    /**
     * Presenter does not extend BaseView, so its implementer need not be a view.
     */
    public interface Presenter
    {
        void requestMaybeLikeProducts(String entryType, String channel, String productCode);

        void restartServer(String cid);

        void repairService(String serviceId, boolean needRequest);


        /**
         * loadGameConfig and updateGameStatus share the same three leading flags and the
         * trailing timeSlotIn, so callers should pass them in the same order to both.
         */
        void loadGameConfig(boolean queueAssist, boolean isRentAccount, boolean isAccountAssistantSelected, GameAccountInfo account, int startMode, boolean timeSlotIn);

        void updateGameStatus(boolean queueAssist, boolean isRentAccount, boolean isAccountAssistantSelected, int startMode, boolean timeSlotIn);

        void updateButtonState(String status, boolean isRentAccount, boolean timeSlotIn, boolean queueAssist);

        void requestServiceDetail(String productCode);

        void orderGame(int productInfoId);

        void checkBlockGame(String productCode);

        void requestServerConnection();

        void fetchExitServerMsg(String cid);

        void replaceServer(String cid);
    }
}
