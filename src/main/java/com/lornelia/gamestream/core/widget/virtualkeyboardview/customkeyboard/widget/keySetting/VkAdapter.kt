package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pager adapters of the key-setting panels.
 */
class VkAdapter private constructor() {

    /**
     * Pages of the alias picker (text page, picture page), one KeyAliasFragment each.
     */
    class VpAliasAdapter(fm: FragmentManager, private val fragments: List<Fragment>) :
        FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment = fragments[position]

        override fun getCount(): Int = fragments.size
    }
}
