/*
 * Models room and multi-user connection data as a tree of Android Parcelable beans so it can
 * travel through a Parcel. MultiRoomBean holds a multi-connection flag and a MultiBean. MultiBean
 * holds identity, connect status, user name and a RoomBean. RoomBean holds room settings and a
 * RoomRecoverBean, which holds four RecoverBean slots. Each writeToParcel writes its own fields
 * and then its child in a fixed order, and each Parcel constructor reads them back in that exact
 * order through the child's CREATOR; any child reference may be null and comes back null.
 */
package com.lornelia.games.communication.dlstream.rstp.io.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lornelia.gamestream.core.bean.INoProguard;

/**
 * RTSP连接使用、职责：房间实体信息（是否多人、房间号信息等）
 */
public class MultiRoomBean implements Parcelable, INoProguard {
    /**
     * Defaults to 0 and is the first value in this bean's parcel layout.
     */
    private int allowMulticonn = 0;
    /**
     * Null unless set; writeParcelable records a null marker for it, so a null multiBean is
     * restored as null rather than as an empty MultiBean.
     */
    private MultiBean multiBean;

    public MultiRoomBean() {
    }

    public int getAllowMulticonn() {
        return allowMulticonn;
    }

    public MultiBean getMultiBean() {
        return multiBean;
    }

    public void setAllowMulticonn(int allowMulticonn) {
        this.allowMulticonn = allowMulticonn;
    }

    public void setMultiBean(MultiBean multiBean) {
        this.multiBean = multiBean;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written by this bean or by any nested bean, so no content flags
        // are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the parcel contract: an int, then the nested bean. The Parcel constructor
        // below reads in the same order, and swapping either side would misread every later value.
        dest.writeInt(this.allowMulticonn);
        // The caller's flags are passed down, and the nested bean's class name is written with it
        // so readParcelable can find its CREATOR.
        dest.writeParcelable(this.multiBean, flags);
    }

    public MultiRoomBean(int allowMulticonn, MultiBean multiBean) {
        this.allowMulticonn = allowMulticonn;
        this.multiBean = multiBean;
    }

    protected MultiRoomBean(Parcel in) {
        this.allowMulticonn = in.readInt();
        // MultiBean's class loader is supplied so the class name read from the parcel can be
        // resolved.
        this.multiBean = in.readParcelable(MultiBean.class.getClassLoader());
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances;
     * createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<MultiRoomBean> CREATOR = new Parcelable.Creator<MultiRoomBean>() {
        @Override
        public MultiRoomBean createFromParcel(Parcel source) {
            return new MultiRoomBean(source);
        }

        @Override
        public MultiRoomBean[] newArray(int size) {
            // Returns an array of the given size whose slots are all null.
            return new MultiRoomBean[size];
        }
    };

    /**
     * Per-user connection data carried inside MultiRoomBean and also held directly by RtspReq.
     */
    public static class MultiBean implements Parcelable, INoProguard {
        private int identity = 0;
        /**
         * Only the no-argument and room-only constructors keep this default of 1; the full and
         * Parcel constructors overwrite it.
         */
        private int connectStatus = 1;  //还原状态 1成功 0失败
        /**
         * Starts as an empty string, but writeString and readString carry null through, so
         * setUserName(null) survives a round trip as null.
         */
        private String userName = "";
        private RoomBean room;

        public MultiBean(int identity, int connectStatus, String userName, RoomBean room) {
            this.identity = identity;
            this.connectStatus = connectStatus;
            this.userName = userName;
            this.room = room;
        }

        /**
         * Sets only the room, leaving identity 0, connectStatus 1 and userName empty.
         */
        public MultiBean(RoomBean room) {
            this.room = room;
        }

        public MultiBean() {
        }

        public int getConnectStatus() {
            return connectStatus;
        }

        public int getIdentity() {
            return identity;
        }

        public RoomBean getRoom() {
            return room;
        }

        public String getUserName() {
            return userName;
        }

        public void setConnectStatus(int connectStatus) {
            this.connectStatus = connectStatus;
        }

        public void setIdentity(int identity) {
            this.identity = identity;
        }

        public void setRoom(RoomBean room) {
            this.room = room;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The layout is identity, connectStatus, room, then userName. The name comes after the
            // nested room, and the Parcel constructor keeps that exact order.
            dest.writeInt(this.identity);
            dest.writeInt(this.connectStatus);
            dest.writeParcelable(this.room, flags);
            dest.writeString(this.userName);
        }

        protected MultiBean(Parcel in) {
            this.identity = in.readInt();
            this.connectStatus = in.readInt();
            this.room = in.readParcelable(RoomBean.class.getClassLoader());
            this.userName = in.readString();
        }

        public static final Parcelable.Creator<MultiBean> CREATOR = new Parcelable.Creator<MultiBean>() {
            @Override
            public MultiBean createFromParcel(Parcel source) {
                return new MultiBean(source);
            }

            @Override
            public MultiBean[] newArray(int size) {
                return new MultiBean[size];
            }
        };
    }

    /**
     * Room settings nested in MultiBean. The strings default to empty, the counts and kind default
     * to 0, and the relay switch defaults to false.
     */
    public static class RoomBean implements Parcelable, INoProguard {
        /**
         * 房间号
         */
        private String no = "";
        /**
         * 密码
         */
        private String password = "";
        /**
         * 最大连麦数 小于2为不开连麦
         */
        private int maxMikeNum = 0;
        /**
         * 最大强控数 小于2不开启强控
         */
        private int maxControlNum = 0;
        /**
         * 类型 0 1v1 1 1vN 2 NvN
         */
        private int kind = 0;
        /**
         * 0不中继1中继开启
         */
        private boolean isRelay = false;
        /**
         * 恢复数据用的
         */
        private RoomRecoverBean recover;

        public RoomBean() {
        }

        public boolean getIsRelay() {
            return isRelay;
        }

        public int getKind() {
            return kind;
        }

        public int getMaxControlNum() {
            return maxControlNum;
        }

        public int getMaxMikeNum() {
            return maxMikeNum;
        }

        public String getNo() {
            return no;
        }

        public String getPassword() {
            return password;
        }

        public RoomRecoverBean getRecover() {
            return recover;
        }

        public void setIsRelay(boolean isRelay) {
            this.isRelay = isRelay;
        }

        public void setKind(int kind) {
            this.kind = kind;
        }

        public void setMaxControlNum(int maxControlNum) {
            this.maxControlNum = maxControlNum;
        }

        public void setMaxMikeNum(int maxMikeNum) {
            this.maxMikeNum = maxMikeNum;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setRecover(RoomRecoverBean recover) {
            this.recover = recover;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Seven values are written in this order: no, password, maxMikeNum, maxControlNum,
            // kind, isRelay, recover. The Parcel constructor reads them back in the same sequence.
            dest.writeString(this.no);
            dest.writeString(this.password);
            dest.writeInt(this.maxMikeNum);
            dest.writeInt(this.maxControlNum);
            dest.writeInt(this.kind);
            // The flag goes out as a single byte, 1 for true and 0 for false; reading treats any
            // nonzero byte as true.
            dest.writeByte(this.isRelay ? (byte) 1 : (byte) 0);
            // The nested recovery data is written with flags 0 instead of the flags argument; a
            // null recover is stored as a null marker.
            dest.writeParcelable(this.recover, 0);
        }

        /**
         * Parameter order matches the parcel layout. maxMikeNum comes before maxControlNum, so
         * swapping these two adjacent int arguments still compiles without any error.
         */
        public RoomBean(String no, String password, int maxMikeNum, int maxControlNum, int kind, boolean isRelay, RoomRecoverBean recover) {
            this.no = no;
            this.password = password;
            this.maxMikeNum = maxMikeNum;
            this.maxControlNum = maxControlNum;
            this.kind = kind;
            this.isRelay = isRelay;
            this.recover = recover;
        }

        protected RoomBean(Parcel in) {
            this.no = in.readString();
            this.password = in.readString();
            this.maxMikeNum = in.readInt();
            this.maxControlNum = in.readInt();
            this.kind = in.readInt();
            this.isRelay = in.readByte() != 0;
            this.recover = in.readParcelable(RoomRecoverBean.class.getClassLoader());
        }

        public static final Parcelable.Creator<RoomBean> CREATOR = new Parcelable.Creator<RoomBean>() {
            @Override
            public RoomBean createFromParcel(Parcel source) {
                return new RoomBean(source);
            }

            @Override
            public RoomBean[] newArray(int size) {
                return new RoomBean[size];
            }
        };
    }

    /**
     * Holds four recovery slots, P1 to P4, each a RecoverBean that may be null; the slots are
     * independent and none is required.
     */
    public static class RoomRecoverBean implements Parcelable, INoProguard {
        private RecoverBean P1;
        private RecoverBean P2;
        private RecoverBean P3;
        private RecoverBean P4;

        public RoomRecoverBean() {
        }

        public RecoverBean getP1() {
            return P1;
        }

        public RecoverBean getP2() {
            return P2;
        }

        public RecoverBean getP3() {
            return P3;
        }

        public RecoverBean getP4() {
            return P4;
        }

        public void setP1(RecoverBean p1) {
            P1 = p1;
        }

        public void setP2(RecoverBean p2) {
            P2 = p2;
        }

        public void setP3(RecoverBean p3) {
            P3 = p3;
        }

        public void setP4(RecoverBean p4) {
            P4 = p4;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Slots are written P1 through P4 with flags 0; each null slot becomes a null marker
            // and reads back as null in the same position.
            dest.writeParcelable(this.P1, 0);
            dest.writeParcelable(this.P2, 0);
            dest.writeParcelable(this.P3, 0);
            dest.writeParcelable(this.P4, 0);
        }

        public RoomRecoverBean(RecoverBean p1, RecoverBean p2, RecoverBean p3, RecoverBean p4) {
            P1 = p1;
            P2 = p2;
            P3 = p3;
            P4 = p4;
        }

        protected RoomRecoverBean(Parcel in) {
            this.P1 = in.readParcelable(RoomBean.class.getClassLoader());
            this.P2 = in.readParcelable(RoomBean.class.getClassLoader());
            this.P3 = in.readParcelable(RoomBean.class.getClassLoader());
            this.P4 = in.readParcelable(RoomBean.class.getClassLoader());
        }

        public static final Parcelable.Creator<RoomRecoverBean> CREATOR = new Parcelable.Creator<RoomRecoverBean>() {
            @Override
            public RoomRecoverBean createFromParcel(Parcel source) {
                return new RoomRecoverBean(source);
            }

            @Override
            public RoomRecoverBean[] newArray(int size) {
                return new RoomRecoverBean[size];
            }
        };
    }

    /**
     * A pair of ints, clientId and status, both defaulting to 0, with no nested beans.
     */
    public static class RecoverBean implements Parcelable, INoProguard {
        private int clientId;
        private int status;

        public RecoverBean() {
        }

        public int getClientId() {
            return clientId;
        }

        public int getStatus() {
            return status;
        }

        public void setClientId(int clientId) {
            this.clientId = clientId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is clientId, then status, matched by the Parcel constructor. For example,
            // RecoverBean(7, 1) writes 7 then 1 and reads back as clientId 7, status 1.
            dest.writeInt(this.clientId);
            dest.writeInt(this.status);
        }

        public RecoverBean(int clientId, int status) {
            this.clientId = clientId;
            this.status = status;
        }

        protected RecoverBean(Parcel in) {
            this.clientId = in.readInt();
            this.status = in.readInt();
        }

        public static final Parcelable.Creator<RecoverBean> CREATOR = new Parcelable.Creator<RecoverBean>() {
            @Override
            public RecoverBean createFromParcel(Parcel source) {
                return new RecoverBean(source);
            }

            @Override
            public RecoverBean[] newArray(int size) {
                return new RecoverBean[size];
            }
        };
    }
}
