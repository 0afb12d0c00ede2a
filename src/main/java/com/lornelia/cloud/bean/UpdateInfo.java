/*
 * Wraps an update check reply: a boolean status, a String code, a message and a nested DataBean
 * describing one version. Nothing here compares versions or tests the code, so callers must read
 * status, code and data themselves, and data is null until set. Every DataBean field is a String,
 * including version_code, size and is_force. Numeric comparisons therefore need parsing by the
 * caller.
 */
package com.lornelia.cloud.bean;

/**
 * Reply of the update check: status true and code "200" when data holds a version.
 */
public class UpdateInfo {

    private boolean status;
    /**
     * A String, not an int, so a test against "200" must use equals rather than ==.
     */
    private String code;
    private String msg;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Latest version: its number, texts, download url and is_force ("2" forces the update).
     */
    public static class DataBean {

        /**
         * Held as text. Comparing it with the installed version needs a parse, and the caller must
         * handle a null or non-numeric value.
         */
        private String version_code;
        private String version_name;
        private String show_version;
        private String title;
        private String content;
        private String msg;
        private String url;
        /**
         * Compared as text; the class defines no constant or helper for the value that forces an
         * update.
         */
        private String is_force;
        /**
         * The size as given text; no unit is recorded here.
         */
        private String size;

        public String getVersion_code() {
            return version_code;
        }

        public void setVersion_code(String version_code) {
            this.version_code = version_code;
        }

        public String getVersion_name() {
            return version_name;
        }

        public void setVersion_name(String version_name) {
            this.version_name = version_name;
        }

        public String getShow_version() {
            return show_version;
        }

        public void setShow_version(String show_version) {
            this.show_version = show_version;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getIs_force() {
            return is_force;
        }

        public void setIs_force(String is_force) {
            this.is_force = is_force;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }
    }
}
