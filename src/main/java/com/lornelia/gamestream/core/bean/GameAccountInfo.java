/*
 * Carries the launch description of a streamed game between Android components as a Parcelable. It
 * holds the executable, process and window names, keyboard and sensor configuration, account
 * fields, the operator/sub/district selection (Extra) and expansion entries (Expand). Values
 * arrive through the setters, through the full 17-argument constructor, or through the Parcel
 * constructor that CREATOR invokes. The deprecated shorter constructors forward to the full one
 * with empty strings. writeToParcel and the Parcel constructor share one fixed field order that
 * differs from declaration order, so any added or moved field must change both in step. Extra and
 * Expand follow the same rule for their own fields.
 */
package com.lornelia.gamestream.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/***
 * 游戏账号数据
 */
public class GameAccountInfo implements Parcelable, INoProguard {
    private int gcode;
    /*
     * 启动标志
       START_FLAG_Default = "0"	// 启动DMO类游戏
	   START_FLAG_Steam
	   START_FLAG_Origin
	   START_FLAG_UPlay
	   START_FLAG_BATTLENET
       */
    private String startflag;
    private String gamename;
    private String gexec;
    private String preexec; // 启动前执行cmd
    // 指定窗口标题
    private String gWinTitle;
    /*
     * 指定窗口类名 如果需要以窗口类名为指定启动前的wait标志，则类名以CLS:开头。
     * 如ExploreWClass 或者 CLS:ExploreWClass
     */
    private String gWinClass;
    /**
     * gaccount and gpasswd start as empty strings, so objects from the no-arg or value
     * constructors return "" rather than null. Only a setter or the Parcel constructor can make
     * them null.
     */
    private String gaccount = "";
    private String gpasswd = "";
    private String processname;
    private String updateversion;
    private String keyboard;
    private boolean isOffical = false;
    private boolean isPlatform = false;
    /**
     * Stays 0 for the no-arg constructor; the value constructors and the parcel overwrite it.
     */
    private int forcePointMode = 0; // 强制开启点位模式(0 or 1)

    // cp安卓游戏启动状态 1:立即启动
    private int startmode = -1;
    // 游戏模板存储空间是否为PC存档
    private int is_archives = 0;
    // 应用 key
    private String app_key;
    /**
     * May stay null: only setExtra and the Parcel constructor assign it, and writeParcelable
     * records a null marker so it reads back as null.
     */
    private Extra extra;
    /**
     * Set by the value constructors, its setter or the parcel; the 15-argument and 11-argument
     * constructors pass "".
     */
    private String keyboard_txt; // 传感器配置
    // 租号有效期 (rented account, start mode 12)
    private String use_date;

    /**
     * Only the full constructor, the setter and the parcel give it a real value; every deprecated
     * constructor passes "".
     */
    private String game_postfix;

    //背景
    private String imgbg;

    //图标
    private String imgicon;

    //是否启用渠道管理  0:关闭   1：开启  2：试用(渠道里不展示应用）
    private int is_region;

    //支持扩展内容列表
    private List<Expand> expand_list;


    public String getApp_key() {
        return app_key;
    }

    /**
     * Returns the stored list itself, not a copy, so changes through it affect this object. After
     * unparceling it is the ArrayList built by readArrayList, or null if a null list was written.
     */
    public List<Expand> getExpand_list() {
        return expand_list;
    }

    public Extra getExtra() {
        return extra;
    }

    public int getForcePointMode() {
        return forcePointMode;
    }

    public String getGaccount() {
        return gaccount;
    }

    public String getGame_postfix() {
        return game_postfix;
    }

    public String getGamename() {
        return gamename;
    }

    public int getGcode() {
        return gcode;
    }

    public String getGexec() {
        return gexec;
    }

    public String getGpasswd() {
        return gpasswd;
    }

    public String getImgbg() {
        return imgbg;
    }

    public String getImgicon() {
        return imgicon;
    }

    public int getIs_archives() {
        return is_archives;
    }

    public int getIs_region() {
        return is_region;
    }

    public String getKeyboard() {
        return keyboard;
    }

    public String getKeyboard_txt() {
        return keyboard_txt;
    }

    public String getPreexec() {
        return preexec;
    }

    public String getProcessname() {
        return processname;
    }

    public String getStartflag() {
        return startflag;
    }

    /**
     * Returns -1 when only the no-arg constructor ran. The value constructors, setStartmode and
     * the parcel replace it.
     */
    public int getStartmode() {
        return startmode;
    }

    /**
     * use_date has no constructor parameter; only this setter's counterpart and the parcel fill
     * it.
     */
    public String getUse_date() {
        return use_date;
    }

    public void setUse_date(String use_date) {
        this.use_date = use_date;
    }

    public String getUpdateversion() {
        return updateversion;
    }

    public String getgWinClass() {
        return gWinClass;
    }

    public String getgWinTitle() {
        return gWinTitle;
    }

    public boolean isOffical() {
        return isOffical;
    }

    public boolean isPlatform() {
        return isPlatform;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setExpand_list(List<Expand> expand_list) {
        this.expand_list = expand_list;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public void setForcePointMode(int forcePointMode) {
        this.forcePointMode = forcePointMode;
    }

    public void setGaccount(String gaccount) {
        this.gaccount = gaccount;
    }

    public void setGame_postfix(String game_postfix) {
        this.game_postfix = game_postfix;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public void setGcode(int gcode) {
        this.gcode = gcode;
    }

    public void setGexec(String gexec) {
        this.gexec = gexec;
    }

    public void setGpasswd(String gpasswd) {
        this.gpasswd = gpasswd;
    }

    public void setImgbg(String imgbg) {
        this.imgbg = imgbg;
    }

    public void setImgicon(String imgicon) {
        this.imgicon = imgicon;
    }

    public void setIs_archives(int is_archives) {
        this.is_archives = is_archives;
    }

    public void setIs_region(int is_region) {
        this.is_region = is_region;
    }

    public void setKeyboard(String keyboard) {
        this.keyboard = keyboard;
    }

    public void setKeyboard_txt(String keyboard_txt) {
        this.keyboard_txt = keyboard_txt;
    }

    public void setOffical(boolean offical) {
        isOffical = offical;
    }

    public void setPlatform(boolean platform) {
        isPlatform = platform;
    }

    public void setPreexec(String preexec) {
        this.preexec = preexec;
    }

    public void setProcessname(String processname) {
        this.processname = processname;
    }

    public void setStartflag(String startflag) {
        this.startflag = startflag;
    }

    public void setStartmode(int startmode) {
        this.startmode = startmode;
    }

    public void setUpdateversion(String updateversion) {
        this.updateversion = updateversion;
    }

    public void setgWinClass(String gWinClass) {
        this.gWinClass = gWinClass;
    }

    public void setgWinTitle(String gWinTitle) {
        this.gWinTitle = gWinTitle;
    }

    /**
     * Leaves every field at its initializer: startmode -1, forcePointMode and is_archives 0,
     * gaccount and gpasswd "", isOffical and isPlatform false, and the rest null or 0. Intended to
     * be filled through the setters.
     */
    public GameAccountInfo() {
    }

    /**
     * 游戏模板信息
     *
     * @param processname the processname
     * @param updateversion the updateversion
     * @param keyboard the keyboard
     * @param isOffical the is offical
     * @param forcePointMode the force point mode  // 强制开启点位模式(0 or 1)
     * @param startmode the startmode
     * @param is_archives the is archives // 游戏模板存储空间是否为PC存档
     * @param app_key the app key
     */
    @Deprecated
    public GameAccountInfo(int gcode, String gamename, String gexec, String processname,
                           String updateversion, String keyboard, boolean isOffical,
                           int forcePointMode, int startmode, int is_archives, String app_key) {
        // Forwards straight to the full constructor. It fills startflag, preexec, gWinTitle,
        // gWinClass, keyboard_txt and game_postfix with empty strings and keeps the other
        // arguments in their matching positions.
        this(gcode, "", gamename, gexec, "", "", "", processname, updateversion, keyboard, isOffical,
                forcePointMode, startmode, is_archives, app_key, "", "");
    }

    /**
     * 资源库游戏信息
     *
     * @param startflag the start flag
     * @param preexec the preexec
     * @param gWinTitle the gwintitle
     * @param gWinClass the gwinclass
     * @param processname the processname  游戏进程名
     * @param keyboard the keyboard  键盘配置
     * @param isOffical the is offical
     * @param forcePointMode the force point mode  // 强制开启点位模式(0 or 1)
     * @param startmode the startmode  // cp安卓游戏启动状态 1:立即启动
     * @param is_archives the is archives // 游戏模板存储空间是否为PC存档
     * @param app_key the app key
     */
    @Deprecated
    public GameAccountInfo(int gcode, String startflag, String gamename, String gexec,
                           String preexec, String gWinTitle, String gWinClass,
                           String processname, String updateversion, String keyboard,
                           boolean isOffical, int forcePointMode, int startmode, int is_archives,
                           String app_key) {
        // Adds an empty keyboard_txt and delegates to the 16-argument form, which then adds an
        // empty game_postfix before reaching the full constructor.
        this(gcode, startflag, gamename, gexec, preexec, gWinTitle, gWinClass, processname,
                updateversion, keyboard, isOffical, forcePointMode, startmode, is_archives,
                app_key, "");
    }

    /**
     * 资源库游戏信息
     *
     * @param keyboard_txt 传感器配置
     */
    @Deprecated
    public GameAccountInfo(int gcode, String startflag, String gamename, String gexec,
                           String preexec, String gWinTitle, String gWinClass, String processname,
                           String updateversion, String keyboard, boolean isOffical, int forcePointMode,
                           int startmode, int is_archives, String app_key, String keyboard_txt) {
        // Supplies an empty game_postfix so the call ends in the full constructor.
        this(gcode, startflag, gamename, gexec, preexec, gWinTitle, gWinClass, processname,
                updateversion, keyboard, isOffical, forcePointMode, startmode, is_archives,
                app_key, keyboard_txt, "");
    }

    /**
     * Every deprecated constructor ends here. It does not touch gaccount, gpasswd, imgbg, imgicon,
     * is_region, extra, expand_list, use_date or isPlatform, so those keep their initial values
     * until a setter assigns them.
     */
    public GameAccountInfo(int gcode, String startflag, String gamename, String gexec,
                           String preexec, String gWinTitle, String gWinClass, String processname,
                           String updateversion, String keyboard, boolean isOffical, int forcePointMode,
                           int startmode, int is_archives, String app_key, String keyboard_txt,
                           String game_postfix) {
        this.gcode = gcode;
        this.startflag = startflag;
        this.gamename = gamename;
        this.gexec = gexec;
        this.preexec = preexec;
        this.gWinTitle = gWinTitle;
        this.gWinClass = gWinClass;
        this.processname = processname;
        this.updateversion = updateversion;
        this.keyboard = keyboard;
        this.isOffical = isOffical;
        this.forcePointMode = forcePointMode;
        this.startmode = startmode;
        this.is_archives = is_archives;
        this.app_key = app_key;
        this.keyboard_txt = keyboard_txt;
        this.game_postfix = game_postfix;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel stores no field names,
     * so any mismatch shifts every later value. For example, swapping two readString calls
     * silently exchanges those strings, and putting a readInt where a string was written misaligns
     * everything after it.
     */
    public GameAccountInfo(Parcel in) {
        gcode = in.readInt();
        startflag = in.readString();
        gamename = in.readString();
        gexec = in.readString();
        preexec = in.readString();
        gWinTitle = in.readString();
        gWinClass = in.readString();
        gaccount = in.readString();
        gpasswd = in.readString();
        keyboard = in.readString();
        updateversion = in.readString();
        imgbg = in.readString();
        imgicon = in.readString();
        // is_region sits between imgicon and processname in the stream, not at its declaration
        // position; the writer places it at the same spot.
        is_region = in.readInt();
        processname = in.readString();
        startmode = in.readInt();
        forcePointMode = in.readInt();
        is_archives = in.readInt();
        app_key = in.readString();
        // Resolves Extra's class by name through the calling thread's context class loader; a null
        // written by writeParcelable comes back as null.
        extra = in.readParcelable(Thread.currentThread().getContextClassLoader());
        keyboard_txt = in.readString();
        game_postfix = in.readString();
        // readArrayList rebuilds an ArrayList and unparcels its items with Expand's class loader.
        // The raw ArrayList is assigned to List<Expand> without element type checks.
        expand_list = in.readArrayList(Expand.class.getClassLoader());
        // use_date is read last, matching the final write in writeToParcel.
        use_date = in.readString();
    }

    /**
     * Required by the Parcelable contract: Android looks up this static field by name to rebuild
     * single objects and arrays from a Parcel.
     */
    public static final Creator<GameAccountInfo> CREATOR = new Creator<GameAccountInfo>() {
        @Override
        public GameAccountInfo createFromParcel(Parcel in) {
            return new GameAccountInfo(in);
        }

        @Override
        public GameAccountInfo[] newArray(int size) {
            return new GameAccountInfo[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written by this object or its nested types.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This sequence is the wire format that the Parcel constructor reads back. The flags
        // argument i is not used, and the nested Extra is written with flags 0.
        parcel.writeInt(gcode);
        parcel.writeString(startflag);
        parcel.writeString(gamename);
        parcel.writeString(gexec);
        parcel.writeString(preexec);
        parcel.writeString(gWinTitle);
        parcel.writeString(gWinClass);
        parcel.writeString(gaccount);
        parcel.writeString(gpasswd);
        parcel.writeString(keyboard);
        parcel.writeString(updateversion);
        parcel.writeString(imgbg);
        parcel.writeString(imgicon);
        parcel.writeInt(is_region);
        parcel.writeString(processname);
        parcel.writeInt(startmode);
        parcel.writeInt(forcePointMode);
        parcel.writeInt(is_archives);
        parcel.writeString(app_key);
        // Writes Extra's class name followed by the fields from Extra.writeToParcel, or a null
        // marker when extra is null.
        parcel.writeParcelable(extra, 0);
        parcel.writeString(keyboard_txt);
        parcel.writeString(game_postfix);
        // writeList writes the size and then each element as a tagged value that includes its
        // class name. A null list is written as size -1, which reads back as null.
        parcel.writeList(expand_list);
        parcel.writeString(use_date);
    }

    /**
     * Groups the operator, sub and district choices as index/name pairs and is parceled as a
     * nested object inside GameAccountInfo. Its fields are package-private, so the package can
     * reach them without the accessors.
     */
    public static class Extra implements Parcelable, INoProguard {
        /**
         * operator_idx : 3
         * operator : 中国电信
         * sub_idx : 2
         * subname : 上行取最优
         * district_idx : 1
         * districtname : 大区优化
         */
        int operator_idx;
        String operator;
        int sub_idx;
        String subname;
        int district_idx;
        String districtname;

        public Extra() {
        }

        public int getDistrict_idx() {
            return district_idx;
        }

        public String getDistrictname() {
            return districtname;
        }

        public String getOperator() {
            return operator;
        }

        public int getOperator_idx() {
            return operator_idx;
        }

        public int getSub_idx() {
            return sub_idx;
        }

        public String getSubname() {
            return subname;
        }

        public void setDistrict_idx(int district_idx) {
            this.district_idx = district_idx;
        }

        public void setDistrictname(String districtname) {
            this.districtname = districtname;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public void setOperator_idx(int operator_idx) {
            this.operator_idx = operator_idx;
        }

        public void setSub_idx(int sub_idx) {
            this.sub_idx = sub_idx;
        }

        public void setSubname(String subname) {
            this.subname = subname;
        }

        /**
         * Reads operator, operator_idx, districtname, subname, district_idx and sub_idx in that
         * order, which matches writeToParcel rather than the declaration order.
         */
        public Extra(Parcel in) {
            operator = in.readString();
            operator_idx = in.readInt();
            districtname = in.readString();
            subname = in.readString();
            district_idx = in.readInt();
            sub_idx = in.readInt();
        }

        public static final Creator<Extra> CREATOR = new Creator<Extra>() {
            @Override
            public Extra createFromParcel(Parcel in) {
                return new Extra(in);
            }

            @Override
            public Extra[] newArray(int size) {
                return new Extra[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Must mirror Extra(Parcel) field by field; reordering one side swaps values silently
            // when the types coincide.
            parcel.writeString(operator);
            parcel.writeInt(operator_idx);
            parcel.writeString(districtname);
            parcel.writeString(subname);
            parcel.writeInt(district_idx);
            parcel.writeInt(sub_idx);
        }
    }

    /**
     * One entry of expand_list, holding a type code, a goods id and a start path, parceled inside
     * the outer list.
     */
    public static class Expand implements Parcelable, INoProguard {
        private int type;
        private String start_path;
        private int goods_id;

        public Expand() {
        }

        public int getGoods_id() {
            return goods_id;
        }

        public String getStart_path() {
            return start_path;
        }

        public int getType() {
            return type;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public void setStart_path(String start_path) {
            this.start_path = start_path;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Writes type, goods_id and start_path; Expand(Parcel) reads the same sequence, so
            // changing one side corrupts every element on unparcel.
            parcel.writeInt(type);
            parcel.writeInt(goods_id);
            parcel.writeString(start_path);
        }

        public Expand(int type, int goods_id, String start_path) {
            this.type = type;
            this.goods_id = goods_id;
            this.start_path = start_path;
        }

        /**
         * Reached from CREATOR when writeList/readArrayList rebuild the list elements.
         */
        protected Expand(Parcel in) {
            type = in.readInt();
            goods_id = in.readInt();
            start_path = in.readString();
        }

        public static final Creator<Expand> CREATOR = new Creator<Expand>() {
            @Override
            public Expand createFromParcel(Parcel in) {
                return new Expand(in);
            }

            @Override
            public Expand[] newArray(int size) {
                return new Expand[size];
            }
        };
    }
}
