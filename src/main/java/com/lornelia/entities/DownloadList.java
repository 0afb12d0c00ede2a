package com.lornelia.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * The download list of the running app, shared by the file screens and SaveInfo (which loads it
 * from the preferences once).
 */
public class DownloadList {
    private static final DownloadList INSTANCE = new DownloadList();

    private final List<DownloadItem> listDownloadItems = new ArrayList<DownloadItem>();

    private DownloadList() {
    }

    public static DownloadList getInstance() {
        return INSTANCE;
    }

    public List<DownloadItem> getListDownloadItems() {
        return listDownloadItems;
    }
}
