package com.lanvivia.voicemodel.widget.AtEt;

/**
 * One user mentioned with "@" in the chat input: who, and where the mention stands in the text.
 * start is the index of the "@", end the index of the last character of the name (inclusive).
 */
public class AtUser {
    private String uid;
    private String name;
    private int start;
    private int end;

    public AtUser(String uid, String name, int start, int end) {
        this.uid = uid;
        this.name = name;
        this.start = start;
        this.end = end;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
