/*
 * Message objects for a relay or sync exchange about mike seats. The base type carries only a type
 * string. SyncSocketBean describes one user's seat, connection state and room.
 * RelaySocketUpdateBean carries a relay flag and a list of seat entries, and MikeInfo is the seat
 * entry both variants share. Setters return the receiver so calls can chain, and nothing here
 * checks any value.
 */
package com.lanvivia.voicemodel.model;

import java.util.List;

public class RelaySocketBean {
    private String type;

    public String getType() {
        return type;
    }

    /**
     * Returns the base type, so in a chain on a SyncSocketBean or RelaySocketUpdateBean this call
     * must come last, or the result must be cast back, before subclass setters can follow.
     */
    public RelaySocketBean setType(String type) {
        this.type = type;
        return this;
    }

    public static class SyncSocketBean extends RelaySocketBean {

        private String userId;
        private int mikeId;
        /**
         * Starts at 1 rather than 0, so a bean that never calls setConnect reports 1.
         */
        private int connect = 1;
        private SyncRoom room;
        private int identity;

        public int getConnect() {
            return this.connect;
        }

        public int getIdentity() {
            return this.identity;
        }

        public int getMikeId() {
            return this.mikeId;
        }

        public SyncRoom getRoom() {
            return this.room;
        }

        public String getUserId() {
            return this.userId;
        }

        public SyncSocketBean setConnect(int n) {
            this.connect = n;
            return this;
        }

        public SyncSocketBean setIdentity(int n) {
            this.identity = n;
            return this;
        }

        public SyncSocketBean setMikeId(int n) {
            this.mikeId = n;
            return this;
        }

        public SyncSocketBean setRoom(SyncRoom room) {
            this.room = room;
            return this;
        }

        public SyncSocketBean setUserId(String string) {
            this.userId = string;
            return this;
        }

        public static class SyncRoom {

            /**
             * Stored by reference, not copied, so later changes to the caller's list show through
             * getMike; it is null until set.
             */
            private List<MikeInfo> mike;
            /**
             * Defaults to 7 when setMikeCount is never called, and nothing ties it to the size of
             * the mike list.
             */
            private int mikeCount = 7;
            private String no;
            /**
             * Starts as an empty string rather than null, so getPassword returns a non-null value
             * unless setPassword is given null.
             */
            private String password = "";
            private boolean isRelay;

            public List<MikeInfo> getMike() {
                return this.mike;
            }

            public int getMikeCount() {
                return this.mikeCount;
            }

            public String getNo() {
                return this.no;
            }

            public String getPassword() {
                return this.password;
            }

            public boolean isRelay() {
                return this.isRelay;
            }

            public SyncRoom setMike(List<MikeInfo> list) {
                this.mike = list;
                return this;
            }

            public SyncRoom setMikeCount(int n) {
                this.mikeCount = n;
                return this;
            }

            public SyncRoom setNo(String string) {
                this.no = string;
                return this;
            }

            public SyncRoom setPassword(String string) {
                this.password = string;
                return this;
            }

            public SyncRoom setRelay(boolean bl) {
                this.isRelay = bl;
                return this;
            }
        }
    }

    public static class RelaySocketUpdateBean extends RelaySocketBean {
        /**
         * Seat entries for this update, stored as given; null until setUser is called.
         */
        private List<MikeInfo> user;
        private boolean isRelay;

        public List<MikeInfo> getUser() {
            return this.user;
        }

        public boolean isRelay() {
            return this.isRelay;
        }

        public RelaySocketUpdateBean setRelay(boolean bl) {
            this.isRelay = bl;
            return this;
        }

        public RelaySocketUpdateBean setUser(List<MikeInfo> list) {
            this.user = list;
            return this;
        }
    }

    public static class MikeInfo {

        private String userId;
        private int mikeId;
        private boolean isControl;

        public int getMikeId() {
            return this.mikeId;
        }

        public String getUserId() {
            return this.userId;
        }

        public boolean isControl() {
            return this.isControl;
        }

        public MikeInfo setControl(boolean bl) {
            this.isControl = bl;
            return this;
        }

        public MikeInfo setMikeId(int n) {
            this.mikeId = n;
            return this;
        }

        public MikeInfo setUserId(String string) {
            this.userId = string;
            return this;
        }

        /**
         * Prints all three fields for logs, and a null userId shows as userId='null' inside the
         * quotes.
         */
        public String toString() {
            return "MikeInfo{userId='" + this.userId + '\'' + ", mikeId=" + this.mikeId + ", isControl=" + this.isControl + '}';
        }
    }
}
