package com.lornelia.gamestream.core.widget.network;

/**
 * A skill circle is being created (create) or the creation ended; isH5 marks one made from the
 * H5 key editor.
 */
public class SkillCircleCreateEvent {

    private final boolean create;
    private final boolean h5;

    public SkillCircleCreateEvent(boolean create) {
        this(create, false);
    }

    public SkillCircleCreateEvent(boolean create, boolean isH5) {
        this.create = create;
        this.h5 = isH5;
    }

    public boolean isCreate() {
        return create;
    }

    public boolean isCreated() {
        return create;
    }

    public boolean isCreating() {
        return create;
    }

    public boolean isH5() {
        return h5;
    }
}
