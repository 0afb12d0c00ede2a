// Part of the API stand-in (see ApiServer): the voice module's gift screen (GiftActivity) calls,
// answered from the stand-in's gift catalog ("voice_gifts") and the gifts sent so far:
// GET api/base/gift/owned/{userId} (the gifts userId received, with how many of each) and
// GET api/base/gift/un-owned/{userId}?page&size (the catalog's gifts userId never received, paged,
// with their total).
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

final class VoiceGiftShelf {
    private VoiceGiftShelf() {
    }

    static boolean handles(String path) {
        return path.matches("api/base/gift/(owned|un-owned)/\\w+");
    }

    /** gifts: the catalog's voice gifts; rewards: the gifts sent, "from>to:giftId x num" ("pack giftId" from a pack). */
    static JsonObject call(String path, Map<String, String> p, JsonArray gifts, List<String> rewards) {
        String uid = path.substring(path.lastIndexOf('/') + 1);
        JsonArray owned = new JsonArray();
        JsonArray unOwned = new JsonArray();
        for (JsonElement e : gifts) {
            JsonObject g = e.getAsJsonObject();
            int num = 0;
            for (String r : rewards) {
                String gift = r.substring(r.indexOf(':') + 1, r.indexOf(" x ")).replace("pack ", "");
                if (r.substring(r.indexOf('>') + 1, r.indexOf(':')).equals(uid) && gift.equals(g.get("id").getAsString())) {
                    num += Integer.parseInt(r.substring(r.indexOf(" x ") + 3));
                }
            }
            JsonObject row = new JsonObject();
            row.add("id", g.get("id"));
            row.add("name", g.get("name"));
            row.add("img_url", g.get("img_url"));
            row.add("crystal", g.get("crystal"));
            row.addProperty("num", num);
            (num > 0 ? owned : unOwned).add(row);
        }
        if (path.contains("/owned/")) {
            return ok(owned);
        }
        int page = Math.max(1, number(p.get("page"), 1));
        int size = Math.max(1, number(p.get("size"), 10));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(unOwned.size(), page * size); i++) {
            rows.add(unOwned.get(i));
        }
        JsonObject r = new JsonObject();
        r.addProperty("current_page", page);
        r.addProperty("total", unOwned.size());
        r.add("data", rows);
        return ok(r);
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", 100);
        r.addProperty("message", "ok");
        r.add("data", data);
        return r;
    }

    private static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
