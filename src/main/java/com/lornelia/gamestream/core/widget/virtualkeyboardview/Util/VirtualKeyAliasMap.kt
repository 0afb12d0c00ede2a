/*
 * Maps key alias strings such as "jump" or "reload" to Android resource ids. It holds three
 * tables: drawable ids, mipmap ids, and an alternate set of mipmap ids whose names mostly end in
 * 1. One shared instance comes from getInstance. Each table stays null until its getter is first
 * called; that getter then creates the map and fills it. All three getters return -1 for a null,
 * blank or unknown alias.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.Util

import com.lornelia.gamestream.core.R

/**
 * The private constructor makes getInstance the only way to get an instance.
 */
class VirtualKeyAliasMap private constructor() {
    /**
     * Each of these three maps stays null until its matching getter first runs.
     */
    private var drawableIds: HashMap<String, Int>? = null
    private var mipmapIdsAlt: HashMap<String, Int>? = null
    private var mipmapIds: HashMap<String, Int>? = null

    companion object {
        /**
         * SYNCHRONIZED makes the lazy block build the instance once, even when several threads ask
         * for it at the same moment.
         */
        private val sharedInstance: VirtualKeyAliasMap by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { VirtualKeyAliasMap() }

        fun getInstance(): VirtualKeyAliasMap = sharedInstance
    }

    /**
     * Precondition: drawableIds must already hold a map. getDrawableId assigns one before calling
     * this; otherwise the !! throws.
     */
    private fun initDrawableIds() {
        drawableIds!!.apply {
            // The no_select entry is a mipmap id even in the drawable table, so all three tables
            // return the same resource for it.
            put("no_select", R.mipmap.dl_alias_no_select)
            put("main_weapon", R.drawable.dl_alias_main_weapon)
            put("vice_weapon", R.drawable.dl_alias_vice_weapon)
            put("aim", R.drawable.dl_alias_aim)
            put("bag", R.drawable.dl_alias_bag)
            put("mission", R.drawable.dl_alias_mission)
            put("run", R.drawable.dl_alias_run)
            put("stand", R.drawable.dl_alias_stand)
            put("squat", R.drawable.dl_alias_squat)
            put("grenade", R.drawable.dl_alias_grenade)
            put("c4", R.drawable.dl_alias_c4)
            put("jump", R.drawable.dl_alias_jump)
            put("pickup", R.drawable.dl_alias_pickup)
            put("attack", R.drawable.dl_alias_attack)
            put("reload", R.drawable.dl_alias_reload)
            put("item", R.drawable.dl_alias_item)
            put("ultimate_skill", R.drawable.dl_alias_ultimate_skill)
            put("map", R.drawable.dl_alias_map)
            put("property", R.drawable.dl_alias_property)
            put("skill", R.drawable.dl_alias_skill)
            put("market", R.drawable.dl_alias_market)
            put("friend", R.drawable.dl_alias_friend)
            put("expression", R.drawable.dl_alias_expression)
            put("sell", R.drawable.dl_alias_sell)
            put("system", R.drawable.dl_alias_system)
            // "official" maps to the literal 1 and not to a resource id. getDrawableId("official")
            // returns 1, while both mipmap getters return -1 for it because only this table has
            // the key.
            put("official", 1)
        }
    }

    /**
     * Fills the primary mipmap table with the same 25 aliases as the drawable table, without
     * "official".
     */
    private fun initMipmapIds() {
        mipmapIds!!.apply {
            put("no_select", R.mipmap.dl_alias_no_select)
            put("main_weapon", R.mipmap.dl_alias_main_weapon)
            put("vice_weapon", R.mipmap.dl_alias_vice_weapon)
            put("aim", R.mipmap.dl_alias_aim)
            put("bag", R.mipmap.dl_alias_bag)
            put("mission", R.mipmap.dl_alias_mission)
            put("run", R.mipmap.dl_alias_run)
            put("stand", R.mipmap.dl_alias_stand)
            put("squat", R.mipmap.dl_alias_squat)
            put("grenade", R.mipmap.dl_alias_grenade)
            put("c4", R.mipmap.dl_alias_c4)
            put("jump", R.mipmap.dl_alias_jump)
            put("pickup", R.mipmap.dl_alias_pickup)
            put("attack", R.mipmap.dl_alias_attack)
            put("reload", R.mipmap.dl_alias_reload)
            // This is the one alias here that uses a resource with the 1 suffix, so it matches the
            // "item" entry of the alternate table.
            put("item", R.mipmap.dl_alias_item1)            //道具
            put("ultimate_skill", R.mipmap.dl_alias_ultimate_skill)
            put("map", R.mipmap.dl_alias_map)
            put("property", R.mipmap.dl_alias_property)
            put("skill", R.mipmap.dl_alias_skill)
            put("market", R.mipmap.dl_alias_market)
            put("friend", R.mipmap.dl_alias_friend)
            put("expression", R.mipmap.dl_alias_expression)
            put("sell", R.mipmap.dl_alias_sell)
            put("system", R.mipmap.dl_alias_system)
        }
    }

    /**
     * Same 25 aliases as the primary mipmap table, but most resource names carry a 1 suffix;
     * no_select and item point to the same resources in both tables.
     */
    private fun initMipmapIdsAlt() {
        mipmapIdsAlt!!.apply {
            put("no_select", R.mipmap.dl_alias_no_select)
            put("main_weapon", R.mipmap.dl_alias_main_weapon1)
            put("vice_weapon", R.mipmap.dl_alias_vice_weapon1)
            put("aim", R.mipmap.dl_alias_aim1)
            put("bag", R.mipmap.dl_alias_bag1)
            put("mission", R.mipmap.dl_alias_mission1)
            put("run", R.mipmap.dl_alias_run1)
            put("stand", R.mipmap.dl_alias_stand1)
            put("squat", R.mipmap.dl_alias_squat1)
            put("grenade", R.mipmap.dl_alias_grenade1)
            // The suffix is appended straight onto the name c4, which gives dl_alias_c41.
            put("c4", R.mipmap.dl_alias_c41)
            put("jump", R.mipmap.dl_alias_jump1)
            put("pickup", R.mipmap.dl_alias_pickup1)
            put("attack", R.mipmap.dl_alias_attack1)
            put("reload", R.mipmap.dl_alias_reload1)
            put("item", R.mipmap.dl_alias_item1)
            put("ultimate_skill", R.mipmap.dl_alias_ultimate_skill1)
            put("map", R.mipmap.dl_alias_map1)
            put("property", R.mipmap.dl_alias_property1)
            put("skill", R.mipmap.dl_alias_skill1)
            put("market", R.mipmap.dl_alias_market1)
            put("friend", R.mipmap.dl_alias_friend1)
            put("expression", R.mipmap.dl_alias_expression1)
            put("sell", R.mipmap.dl_alias_sell1)
            put("system", R.mipmap.dl_alias_system1)
        }
    }

    /**
     * The blank check runs before the table is built, so a blank alias never triggers the fill.
     * Example: "jump" returns dl_alias_jump, " " returns -1, and "official" returns -1.
     */
    fun getMipmapId(alias: String?): Int {
        if (alias.isNullOrBlank()) return -1
        if (mipmapIds == null) {
            mipmapIds = HashMap()
            initMipmapIds()
        }
        return mipmapIds!!.get(alias) ?: -1
    }

    /**
     * Works like getMipmapId but reads the alternate table; the caller chooses which set of icons
     * it wants.
     */
    fun getMipmapIdAlt(alias: String?): Int {
        if (alias.isNullOrBlank()) return -1
        if (mipmapIdsAlt == null) {
            mipmapIdsAlt = HashMap()
            initMipmapIdsAlt()
        }
        return mipmapIdsAlt!!.get(alias) ?: -1
    }

    /**
     * Lookups are case-sensitive String keys, so "Jump" returns -1 even though "jump" is present.
     */
    fun getDrawableId(alias: String?): Int {
        if (alias.isNullOrBlank()) return -1
        if (drawableIds == null) {
            drawableIds = HashMap()
            initDrawableIds()
        }
        return drawableIds!!.get(alias) ?: -1
    }
}
