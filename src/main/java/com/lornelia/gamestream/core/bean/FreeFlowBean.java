package com.lornelia.gamestream.core.bean;

/**
 * Whether the user's network is a free-flow (zero-rated) card, and where to apply for one.
 */
public class FreeFlowBean implements INoProguard {
    private boolean is_free_flow;
    private boolean is_show_apply_btn;
    private String apply_url;

    public boolean is_free_flow() {
        return is_free_flow;
    }

    public boolean is_show_apply_btn() {
        return is_show_apply_btn;
    }

    public String getApply_url() {
        return apply_url;
    }
}
