/*
 * Stores and reads a user's collect records in the collectRecord table of MainDatabase, keyed per
 * user by the value from getTableName(), which is saved in the userId column. add inserts or
 * overwrites a row built from a MediaItem and caps each user at 200 rows, update patches a few
 * columns from an ItemDesc, and the delete methods remove one row, rows of chosen types, or all of
 * the user's rows, returning false when SQLite throws. Query results are not returned; queryItem
 * and queryAll hand them to the callback. queryAll routes to buildQueryAllResult or queryByType,
 * and both walk every row of the user and mark recently updated items.
 */
package com.ralveria.ui.data.operation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.ralveria.ui.baseUi.Logger;
import com.ralveria.ui.data.CacheModels;
import com.ralveria.ui.data.Callbacks;
import com.ralveria.ui.storage.MainDatabase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CollectRecordOperation extends DbHelper implements DataOperation {
    private String TAG = "CollectRecordOperation";

    public CollectRecordOperation(Context context) {
        super(context);
    }

    /**
     * Returns true and does nothing when obj is not a MediaItem, and returns false only if a
     * database call throws; the callback is never invoked. The values map copies MediaItem fields
     * into columns whose names differ from the field names, and the query methods read the same
     * columns back, so any change here must be mirrored in queryItem, buildQueryAllResult and
     * queryByType.
     */
    @Override
    public boolean add(Object obj, Callbacks.OperationCallback callback) {
        if (obj != null && obj instanceof CacheModels.MediaItem) {
            CacheModels.MediaItem item = (CacheModels.MediaItem) obj;
            String os = getTableName();

            // updateTimeStamp is refreshed on every add, including when an existing row is
            // overwritten.
            long timeStamp = System.currentTimeMillis(); //获取当前时间戳
            ContentValues rowToInsert = new ContentValues();
            rowToInsert.put("", item.actor);
            rowToInsert.put("title", item.language);
            rowToInsert.put("episodeCount", item.title);
            rowToInsert.put("imgUrl", item.area);
            rowToInsert.put("type", item.score);
            rowToInsert.put("viewEpisode", item.cover);
            rowToInsert.put("viewDuration", item.status);
            rowToInsert.put("duration", item.type);

            rowToInsert.put("updateEpisode", item.url);
            rowToInsert.put("episodeSid", item.genre);

            rowToInsert.put("dateTime", item.duration);
            rowToInsert.put("tagCode", item.shareUrl);
            rowToInsert.put("tagIconUrl", item.sourceName);
            rowToInsert.put("tagIconCode", item.playUrl);
            rowToInsert.put("browseEpisode", item.tag);
            Logger.log(TAG, "onAddItem: browseEpisode = " + item.tag);
            rowToInsert.put("score", item.updateInfo);
            rowToInsert.put("userId", os);
            rowToInsert.put("updateTimeStamp", timeStamp);
            rowToInsert.put("uploadSuccessFlag", item.isSelected);
            rowToInsert.put("flag", item.likeCount);
            rowToInsert.put("imgHorizentalUrl", item.desc);

            // First looks for an existing row, using item.actor and the user value as selection
            // arguments; if one is found the whole row is overwritten with the new values,
            // otherwise a new row is inserted.
            try {
                Cursor crs = MainDatabase.getInstance(context).getReadableDatabase().
                        query("collectRecord", new String[]{""}, "",
                                new String[]{item.actor, os}, null, null, null, null);

                if (crs.moveToFirst()) { //记录已存在
                    MainDatabase.getInstance(context).getWritableDatabase().update("collectRecord", rowToInsert, "",
                            new String[]{item.actor, os});
                } else { //插入新row
                    Cursor userCrs = MainDatabase.getInstance(context).getReadableDatabase().
                            query("collectRecord", null, "userId = ?", new String[]{os}, null, null, null);
                    // 达到200条上限时先删除第一条
                    if (userCrs.getCount() >= 200) {
                        if (userCrs.moveToFirst()) {
                            MainDatabase.getInstance(context).getWritableDatabase().delete("collectRecord", "",
                                    new String[]{userCrs.getString(userCrs.getColumnIndex("")), os});
                        }
                    }
                    // The count cursor is closed before the insert.
                    userCrs.close();
                    MainDatabase.getInstance(context).getWritableDatabase().insert("collectRecord", null, rowToInsert);
                }
                crs.close();

            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    /**
     * obj is the key string, passed with the user value as the two selection arguments. A null or
     * non-String obj deletes nothing and still returns true, and so does a delete that matches
     * zero rows.
     */
    @Override
    public boolean delete(Object obj, Callbacks.OperationCallback callback) {
        if (obj != null && obj instanceof String) {
            String os = getTableName();
            try {
                MainDatabase.getInstance(context).getWritableDatabase().delete("collectRecord", "",
                        new String[]{(String) obj, os});
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Selects rows by the type column for this user. A null or non-String obj removes every row of
     * the user, an empty string returns false without deleting, and the callback is never used.
     */
    @Override
    public boolean deleteByType(Object obj, Callbacks.OperationCallback callback) {
        String os = getTableName();
        if (obj != null && obj instanceof String) {
            String type = (String) obj;
            if (TextUtils.isEmpty(type))
                return false;

            // longMovie removes six type values in turn, among them movie, zongyi, comic and kids,
            // which is the same set queryByType keeps for mode 1. If a delete throws partway
            // through, the earlier deletes stay done and the method returns false.
            if ("longMovie".equals(type)) {
                try {
                    MainDatabase.getInstance(context).getWritableDatabase().delete("collectRecord", "type = ? and userId = ?",
                            new String[]{"movie", os});

                    MainDatabase.getInstance(context).getWritableDatabase().delete("collectRecord", "type = ? and userId = ?",
                            new String[]{"", os});

                    MainDatabase.getInstance(context).getWritableDatabase().delete("collectRecord", "type = ? and userId = ?",
                            new String[]{"zongyi", os});

                    MainDatabase.getInstance(context).getWritableDatabase().delete("collectRecord", "type = ? and userId = ?",
                            new String[]{"", os});

                    // type = comic
                    MainDatabase.getInstance(context).getWritableDatabase().delete("collectRecord", "type = ? and userId = ?",
                            new String[]{"comic", os});

                    // type = kids
                    MainDatabase.getInstance(context).getWritableDatabase().delete("collectRecord", "type = ? and userId = ?",
                            new String[]{"kids", os});
                } catch (Exception e) {
                    return false;
                }
            } else if ("longMovie_kids".equals(type)) {
                // This branch has no try block, so an exception from the delete reaches the caller
                // instead of turning into a false return.
                MainDatabase.getInstance(context).getWritableDatabase().delete("collectRecord", "type = ? and userId = ?",
                        new String[]{"kids", os});
            } else if ("subject".equals(type)) {
                try {
                    MainDatabase.getInstance(context).getWritableDatabase().delete("collectRecord", "type = ? and userId = ?",
                            new String[]{type, os});
                } catch (Exception e) {
                    return false;
                }
            } else {
                // Any other non-empty type string removes the user's subject rows whose flag is 1,
                // not rows of the given type; queryByType's mode 3 reads this same set of rows.
                try {
                    MainDatabase.getInstance(context).getWritableDatabase().delete("collectRecord", "type = ? and userId = ? and flag = 1",
                            new String[]{"subject", os});
                } catch (Exception e) {
                    return false;
                }
            }

        } else {
            // No type given, so every row stored under this user is removed.
            try {
                MainDatabase.getInstance(context).getWritableDatabase().delete("collectRecord", "userId = ?",
                        new String[]{os});
            } catch (Exception e) {
                return false;
            }
        }

        return true;
    }

    /**
     * Only non-empty ItemDesc fields are written, so blank fields keep their stored values. If all
     * three are empty, the ContentValues is empty, SQLiteDatabase.update throws
     * IllegalArgumentException, and the method returns false. Input that is not an ItemDesc is
     * ignored and returns true.
     */
    @Override
    public boolean update(Object obj, Callbacks.OperationCallback callback) {
        if (obj != null && obj instanceof CacheModels.ItemDesc) {
            CacheModels.ItemDesc item = (CacheModels.ItemDesc) obj;
            String os = getTableName();

            ContentValues rowToInsert = new ContentValues();
            if (!TextUtils.isEmpty(item.iconUrl))
                rowToInsert.put("updateEpisode", item.iconUrl);
            if (!TextUtils.isEmpty(item.remark)) {
                rowToInsert.put("browseEpisode", item.remark);
                Logger.log(TAG, "onUpdateItem: browseEpisode = " + item.remark);
            }

            if (item.link != null && item.link.length() > 0) {
                rowToInsert.put("effectiveTime", item.link);
            }

            try {
                // The row is matched with item.title and the user value as selection arguments.
                MainDatabase.getInstance(context).getWritableDatabase().update("collectRecord", rowToInsert, "",
                        new String[]{item.title, os});
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Always returns null. The found item goes to the callback, and so does null when there is no
     * match, the input is not a String, or an exception occurs, so the callback must be non-null.
     * The column-to-field mapping is the reverse of add, and isVip and isFree are forced to false.
     */
    @Override
    public Object queryItem(Object obj, Callbacks.OperationCallback callback) {
        if (obj != null && obj instanceof String) {
            String os = getTableName();
            Cursor crs;
            String title = (String) obj;
            try {
                crs = MainDatabase.getInstance(context).getReadableDatabase().
                        query("collectRecord", null, "",
                                new String[]{title, os}, null, null, null);
                if (crs.moveToFirst()) {
                    CacheModels.MediaItem item = new CacheModels.MediaItem();
                    item.score = crs.getString(crs.getColumnIndex("type"));
                    item.actor = crs.getString(crs.getColumnIndex(""));
                    item.status = crs.getInt(crs.getColumnIndex("viewDuration"));
                    item.cover = crs.getString(crs.getColumnIndex("viewEpisode"));
                    item.type = crs.getInt(crs.getColumnIndex("duration"));
                    item.language = crs.getString(crs.getColumnIndex("title"));
                    item.duration = crs.getString(crs.getColumnIndex("dateTime"));
                    item.title = crs.getString(crs.getColumnIndex("episodeCount"));
                    item.genre = crs.getString(crs.getColumnIndex("episodeSid"));
                    item.area = crs.getString(crs.getColumnIndex("imgUrl"));
                    item.id = crs.getInt(crs.getColumnIndex(""));
                    item.director = crs.getString(crs.getColumnIndex("linkData"));
                    item.isVip = false;
                    item.isFree = false;
                    item.updateInfo = crs.getString(crs.getColumnIndex("score"));
                    item.shareUrl = crs.getString(crs.getColumnIndex("tagCode"));
                    item.playUrl = crs.getString(crs.getColumnIndex("tagIconCode"));
                    item.sourceName = crs.getString(crs.getColumnIndex("tagIconUrl"));
                    item.url = crs.getString(crs.getColumnIndex("updateEpisode"));
                    item.imageUrl = crs.getString(crs.getColumnIndex("effectiveTime"));

                    item.tag = crs.getString(crs.getColumnIndex("browseEpisode"));
                    Logger.log(TAG, "onQueryItem: browseEpisode = " + item.tag);
                    item.likeCount = crs.getInt(crs.getColumnIndex("flag"));
                    item.desc = crs.getString(crs.getColumnIndex("imgHorizentalUrl"));
                    crs.close();
                    callback.onOperation(CacheModels.OperationType.OPERATION_COLLECTRECORD_QUERY_ITEM, item);
                    return null;
                }
                crs.close();
            } catch (Exception e) {
                callback.onOperation(CacheModels.OperationType.OPERATION_COLLECTRECORD_QUERY_ITEM, null);
                return null;
            }
        }
        callback.onOperation(CacheModels.OperationType.OPERATION_COLLECTRECORD_QUERY_ITEM, null);
        return null;
    }

    /**
     * Reads every row of the user into one HomeCache. mediaMap holds per-type item lists, tagMap
     * holds per-type keys, recommendList holds all items, names and keys hold item keys, and
     * lastUpdate holds a bracketed key string. categoryMap stays an empty map and obj is not used.
     * The HomeCache is both returned and passed to the callback.
     */
    private Object buildQueryAllResult(Object obj, Callbacks.OperationCallback callback) {
        CacheModels.HomeCache data = new CacheModels.HomeCache();

        Map<String, ArrayList<CacheModels.MediaItem>> dataMap = new HashMap<>();
        Map<String, ArrayList<String>> changeMap = new HashMap<>();
        HashMap<String, ArrayList<String>> cloudMap = new HashMap<>();

        ArrayList<String> viewTag = new ArrayList<>();
        ArrayList<String> viewItemId = new ArrayList<>();

        // buf becomes the keys joined by commas inside brackets: keys a then b in cursor order
        // give [a,b], and no rows give [].
        StringBuilder buf = new StringBuilder("[");
        ArrayList<CacheModels.MediaItem> viewAll = new ArrayList<>();
        Date currentDate = null;

        Cursor crs;
        String os = getTableName();
        crs = MainDatabase.getInstance(context).getReadableDatabase().
                query("collectRecord", null, "userId = ?", new String[]{os}, null, null, null);
        // moveToFirst on an empty cursor is harmless because the loop then runs getCount() = 0
        // times.
        crs.moveToFirst();

        // The current time is formatted to whole seconds and parsed back with the same pattern
        // used for effectiveTime below. If parsing fails, currentDate stays null and no item gets
        // isSeries set.
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            currentDate = mSimpleDateFormat.parse(currentDateTime());
        } catch (ParseException e) {
            ;
        }

        Date updateDate = null;
        for (int i = 0; i < crs.getCount(); ++i) {
            String type = crs.getString(crs.getColumnIndex("type"));
            CacheModels.MediaItem item = new CacheModels.MediaItem();
            item.timestamp = crs.getLong(crs.getColumnIndex("updateTimeStamp"));
            item.score = crs.getString(crs.getColumnIndex("type"));
            item.actor = crs.getString(crs.getColumnIndex(""));
            item.status = crs.getInt(crs.getColumnIndex("viewDuration"));
            item.cover = crs.getString(crs.getColumnIndex("viewEpisode"));
            item.type = crs.getInt(crs.getColumnIndex("duration"));
            item.language = crs.getString(crs.getColumnIndex("title"));
            item.duration = crs.getString(crs.getColumnIndex("dateTime"));
            item.title = crs.getString(crs.getColumnIndex("episodeCount"));
            item.genre = crs.getString(crs.getColumnIndex("episodeSid"));
            item.area = crs.getString(crs.getColumnIndex("imgUrl"));
            item.id = crs.getInt(crs.getColumnIndex(""));
            item.director = crs.getString(crs.getColumnIndex("linkData"));
            item.isVip = false;
            item.isFree = false;
            item.updateInfo = crs.getString(crs.getColumnIndex("score"));
            item.shareUrl = crs.getString(crs.getColumnIndex("tagCode"));
            item.playUrl = crs.getString(crs.getColumnIndex("tagIconCode"));
            item.sourceName = crs.getString(crs.getColumnIndex("tagIconUrl"));
            item.url = crs.getString(crs.getColumnIndex("updateEpisode"));
            item.imageUrl = crs.getString(crs.getColumnIndex("effectiveTime"));

            item.tag = crs.getString(crs.getColumnIndex("browseEpisode"));
            String lastEpisode = item.tag;
            Logger.log(TAG, "queryall: browseEpisode = " + lastEpisode);
            item.likeCount = crs.getInt(crs.getColumnIndex("flag"));
            item.desc = crs.getString(crs.getColumnIndex("imgHorizentalUrl"));

            // viewItemId and buf keep cursor order, while the lists filled below insert at index 0
            // and so end up in reverse cursor order.
            viewItemId.add(item.actor);
            if (i > 0)
                buf.append(",");
            buf.append(item.actor);
            if (item.playUrl != null && item.playUrl.length() == 0 && item.id == 1) {
                item.playUrl = "";
            }
            item.isVip = false;
            // isSeries is false when episodeCount or browseEpisode equals updateEpisode. Otherwise
            // it becomes true only if effectiveTime parses and falls 0 to 30 whole days before
            // now.
            if (item.title != null && item.title.equals(item.url)) {
                item.isSeries = false;
            } else if (lastEpisode != null && lastEpisode.equals(item.url)) {
                item.isSeries = false;
            } else if (item.imageUrl != null && item.imageUrl.length() > 0) {
                if (currentDate != null) {
                    try {
                        updateDate = mSimpleDateFormat.parse(item.imageUrl);
                        long diff = currentDate.getTime() - updateDate.getTime();
                        // Integer division truncates the day count. A gap of 2,700,000,000 ms is
                        // 31.25 days, which becomes 31 and leaves isSeries unset, while 30 days
                        // and 23 hours becomes 30 and sets it. A future effectiveTime gives a
                        // negative count and is skipped.
                        long days = diff / (1000 * 60 * 60 * 24);
                        if (days >= 0 && days <= 30)
                            item.isSeries = true;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
            viewAll.add(0, item);
            viewTag.add(0, item.actor);

            // dataMap and changeMap are grouped by the raw type column value, and each list is
            // created the first time its type appears.
            if (dataMap.get(type) == null)
                dataMap.put(type, new ArrayList<CacheModels.MediaItem>());
            dataMap.get(type).add(0, item);
            if (changeMap.get(type) == null)
                changeMap.put(type, new ArrayList<String>());
            changeMap.get(type).add(0, item.actor);

            crs.moveToNext();
        }
        buf.append("]");
        crs.close();

        data.categoryMap = cloudMap;
        data.names = viewTag;
        data.mediaMap = dataMap;
        data.tagMap = changeMap;
        data.keys = viewItemId;
        data.lastUpdate = buf.toString();
        data.recommendList = viewAll;

        callback.onOperation(CacheModels.OperationType.OPERATION_COLLECTRECORD_QUERY_ALL, data);
        return data;
    }

    /**
     * Formats the device clock in the default time zone as yyyy-MM-dd HH:mm:ss, the pattern the
     * query methods parse.
     */
    public static String currentDateTime() {
        return DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()).toString();
    }

    /**
     * Returns null in every case; results arrive only through the callback. A null or non-String
     * obj builds the full HomeCache, and an empty string does nothing and never calls the
     * callback. Other strings pick a queryByType mode: longMovie gives 1, longMovie_kids gives 2,
     * subject_kids gives 3, and anything else gives 0 with the string as the type to match.
     */
    @Override
    public Object queryAll(Object obj, Callbacks.OperationCallback callback) {
        if (obj == null || !(obj instanceof String)) {
            buildQueryAllResult(obj, callback);
        } else {
            String s = (String) obj;
            if (!TextUtils.isEmpty(s)) {
                if ("longMovie".equals(s)) {
                    queryByType(1, "", callback);
                } else if ("longMovie_kids".equals(s)) {
                    // longMovie_kids
                    queryByType(2, "", callback);
                } else if ("subject_kids".equals(s)) {
                    // subject_kids
                    queryByType(3, s, callback);
                } else {
                    queryByType(0, s, callback);
                }
            }
        }
        return null;
    }

    /**
     * Loads all of the user's rows with the same mapping and isSeries rule as buildQueryAllResult,
     * then filters in Java rather than in SQL. Mode 1 keeps the longMovie type set, mode 2 keeps
     * kids, mode 3 keeps subject rows with flag 1, and mode 0 keeps rows whose type equals s. Kept
     * items end in reverse cursor order, and the list is both passed to the callback and returned.
     */
    private ArrayList<CacheModels.MediaItem> queryByType(int type, String s, Callbacks.OperationCallback callback) {
        Cursor crs;
        String os = getTableName();
        ArrayList<CacheModels.MediaItem> viewAll = new ArrayList<>();
        Date currentDate = null;

        crs = MainDatabase.getInstance(context).getReadableDatabase().
                query("collectRecord", null, "userId = ?", new String[]{os}, null, null, null);
        crs.moveToFirst();

        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            currentDate = mSimpleDateFormat.parse(currentDateTime());
        } catch (ParseException e) {
            ;
        }

        Date updateDate = null;
        for (int i = 0; i < crs.getCount(); ++i) {
            CacheModels.MediaItem item = new CacheModels.MediaItem();
            item.score = crs.getString(crs.getColumnIndex("type"));
            item.timestamp = crs.getLong(crs.getColumnIndex("updateTimeStamp"));
            item.actor = crs.getString(crs.getColumnIndex(""));
            item.status = crs.getInt(crs.getColumnIndex("viewDuration"));
            item.cover = crs.getString(crs.getColumnIndex("viewEpisode"));
            item.type = crs.getInt(crs.getColumnIndex("duration"));
            item.language = crs.getString(crs.getColumnIndex("title"));
            item.duration = crs.getString(crs.getColumnIndex("dateTime"));
            item.title = crs.getString(crs.getColumnIndex("episodeCount"));
            item.genre = crs.getString(crs.getColumnIndex("episodeSid"));
            item.area = crs.getString(crs.getColumnIndex("imgUrl"));
            item.id = crs.getInt(crs.getColumnIndex(""));
            item.director = crs.getString(crs.getColumnIndex("linkData"));
            item.isVip = false;
            item.isFree = false;
            item.updateInfo = crs.getString(crs.getColumnIndex("score"));
            item.shareUrl = crs.getString(crs.getColumnIndex("tagCode"));
            item.playUrl = crs.getString(crs.getColumnIndex("tagIconCode"));
            item.sourceName = crs.getString(crs.getColumnIndex("tagIconUrl"));
            item.url = crs.getString(crs.getColumnIndex("updateEpisode"));
            item.imageUrl = crs.getString(crs.getColumnIndex("effectiveTime"));

            item.tag = crs.getString(crs.getColumnIndex("browseEpisode"));
            String lastEpisode = item.tag;
            Logger.log(TAG, "doQuery: browseEpisode = " + lastEpisode);
            item.likeCount = crs.getInt(crs.getColumnIndex("flag"));
            item.desc = crs.getString(crs.getColumnIndex("imgHorizentalUrl"));

            if (item.playUrl != null && item.playUrl.length() == 0 && item.id == 1) {
                item.playUrl = "";
            }
            item.isVip = false;
            if (item.title != null && item.title.equals(item.url)) {
                item.isSeries = false;
            } else if (lastEpisode != null && lastEpisode.equals(item.url)) {
                item.isSeries = false;
            } else if (item.imageUrl != null && item.imageUrl.length() > 0) {
                if (currentDate != null) {
                    try {
                        updateDate = mSimpleDateFormat.parse(item.imageUrl);
                        long diff = currentDate.getTime() - updateDate.getTime();
                        long days = diff / (1000 * 60 * 60 * 24);
                        if (days >= 0 && days <= 30) {
                            item.isSeries = true;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The filter runs after mapping and the isSeries check, so every row of the user is
            // read and parsed even when it is dropped.
            if (type == 1) {
                //"longMovie"
                if (item.score.equals("movie") || item.score.equals("") || item.score.equals("zongyi")
                        || item.score.equals("") || item.score.equals("comic") || item.score.equals("kids")) {
                    viewAll.add(0, item);
                }
            } else if (type == 2) {
                //"longMovie_kids"
                if (item.score.equals("kids")) {
                    viewAll.add(0, item);
                }
            } else if (type == 3) {
                //"subject_kids"
                if (item.score.equals("subject") && item.likeCount == 1) {
                    viewAll.add(0, item);
                }
            } else {
                if (item.score.equals(s)) {
                    viewAll.add(0, item);
                }
            }

            crs.moveToNext();
        }
        crs.close();
        callback.onOperation(CacheModels.OperationType.OPERATION_COLLECTRECORD_QUERY_ALL, viewAll);
        return viewAll;
    }

}
