package com.lornelia.cloud.util;

import android.content.Context;
import android.text.TextUtils;

import com.lornelia.cloud.bean.TestDelayServerData;
import com.lornelia.cloud.bean.TestServerInfo;
import com.lornelia.cloud.bean.UsableIdc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The network speed-test session of the older screens: the servers of the test data (or the
 * last cached test) are pinged and the reachable ones reported as usable IDCs, fastest first.
 * The result is kept until a refresh is needed again (the network changed, the app came back,
 * the user asked for a retest).
 */
public class SessionRefresher {

    /** Listener statuses: 2 testing (progress in percent), 3 done (the usable IDCs), 4 failed (nothing to test). */
    public interface Listener {
        void onStatus(int status, int progress, List<UsableIdc> idcList);
    }

    public static final int STATUS_TESTING = 2;
    public static final int STATUS_DONE = 3;
    public static final int STATUS_FAILED = 4;

    private static SessionRefresher instance;

    private boolean refreshNeeded = true;
    private TestDelayServerData testData;
    private List<UsableIdc> usableIdcs;

    public static synchronized SessionRefresher getInstance() {
        if (instance == null) {
            instance = new SessionRefresher();
        }
        return instance;
    }

    public void setRefreshNeeded(boolean refreshNeeded) {
        this.refreshNeeded = refreshNeeded;
    }

    public void setTestData(TestDelayServerData testData) {
        this.testData = testData;
    }

    /** The usable IDCs of the last test (null before one finished). */
    public List<UsableIdc> getUsableIdcs() {
        return usableIdcs;
    }

    /** The last results are stale (the network came back, the app was resumed): the next test runs again. */
    public void refresh(Context context) {
        refreshNeeded = true;
    }

    public void startTesting(Context context, final Listener listener) {
        if (!refreshNeeded && usableIdcs != null) {
            listener.onStatus(STATUS_DONE, 100, usableIdcs);
            return;
        }
        TestDelayServerData data = testData != null ? testData : Cache.getTestDelayServerData();
        final List<TestServerInfo> servers = data == null ? null : data.getData();
        if (servers == null || servers.isEmpty()) {
            listener.onStatus(STATUS_FAILED, 0, null);
            return;
        }
        listener.onStatus(STATUS_TESTING, 0, null);
        final List<UsableIdc> idcs = new ArrayList<>();
        final int[] tested = {0};
        ServerDelayTester tester = new ServerDelayTester();
        tester.setListener(new ServerDelayTester.Listener() {
            @Override
            public void onResult(TestServerInfo serverInfo) {
                tested[0]++;
                if (!TextUtils.isEmpty(serverInfo.getDelay())) {
                    int delay = Integer.parseInt(serverInfo.getDelay());
                    int level = delay < 50 ? UsableIdc.Level_Excellent : delay < 100 ? UsableIdc.Level_Good : UsableIdc.Level_Normal;
                    UsableIdc idc = new UsableIdc(serverInfo.getId(), delay, 0, level);
                    idc.setTitle(serverInfo.getTitle());
                    idcs.add(idc);
                }
                if (tested[0] < servers.size()) {
                    listener.onStatus(STATUS_TESTING, 100 * tested[0] / servers.size(), null);
                } else {
                    Collections.sort(idcs);
                    usableIdcs = idcs;
                    listener.onStatus(STATUS_DONE, 100, idcs);
                }
            }
        });
        tester.testServers(servers);
    }
}
