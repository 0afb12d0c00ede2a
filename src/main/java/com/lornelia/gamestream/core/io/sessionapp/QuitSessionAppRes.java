/*
 * Reply whose payload carries the session's used time, used money and pay code, all as strings.
 * The payload is Parcelable so it can be put into an Intent or Bundle; it is written and read back
 * one field after another in a fixed order.
 */
package com.lornelia.gamestream.core.io.sessionapp;

import android.os.Parcel;
import android.os.Parcelable;

import com.lornelia.gamestream.core.io.ResponseBean;

/**
 * Reply of leaving the cloud machine; data (the use of this session) is handed to the app in the
 * quit broadcast.
 */
public class QuitSessionAppRes extends ResponseBean<QuitSessionAppRes.QuitSessionAppResponse> {

    public static class QuitSessionAppResponse implements Parcelable {
        private String used_time;
        private String used_money;
        /** Order id of the session's bill, sent with the quit broadcast. */
        private String paycode;

        /**
         * Leaves all three fields null until they are filled.
         */
        public QuitSessionAppResponse() {
        }

        /**
         * Reads in the order writeToParcel writes: used_time, used_money, paycode; reordering
         * either side would swap the values.
         */
        protected QuitSessionAppResponse(Parcel in) {
            used_time = in.readString();
            used_money = in.readString();
            paycode = in.readString();
        }

        public String getUsed_time() {
            return used_time;
        }

        public String getUsed_money() {
            return used_money;
        }

        public String getPaycode() {
            return paycode;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(used_time);
            dest.writeString(used_money);
            dest.writeString(paycode);
        }

        @Override
        public int describeContents() {
            // 0 says the parcel holds no file descriptors.
            return 0;
        }

        /**
         * Parcel looks up this static field by name to rebuild instances; newArray only allocates
         * an array of nulls.
         */
        public static final Creator<QuitSessionAppResponse> CREATOR = new Creator<QuitSessionAppResponse>() {
            @Override
            public QuitSessionAppResponse createFromParcel(Parcel in) {
                return new QuitSessionAppResponse(in);
            }

            @Override
            public QuitSessionAppResponse[] newArray(int size) {
                return new QuitSessionAppResponse[size];
            }
        };
    }
}
