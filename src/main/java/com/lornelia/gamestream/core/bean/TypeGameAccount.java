package com.lornelia.gamestream.core.bean;

/**
 * Message to the cloud machine's tool port about one game (type 1: start the log-in of gcode).
 */
public class TypeGameAccount implements INoProguard {
    private int type;
    private DataBean data;

    public TypeGameAccount(int type, DataBean data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements INoProguard {
        private int gcode;

        public DataBean(int gcode) {
            this.gcode = gcode;
        }

        public int getGcode() {
            return gcode;
        }
    }
}
