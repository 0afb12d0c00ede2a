/*
 * Wraps a count and a list of game groups, each with a name, numeric id, join flag, member count
 * and code. total is stored as received and is not derived from list, so it may differ from
 * list.size().
 */
package com.lanvivia.voicemodel.model;

import java.util.List;

public class GameGroupModel {

    /**
     * total : 1
     * list : [{"group_name":"一二一五","id":420,"is_join":false,"user_count":3,
     * "group_code":"AoqMxUzi"}]
     */

    private int total;
    /**
     * Null when the key is missing, so check it before iterating.
     */
    private List<GroupModel> list;

    public List<GroupModel> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<GroupModel> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Not static, so each GroupModel holds a hidden reference to an enclosing GameGroupModel.
     * Outside that class it must be created as outer.new GroupModel().
     */
    public class GroupModel {
        /**
         * group_name : 一二一五
         * id : 420
         * is_join : false
         * user_count : 3
         * group_code : AoqMxUzi
         */

        private String group_name;
        private int id;
        private boolean is_join;
        private int user_count;
        private String group_code;

        public String getGroup_code() {
            return group_code;
        }

        public String getGroup_name() {
            return group_name;
        }

        public int getId() {
            return id;
        }

        public int getUser_count() {
            return user_count;
        }

        /**
         * Named after the field is_join, which is also the key Gson binds.
         */
        public boolean isIs_join() {
            return is_join;
        }

        public void setGroup_code(String group_code) {
            this.group_code = group_code;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_join(boolean is_join) {
            this.is_join = is_join;
        }

        public void setUser_count(int user_count) {
            this.user_count = user_count;
        }
    }
}
