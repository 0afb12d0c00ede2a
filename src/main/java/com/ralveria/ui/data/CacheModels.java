package com.ralveria.ui.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Plain data holders and shared string constants, with no behaviour.
 */
public class CacheModels {

    public static class CacheEntry {
        public String key;
        public String value;
        public long timestamp;
        }

    public static class MovieType {
        public static final String LONG_MOVIE = "longMovie";
        public static final String LONG_MOVIE_KIDS = "longMovie_kids";
        public static final String SUBJECT_KIDS = "subject_kids";
        public static final int TYPE_MOVIE = 0;
        public static final int TYPE_TV = 1;
        public static final int TYPE_VARIETY = 2;
        public static final int TYPE_ANIME = 3;
        }

    /**
     * These strings are the lookup names themselves. Changing one means data stored under the old
     * value is no longer found.
     */
    public static class CacheKeys {
        public static final String HISTORY_RECORD = "newHistoryRecord";
        public static final String COLLECT_RECORD = "collectRecord";
        public static final String PLAY_RECORD = "playRecord";
        public static final String LIST_HTTP_DATA = "cache_listHttpData";
        public static final String MAIN_HTTP_DATA = "cache_mainHttpData";
        public static final String MY_TV_RECOMMEND = "myTVRecommandItem";
        public static final String ACCOUNT_INFO = "accountInfo";
        public static final String SHARE_PREFERENCE = "share_preference";
        }

    public static class HomeSections {
        public static final String TODAY_RECOMMEND = "home_todayrec";
        public static final String OTHER_WATCH = "home_otherwatch";
        public static final String APP_RECOMMEND = "home_apprec";
        public static final String APP_ENTRY = "home_appentry";
        public static final String TOP_RANK = "home_toprank";
        public static final String VIDEO_TAG = "home_videotag";
        }

    /**
     * Table and column names must match the schema they are used with, character for character.
     */
    public static class AppStoreTable {
        public static final String APP_STORE_REC_TABLE = "appStoreRecTable";
        public static final String IMAGE_URL_COLUMN = "imageUrl";
        public static final String PACKAGE_NAME_COLUMN = "packageName";
        public static final String SID_COLUMN = "sid";
        public static final String TITLE_COLUMN = "title";
        }

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing
     * or retyping a field makes previously serialized instances fail to load with
     * InvalidClassException. The same applies to VideoDetail, TopicInfo, HomeCache and
     * SearchResult.
     */
    public static class MediaItem implements Serializable {
        public int id;
        public String title;
        public int type;
        public String cover;
        public String url;
        public String director;
        public String actor;
        public String genre;
        public String year;
        public String area;
        public String desc;
        public String language;
        public String score;
        public String duration;
        public String updateInfo;
        public boolean isVip;
        public boolean isFree;
        public String tag;
        public int status;
        public String playUrl;
        public String sourceName;
        public String shareUrl;
        public String imageUrl;
        public long timestamp;
        /**
         * Only these strings start as empty. The other String fields start null.
         */
        public String remark = "";
        public String extraInfo = "";
        public int viewCount = 0;
        public int likeCount = 0;
        public boolean isSeries;
        public boolean isFinished;
        public boolean isSelected;
        public int order;
        }

    /**
     * All list fields are null until assigned, so check them before iterating.
     */
    public static class VideoDetail implements Serializable {
        public String subjectId;
        public String title;
        public String subtitle;
        public String summary;
        public String description;
        public String coverUrl;
        public String thumbnailUrl;
        public String playUrl;
        public String source;
        public String copyright;
        public String director;
        public String actor;
        public String genre;
        public int duration;
        public String releaseDate;
        public String region;
        public String language;
        public int price;
        public boolean isFree;
        public boolean isVip;
        public String score;
        public int rating;
        public int totalCount;
        public int currentCount;
        public String updateTime;
        public ArrayList<String> genreList;
        public ArrayList<String> directorList;
        public ArrayList<String> actorList;
        public ArrayList<String> tagList;
        /**
         * The element type must stay Serializable, or serializing a VideoDetail with episodes
         * throws NotSerializableException.
         */
        public ArrayList<TopicInfo> episodes;
        public String tag;
        public String imageUrl;
        public int status;
        public String shareUrl;
        public int episodeCount;
        public String year;
        }

    public static class TopicInfo implements Serializable {
        public String title;
        public String subtitle;
        public int count;
        public String url;
        public int position;
        public String coverUrl;
        public ArrayList<String> tags;
        }

    /**
     * Not Serializable, so it cannot be placed inside any of the serialized holders here.
     */
    public static class ProgramInfo {
        public String channelId;
        public String programId;
        public String name;
        public String date;
        public int order;
        public String startTime;
        public String endTime;
        public String desc;
        public String week;
        public boolean isLive;
        public String category;
        public String logo;
        public String image;
        public String url;
        }

    /**
     * A fresh instance has code -1 and empty, non-null strings.
     */
    public static class StatusInfo {
        public String message = "";
        public int code = -1;
        public String detail = "";
        }

    public static class FlagItem {
        public String name;
        public String value;
        public boolean enabled;
        }

    public static class StringPair {
        public String key;
        public String value;
        }

    public static class NamedValue {
        public int type;
        public String name;
        public String value;
        }

    /**
     * data is untyped. The operation value is the only thing that tells the receiver what to cast
     * it to.
     */
    public static class OperationResult {
        public OperationType operation;
        public Object data;
        }

    public static class CallbackBundle {
        public AppConstants.ResultState state;
        public Object data;
        public Callbacks.StateObjectCallback stateListener;
        public Callbacks.CancelCallback doneListener;
        }

    public static class OperationRequest {
        public OperationType operation;
        public Object payload;
        public Callbacks.OperationCallback callback;
        }

    public static class ItemDesc {
        public String iconUrl;
        public String title;
        public String subtitle;
        public String remark;
        public String link;
        public String tag;
        }

    public static class ServerInfo {
        public String address = "";
        public String name = "";
        public String token = "";
        public String version = "";
        }

    public static class SettingItem {
        public String title = "";
        public String subtitle = "";
        public String hint = "";
        public String label = "";
        public String extra = "";
        public String summary = "";
        public String url = "";
        public String icon = "";
        public int sortOrder;
        public int pageIndex;
        public int retryCount;
        public int totalPages;
        public boolean isLoading;
        public boolean isSelected;
        public boolean hasMore;
        }

    /**
     * Every collection starts non-null and empty. Values must stay Serializable (MediaItem,
     * VideoDetail, String) for the whole object to serialize.
     */
    public static class HomeCache implements Serializable {
        public Map<String, ArrayList<MediaItem>> mediaMap = new HashMap();
        public Map<String, ArrayList<String>> tagMap = new HashMap();
        public Map<String, ArrayList<String>> categoryMap = new HashMap();
        public ArrayList<String> names = new ArrayList<>();
        public ArrayList<String> keys = new ArrayList<>();
        public Map<String, ArrayList<VideoDetail>> videoMap = new HashMap();
        public String lastUpdate = "";
        public ArrayList<MediaItem> recommendList = new ArrayList<>();
        }

    public static class SearchResult implements Serializable {
        public String query = "";
        /**
         * Unlike history and extras, keywords and items start null.
         */
        public ArrayList<String> keywords;
        public ArrayList<String> history = new ArrayList<>();
        public Map<String, String> extras = new HashMap();
        public ArrayList<MediaItem> items;
        }

    /**
     * Grouped by record kind, each with add, delete, update and query variants. It is paired with
     * an untyped Object in OperationResult and OperationRequest.
     */
    public enum OperationType {
        OPERATION_HISTORYRECORD_ADD, OPERATION_HISTORYRECORD_DEL_ITEM, OPERATION_HISTORYRECORD_DEL_ALL, OPERATION_HISTORYRECORD_UPDATE, OPERATION_HISTORYRECORD_QUERY_ITEM, OPERATION_HISTORYRECORD_QUERY_ALL, OPERATION_COLLECTRECORD_ADD, OPERATION_COLLECTRECORD_DEL_ITEM, OPERATION_COLLECTRECORD_DEL_ALL, OPERATION_COLLECTRECORD_UPDATE, OPERATION_COLLECTRECORD_QUERY_ITEM, OPERATION_COLLECTRECORD_QUERY_ALL, OPERATION_MESSAGE_ADD, OPERATION_MESSAGE_DEL_ITEM, OPERATION_MESSAGE_DEL_ALL, OPERATION_MESSAGE_UPDATE, OPERATION_MESSAGE_QUERY_ITEM, OPERATION_MESSAGE_QUERY_ALL, OPERATION_PLAYRECORD_ADD, OPERATION_PLAYRECORD_DEL_ITEM, OPERATION_PLAYRECORD_DEL_ALL, OPERATION_PLAYRECORD_UPDATE, OPERATION_PLAYRECORD_QUERY_ITEM, OPERATION_PLAYRECORD_QUERY_ALL, OPERATION_CACHE_DATA_HOMEMAIN, OPERATION_CACHE_DATA_HOMEMAIN_QUERY_ITEM, OPERATION_PLAYRECORD_INSERT, OPERATION_PLAYRECORD_QUERY_BY_SID, OPERATION_ACCOUNT_ADD_ACCOUNT, OPERATION_ACCOUNT_DEL_ITEM, OPERATION_ACCOUNT_DEL_ALLITEM, OPERATION_ACCOUNT_DEL_INVALID_ITEMS, OPERATION_ACCOUNT_UPDATE_ITEM, OPERATION_ACCOUNT_QUERY_COUNT, OPERATION_ACCOUNT_QUERY_ITEM_EXIST, OPERATION_ACCOUNT_QUERY_ALL_ITEM, OPERATION_ACCOUNT_QUERY_ITEM_INFO, OPERATION_SHARE_PREFERENCE_ADD_ITEM, OPERATION_SHARE_PREFERENCE_DEL_ITEM, OPERATION_SHARE_PREFERENCE_DEL_ALL, OPERATION_SHARE_PREFERENCE_QUERY_ITEM
        }

    public static final String MORE_NEW_DATA_FLAG = "more_new_data";
    public static final int DEFAULT_PAGE = 2;
    public static final int MAX_PAGE_SIZE = 200;
    }
