/*
 * Describes one tab of a menu: its id, name, icons, colors, click type, link and guide settings,
 * as listed in the sample above. Every member is a plain field with a getter and setter; ints read
 * 0 and strings null until set. Colors are kept as text such as "#FF595A", so anything turning
 * them into a color value must handle null or empty text.
 */
package com.lornelia.cloud.bean;

public class TabMenuBean {
    /**
     * click_type : 1
     * guide_color : #FF595A
     * guide_show_rule : 0
     * guide_text :
     * id : 1
     * jump_link :
     * menu_icon :
     * menu_icon_select :
     * menu_name : 游戏
     * menu_name_color : #FF0000
     * msg_remind : 0
     */

    private int click_type;
    private String guide_color;
    private int guide_show_rule;
    /**
     * In the sample, guide_text, jump_link and both icons are empty strings, so an empty value
     * must be expected as a normal case.
     */
    private String guide_text;
    private int id;
    private String jump_link;
    private String menu_icon;
    private String menu_icon_select;
    private String menu_name;
    private String menu_name_color;
    private int msg_remind;
    /**
     * show_guide is not among the sample keys above; like the other ints it reads 0 when unset.
     */
    private int show_guide;
    //是否已经显示过（区分是否可显示已经存在的资源的引导需求）
    private boolean showed;

    public int getClick_type() {
        return click_type;
    }

    public void setClick_type(int click_type) {
        this.click_type = click_type;
    }

    public String getGuide_color() {
        return guide_color;
    }

    public void setGuide_color(String guide_color) {
        this.guide_color = guide_color;
    }

    public int getGuide_show_rule() {
        return guide_show_rule;
    }

    public void setGuide_show_rule(int guide_show_rule) {
        this.guide_show_rule = guide_show_rule;
    }

    public String getGuide_text() {
        return guide_text;
    }

    public void setGuide_text(String guide_text) {
        this.guide_text = guide_text;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getJump_link() {
        return jump_link;
    }

    public void setJump_link(String jump_link) {
        this.jump_link = jump_link;
    }

    public String getMenu_icon() {
        return menu_icon;
    }

    public void setMenu_icon(String menu_icon) {
        this.menu_icon = menu_icon;
    }

    public String getMenu_icon_select() {
        return menu_icon_select;
    }

    public void setMenu_icon_select(String menu_icon_select) {
        this.menu_icon_select = menu_icon_select;
    }

    public String getMenu_name() {
        return menu_name;
    }

    public void setMenu_name(String menu_name) {
        this.menu_name = menu_name;
    }

    public String getMenu_name_color() {
        return menu_name_color;
    }

    public void setMenu_name_color(String menu_name_color) {
        this.menu_name_color = menu_name_color;
    }

    public int getMsg_remind() {
        return msg_remind;
    }

    public void setMsg_remind(int msg_remind) {
        this.msg_remind = msg_remind;
    }

    public int getShow_guide() {
        return show_guide;
    }

    public void setShow_guide(int show_guide) {
        this.show_guide = show_guide;
    }

    /**
     * showed is also not a sample key: a fresh instance reads false, and only setShowed changes
     * it, so its value comes from code calling the setter rather than from the sample keys.
     */
    public boolean isShowed() {
        return showed;
    }

    public void setShowed(boolean showed) {
        this.showed = showed;
    }
}
