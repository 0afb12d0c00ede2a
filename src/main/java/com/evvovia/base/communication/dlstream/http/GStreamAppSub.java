/*
 * Holds the parameters of one streaming session (server host and inner address, a long set of port
 * numbers, session keys and tokens, user, VIP and product data, game account records, config,
 * multi-room data and a TURN list) and carries them between Android components as a Parcelable.
 * Most members are plain getters and setters. setGameAccountInfo, setStartMode and setWssToken
 * also write static fields of ConstantData, so their effect is shared by the whole process.
 * getAppId derives its result from the game account record and the start mode. writeToParcel and
 * the parcel constructor must handle fields in exactly the same order. The nested Builder fills a
 * fresh instance directly and skips every ConstantData side effect.
 */
package com.evvovia.base.communication.dlstream.http;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lornelia.games.communication.dlstream.rstp.io.data.MultiRoomBean;
import com.lornelia.gamestream.core.bean.ConfigInfo;
import com.lornelia.gamestream.core.bean.GameAccountInfo;
import com.lornelia.gamestream.core.bean.INoProguard;
import com.evvovia.gamestream.core.constant.ConstantData;

import java.util.List;

/**
 * Getters return the stored references as they are, so the lists, GameAccountInfo, ConfigInfo and
 * MultiRoomBean handed out are the same objects held here, and a caller's changes to them show in
 * this instance.
 */
public class GStreamAppSub implements Parcelable, INoProguard {

    /**
     * Android needs a public static field named CREATOR to rebuild a Parcelable. It delegates to
     * the protected parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<GStreamAppSub> CREATOR = new Parcelable.Creator<GStreamAppSub>() {
        public GStreamAppSub createFromParcel(Parcel parcel) {
            return new GStreamAppSub(parcel);
        }

        public GStreamAppSub[] newArray(int size) {
            return new GStreamAppSub[size];
        }
    };

    /**
     * Raw id. getAppId and setGameAccountInfo both overwrite it with the game account's gcode, so
     * a value set through setAppId or the Builder may not last. toString and writeToParcel use
     * this raw field, not the derived getAppId result.
     */
    public int appId = 0;

    private int IsVIP;

    private String AppVersion;

    private String DeviceName;

    private String OrderId;

    private String PlatformVersion;

    private int NetType;

    private String VIPLevel;

    private String account;

    private String adPicUrl;

    private String adUrl;

    private String cType;

    private String cid;

    private String channelCode;

    /**
     * Separate from controlPort below. The two fields are set, read and parceled independently,
     * and neither is ever copied into the other.
     */
    private int control_port;

    private int file_transfer_port;

    private String from_uuid;

    private GameAccountInfo gameAccountInfo;

    private List<GameAccountInfo> gameAccountInfos;

    private int push_flow_port;

    private int connectivity_port;

    private int spare_port;

    private int controlPort;

    private int httpcentport;

    private int tcpvideoport;

    private int toolPort;

    private String handShake;

    private String host;

    private String innerip;

    private int mousePort;

    private String nickName;

    private String productCode = "";

    private int productType;

    private int rtspTcpPort;

    private String sessionKey;

    private String signToken;

    private int testNetDelayPort;

    private String token;

    private String tourists;

    private String to_uuid;

    private String UserName;

    private String useTip;

    private int videoPort;

    private String serverIdcId;

    private int isGAssistantOpen;

    /**
     * Starts at -1. getAppId and isForcePointerMode treat both -1 and 0 as the plain mode.
     * isRentNumber excludes only -1.
     */
    private int startMode = -1;

    private String wssToken;

    private String desktopBg;

    private ConfigInfo mConfigInfo;

    /**
     * Kept as a byte so it can be parceled with writeByte. It starts at 1, so isFirstLogin is true
     * until setFirstLogin stores another value.
     */
    private byte isFirstLogin = (byte)1;

    private MultiRoomBean multiRoomBean;

    private int audioPort;

    private List<String> turn;

    private String uid;

    /**
     * Independent of sessionKey. Each field has its own getter and setter and its own place in the
     * parcel.
     */
    private String session_key;

    private String local_token;

    private int userType;

    private String environment;

    public GStreamAppSub() {
    }

    public String getAccount() {
        return this.account;
    }

    public String getAdPicUrl() {
        return this.adPicUrl;
    }

    public String getAdUrl() {
        return this.adUrl;
    }

    /**
     * Returns a non-zero result only when the raw appId is non-zero and a game account record is
     * attached. In that case the result is the record's gcode, possibly with the sign bit set. An
     * instance built with the Builder has no game account record, so this returns 0 until
     * setGameAccountInfo is called.
     */
    public int getAppId() {
        if (this.appId != 0 && this.gameAccountInfo != null) {
            // The raw appId only gates this branch. The value that comes back always comes from
            // gcode, never from the stored appId.
            int gcode = this.gameAccountInfo.getGcode();
            // Saves the unflagged gcode into appId, so the flag is never stored. If gcode is 0,
            // appId becomes 0 and every later call returns 0 until appId is set again.
            this.appId = gcode;
            // the high bit of the returned id flags a start mode other than -1 or 0
            if (gcode != 0 && this.startMode != -1 && this.startMode != 0)
                gcode |= Integer.MIN_VALUE;
            // Example: gcode 1234 with startMode 2 gives 1234 | 0x80000000 = -2147482414. With
            // startMode 0 or -1 it stays 1234.
            return gcode;
        }

        // Also reached when appId is non-zero but gameAccountInfo is null, so the stored value is
        // not returned on its own.
        return 0;
    }

    public String getAppVersion() {
        return this.AppVersion;
    }

    

    public int getAudioPort() {
        return this.audioPort;
    }

    public String getChannelCode() {
        return this.channelCode;
    }

    public String getCid() {
        return this.cid;
    }

    public ConfigInfo getConfigInfo() {
        return this.mConfigInfo;
    }

    public int getConnectivity_port() {
        return this.connectivity_port;
    }

    

    public int getControlPort() {
        return this.controlPort;
    }

    public int getControl_port() {
        return this.control_port;
    }

    public String getDesktopBg() {
        return this.desktopBg;
    }

    public String getDeviceName() {
        return this.DeviceName;
    }

    public String getEnvironment() {
        return this.environment;
    }

    public int getFile_transfer_port() {
        return this.file_transfer_port;
    }

    public String getFrom_uuid() {
        return this.from_uuid;
    }

    public GameAccountInfo getGameAccountInfo() {
        return this.gameAccountInfo;
    }

    public List<GameAccountInfo> getGameAccountInfos() {
        return this.gameAccountInfos;
    }

    public String getHandShake() {
        return this.handShake;
    }

    public String getHost() {
        return this.host;
    }

    public int getHttpcentport() {
        return this.httpcentport;
    }

    public String getInnerip() {
        return this.innerip;
    }

    public int getIsGAssistantOpen() {
        return this.isGAssistantOpen;
    }

    public int getIsVIP() {
        return this.IsVIP;
    }

    public String getLocal_token() {
        return this.local_token;
    }

    public int getMousePort() {
        return this.mousePort;
    }

    

    public MultiRoomBean getMultiRoomBean() {
        return this.multiRoomBean;
    }

    public int getNetType() {
        return this.NetType;
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getOrderId() {
        return this.OrderId;
    }

    public String getPlatformVersion() {
        return this.PlatformVersion;
    }

    public String getProductCode() {
        return this.productCode;
    }

    public int getProductType() {
        return this.productType;
    }

    public int getPush_flow_port() {
        return this.push_flow_port;
    }

    public int getRtspTcpPort() {
        return this.rtspTcpPort;
    }

    public String getServerIdcId() {
        return this.serverIdcId;
    }

    public String getSessionKey() {
        return this.sessionKey;
    }

    public String getSession_key() {
        return this.session_key;
    }

    public String getSignToken() {
        return this.signToken;
    }

    public int getSpare_port() {
        return this.spare_port;
    }

    /**
     * Returns this instance's field. ConstantData.START_MODE matches it only if setStartMode was
     * the last thing to change it.
     */
    public int getStartMode() {
        return this.startMode;
    }

    

    public int getTcpvideoport() {
        return this.tcpvideoport;
    }

    public int getTestNetDelayPort() {
        return this.testNetDelayPort;
    }

    public String getTo_uuid() {
        return this.to_uuid;
    }

    public String getToken() {
        return this.token;
    }

    public int getToolPort() {
        return this.toolPort;
    }

    public String getTourists() {
        return this.tourists;
    }

    

    public List<String> getTurn() {
        return this.turn;
    }

    public String getUid() {
        return this.uid;
    }

    public String getUseTip() {
        return this.useTip;
    }

    

    public String getUserName() {
        return this.UserName;
    }

    public int getUserType() {
        return this.userType;
    }

    

    public String getVIPLevel() {
        return this.VIPLevel;
    }

    public int getVideoPort() {
        return this.videoPort;
    }

    public String getWssToken() {
        return this.wssToken;
    }

    public String getcType() {
        return this.cType;
    }

    

    /**
     * Only the exact byte 1 counts as a first login. Any other stored value, including 2, reads as
     * false.
     */
    public boolean isFirstLogin() {
        return this.isFirstLogin == 1;
    }

    /**
     * True only when a game account record is attached, its force-point flag equals 1, and the
     * start mode is neither -1 nor 0, which is the same mode test getAppId uses to set its flag.
     */
    public boolean isForcePointerMode() {
        return (this.gameAccountInfo != null && this.gameAccountInfo.getForcePointMode() == 1 && -1 != getStartMode() && 0 != getStartMode());
    }

    /**
     * Unlike isForcePointerMode, a start mode of 0 passes here and only -1 is excluded.
     * TextUtils.isEmpty treats null and "" alike, so both the account and the password must be
     * non-empty and the record must report isOffical.
     */
    public boolean isRentNumber() {
        return (this.startMode != -1 && this.gameAccountInfo != null && this.gameAccountInfo.isOffical() && !TextUtils.isEmpty(this.gameAccountInfo.getGaccount()) && !TextUtils.isEmpty(this.gameAccountInfo.getGpasswd()));
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAdPicUrl(String adPicUrl) {
        this.adPicUrl = adPicUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    /**
     * The value can later be replaced by a call to getAppId or setGameAccountInfo.
     */
    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppVersion(String appVersion) {
        this.AppVersion = appVersion;
    }

    

    public void setAudioPort(int audioPort) {
        this.audioPort = audioPort;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setConfigInfo(ConfigInfo configInfo) {
        this.mConfigInfo = configInfo;
    }

    public void setConnectivity_port(int connectivity_port) {
        this.connectivity_port = connectivity_port;
    }

    

    public void setControlPort(int controlPort) {
        this.controlPort = controlPort;
    }

    public void setControl_port(int control_port) {
        this.control_port = control_port;
    }

    public void setDesktopBg(String desktopBg) {
        this.desktopBg = desktopBg;
    }

    public void setDeviceName(String deviceName) {
        this.DeviceName = deviceName;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public void setFile_transfer_port(int file_transfer_port) {
        this.file_transfer_port = file_transfer_port;
    }

    /**
     * Takes the raw byte. Passing anything other than 1 makes isFirstLogin return false.
     */
    public void setFirstLogin(byte isFirstLogin) {
        this.isFirstLogin = isFirstLogin;
    }

    public void setFrom_uuid(String from_uuid) {
        this.from_uuid = from_uuid;
    }

    /**
     * Replaces the record, resets appId from it, and publishes a process-wide flag telling whether
     * usable game credentials are present. Passing null clears all three.
     */
    public void setGameAccountInfo(GameAccountInfo gameAccountInfo) {
        int gcode = 0;
        this.gameAccountInfo = gameAccountInfo;
        if (this.gameAccountInfo != null) {
            gcode = this.gameAccountInfo.getGcode();
        }
        // appId always follows the new record, becoming its gcode or 0 when the record is null.
        // That keeps getAppId's non-zero guard in step with the attached record.
        this.appId = gcode;
        boolean hasGameAccount = false;
        // Needs both the account and the password to be non-null and non-empty. A record with only
        // one of them leaves the flag false.
        if (gameAccountInfo != null && !TextUtils.isEmpty(gameAccountInfo.getGaccount()) && !TextUtils.isEmpty(gameAccountInfo.getGpasswd()))
            hasGameAccount = true;
        // Static and shared: the last instance to call this decides the flag for all readers, even
        // when other instances hold different records.
        ConstantData.IS_HAVE_GAME_ACCOUNT = hasGameAccount;
    }

    public void setGameAccountInfos(List<GameAccountInfo> gameAccountInfos) {
        this.gameAccountInfos = gameAccountInfos;
    }

    public void setHandShake(String handShake) {
        this.handShake = handShake;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setHttpcentport(int httpcentport) {
        this.httpcentport = httpcentport;
    }

    public void setInnerip(String innerip) {
        this.innerip = innerip;
    }

    public void setIsGAssistantOpen(int isGAssistantOpen) {
        this.isGAssistantOpen = isGAssistantOpen;
    }

    public void setIsVIP(int isVIP) {
        this.IsVIP = isVIP;
    }

    public void setLocal_token(String local_token) {
        this.local_token = local_token;
    }

    public void setMousePort(int mousePort) {
        this.mousePort = mousePort;
    }

    

    public void setMultiRoomBean(MultiRoomBean multiRoomBean) {
        this.multiRoomBean = multiRoomBean;
    }

    public void setNetType(int netType) {
        this.NetType = netType;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOrderId(String orderId) {
        this.OrderId = orderId;
    }

    public void setPlatformVersion(String platformVersion) {
        this.PlatformVersion = platformVersion;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setPush_flow_port(int push_flow_port) {
        this.push_flow_port = push_flow_port;
    }

    public void setRtspTcpPort(int rtspTcpPort) {
        this.rtspTcpPort = rtspTcpPort;
    }

    public void setServerIdcId(String serverIdcId) {
        this.serverIdcId = serverIdcId;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setSession_key(String session_key) {
        this.session_key = session_key;
    }

    public void setSignToken(String signToken) {
        this.signToken = signToken;
    }

    public void setSpare_port(int spare_port) {
        this.spare_port = spare_port;
    }

    /**
     * Also copies the mode into ConstantData.START_MODE. The parcel constructor and
     * Builder.setStartMode only set the field, so they leave the global value unchanged.
     */
    public void setStartMode(int startMode) {
        this.startMode = startMode;
        ConstantData.START_MODE = startMode;
    }

    public void setTcpvideoport(int tcpvideoport) {
        this.tcpvideoport = tcpvideoport;
    }

    public void setTestNetDelayPort(int testNetDelayPort) {
        this.testNetDelayPort = testNetDelayPort;
    }

    public void setTo_uuid(String to_uuid) {
        this.to_uuid = to_uuid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setToolPort(int toolPort) {
        this.toolPort = toolPort;
    }

    

    public void setTourists(String tourists) {
        this.tourists = tourists;
    }

    public void setTurn(List<String> turn) {
        this.turn = turn;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUseTip(String useTip) {
        this.useTip = useTip;
    }

    

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    

    public void setVIPLevel(String vipLevel) {
        this.VIPLevel = vipLevel;
    }

    public void setVideoPort(int videoPort) {
        this.videoPort = videoPort;
    }

    

    /**
     * Mirrors the token into ConstantData.WSS_TOKEN. An instance rebuilt from a parcel has the
     * token in its field, but the global is not refreshed until this setter runs again.
     */
    public void setWssToken(String wssToken) {
        this.wssToken = wssToken;
        ConstantData.WSS_TOKEN = wssToken;
    }

    public void setcType(String cType) {
        this.cType = cType;
    }

    

    /**
     * Covers only part of the state. It leaves out the second port group (push_flow_port to
     * spare_port), the game account data, the multi-room data, the TURN list, uid, session_key,
     * local_token, userType and environment. appId is shown as the raw field, not the flagged
     * getAppId value.
     */
    public String toString() {
        return "GStreamApp{host = " + this.host + "', innerIp = " + this.innerip + "', videoPort = " + this.videoPort + "', audioPort = " + this.audioPort + "', controlPort = " + this.controlPort + "', mousePort = " + this.mousePort + "', toolPort = " + this.toolPort + "', httpcentport = " + this.httpcentport + "', tcpvideoport = " + this.tcpvideoport + "', sessionKey = " + this.sessionKey + "', cid = " + this.cid + "', cType = " + this.cType + "', testNetDelayPort = " + this.testNetDelayPort + "', productType = " + this.productType + "', useTip = " + this.useTip + "', adPicUrl = " + this.adPicUrl + "', adUrl = " + this.adUrl + "', UserName = " + this.UserName + "', nickName = " + this.nickName + "', appId = " + this.appId + "', rtspTcpPort = " + this.rtspTcpPort + "', tourists = " + this.tourists + "', account = " + this.account + "', channelCode = " + this.channelCode + "', token = " + this.token + "', handShake = " + this.handShake + "', signToken = " + this.signToken + "', ProductCode = " + this.productCode + "', OrderId = " + this.OrderId + "', VIPLevel = " + this.VIPLevel + "', IsVIP = " + this.IsVIP + "', DeviceName = " + this.DeviceName + "', NetType = " + this.NetType + "' , PlatformVersion = " + this.PlatformVersion + "' , serverIdcId = " + this.serverIdcId + "' , startMode = " + this.startMode + "' , AppVersion = " + this.AppVersion + "' , wssToken = " + this.wssToken + "' , deskbg = " + this.desktopBg + "' , configInfo = " + this.mConfigInfo + "}";
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in a fixed order that the parcel constructor reads back one for one.
     * Adding, removing or reordering a write without the same change to the constructor shifts
     * every later read and corrupts the rebuilt object.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.host);
        parcel.writeString(this.innerip);
        parcel.writeInt(this.videoPort);
        parcel.writeInt(this.audioPort);
        parcel.writeInt(this.controlPort);
        parcel.writeInt(this.mousePort);
        parcel.writeInt(this.toolPort);
        parcel.writeInt(this.httpcentport);
        parcel.writeInt(this.tcpvideoport);
        parcel.writeInt(this.push_flow_port);
        parcel.writeInt(this.control_port);
        parcel.writeInt(this.connectivity_port);
        parcel.writeInt(this.file_transfer_port);
        parcel.writeInt(this.spare_port);
        parcel.writeString(this.sessionKey);
        parcel.writeString(this.cid);
        parcel.writeString(this.cType);
        parcel.writeInt(this.testNetDelayPort);
        parcel.writeInt(this.productType);
        parcel.writeString(this.useTip);
        parcel.writeString(this.adPicUrl);
        parcel.writeString(this.adUrl);
        parcel.writeString(this.UserName);
        parcel.writeString(this.nickName);
        parcel.writeInt(this.appId);
        parcel.writeString(this.tourists);
        parcel.writeString(this.account);
        parcel.writeString(this.channelCode);
        parcel.writeString(this.token);
        parcel.writeString(this.handShake);
        parcel.writeString(this.signToken);
        parcel.writeString(this.productCode);
        parcel.writeString(this.OrderId);
        parcel.writeInt(this.IsVIP);
        parcel.writeString(this.VIPLevel);
        parcel.writeString(this.DeviceName);
        parcel.writeInt(this.NetType);
        parcel.writeString(this.PlatformVersion);
        parcel.writeString(this.AppVersion);
        parcel.writeInt(this.rtspTcpPort);
        parcel.writeInt(this.isGAssistantOpen);
        // writeParcelable writes the class name before the contents, so a null nested object is
        // allowed and reads back as null. Flags 0 passes no special write flags to the nested
        // objects.
        parcel.writeParcelable(this.gameAccountInfo, 0);
        // writeList writes the size and then each element as a typed value. A null list is
        // recorded as null.
        parcel.writeList(this.gameAccountInfos);
        parcel.writeString(this.serverIdcId);
        parcel.writeInt(this.startMode);
        parcel.writeString(this.wssToken);
        parcel.writeString(this.desktopBg);
        parcel.writeParcelable(this.mConfigInfo, 0);
        parcel.writeByte(this.isFirstLogin);
        parcel.writeParcelable(this.multiRoomBean, 0);
        parcel.writeString(this.from_uuid);
        parcel.writeString(this.to_uuid);
        parcel.writeList(this.turn);
        parcel.writeString(this.uid);
        parcel.writeString(this.session_key);
        parcel.writeString(this.local_token);
        parcel.writeInt(this.userType);
        parcel.writeString(this.environment);
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them. It assigns fields directly instead
     * of calling setters, so ConstantData's game account flag, start mode and token are not
     * updated by unparceling.
     */
    protected GStreamAppSub(Parcel parcel) {
        this.host = parcel.readString();
        this.innerip = parcel.readString();
        this.videoPort = parcel.readInt();
        this.audioPort = parcel.readInt();
        this.controlPort = parcel.readInt();
        this.mousePort = parcel.readInt();
        this.toolPort = parcel.readInt();
        this.httpcentport = parcel.readInt();
        this.tcpvideoport = parcel.readInt();
        this.push_flow_port = parcel.readInt();
        this.control_port = parcel.readInt();
        this.connectivity_port = parcel.readInt();
        this.file_transfer_port = parcel.readInt();
        this.spare_port = parcel.readInt();
        this.sessionKey = parcel.readString();
        this.cid = parcel.readString();
        this.cType = parcel.readString();
        this.testNetDelayPort = parcel.readInt();
        this.productType = parcel.readInt();
        this.useTip = parcel.readString();
        this.adPicUrl = parcel.readString();
        this.adUrl = parcel.readString();
        this.UserName = parcel.readString();
        this.nickName = parcel.readString();
        this.appId = parcel.readInt();
        this.tourists = parcel.readString();
        this.account = parcel.readString();
        this.channelCode = parcel.readString();
        this.token = parcel.readString();
        this.handShake = parcel.readString();
        this.signToken = parcel.readString();
        this.productCode = parcel.readString();
        this.OrderId = parcel.readString();
        this.IsVIP = parcel.readInt();
        this.VIPLevel = parcel.readString();
        this.DeviceName = parcel.readString();
        this.NetType = parcel.readInt();
        this.PlatformVersion = parcel.readString();
        this.AppVersion = parcel.readString();
        this.rtspTcpPort = parcel.readInt();
        this.isGAssistantOpen = parcel.readInt();
        // Passes the nested type's class loader so the Parcel can resolve the class name stored by
        // writeParcelable. The same applies to ConfigInfo and MultiRoomBean below.
        this.gameAccountInfo = (GameAccountInfo)parcel.readParcelable(GameAccountInfo.class.getClassLoader());
        // readArrayList always returns an ArrayList (or null for a null list), whatever List type
        // was written.
        this.gameAccountInfos = parcel.readArrayList(GameAccountInfo.class.getClassLoader());
        this.serverIdcId = parcel.readString();
        // Restores the mode only for this instance. Anything that checks ConstantData.START_MODE
        // still sees the value from the last setStartMode call.
        this.startMode = parcel.readInt();
        this.wssToken = parcel.readString();
        this.desktopBg = parcel.readString();
        this.mConfigInfo = (ConfigInfo)parcel.readParcelable(ConfigInfo.class.getClassLoader());
        // Restores the raw byte, so isFirstLogin keeps its exact-1 test after a round trip.
        this.isFirstLogin = parcel.readByte();
        this.multiRoomBean = (MultiRoomBean)parcel.readParcelable(MultiRoomBean.class.getClassLoader());
        this.from_uuid = parcel.readString();
        this.to_uuid = parcel.readString();
        // The TURN list comes back as an ArrayList of strings read with the String class loader.
        this.turn = parcel.readArrayList(String.class.getClassLoader());
        this.uid = parcel.readString();
        this.session_key = parcel.readString();
        this.local_token = parcel.readString();
        this.userType = parcel.readInt();
        this.environment = parcel.readString();
    }

    /**
     * Fills one instance created up front by writing its private fields directly. Because it never
     * calls the outer setters, nothing it sets reaches ConstantData, and it offers no way to
     * attach a game account record.
     */
    public static class Builder implements INoProguard {
        private GStreamAppSub gStreamAppSub = new GStreamAppSub();

        /**
         * Returns the same instance every time, not a copy. Calling a Builder setter after build
         * changes the object already handed out.
         */
        public GStreamAppSub build() {
            return this.gStreamAppSub;
        }

        public Builder setAdPicUrl(String adPicUrl) {
            this.gStreamAppSub.adPicUrl = adPicUrl;
            return this;
        }

        public Builder setAdUrl(String adUrl) {
            this.gStreamAppSub.adUrl = adUrl;
            return this;
        }

        /**
         * Stores the raw id only. Without a game account record, getAppId on the built object
         * still returns 0.
         */
        public Builder setAppId(int appId) {
            this.gStreamAppSub.appId = appId;
            return this;
        }

        public Builder setAudioPort(int audioPort) {
            this.gStreamAppSub.audioPort = audioPort;
            return this;
        }

        public Builder setCType(String cType) {
            this.gStreamAppSub.cType = cType;
            return this;
        }

        public Builder setCid(String cid) {
            this.gStreamAppSub.cid = cid;
            return this;
        }

        public Builder setControlPort(int controlPort) {
            this.gStreamAppSub.controlPort = controlPort;
            return this;
        }

        public Builder setHost(String host) {
            this.gStreamAppSub.host = host;
            return this;
        }

        public Builder setInnerIp(String innerIp) {
            this.gStreamAppSub.innerip = innerIp;
            return this;
        }

        public Builder setMousePort(int mousePort) {
            this.gStreamAppSub.mousePort = mousePort;
            return this;
        }

        public Builder setMultiRoomBean(MultiRoomBean multiRoomBean) {
            this.gStreamAppSub.multiRoomBean = multiRoomBean;
            return this;
        }

        public Builder setNickName(String nickName) {
            this.gStreamAppSub.nickName = nickName;
            return this;
        }

        

        public Builder setProductCode(String productCode) {
            this.gStreamAppSub.productCode = productCode;
            return this;
        }

        public Builder setProductType(int productType) {
            this.gStreamAppSub.productType = productType;
            return this;
        }

        

        public Builder setRtspTcpPort(int rtspTcpPort) {
            this.gStreamAppSub.rtspTcpPort = rtspTcpPort;
            return this;
        }

        /**
         * Sets serverIdcId, which is read back through getServerIdcId.
         */
        public Builder setServiceIdcId(String serverIdcId) {
            this.gStreamAppSub.serverIdcId = serverIdcId;
            return this;
        }

        public Builder setSessionKey(String sessionKey) {
            this.gStreamAppSub.sessionKey = sessionKey;
            return this;
        }

        

        /**
         * Unlike GStreamAppSub.setStartMode, this does not update ConstantData.START_MODE.
         */
        public Builder setStartMode(int startMode) {
            this.gStreamAppSub.startMode = startMode;
            return this;
        }

        

        

        

        public Builder setTcpVideoPort(int tcpVideoPort) {
            this.gStreamAppSub.tcpvideoport = tcpVideoPort;
            return this;
        }

        /**
         * Fills testNetDelayPort, the field returned by getTestNetDelayPort.
         */
        public Builder setTestDelayPort(int testDelayPort) {
            this.gStreamAppSub.testNetDelayPort = testDelayPort;
            return this;
        }

        public Builder setTourists(String tourists) {
            this.gStreamAppSub.tourists = tourists;
            return this;
        }

        

        public Builder setUseTip(String useTip) {
            this.gStreamAppSub.useTip = useTip;
            return this;
        }

        

        public Builder setUserName(String userName) {
            this.gStreamAppSub.UserName = userName;
            return this;
        }

        public Builder setVideoPort(int videoPort) {
            this.gStreamAppSub.videoPort = videoPort;
            return this;
        }
    }
}
