package com.lornelia.cloud.event;

import com.lornelia.gamestream.core.bean.GameAccountInfo;

/**
 * A change of the game account chosen for a product: type (action) 1 clears the choice, 2 picks
 * gameAccountInfo, 3 ends a rented account's use.
 */
public class AccountChangedEvent {
    private final GameAccountInfo gameAccountInfo;
    private final int type;
    private final String productCode;

    public AccountChangedEvent(GameAccountInfo gameAccountInfo, int type, String productCode) {
        this.gameAccountInfo = gameAccountInfo;
        this.type = type;
        this.productCode = productCode;
    }

    public GameAccountInfo getGameAccountInfo() {
        return gameAccountInfo;
    }

    public GameAccountInfo getAccountInfo() {
        return gameAccountInfo;
    }

    public int getType() {
        return type;
    }

    public int getAction() {
        return type;
    }

    public String getProductCode() {
        return productCode;
    }
}
