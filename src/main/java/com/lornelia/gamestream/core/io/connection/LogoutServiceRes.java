/*
 * Parcelable record of a logged-out service: data-centre id and name, service id, start and end
 * time strings and a pay code. It can be passed between Android components through a Parcel.
 * writeToParcel and the Parcel constructor must handle the six fields in the same order.
 */
package com.lornelia.gamestream.core.io.connection;

import android.os.Parcel;
import android.os.Parcelable;

public class LogoutServiceRes implements Parcelable {

    private int idc_id;
    private String idc_name;
    private int ser_id;
    private String start_time;
    private String end_time;
    private String pay_code;

    /**
     * This is the only constructor, so instances come from CREATOR or a subclass. Reads must
     * follow exactly the order writeToParcel writes (idc_id, idc_name, ser_id, start_time,
     * end_time, pay_code), or values shift into the wrong fields. Null strings survive the round
     * trip, since Parcel.writeString accepts null.
     */
    protected LogoutServiceRes(Parcel in) {
        idc_id = in.readInt();
        idc_name = in.readString();
        ser_id = in.readInt();
        start_time = in.readString();
        end_time = in.readString();
        pay_code = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel; newArray lets it
     * build typed arrays.
     */
    public static final Creator<LogoutServiceRes> CREATOR = new Creator<LogoutServiceRes>() {
        @Override
        public LogoutServiceRes createFromParcel(Parcel in) {
            return new LogoutServiceRes(in);
        }

        @Override
        public LogoutServiceRes[] newArray(int size) {
            return new LogoutServiceRes[size];
        }
    };

    public String getEnd_time() {
        return end_time;
    }

    public int getIdc_id() {
        return idc_id;
    }

    public String getIdc_name() {
        return idc_name;
    }

    public String getPay_code() {
        return pay_code;
    }

    public int getSer_id() {
        return ser_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setIdc_id(int idc_id) {
        this.idc_id = idc_id;
    }

    public void setIdc_name(String idc_name) {
        this.idc_name = idc_name;
    }

    public void setPay_code(String pay_code) {
        this.pay_code = pay_code;
    }

    public void setSer_id(int ser_id) {
        this.ser_id = ser_id;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(idc_id);
        dest.writeString(idc_name);
        dest.writeInt(ser_id);
        dest.writeString(start_time);
        dest.writeString(end_time);
        dest.writeString(pay_code);
    }
}
