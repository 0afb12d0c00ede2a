/*
 * Holds one home entry, with game fields and live-room fields in the same object, and moves it
 * between screens through an Android Parcel. writeToParcel writes every field in a fixed order and
 * the Parcel constructor reads them back in that same order, with CREATOR calling that constructor
 * when the receiver rebuilds the object. Nullable Integer fields travel through writeValue and
 * readValue so null survives, primitives through writeInt, booleans as one byte, the tags as a
 * string list and the anchor as a nested Parcelable. The rest is plain getters and setters.
 */
package com.lornelia.cloud.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * One game (or live room) entry of a home module, as the home and game-list interfaces send it.
 * Parcelable so it can be handed to the game detail screen.
 */
public class HomeGameBean implements Parcelable {

    private String id;
    private String product_code;
    private String product_name;
    private String product_main_image;
    private String product_info_icon;
    /**
     * Integer rather than int so an absent id stays null; it is parcelled with writeValue and
     * readValue so that null is kept.
     */
    private Integer product_info_id;
    private String desc;
    private String game_name;
    private String realname;
    private String avatar;
    private String reason;
    private String logo;
    private String bg_img;
    private String pic_tag;
    private String superscript_text;
    private String superscript_bg_color;
    /**
     * Stored as passed, not copied. It is parcelled with writeStringList and rebuilt with
     * createStringArrayList, so the receiver gets a new ArrayList, and a null list comes back as
     * null.
     */
    private List<String> tags;
    /**
     * These three are public fields, readable directly as well as through is_often(),
     * is_show_superscript() and is_order(); is_show_superscript is an Integer and may be null,
     * unlike the two ints.
     */
    public int is_often;
    public Integer is_show_superscript;
    public int is_order;
    private int default_order;
    private int user_order;
    private int attention;
    private int liveCount;
    private int hotValue;
    private boolean hasRedEnvelopes;
    private boolean hasSuperRedEnvelopes;
    /**
     * Nullable Integer, parcelled with writeValue like product_info_id.
     */
    private Integer room_id;
    private String room_name;
    private int room_type;
    private String play_url;
    private int obs_play_loading;
    /**
     * Nested object sent with writeParcelable, so Anchor must itself implement Parcelable; it may
     * be null.
     */
    private Anchor recommended_anchor;
    /**
     * Ad fields, plain strings that are the last three writes and reads of the Parcel, after the
     * anchor.
     */
    private String ad_platform;
    private String tencent_ad_id;
    private String tiktok_ad_id;

    /**
     * Empty constructor for building the object field by field; every field starts as null, 0 or
     * false.
     */
    public HomeGameBean() {
    }

    /**
     * Rebuilds the entry from a Parcel. Each read must sit at the same position and be of the same
     * kind as the matching write in writeToParcel; one read out of step shifts every later one,
     * e.g. skipping the readString for desc would give desc the string written for game_name,
     * game_name the one for realname, and so on down the list.
     */
    protected HomeGameBean(Parcel in) {
        id = in.readString();
        product_code = in.readString();
        product_name = in.readString();
        product_main_image = in.readString();
        product_info_icon = in.readString();
        // readValue returns Object, so the cast is needed; it yields null when null was written,
        // which readInt could not.
        product_info_id = (Integer) in.readValue(Integer.class.getClassLoader());
        desc = in.readString();
        game_name = in.readString();
        realname = in.readString();
        avatar = in.readString();
        reason = in.readString();
        logo = in.readString();
        bg_img = in.readString();
        pic_tag = in.readString();
        superscript_text = in.readString();
        superscript_bg_color = in.readString();
        tags = in.createStringArrayList();
        is_often = in.readInt();
        is_show_superscript = (Integer) in.readValue(Integer.class.getClassLoader());
        is_order = in.readInt();
        default_order = in.readInt();
        user_order = in.readInt();
        attention = in.readInt();
        liveCount = in.readInt();
        hotValue = in.readInt();
        hasRedEnvelopes = in.readByte() != 0;
        hasSuperRedEnvelopes = in.readByte() != 0;
        room_id = (Integer) in.readValue(Integer.class.getClassLoader());
        room_name = in.readString();
        room_type = in.readInt();
        play_url = in.readString();
        obs_play_loading = in.readInt();
        // Passes Anchor's class loader so the nested object's class can be loaded when it is
        // rebuilt.
        recommended_anchor = in.readParcelable(Anchor.class.getClassLoader());
        ad_platform = in.readString();
        tencent_ad_id = in.readString();
        tiktok_ad_id = in.readString();
    }

    /**
     * Writes the fields in exactly the order the Parcel constructor reads them; a new field must
     * be added at the same spot in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(product_code);
        dest.writeString(product_name);
        dest.writeString(product_main_image);
        dest.writeString(product_info_icon);
        // writeValue writes a type marker before the number, so a null Integer is written and read
        // back as null instead of failing on unboxing as writeInt would.
        dest.writeValue(product_info_id);
        dest.writeString(desc);
        dest.writeString(game_name);
        dest.writeString(realname);
        dest.writeString(avatar);
        dest.writeString(reason);
        dest.writeString(logo);
        dest.writeString(bg_img);
        dest.writeString(pic_tag);
        dest.writeString(superscript_text);
        dest.writeString(superscript_bg_color);
        dest.writeStringList(tags);
        dest.writeInt(is_often);
        dest.writeValue(is_show_superscript);
        dest.writeInt(is_order);
        dest.writeInt(default_order);
        dest.writeInt(user_order);
        dest.writeInt(attention);
        dest.writeInt(liveCount);
        dest.writeInt(hotValue);
        // Booleans go out as one byte, 1 for true and 0 for false, and the constructor treats any
        // non-zero byte as true.
        dest.writeByte((byte) (hasRedEnvelopes ? 1 : 0));
        dest.writeByte((byte) (hasSuperRedEnvelopes ? 1 : 0));
        dest.writeValue(room_id);
        dest.writeString(room_name);
        dest.writeInt(room_type);
        dest.writeString(play_url);
        dest.writeInt(obs_play_loading);
        // flags is passed on to the anchor's own write; a null anchor is written as a null marker
        // and read back as null.
        dest.writeParcelable(recommended_anchor, flags);
        dest.writeString(ad_platform);
        dest.writeString(tencent_ad_id);
        dest.writeString(tiktok_ad_id);
    }

    /**
     * Returns 0 because the object holds no file descriptors to flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild the object;
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of the
     * given size with every slot null.
     */
    public static final Creator<HomeGameBean> CREATOR = new Creator<HomeGameBean>() {
        @Override
        public HomeGameBean createFromParcel(Parcel in) {
            return new HomeGameBean(in);
        }

        @Override
        public HomeGameBean[] newArray(int size) {
            return new HomeGameBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_main_image() {
        return product_main_image;
    }

    public void setProduct_main_image(String product_main_image) {
        this.product_main_image = product_main_image;
    }

    public String getProduct_info_icon() {
        return product_info_icon;
    }

    public void setProduct_info_icon(String product_info_icon) {
        this.product_info_icon = product_info_icon;
    }

    public Integer getProduct_info_id() {
        return product_info_id;
    }

    public void setProduct_info_id(Integer product_info_id) {
        this.product_info_id = product_info_id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBg_img() {
        return bg_img;
    }

    public void setBg_img(String bg_img) {
        this.bg_img = bg_img;
    }

    public String getPic_tag() {
        return pic_tag;
    }

    public void setPic_tag(String pic_tag) {
        this.pic_tag = pic_tag;
    }

    public String getSuperscript_text() {
        return superscript_text;
    }

    public void setSuperscript_text(String superscript_text) {
        this.superscript_text = superscript_text;
    }

    public String getSuperscript_bg_color() {
        return superscript_bg_color;
    }

    public void setSuperscript_bg_color(String superscript_bg_color) {
        this.superscript_bg_color = superscript_bg_color;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * Getter named like the field rather than with get, e.g. bean.is_often() returns the same int
     * as reading bean.is_often directly.
     */
    public int is_often() {
        return is_often;
    }

    public void setIs_often(int is_often) {
        this.is_often = is_often;
    }

    /**
     * Returns the Integer as it is, which may be null; unboxing it into an int without a check
     * would throw.
     */
    public Integer is_show_superscript() {
        return is_show_superscript;
    }

    public void setIs_show_superscript(Integer is_show_superscript) {
        this.is_show_superscript = is_show_superscript;
    }

    public int is_order() {
        return is_order;
    }

    public void setIs_order(int is_order) {
        this.is_order = is_order;
    }

    public int getDefault_order() {
        return default_order;
    }

    public void setDefault_order(int default_order) {
        this.default_order = default_order;
    }

    public int getUser_order() {
        return user_order;
    }

    public void setUser_order(int user_order) {
        this.user_order = user_order;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public int getLiveCount() {
        return liveCount;
    }

    public void setLiveCount(int liveCount) {
        this.liveCount = liveCount;
    }

    public int getHotValue() {
        return hotValue;
    }

    public void setHotValue(int hotValue) {
        this.hotValue = hotValue;
    }

    /**
     * Boolean getters use get rather than is, e.g. getHasRedEnvelopes().
     */
    public boolean getHasRedEnvelopes() {
        return hasRedEnvelopes;
    }

    public void setHasRedEnvelopes(boolean hasRedEnvelopes) {
        this.hasRedEnvelopes = hasRedEnvelopes;
    }

    public boolean getHasSuperRedEnvelopes() {
        return hasSuperRedEnvelopes;
    }

    public void setHasSuperRedEnvelopes(boolean hasSuperRedEnvelopes) {
        this.hasSuperRedEnvelopes = hasSuperRedEnvelopes;
    }

    /**
     * May return null; room_id is an Integer and nothing here sets a default.
     */
    public Integer getRoom_id() {
        return room_id;
    }

    public void setRoom_id(Integer room_id) {
        this.room_id = room_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public int getRoom_type() {
        return room_type;
    }

    public void setRoom_type(int room_type) {
        this.room_type = room_type;
    }

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public int getObs_play_loading() {
        return obs_play_loading;
    }

    public void setObs_play_loading(int obs_play_loading) {
        this.obs_play_loading = obs_play_loading;
    }

    /**
     * May return null when no anchor was set or parcelled.
     */
    public Anchor getRecommended_anchor() {
        return recommended_anchor;
    }

    public void setRecommended_anchor(Anchor recommended_anchor) {
        this.recommended_anchor = recommended_anchor;
    }

    public String getAd_platform() {
        return ad_platform;
    }

    public void setAd_platform(String ad_platform) {
        this.ad_platform = ad_platform;
    }

    public String getTencent_ad_id() {
        return tencent_ad_id;
    }

    public void setTencent_ad_id(String tencent_ad_id) {
        this.tencent_ad_id = tencent_ad_id;
    }

    public String getTiktok_ad_id() {
        return tiktok_ad_id;
    }

    public void setTiktok_ad_id(String tiktok_ad_id) {
        this.tiktok_ad_id = tiktok_ad_id;
    }
}
