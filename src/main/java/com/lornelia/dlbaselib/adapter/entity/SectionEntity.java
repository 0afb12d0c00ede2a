package com.lornelia.dlbaselib.adapter.entity;

/**
 * An item of a sectioned list: either a header with its text or a row holding t. The same entity as
 * the recyclerview family's, so one item type serves the section adapters of both families.
 */
public abstract class SectionEntity<T> extends com.lornelia.dlbaselib.recyclerview.entity.SectionEntity<T> {

    public SectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SectionEntity(T t) {
        super(t);
    }
}
