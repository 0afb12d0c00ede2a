package com.lornelia.cloud.bean;

import com.lornelia.dlbaselib.adapter.entity.SectionEntity;

/**
 * Row of a sectioned home list: a header (its title in header, its tag picture in obj) or an
 * item holding t.
 */
public class SectionBean<T> extends SectionEntity<T> {

    public String obj;

    public SectionBean(boolean isHeader, String header, String obj) {
        super(isHeader, header);
        this.obj = obj;
    }

    public SectionBean(T t) {
        super(t);
    }
}
