package com.lornelia.cloud.event;

import com.lornelia.cloud.bean.ServiceInfoAd;
import com.lornelia.cloud.data.io.connection.ServerConnectionRes;

/**
 * Posted when a game session ends (or the balance ran out) so the game page can show what comes
 * next: the ad of the service box (serviceInfoAd), or a text to connect with (content). It carries
 * the connection that ended and the order it belonged to.
 */
public class AdEvent {
    private ServiceInfoAd serviceInfoAd;
    private String content;
    private ServerConnectionRes connectionInfo;
    private String orderId;

    public AdEvent() {
    }

    public AdEvent(ServiceInfoAd serviceInfoAd) {
        this.serviceInfoAd = serviceInfoAd;
    }

    public ServiceInfoAd getServiceInfoAd() {
        return serviceInfoAd;
    }

    public void setServiceInfoAd(ServiceInfoAd serviceInfoAd) {
        this.serviceInfoAd = serviceInfoAd;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ServerConnectionRes getConnectionInfo() {
        return connectionInfo;
    }

    public void setConnectionInfo(ServerConnectionRes connectionInfo) {
        this.connectionInfo = connectionInfo;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
