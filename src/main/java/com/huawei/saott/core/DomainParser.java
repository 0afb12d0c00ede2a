/*
 * Resolves host names in the first media component's flow list to IP addresses on the shared
 * thread pool, then reports through a DomainParseCallback. Each flow whose destination is not
 * already an IP literal is rewritten in place: its protocol is set to "IP", the resolved addresses
 * are stored and the domain flag is set. A detail event is recorded before and after each lookup.
 * The same list object is passed to onSuccess, while a failed lookup stops the loop and calls
 * onFailure instead.
 */
package com.huawei.saott.core;

import com.huawei.saott.model.FlowProperty;
import com.huawei.saott.model.MediaComponent;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class DomainParser {


public static void parseDomains(ArrayList<MediaComponent> mediaComponents, DomainParseCallback callBack) {
    LogUtils2.debug("getParseDomain", "getParseDomain excute");
    // With a null argument nothing is submitted and no callback fires.
    if (mediaComponents == null || callBack == null) {
        LogUtils2.debug("getParseDomain", "mediaComponents or callBack is null");
        return;
    }
    ThreadPoolManager.submit(
            new Runnable() {
                @Override
                public void run() {
                    try {
                        // Only the first component is examined. Its flows are changed in place, so
                        // the caller's own objects see the new values.
                        ArrayList<FlowProperty> flowProperties = mediaComponents.get(0).getFlowProperties();
                        for (FlowProperty flow : flowProperties) {
                            String destinationIPAddress = flow.getDestinationIPAddress();
                            if (!IpUtils.isIpAddress(destinationIPAddress) ) {
                                DetailReportUtils.getInstance().addItem(8, System.currentTimeMillis(), "1", null, null);
                                flow.setProtocol("IP");
                                // This is a blocking DNS lookup, which is why the work runs off
                                // the calling thread. Every returned address is kept, in lookup
                                // order.
                                InetAddress[] allByName = InetAddress.getAllByName(flow.getDestinationIPAddress());
                                String[] ips = new String[allByName.length];
                                if (allByName != null && allByName.length > 0) {
                                    for (int i = 0; i < allByName.length; i++) {
                                        ips[i] =allByName[i].getHostAddress();
                                    }
                                }
                                flow.setIps(ips);
                                flow.setDomainFlag(true);
                                DetailReportUtils.getInstance().addItem(8, System.currentTimeMillis(), "0", "1", null);
                            }
                        }
                        LogUtils2.debug("later DomainParseUtil:", com.alibaba.fastjson.JSON.toJSONString(flowProperties));
                        callBack.onSuccess(flowProperties);
                    } catch (UnknownHostException e) {
                        DetailReportUtils.getInstance().addItem(8, System.currentTimeMillis(), "0", "0", null);
                        callBack.onFailure();
                        LogUtils2.debug("ParseDomain", "IP地址获取失败：" + e.getMessage());
                    }
                }
            }
    );
}
}
