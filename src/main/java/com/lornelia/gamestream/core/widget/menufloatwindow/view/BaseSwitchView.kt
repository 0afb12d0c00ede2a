/*
 * Base layout for a menu sub-page with a back button, an icon-and-label item, a tip text and a
 * switch. Subclasses call bindItem to fill the item and tip, setChecked to show a stored state,
 * and setOnCheckedListener to receive toggles the user makes.
 */
package com.lornelia.gamestream.core.widget.menufloatwindow.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.lornelia.gamestream.core.R
import com.lornelia.gamestream.core.widget.menufloatwindow.MenuWindowListener
import com.lornelia.gamestream.core.widget.menufloatwindow.SimpleItemView

open class BaseSwitchView(context: Context, listener: MenuWindowListener) : LinearLayout(context) {

    init {
        // Inflates with attachToRoot true, so the layout's views become children of this
        // LinearLayout and the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_base_switch, this, true)
        findViewById<View>(R.id.btn_return)!!.setOnClickListener {
            // The back button always goes to the listener's onSubPageClose.
            listener.onSubPageClose()
        }
    }

    fun bindItem(iconRes: Int, itemText: String, tipText: String) {
        findViewById<SimpleItemView>(R.id.simple_item_view)!!.setItem(iconRes, itemText)
        findViewById<TextView>(R.id.tv_tips)!!.text = tipText
    }

    fun setChecked(checked: Boolean) {
        findViewById<Switch>(R.id.dl_switch)!!.isChecked = checked
    }


    /**
     * Replaces any earlier listener on the switch; setChecked calls do not reach it because the
     * pressed check filters them out.
     */
    fun setOnCheckedListener(checkedListener: CheckedListener) {
        findViewById<Switch>(R.id.dl_switch)!!.setOnCheckedChangeListener { buttonView, isChecked ->
            // Only react to changes made by the user, not programmatic ones.
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            checkedListener.onChecked(isChecked)
        }
    }


    interface CheckedListener {
        fun onChecked(checked: Boolean)
    }
}
