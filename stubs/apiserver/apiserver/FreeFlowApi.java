// Part of the API stand-in (stubs/apiserver): the free-flow SDK's API (cn.valronor.sdk ApiServiceProvider,
// api.flow.store.example), reached from ApiServer.routePlain. It keeps the flow packs ordered, by the push id
// their order carries, and what is left of each: the operator's order page would order a pack
// (order), and the traffic through the free-flow VPN would use it (use).
package apiserver;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public final class FreeFlowApi {
    /** push id -> {remaining, total}, in MB */
    private static final Map<String, double[]> packs = new HashMap<>();
    /** push id -> how often its flow was asked for */
    private static final Map<String, Integer> checks = new HashMap<>();

    private FreeFlowApi() {
    }

    /** A pack of totalMb is ordered for pushId. */
    public static synchronized void order(String pushId, double totalMb) {
        packs.put(pushId, new double[]{totalMb, totalMb});
    }

    /** usedMb of pushId's pack goes through the VPN. */
    public static synchronized void use(String pushId, double usedMb) {
        double[] pack = packs.get(pushId);
        pack[0] = Math.max(0, pack[0] - usedMb);
    }

    public static synchronized int checks(String pushId) {
        return checks.getOrDefault(pushId, 0);
    }

    /** GET freeflow/flow?pushId=: FlowStatistics {remaining, total}; null (404) where no pack was ordered. */
    static synchronized JsonObject call(String method, String path, Map<String, String> p) {
        String pushId = p.get("pushId");
        if (!"GET".equals(method) || !"freeflow/flow".equals(path) || pushId == null) {
            return null;
        }
        checks.merge(pushId, 1, Integer::sum);
        double[] pack = packs.get(pushId);
        if (pack == null) {
            return null;
        }
        JsonObject flow = new JsonObject();
        flow.addProperty("remaining", pack[0]);
        flow.addProperty("total", pack[1]);
        return flow;
    }
}
