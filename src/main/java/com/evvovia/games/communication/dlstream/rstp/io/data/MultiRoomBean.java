/*
 * Parcelable data holders describing multi-connection room state. MultiRoomBean wraps an int flag
 * and a MultiBean; MultiBean holds identity, connection status, user name and a RoomBean; RoomBean
 * holds room settings and a RoomRecoverBean with four RecoverBean slots. Each class writes its
 * fields in a fixed order in writeToParcel and reads them back in the same order in its Parcel
 * constructor, with nested objects going through writeParcelable and readParcelable, so the whole
 * tree travels in one parcel. Adding or reordering a field means changing both methods of that
 * class in step.
 */
package com.evvovia.games.communication.dlstream.rstp.io.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lornelia.gamestream.core.bean.INoProguard;

public class MultiRoomBean implements Parcelable, INoProguard {
    private int allowMulticonn;
    private MultiBean multiBean;

    /**
     * Android's Parcelable machinery finds this field by name to rebuild instances and to create
     * typed arrays.
     */
    public static final Parcelable.Creator<MultiRoomBean> CREATOR = new Parcelable.Creator<MultiRoomBean>() {
        @Override // android.os.Parcelable.Creator
        public MultiRoomBean createFromParcel(Parcel in) {
            return new MultiRoomBean(in);
        }

        @Override // android.os.Parcelable.Creator
        public MultiRoomBean[] newArray(int size) {
            return new MultiRoomBean[size];
        }
    };

    /**
     * Defaults are allowMulticonn 0 and no MultiBean.
     */
    public MultiRoomBean() {
        this.allowMulticonn = 0;
    }

    /**
     * The first assignment is overwritten at once; the result holds exactly the arguments.
     */
    public MultiRoomBean(int allowMulticonn, MultiBean multiBean) {
        this.allowMulticonn = 0;
        this.allowMulticonn = allowMulticonn;
        this.multiBean = multiBean;
    }

    public int getAllowMulticonn() {
        return this.allowMulticonn;
    }

    public MultiBean getMultiBean() {
        return this.multiBean;
    }

    public void setAllowMulticonn(int allowMulticonn) {
        this.allowMulticonn = allowMulticonn;
    }

    public void setMultiBean(MultiBean multiBean) {
        this.multiBean = multiBean;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the int first and then the nested bean; the Parcel constructor must read them in
        // this order or every later value is misread.
        dest.writeInt(this.allowMulticonn);
        // A null MultiBean is written as a null marker and readParcelable returns null for it.
        dest.writeParcelable(this.multiBean, flags);
    }

    protected MultiRoomBean(Parcel in) {
        this.allowMulticonn = 0;
        this.allowMulticonn = in.readInt();
        // MultiBean's class loader is passed so readParcelable can locate that class's CREATOR.
        this.multiBean = (MultiBean) in.readParcelable(MultiBean.class.getClassLoader());
    }

    /**
     * Defaults are identity 0, connectStatus 1, userName empty and room null; each constructor
     * sets these before applying its own arguments.
     */
    public static class MultiBean implements Parcelable, INoProguard {
        public static final Parcelable.Creator<MultiBean> CREATOR = new Parcelable.Creator<MultiBean>() {
            @Override // android.os.Parcelable.Creator
            public MultiBean createFromParcel(Parcel in) {
                return new MultiBean(in);
            }

            @Override // android.os.Parcelable.Creator
            public MultiBean[] newArray(int size) {
                return new MultiBean[size];
            }
        };
        private int connectStatus;
        private int identity;
        private RoomBean room;
        private String userName;

        public MultiBean() {
            this.identity = 0;
            this.connectStatus = 1;
            this.userName = "";
        }

        public MultiBean(int identity, int connectStatus, String userName, RoomBean room) {
            this.identity = 0;
            this.connectStatus = 1;
            this.userName = "";
            this.identity = identity;
            this.connectStatus = connectStatus;
            this.userName = userName;
            this.room = room;
        }

        public int getConnectStatus() {
            return this.connectStatus;
        }

        public int getIdentity() {
            return this.identity;
        }

        public RoomBean getRoom() {
            return this.room;
        }

        public String getUserName() {
            return this.userName;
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

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel dest, int flags) {
            // Order is identity, connectStatus, room, userName, matching the reads in the Parcel
            // constructor below.
            dest.writeInt(this.identity);
            dest.writeInt(this.connectStatus);
            dest.writeParcelable(this.room, flags);
            dest.writeString(this.userName);
        }

        protected MultiBean(Parcel in) {
            this.identity = 0;
            this.connectStatus = 1;
            this.userName = "";
            this.identity = in.readInt();
            this.connectStatus = in.readInt();
            this.room = (RoomBean) in.readParcelable(RoomBean.class.getClassLoader());
            this.userName = in.readString();
        }

        /**
         * Sets only the room and keeps the default identity, status and name.
         */
        public MultiBean(RoomBean room) {
            this.identity = 0;
            this.connectStatus = 1;
            this.userName = "";
            this.room = room;
        }
    }

    /**
     * Defaults are empty no and password, zero limits and kind, isRelay false and recover null.
     */
    public static class RoomBean implements Parcelable, INoProguard {
        public static final Parcelable.Creator<RoomBean> CREATOR = new Parcelable.Creator<RoomBean>() {
            @Override // android.os.Parcelable.Creator
            public RoomBean createFromParcel(Parcel in) {
                return new RoomBean(in);
            }

            @Override // android.os.Parcelable.Creator
            public RoomBean[] newArray(int size) {
                return new RoomBean[size];
            }
        };
        private boolean isRelay;
        private int kind;
        private int maxControlNum;
        private int maxMikeNum;
        private String no;
        private String password;
        private RoomRecoverBean recover;

        public RoomBean() {
            this.no = "";
            this.password = "";
            this.maxMikeNum = 0;
            this.maxControlNum = 0;
            this.kind = 0;
            this.isRelay = false;
        }

        public RoomBean(String no, String password, int maxMikeNum, int maxControlNum, int kind, boolean isRelay, RoomRecoverBean recover) {
            this.no = "";
            this.password = "";
            this.maxMikeNum = 0;
            this.maxControlNum = 0;
            this.kind = 0;
            this.isRelay = false;
            this.no = no;
            this.password = password;
            this.maxMikeNum = maxMikeNum;
            this.maxControlNum = maxControlNum;
            this.kind = kind;
            this.isRelay = isRelay;
            this.recover = recover;
        }

        public boolean getIsRelay() {
            return this.isRelay;
        }

        public int getKind() {
            return this.kind;
        }

        public int getMaxControlNum() {
            return this.maxControlNum;
        }

        public int getMaxMikeNum() {
            return this.maxMikeNum;
        }

        public String getNo() {
            return this.no;
        }

        public String getPassword() {
            return this.password;
        }

        public RoomRecoverBean getRecover() {
            return this.recover;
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

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel dest, int flags) {
            // Order is no, password, maxMikeNum, maxControlNum, kind, isRelay, recover, matching
            // the Parcel constructor.
            dest.writeString(this.no);
            dest.writeString(this.password);
            dest.writeInt(this.maxMikeNum);
            dest.writeInt(this.maxControlNum);
            dest.writeInt(this.kind);
            // The boolean travels as one byte, 1 or 0, and is read back as true for any nonzero
            // byte.
            dest.writeByte(this.isRelay ? (byte) 1 : (byte) 0);
            // The nested bean is written with flags 0 rather than the caller's flags.
            dest.writeParcelable(this.recover, 0);
        }

        protected RoomBean(Parcel in) {
            this.no = "";
            this.password = "";
            this.maxMikeNum = 0;
            this.maxControlNum = 0;
            this.kind = 0;
            this.isRelay = false;
            // Reads fields in the same order writeToParcel wrote them.
            this.no = in.readString();
            this.password = in.readString();
            this.maxMikeNum = in.readInt();
            this.maxControlNum = in.readInt();
            this.kind = in.readInt();
            this.isRelay = in.readByte() != 0;
            this.recover = (RoomRecoverBean) in.readParcelable(RoomRecoverBean.class.getClassLoader());
        }
    }

    /**
     * Four RecoverBean slots, P1 to P4, any of which may be null; they are written and read in
     * that fixed order.
     */
    public static class RoomRecoverBean implements Parcelable, INoProguard {
        public static final Parcelable.Creator<RoomRecoverBean> CREATOR = new Parcelable.Creator<RoomRecoverBean>() {
            @Override // android.os.Parcelable.Creator
            public RoomRecoverBean createFromParcel(Parcel in) {
                return new RoomRecoverBean(in);
            }

            @Override // android.os.Parcelable.Creator
            public RoomRecoverBean[] newArray(int size) {
                return new RoomRecoverBean[size];
            }
        };
        private RecoverBean P1;
        private RecoverBean P2;
        private RecoverBean P3;
        private RecoverBean P4;

        public RoomRecoverBean() {
        }

        public RoomRecoverBean(RecoverBean p1, RecoverBean p2, RecoverBean p3, RecoverBean p4) {
            this.P1 = p1;
            this.P2 = p2;
            this.P3 = p3;
            this.P4 = p4;
        }

        public RecoverBean getP1() {
            return this.P1;
        }

        public RecoverBean getP2() {
            return this.P2;
        }

        public RecoverBean getP3() {
            return this.P3;
        }

        public RecoverBean getP4() {
            return this.P4;
        }

        public void setP1(RecoverBean p1) {
            this.P1 = p1;
        }

        public void setP2(RecoverBean p2) {
            this.P2 = p2;
        }

        public void setP3(RecoverBean p3) {
            this.P3 = p3;
        }

        public void setP4(RecoverBean p4) {
            this.P4 = p4;
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.P1, 0);
            dest.writeParcelable(this.P2, 0);
            dest.writeParcelable(this.P3, 0);
            dest.writeParcelable(this.P4, 0);
        }

        protected RoomRecoverBean(Parcel in) {
            // Each slot is read with readParcelable in the order the slots were written.
            this.P1 = (RecoverBean) in.readParcelable(RoomBean.class.getClassLoader());
            this.P2 = (RecoverBean) in.readParcelable(RoomBean.class.getClassLoader());
            this.P3 = (RecoverBean) in.readParcelable(RoomBean.class.getClassLoader());
            this.P4 = (RecoverBean) in.readParcelable(RoomBean.class.getClassLoader());
        }
    }

    /**
     * Two ints, clientId then status, both 0 by default and written and read in that order.
     */
    public static class RecoverBean implements Parcelable, INoProguard {
        public static final Parcelable.Creator<RecoverBean> CREATOR = new Parcelable.Creator<RecoverBean>() {
            @Override // android.os.Parcelable.Creator
            public RecoverBean createFromParcel(Parcel in) {
                return new RecoverBean(in);
            }

            @Override // android.os.Parcelable.Creator
            public RecoverBean[] newArray(int size) {
                return new RecoverBean[size];
            }
        };
        private int clientId;
        private int status;

        public RecoverBean() {
        }

        public RecoverBean(int clientId, int status) {
            this.clientId = clientId;
            this.status = status;
        }

        public int getClientId() {
            return this.clientId;
        }

        public int getStatus() {
            return this.status;
        }

        public void setClientId(int clientId) {
            this.clientId = clientId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.clientId);
            dest.writeInt(this.status);
        }

        protected RecoverBean(Parcel in) {
            this.clientId = in.readInt();
            this.status = in.readInt();
        }
    }
}
