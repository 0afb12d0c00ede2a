package com.ralveria.ui.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Response shapes as plain field holders. Numbers start at 0 and objects at null until filled.
 */
public class ApiModels {

    /**
     * Not final, so any code can reassign it at runtime. The trailing slash lets relative paths be
     * appended directly.
     */
    public static String BASE_URL = "http://203.0.113.10:7007/open/";

    /**
     * Shared by every *Response subclass here. VersionInfo declares its own code field instead.
     */
    public static class BaseResponse {
        public int code;
        }

    public static class EmptyResponse extends BaseResponse {
        }

    public static class StatusResponse extends BaseResponse {
        public int status;
        }

    public static class MessageResponse extends BaseResponse {
        public String message;
        }

    public static class AuthResponse extends BaseResponse {
        public String token;
        public String userId;
        public String expireDate;
        public int expireTime;
        public int limit;
        }

    public static class DataResponse extends BaseResponse {
        public String data;
        public String extra;
        }

    /**
     * list holds untyped Objects; callers must cast each element.
     */
    public static class ResponseWrapper {
        public SectionData section;
        public List<Object> list;
        }

    public static class VersionInfo {
        public int code;
        public String name;
        public String url;
        public String md5;
        }

    public static class SearchResponse {
        public String keyword;
        public String url;
        public String title;
        public ArrayList<SearchHit> results;

        public static class SearchHit {
            public String name;
            public String url;
            }
        }

    public static class KeyValue {
        public String key;
        public String value;
        }

    public static class ListResponse extends BaseResponse {
        public ArrayList<ListItem> list;

        public static class ListItem {
            public String id;
            public String title;
            public String url;
            public int count = 0;
            public int position;
            }
        }

    public static class DetailResponse extends BaseResponse {
        public String title;
        public String url;
        public String imageUrl;
        public String description;
        public int total;
        public List<DetailItem> items;

        public static class DetailItem {
            public int id;
            public String name;
            }
        }

    public static class SectionData {
        public String name;
        public String url;
        public int total;
        public int page;
        /**
         * Entries are keyed by string, so their order is not defined by the map.
         */
        public Map<String, ItemData> items;

        public static class ItemData {
            public String title;
            public String imageUrl;
            public int index;
            public int x;
            public int y;
            public int width;
            public int height;
            public boolean selected;
            }
        }

    public static class UserInfo {
        public String id;
        public String name;
        public String token;
        public String avatar;
        }
    }
