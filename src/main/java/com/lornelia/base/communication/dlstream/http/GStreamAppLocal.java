/*
 * Extends GStreamAppSub with extra parcelable fields: sensor and loading configuration beans,
 * game-teach URLs and title, an abPage tag, a pubPrams string and several mode and type integers.
 * The Parcel constructor and writeToParcel handle the parent's fields through super first and then
 * these nine in one fixed order, and CREATOR rebuilds instances from that layout. The nested
 * Builder fills a single instance it owns, forwarding every setter it overrides both to the parent
 * builder and to that instance, and build hands the instance back.
 */
package com.lornelia.base.communication.dlstream.http;


import com.evvovia.base.communication.dlstream.http.GStreamAppSub;
import android.os.Parcel;
import android.os.Parcelable;

import com.lornelia.gamestream.core.bean.LoadingBean;
import com.lornelia.gamestream.core.bean.SensorConfigBean;
import com.lornelia.games.communication.dlstream.rstp.io.data.MultiRoomBean;

import java.util.ArrayList;

public class GStreamAppLocal extends com.evvovia.base.communication.dlstream.http.GStreamAppSub {

    private SensorConfigBean sensorConfigBean; //陀螺仪配置
    private LoadingBean loadingBean;
    private ArrayList<String> gameTeachUrls;
    private String gameTeachTitle;
    /**
     * Defaults to "b" only for objects made by the no-argument constructor; the Parcel constructor
     * overwrites it with the value read, which may be null.
     */
    private String abPage = "b";            // 默认b
    /**
     * Left at 0 until set, as is touchMode.
     */
    private int useMode;
    private String pubPrams;
    private int touchMode;
    /**
     * Starts at 1 for new objects; like abPage, it is replaced by the parceled value when
     * unparceling.
     */
    private int inType = 1;


    /**
     * Reads the parent's fields through super, then this class's fields in exactly the order
     * writeToParcel writes them; adding, removing or reordering a field here without the same
     * change there shifts every later read.
     */
    protected GStreamAppLocal(Parcel in) {
        super(in);
        sensorConfigBean = in.readParcelable(SensorConfigBean.class.getClassLoader());
        loadingBean = in.readParcelable(LoadingBean.class.getClassLoader());
        // A list written as null by writeList comes back null here, so getGameTeachUrls may return
        // null.
        gameTeachUrls = in.readArrayList(String.class.getClassLoader());
        gameTeachTitle = in.readString();
        abPage = in.readString();
        useMode = in.readInt();
        pubPrams = in.readString();
        touchMode = in.readInt();
        inType = in.readInt();
    }

    /**
     * Keeps the field initializers, so abPage is "b" and inType is 1; this is the constructor
     * Builder uses.
     */
    public GStreamAppLocal() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first, matching the super(in) call at the start of the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        // Nested parcelables are written with flags 0 rather than the flags passed in.
        dest.writeParcelable(this.sensorConfigBean, 0);
        dest.writeParcelable(this.loadingBean, 0);
        dest.writeList(this.gameTeachUrls);
        dest.writeString(this.gameTeachTitle);
        dest.writeString(this.abPage);
        dest.writeInt(this.useMode);
        dest.writeString(this.pubPrams);
        dest.writeInt(this.touchMode);
        dest.writeInt(this.inType);
    }

    /**
     * Android builds Parcelable objects through this static CREATOR, which here always yields
     * GStreamAppLocal via the Parcel constructor.
     */
    public static final Parcelable.Creator<GStreamAppLocal> CREATOR = new Parcelable.Creator<GStreamAppLocal>() {
        @Override
        public GStreamAppLocal createFromParcel(Parcel in) {
            return new GStreamAppLocal(in);
        }

        @Override
        public GStreamAppLocal[] newArray(int size) {
            return new GStreamAppLocal[size];
        }
    };

    public SensorConfigBean getSensorConfigBean() {
        return sensorConfigBean;
    }

    public void setSensorConfigBean(SensorConfigBean sensorConfigBean) {
        this.sensorConfigBean = sensorConfigBean;
    }

    public LoadingBean getLoadingBean() {
        return loadingBean;
    }

    public void setLoadingBean(LoadingBean loadingBean) {
        this.loadingBean = loadingBean;
    }

    /**
     * Returns the stored list itself, so changes made by the caller are seen by this object.
     */
    public ArrayList<String> getGameTeachUrls() {
        return gameTeachUrls;
    }

    public void setGameTeachUrls(ArrayList<String> gameTeachUrls) {
        this.gameTeachUrls = gameTeachUrls;
    }

    public String getAbPage() {
        return abPage;
    }

    public void setAbPage(String abPage) {
        this.abPage = abPage;
    }

    public int getUseMode() {
        return useMode;
    }

    public void setUseMode(int useMode) {
        this.useMode = useMode;
    }

    public String getPubPrams() {
        return pubPrams;
    }

    public void setPubPrams(String pubPrams) {
        this.pubPrams = pubPrams;
    }

    public int getTouchMode() {
        return touchMode;
    }

    public void setTouchMode(int touchMode) {
        this.touchMode = touchMode;
    }

    public String getGameTeachTitle() {
        return gameTeachTitle;
    }

    public void setGameTeachTitle(String gameTeachTitle) {
        this.gameTeachTitle = gameTeachTitle;
    }

    public int getInType() {
        return inType;
    }

    public void setInType(int inType) {
        this.inType = inType;
    }

    /**
     * Delegates unchanged, so the result includes none of the fields declared in this class.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Zero means the parceled content holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 链式调用，建造者模式
     */
    public static class Builder extends com.evvovia.base.communication.dlstream.http.GStreamAppSub.Builder {

        /**
         * The one instance every setter writes into and build returns; calling build twice yields
         * the same object, and setters called after build still change it.
         */
        private final GStreamAppLocal gStreamAppLocal;

        public Builder() {
            this.gStreamAppLocal = new GStreamAppLocal();
        }

        /**
         * Only fields inherited from GStreamAppSub have builder methods here; the fields declared
         * in GStreamAppLocal must be set on the built object through its own setters.
         */
        @Override
        public GStreamAppLocal build() {
            return this.gStreamAppLocal;
        }

        /**
         * Each override calls the parent builder's setter, then sets the same value on
         * gStreamAppLocal, and returns this typed as Builder so chained calls keep the subclass
         * type and end in a build that returns GStreamAppLocal.
         */
        @Override
        public Builder setAppId(int appId) {
            super.setAppId(appId);
            // The value reaches the object build returns only through this second call, since the
            // parent builder cannot see the private gStreamAppLocal.
            this.gStreamAppLocal.setAppId(appId);
            return this;
        }

        @Override
        public Builder setAudioPort(int audioPort) {
            super.setAudioPort(audioPort);
            this.gStreamAppLocal.setAudioPort(audioPort);
            return this;
        }

        @Override
        public Builder setCid(String cid) {
            super.setCid(cid);
            this.gStreamAppLocal.setCid(cid);
            return this;
        }

        @Override
        public Builder setControlPort(int controlPort) {
            super.setControlPort(controlPort);
            this.gStreamAppLocal.setControlPort(controlPort);
            return this;
        }

        @Override
        public Builder setHost(String host) {
            super.setHost(host);
            this.gStreamAppLocal.setHost(host);
            return this;
        }

        @Override
        public Builder setInnerIp(String innerIp) {
            super.setInnerIp(innerIp);
            // The builder method and the entity setter are spelled differently here (setInnerIp
            // and setInnerip); the same holds for serviceIdcId, testDelayPort, tcpVideoPort and
            // cType below.
            this.gStreamAppLocal.setInnerip(innerIp);
            return this;
        }

        @Override
        public Builder setMousePort(int mousePort) {
            super.setMousePort(mousePort);
            this.gStreamAppLocal.setMousePort(mousePort);
            return this;
        }

        @Override
        public Builder setNickName(String nickName) {
            super.setNickName(nickName);
            this.gStreamAppLocal.setNickName(nickName);
            return this;
        }

        @Override
        public Builder setProductCode(String productCode) {
            super.setProductCode(productCode);
            this.gStreamAppLocal.setProductCode(productCode);
            return this;
        }

        @Override
        public Builder setProductType(int productType) {
            super.setProductType(productType);
            this.gStreamAppLocal.setProductType(productType);
            return this;
        }

        @Override
        public Builder setServiceIdcId(String serviceIdcId) {
            super.setServiceIdcId(serviceIdcId);
            this.gStreamAppLocal.setServerIdcId(serviceIdcId);
            return this;
        }

        @Override
        public Builder setSessionKey(String sessionKey) {
            super.setSessionKey(sessionKey);
            this.gStreamAppLocal.setSessionKey(sessionKey);
            return this;
        }

        @Override
        public Builder setTestDelayPort(int testDelayPort) {
            super.setTestDelayPort(testDelayPort);
            this.gStreamAppLocal.setTestNetDelayPort(testDelayPort);
            return this;
        }

        @Override
        public Builder setTourists(String tourists) {
            super.setTourists(tourists);
            this.gStreamAppLocal.setTourists(tourists);
            return this;
        }

        @Override
        public Builder setUserName(String userName) {
            super.setUserName(userName);
            this.gStreamAppLocal.setUserName(userName);
            return this;
        }

        @Override
        public Builder setVideoPort(int videoPort) {
            super.setVideoPort(videoPort);
            this.gStreamAppLocal.setVideoPort(videoPort);
            return this;
        }

        @Override
        public Builder setUseTip(String useTip) {
            super.setUseTip(useTip);
            this.gStreamAppLocal.setUseTip(useTip);
            return this;
        }

        @Override
        public Builder setStartMode(int startMode) {
            super.setStartMode(startMode);
            this.gStreamAppLocal.setStartMode(startMode);
            return this;
        }

        @Override
        public Builder setAdUrl(String adUrl) {
            super.setAdUrl(adUrl);
            this.gStreamAppLocal.setAdUrl(adUrl);
            return this;
        }

        @Override
        public Builder setAdPicUrl(String adPicUrl) {
            super.setAdPicUrl(adPicUrl);
            this.gStreamAppLocal.setAdPicUrl(adPicUrl);
            return this;
        }

        @Override
        public Builder setTcpVideoPort(int tcpVideoPort) {
            super.setTcpVideoPort(tcpVideoPort);
            this.gStreamAppLocal.setTcpvideoport(tcpVideoPort);
            return this;
        }

        @Override
        public Builder setCType(String cType) {
            super.setCType(cType);
            this.gStreamAppLocal.setcType(cType);
            return this;
        }

        @Override
        public Builder setRtspTcpPort(int rtspTcpPort) {
            super.setRtspTcpPort(rtspTcpPort);
            this.gStreamAppLocal.setRtspTcpPort(rtspTcpPort);
            return this;
        }

        @Override
        public Builder setMultiRoomBean(MultiRoomBean multiRoomBean) {
            super.setMultiRoomBean(multiRoomBean);
            this.gStreamAppLocal.setMultiRoomBean(multiRoomBean);
            return this;
        }
    }
}
