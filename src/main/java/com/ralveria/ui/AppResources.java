/*
 * Constant holder for the com.ralveria.ui R ids of the XM player's dialogs and adapter rows.
 * Layouts, view ids and strings each sit in a nested class, and each field holds the R field of
 * the same name. Nothing changes at run time. The nested classes are capitalised (Layout, Id,
 * Strings), unlike the lower-case ones in AppResourceIds.
 */
package com.ralveria.ui;

/**
 * The resource ids of the XM player's UI layer (dialogs and adapters), gathered in one place so the
 * widgets name them without importing R.
 */
public final class AppResources {

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private AppResources() {
    }

    /**
     * The adapter row layout and the four dialog layouts: game start, list, one-button and page.
     */
    public static final class Layout {
        public static final int item_myadapter = R.layout.item_myadapter;
        public static final int view_dialog_gamestart = R.layout.view_dialog_gamestart;
        public static final int view_dialog_list = R.layout.view_dialog_list;
        public static final int view_dialog_onebutton = R.layout.view_dialog_onebutton;
        public static final int view_dialog_page = R.layout.view_dialog_page;
    }

    /**
     * Most ids carry the name of a layout above as their prefix: view_dialog_gamestart_,
     * view_dialog_list_, view_dialog_page_ and item_myadapter_. The dialog_one_ ids keep their own
     * prefix.
     */
    public static final class Id {
        public static final int dialog_one_all_text = R.id.dialog_one_all_text;
        public static final int dialog_one_discirt = R.id.dialog_one_discirt;
        public static final int dialog_one_discirt_1 = R.id.dialog_one_discirt_1;
        public static final int dialog_one_discirt_2 = R.id.dialog_one_discirt_2;
        public static final int dialog_one_title = R.id.dialog_one_title;
        public static final int item_myadapter_img = R.id.item_myadapter_img;
        public static final int view_dialog_gamestart_button_dismiss = R.id.view_dialog_gamestart_button_dismiss;
        public static final int view_dialog_gamestart_button_start = R.id.view_dialog_gamestart_button_start;
        public static final int view_dialog_gamestart_text_discirt = R.id.view_dialog_gamestart_text_discirt;
        public static final int view_dialog_gamestart_text_time = R.id.view_dialog_gamestart_text_time;
        public static final int view_dialog_list_button_dismiss = R.id.view_dialog_list_button_dismiss;
        public static final int view_dialog_list_button_one = R.id.view_dialog_list_button_one;
        public static final int view_dialog_list_layout_items = R.id.view_dialog_list_layout_items;
        public static final int view_dialog_list_text_discirt = R.id.view_dialog_list_text_discirt;
        public static final int view_dialog_page_button_dismiss = R.id.view_dialog_page_button_dismiss;
        public static final int view_dialog_page_recycler = R.id.view_dialog_page_recycler;
    }

    /**
     * Three dialog texts, kept apart from the layout and view ids.
     */
    public static final class Strings {
        public static final int dialog_game_discirt = R.string.dialog_game_discirt;
        public static final int dialog_game_discirt_restart = R.string.dialog_game_discirt_restart;
        public static final int dialog_game_restart = R.string.dialog_game_restart;
    }
}
