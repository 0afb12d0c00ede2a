package com.lanvivia.voicemodel.widget.dialog.callback;

/**
 * Callbacks from the room's mall and scratch dialogs: buying, shop and record pages, settings and
 * recharge.
 */
public interface RoomControlListener {
    /** Buys (exchanges for) buyCount of the mall item goodId. */
    void buy(int goodId, int buyCount);

    /** The exchange records are shown again from their first page. */
    void refreshRecords();

    /** A record list asks for data: true for the first page (refresh), false for the next one. */
    void loadRecords(boolean firstPage);

    /** The shop of the given currency is wanted. */
    void requestShop(String interval);

    /** Nothing asks for this toggle any more; implementers may ignore it. */
    default void onToggle(boolean isOpened) {
    }

    /** Whose scratch results are shown: this user's, others'. */
    void onShowSettingChanged(boolean myself, boolean foreign);

    /** Not enough to pay: go to recharge. */
    void reset();

    void onAutoOpenChanged(boolean open);

    /** Buys buyCount scratches of the prize goodId. */
    void buyScratch(int goodId, int buyCount);

    void getCurrency();

    void open();
}
