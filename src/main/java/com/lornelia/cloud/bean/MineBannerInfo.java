/*
 * Describes one banner entry: a name, an image, a background colour, and a time window given both
 * as time strings and as hour ints. It also holds jump targets, share strings and several int
 * flags. The class only stores values, and nothing here checks that the window is ordered or that
 * the flags hold particular numbers. Getters and setters are sorted alphabetically, not in field
 * order.
 */
package com.lornelia.cloud.bean;

public class MineBannerInfo {

    private int id;
    private String banner_name;
    /**
     * end_time and start_time are strings while end_hour and start_hour are ints. The two forms
     * are stored independently, so nothing keeps them consistent with each other.
     */
    private String end_time;
    private int end_hour;
    private String start_time;
    private int start_hour;
    private String banner_image;
    /**
     * weekend and bg_color are raw strings; any parsing of them happens outside this class.
     */
    private String weekend;
    private String bg_color;
    /**
     * show_rule and show_group are plain ints with no codes defined here, and absent keys leave
     * them at 0.
     */
    private int show_rule;
    private int show_group;
    /**
     * jump_link and jump_product_info_id are separate fields, and this class does not choose
     * between them.
     */
    private String jump_link;
    private int jump_product_info_id;
    /**
     * member_group_id is an int id kept beside show_group, and neither is looked up or checked
     * here.
     */
    private int member_group_id;
    /**
     * is_open_more, is_share and is_default are ints, not booleans, so callers must compare them
     * with numbers.
     */
    private int is_open_more;
    private String game_name;
    private String game_desc;
    private String game_icon;
    private int is_share;
    private String share_desc;
    private String share_title;
    private String share_icon;
    /**
     * cooperate_game_id and click_type default to 0 when absent, the same as an explicit 0, so the
     * two cases cannot be told apart.
     */
    private int cooperate_game_id;
    private int click_type;
    private int is_default;

    /**
     * Returns the stored string as is; a missing key yields null, not an empty string.
     */
    public String getBanner_image() {
        return banner_image;
    }

    public String getBanner_name() {
        return banner_name;
    }

    public String getBg_color() {
        return bg_color;
    }

    public int getClick_type() {
        return click_type;
    }

    public int getCooperate_game_id() {
        return cooperate_game_id;
    }

    public int getEnd_hour() {
        return end_hour;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getGame_desc() {
        return game_desc;
    }

    public String getGame_icon() {
        return game_icon;
    }

    public String getGame_name() {
        return game_name;
    }

    public int getId() {
        return id;
    }

    public int getIs_default() {
        return is_default;
    }

    public int getIs_open_more() {
        return is_open_more;
    }

    public int getIs_share() {
        return is_share;
    }

    public String getJump_link() {
        return jump_link;
    }

    public int getJump_product_info_id() {
        return jump_product_info_id;
    }

    public int getMember_group_id() {
        return member_group_id;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public String getShare_icon() {
        return share_icon;
    }

    public String getShare_title() {
        return share_title;
    }

    public int getShow_group() {
        return show_group;
    }

    public int getShow_rule() {
        return show_rule;
    }

    public int getStart_hour() {
        return start_hour;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getWeekend() {
        return weekend;
    }

    public void setBanner_image(String banner_image) {
        this.banner_image = banner_image;
    }

    public void setBanner_name(String banner_name) {
        this.banner_name = banner_name;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public void setClick_type(int click_type) {
        this.click_type = click_type;
    }

    public void setCooperate_game_id(int cooperate_game_id) {
        this.cooperate_game_id = cooperate_game_id;
    }

    public void setEnd_hour(int end_hour) {
        this.end_hour = end_hour;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setGame_desc(String game_desc) {
        this.game_desc = game_desc;
    }

    public void setGame_icon(String game_icon) {
        this.game_icon = game_icon;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public void setIs_open_more(int is_open_more) {
        this.is_open_more = is_open_more;
    }

    public void setIs_share(int is_share) {
        this.is_share = is_share;
    }

    public void setJump_link(String jump_link) {
        this.jump_link = jump_link;
    }

    public void setJump_product_info_id(int jump_product_info_id) {
        this.jump_product_info_id = jump_product_info_id;
    }

    public void setMember_group_id(int member_group_id) {
        this.member_group_id = member_group_id;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public void setShare_icon(String share_icon) {
        this.share_icon = share_icon;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public void setShow_group(int show_group) {
        this.show_group = show_group;
    }

    public void setShow_rule(int show_rule) {
        this.show_rule = show_rule;
    }

    public void setStart_hour(int start_hour) {
        this.start_hour = start_hour;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setWeekend(String weekend) {
        this.weekend = weekend;
    }
}
