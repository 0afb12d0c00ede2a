/*
 * Each kind of list has a save method that turns every object into a map of strings, puts the maps
 * in a JSONArray and stores its text under one key. Its load method reads the text back through
 * loadList and rebuilds the objects field by field with s. Every write goes through savePref,
 * which commits synchronously. The file itself is the only state shared between the calls. A load
 * before any save, or after broken text, gives an empty list.
 */
package com.lornelia.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lornelia.cloud.bean.AppInfo;
import com.lornelia.entities.ArticleInfo;
import com.lornelia.entities.DeviceInfo;
import com.lornelia.entities.RecordInfo;
import com.lornelia.utils.SaveInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stored settings of the cloud-PC screens, in the same preferences file as SaveInfo (user name,
 * password, phone, push tag...). A key never saved reads as "". Lists (cloud PCs of the account,
 * launcher ads, file lists) are stored as JSON text.
 */
public class AppPreferences {

    /**
     * Key set once the guide has been shown; the launcher makes it per version
     * ("first_lancher" + version name), so each new version shows the guide once.
     */
    public static String firstLauncher400 = "first_launcher400";

    /**
     * FILE_LIST is only a prefix: saveFileList and loadFileList append dir to it, so every folder
     * gets its own entry.
     */
    private static final String VIP_ACCOUNTS = "vip_accounts";
    private static final String VDI_ACCOUNTS = "vdi_accounts";
    private static final String LAUNCHER_ADS = "launcher_ads";
    private static final String FILE_LIST = "file_list_";
    private static final String APP_LIST = "about_us_apps";

    /**
     * The preferences are looked up again on every call; nothing is cached in this class.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SaveInfo.PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The "" default means a caller cannot tell a key that was never saved from one saved as "".
     * loadList relies on that default to spot a missing list.
     */
    public static String getPref(String key, Context context) {
        return prefs(context).getString(key, "");
    }

    public static void savePref(String key, String value, Context context) {
        // commit() writes synchronously and blocks the calling thread until the value is stored,
        // so a getPref right after reads the new value.
        prefs(context).edit().putString(key, value).commit();
    }

    /**
     * getValue, saveValue, get and put only forward to getPref and savePref, so they all read and
     * write the same keys.
     */
    public static String getValue(String key, Context context) {
        return getPref(key, context);
    }

    public static void saveValue(String key, String value, Context context) {
        savePref(key, value, context);
    }

    public static String get(String key, Context context) {
        return getPref(key, context);
    }

    public static void put(String key, String value, Context context) {
        savePref(key, value, context);
    }

    // ---- cloud PCs of the account

    public static void saveVipAccounts(List<DeviceInfo> accounts, Context context) {
        // A null from any getter is kept as a null map value, and s turns it back into null on
        // load.
        JSONArray array = new JSONArray();
        // Unlike saveLauncherAds, there is no null check here, so accounts must not be null.
        for (DeviceInfo d : accounts) {
            Map<String, String> m = new HashMap<String, String>();
            m.put("id", d.getId()); m.put("name", d.getName()); m.put("owner", d.getOwner());
            m.put("email", d.getEmail()); m.put("address", d.getAddress()); m.put("region", d.getRegion());
            m.put("label", d.getLabel()); m.put("tag", d.getTag()); m.put("status", d.getStatus());
            m.put("score", d.getScore()); m.put("ratio", d.getRatio()); m.put("useTime", d.getUseTime());
            m.put("version", d.getVersion()); m.put("extra", d.getExtra()); m.put("createdAt", d.getCreatedAt());
            m.put("updatedAt", d.getUpdatedAt()); m.put("packageId", d.getPackageId());
            m.put("accountId", d.getAccountId()); m.put("server", d.getServer()); m.put("port", d.getPort());
            m.put("packageName", d.getPackageName());
            array.put(new JSONObject(m));
        }
        // The whole list replaces the previous one. An empty list stores "[]", which loads back as
        // an empty list.
        savePref(VIP_ACCOUNTS, array.toString(), context);
    }

    /**
     * The keys here must match those in saveVipAccounts one for one. A field added on only one
     * side is silently lost, because s returns null for an absent key.
     */
    public static List<DeviceInfo> loadVipAccounts(Context context) {
        List<DeviceInfo> list = new ArrayList<DeviceInfo>();
        for (Map<String, Object> m : loadList(VIP_ACCOUNTS, context)) {
            DeviceInfo d = new DeviceInfo();
            d.setId(s(m, "id")); d.setName(s(m, "name")); d.setOwner(s(m, "owner"));
            d.setEmail(s(m, "email")); d.setAddress(s(m, "address")); d.setRegion(s(m, "region"));
            d.setLabel(s(m, "label")); d.setTag(s(m, "tag")); d.setStatus(s(m, "status"));
            d.setScore(s(m, "score")); d.setRatio(s(m, "ratio")); d.setUseTime(s(m, "useTime"));
            d.setVersion(s(m, "version")); d.setExtra(s(m, "extra")); d.setCreatedAt(s(m, "createdAt"));
            d.setUpdatedAt(s(m, "updatedAt")); d.setPackageId(s(m, "packageId"));
            d.setAccountId(s(m, "accountId")); d.setServer(s(m, "server")); d.setPort(s(m, "port"));
            d.setPackageName(s(m, "packageName"));
            list.add(d);
        }
        return list;
    }

    public static void saveVdiAccounts(List<RecordInfo> accounts, Context context) {
        // Same scheme as saveVipAccounts, for RecordInfo. accounts must not be null here either.
        JSONArray array = new JSONArray();
        for (RecordInfo r : accounts) {
            Map<String, String> m = new HashMap<String, String>();
            m.put("name", r.getName()); m.put("code", r.getCode()); m.put("type", r.getType());
            m.put("summary", r.getSummary()); m.put("owner", r.getOwner()); m.put("email", r.getEmail());
            m.put("phone", r.getPhone()); m.put("address", r.getAddress()); m.put("region", r.getRegion());
            m.put("remark", r.getRemark()); m.put("status", r.getStatus()); m.put("createdAt", r.getCreatedAt());
            m.put("updatedAt", r.getUpdatedAt()); m.put("packageId", r.getPackageId());
            m.put("accountId", r.getAccountId()); m.put("packageName", r.getPackageName());
            array.put(new JSONObject(m));
        }
        savePref(VDI_ACCOUNTS, array.toString(), context);
    }

    public static List<RecordInfo> loadVdiAccounts(Context context) {
        // The keys must match saveVdiAccounts exactly, for the same reason as in loadVipAccounts.
        List<RecordInfo> list = new ArrayList<RecordInfo>();
        for (Map<String, Object> m : loadList(VDI_ACCOUNTS, context)) {
            RecordInfo r = new RecordInfo();
            r.setName(s(m, "name")); r.setCode(s(m, "code")); r.setType(s(m, "type"));
            r.setSummary(s(m, "summary")); r.setOwner(s(m, "owner")); r.setEmail(s(m, "email"));
            r.setPhone(s(m, "phone")); r.setAddress(s(m, "address")); r.setRegion(s(m, "region"));
            r.setRemark(s(m, "remark")); r.setStatus(s(m, "status")); r.setCreatedAt(s(m, "createdAt"));
            r.setUpdatedAt(s(m, "updatedAt")); r.setPackageId(s(m, "packageId"));
            r.setAccountId(s(m, "accountId")); r.setPackageName(s(m, "packageName"));
            list.add(r);
        }
        return list;
    }

    // ---- launcher ads

    public static void saveLauncherAds(List<ArticleInfo> ads, Context context) {
        JSONArray array = new JSONArray();
        // A null list is stored as "[]", so passing null clears the ads that were stored before.
        if (ads != null) {
            for (ArticleInfo a : ads) {
                Map<String, String> m = new HashMap<String, String>();
                m.put("title", a.getTitle()); m.put("subtitle", a.getSubtitle()); m.put("url", a.getUrl());
                m.put("imagePath", a.getImagePath()); m.put("iconUrl", a.getIconUrl());
                m.put("category", a.getCategory()); m.put("tag", a.getTag()); m.put("author", a.getAuthor());
                m.put("description", a.getDescription());
                array.put(new JSONObject(m));
            }
        }
        savePref(LAUNCHER_ADS, array.toString(), context);
    }

    /**
     * The keys must match saveLauncherAds.
     */
    public static List<ArticleInfo> loadLauncherAds(Context context) {
        List<ArticleInfo> list = new ArrayList<ArticleInfo>();
        for (Map<String, Object> m : loadList(LAUNCHER_ADS, context)) {
            ArticleInfo a = new ArticleInfo();
            a.setTitle(s(m, "title")); a.setSubtitle(s(m, "subtitle")); a.setUrl(s(m, "url"));
            a.setImagePath(s(m, "imagePath")); a.setIconUrl(s(m, "iconUrl"));
            a.setCategory(s(m, "category")); a.setTag(s(m, "tag")); a.setAuthor(s(m, "author"));
            a.setDescription(s(m, "description"));
            list.add(a);
        }
        return list;
    }

    // ---- recommended apps of the about page (shown before the server answers)

    public static void saveAppList(List<AppInfo> apps, Context context) {
        JSONArray array = new JSONArray();
        // apps must not be null. Its keys keep the snake_case names of the AppInfo accessors.
        for (AppInfo a : apps) {
            Map<String, String> m = new HashMap<String, String>();
            m.put("id", a.getId()); m.put("title", a.getTitle()); m.put("version", a.getVersion());
            m.put("package_name", a.getPackage_name()); m.put("pngpath", a.getPngpath());
            m.put("desc", a.getDesc()); m.put("url", a.getUrl()); m.put("click_type", a.getClick_type());
            array.put(new JSONObject(m));
        }
        savePref(APP_LIST, array.toString(), context);
    }

    public static List<AppInfo> loadAppList(Context context) {
        List<AppInfo> list = new ArrayList<AppInfo>();
        // The keys must match saveAppList.
        for (Map<String, Object> m : loadList(APP_LIST, context)) {
            AppInfo a = new AppInfo();
            a.setId(s(m, "id")); a.setTitle(s(m, "title")); a.setVersion(s(m, "version"));
            a.setPackage_name(s(m, "package_name")); a.setPngpath(s(m, "pngpath"));
            a.setDesc(s(m, "desc")); a.setUrl(s(m, "url")); a.setClick_type(s(m, "click_type"));
            list.add(a);
        }
        return list;
    }

    // ---- file lists of a cloud-PC folder (cache shown before the server answers)

    public static void saveFileList(List<Map<String, Object>> files, Context context, String dir) {
        JSONArray array = new JSONArray();
        for (Map<String, Object> f : files) {
            // The maps are stored as they are, not as strings. A nested map or list becomes a JSON
            // object or array, and after loading it comes back as a JSONObject or JSONArray rather
            // than the original object.
            array.put(new JSONObject(f));
        }
        // Example: dir "C:/games" is stored under "file_list_C:/games"; dir "" is stored under
        // "file_list_".
        savePref(FILE_LIST + dir, array.toString(), context);
    }

    public static List<Map<String, Object>> loadFileList(Context context, String dir) {
        // The dir must be exactly the string it was saved with, because it is part of the key.
        return loadList(FILE_LIST + dir, context);
    }

    private static List<Map<String, Object>> loadList(String key, Context context) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        String json = getPref(key, context);
        // A key that was never saved reads as "". Returning early here avoids the JSONException
        // that parsing "" would throw.
        if (json.length() == 0) {
            return list;
        }
        try {
            // If the text is not a valid array, nothing is added and the list comes back empty.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // If an element is not an object, getJSONObject throws. The maps read before it
                // are returned and the rest are dropped.
                JSONObject o = array.getJSONObject(i);
                Map<String, Object> m = new HashMap<String, Object>();
                Iterator<String> keys = o.keys();
                while (keys.hasNext()) {
                    String k = keys.next();
                    // A JSON null comes back as JSONObject.NULL, not as Java null. s treats both
                    // the same.
                    m.put(k, o.get(k));
                }
                list.add(m);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Any non-string value becomes text through toString. For example, the number 8080 gives
     * "8080", and an absent key or a JSON null gives null.
     */
    private static String s(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null || v == JSONObject.NULL ? null : v.toString();
    }
}
