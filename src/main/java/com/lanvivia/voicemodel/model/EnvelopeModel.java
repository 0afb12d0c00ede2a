/*
 * The same class serves both as a whole envelope and as one user's receipt record, so which fields
 * are filled depends on where an instance came from. The nested Room holds the room's name, type
 * and password. All members are plain getters and setters.
 */
package com.lanvivia.voicemodel.model;

/**
 * A red envelope of a room: who sent it, in which room, how many crystals in how many parts, its rule ("all" for everyone) and state (1 opened); in a receive list, what one user got.
 */
public class EnvelopeModel {
    private int id;
    /**
     * type is an integer code separate from rule_key, and this class gives it no meaning.
     */
    private int type;
    private int status;
    /**
     * No per-part amount is derived here, so a caller that splits crystal by num must guard
     * against num being 0.
     */
    private int crystal;
    private int num;
    /**
     * user_id is kept alongside the user object, and the class does not keep the two in step.
     */
    private String user_id;
    private UserBean user;
    private String rule_key;
    private String description;
    /**
     * expire_time and real_expire_time are both unparsed strings, and this class neither relates
     * nor compares them.
     */
    private String expire_time;
    private String real_expire_time;
    /**
     * The getter is named isIs_receive because the field itself starts with is_, so renaming the
     * field also renames the accessor.
     */
    private boolean is_receive;
    /**
     * room_id is a String while currentRoomId is an int, so comparing them needs a conversion, for
     * example Integer.parseInt(room_id) == currentRoomId.
     */
    private String room_id;
    private Room room;
    /**
     * currentRoomId defaults to 0 until setCurrentRoomId is called, and nothing here matches it
     * against room_id.
     */
    private int currentRoomId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCrystal() {
        return crystal;
    }

    public void setCrystal(int crystal) {
        this.crystal = crystal;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public String getRule_key() {
        return rule_key;
    }

    public void setRule_key(String rule_key) {
        this.rule_key = rule_key;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getReal_expire_time() {
        return real_expire_time;
    }

    public void setReal_expire_time(String real_expire_time) {
        this.real_expire_time = real_expire_time;
    }

    public boolean isIs_receive() {
        return is_receive;
    }

    public void setIs_receive(boolean is_receive) {
        this.is_receive = is_receive;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public Room getRoom() {
        return room;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    public int getCurrentRoomId() {
        return currentRoomId;
    }

    public void setCurrentRoomId(int currentRoomId) {
        this.currentRoomId = currentRoomId;
    }


    /**
     * Holds a subset of room details nested under an envelope; room_type is a String here, unlike
     * the int room_type in EntertainModel.Room.
     */
    public static class Room {
        private String room_name;
        private String room_type;
        private String password;

        public String getRoom_name() {
            return room_name;
        }

        public void setRoom_name(String room_name) {
            this.room_name = room_name;
        }

        public String getRoom_type() {
            return room_type;
        }

        public void setRoom_type(String room_type) {
            this.room_type = room_type;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }
}
