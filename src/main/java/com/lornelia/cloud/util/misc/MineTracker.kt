/*
 * Sends analytics events for the Mine tab through AnalysysAgent, each carrying a position code as
 * its only property.
 */
package com.lornelia.cloud.util.misc

import com.analysys.AnalysysAgent
import com.lornelia.base.components.AppInfo

object MineTracker {
    // 分类1
    const val mineCode1 = "1"
    const val mineCode2 = "2"
    const val mineCode3 = "3"
    const val mineCode4 = "4"
    const val mineCode5 = "5"
    const val mineCode6 = "6"
    const val mineCode7 = "7"
    /**
     * Codes are plain strings and both groups reuse values such as "1", so an event is told apart
     * only by its event name.
     */
    @JvmStatic
    fun trackMineEvent(position: String) {
        AnalysysAgent.track(AppInfo.getContext(), "tab_mine_event", mapOf("mine_event_position" to position))
    }

    // 分类2
    const val walletCode1 = "1"
    const val walletCode2 = "2"
    const val walletCode3 = "3"
    const val walletCode4 = "4"
    const val walletCode5 = "5"
    const val walletCode6 = "6"
    /**
     * These unprefixed codes sit with the wallet group, and nothing here checks which code a
     * caller passes.
     */
    const val code8 = "8"
    const val code12 = "12"
    const val code16 = "16"
    const val code17 = "17"
    const val code18 = "18"
    const val code20 = "20"
    const val code21 = "21"
    const val code23 = "23"
    @JvmStatic
    fun trackMineWallet(position: String) {
        AnalysysAgent.track(AppInfo.getContext(), "tab_mine_wallet", mapOf("mine_wallet_position" to position))
    }


}
