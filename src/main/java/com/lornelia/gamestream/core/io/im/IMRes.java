package com.lornelia.gamestream.core.io.im;

import com.lornelia.gamestream.core.bean.INoProguard;

/**
 * Message pushed to the stream over IM: type names it (push_endtimeslot, push_starttimeslot,
 * push_youthModel, ...), data carries its text.
 */
public class IMRes implements INoProguard {
    public String type;
    public IMResponse data;

    public String getType() {
        return type;
    }

    public IMResponse getData() {
        return data;
    }

    public static class IMResponse implements INoProguard {
        public String msg;

        public String getMsg() {
            return msg;
        }
    }
}
