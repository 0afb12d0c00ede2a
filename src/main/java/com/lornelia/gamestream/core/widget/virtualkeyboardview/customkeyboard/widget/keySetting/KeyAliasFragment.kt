/*
 * Shows a grid of choices for a virtual keyboard key and reports the tapped one to a listener.
 * newInstance packs a type flag and an optional GameAccountInfo into the fragment arguments. Once
 * the layout is inflated, onViewCreated calls setupList, which reads those arguments and builds a
 * SkillAliasAdapter. For type 1 the adapter gets icon name keys in a four-column grid, and for
 * type 0 it gets alias texts in a two-column grid. Each tap marks that position as selected in the
 * adapter and, if a listener has been assigned, passes the type, position and item text on.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting

import android.os.Bundle
import androidx.fragment.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder
import com.lornelia.gamestream.core.R
import com.lornelia.gamestream.core.bean.GameAccountInfo
import com.lornelia.gamestream.core.utils.ParseUtils

/**
 *
 * ClassName: KeyAliasFragment
 * Description  : Fragment for displaying the key alias.
 *
 */
class KeyAliasFragment : Fragment() {

    /**
     * Stays null until setupList runs on the created view; the click handler and the RecyclerView
     * both use this same instance afterwards.
     */
    var adapter: SkillAliasAdapter? = null
    /**
     * The host must assign this before the user taps. If it is never set, taps still highlight the
     * item but nothing is reported.
     */
    lateinit var listener: OnAliasSelectedListener
    var selectable = false
    private var gameInfo: GameAccountInfo? = null


    companion object Factory {
        /**
         * The GameAccountInfo is stored only when it is non-null. Without it, setupList reads null
         * and falls back to the built-in alias strings.
         */
        fun newInstance(type: Int, info: GameAccountInfo?): KeyAliasFragment {
            val args = Bundle()
            val fragment = KeyAliasFragment()
            args.putInt("type", type)
            if (info != null) {
                args.putParcelable("game", info)
            }
            fragment.arguments = args
            return fragment
        }
    }

    private fun setupList() {
        // If the bundle has no "type" entry, getInt returns 0, so the alias list is shown. The
        // value is null only when the fragment has no arguments at all.
        val type = arguments?.getInt("type")
        gameInfo = arguments?.getParcelable<GameAccountInfo>("game")
        adapter = SkillAliasAdapter(type ?: 0)
        //0代表选择别名
        //1代表选则图标
        if (type == 1) {
            // The view!! call depends on setupList being invoked from onViewCreated, after
            // onCreateView has returned the inflated layout.
            val recyclerView = view!!.findViewById<RecyclerView>(R.id.recycler_view)
            recyclerView.layoutManager = GridLayoutManager(context, 4)
            // The order of these keys is the order of positions passed to the listener, so
            // "no_select" is always position 0.
            val constants = arrayListOf(
                "no_select",
                "main_weapon",
                "vice_weapon",
                "aim",
                "bag",
                "mission",
                "run",
                "stand",
                "squat",
                "grenade",
                "c4",
                "jump",
                "pickup",
                "attack",
                "reload",
                "item",
                "ultimate_skill",
                "map",
                "property",
                "skill",
                "market",
                "friend",
                "expression",
                "sell",
                "system"
            )
            adapter!!.setNewData(constants)

        } else if (type == 0) {
            // This placeholder takes position 0, so the game's or the default aliases start at
            // position 1 in what the listener receives.
            val list = mutableListOf(
                "不选择"
            )
            //键盘文本为空时使用默认别名
            if (gameInfo != null && !gameInfo?.keyboard_txt.isNullOrEmpty()) {
                // The list is built from the game's keyboard text in the order ParseUtils returns
                // it.
                val split = ParseUtils.stringToList(gameInfo!!.keyboard_txt)
                for (i in split.indices) {
                    var aliasText = split[i]
                    // For example, a four-character text "ABCD" becomes "AB", while a
                    // three-character text is kept whole.
                    if (aliasText.length > 3) {//超过3个字只取前两个
                        aliasText = aliasText.substring(0, 2)
                    }
                    list.add(aliasText)
                }
            } else {
                list.add(getString(R.string.dl_alias_bag))
                list.add(getString(R.string.dl_alias_aim))
                list.add(getString(R.string.dl_alias_main_weapon))
                list.add(getString(R.string.dl_alias_vice_weapon))
                list.add(getString(R.string.dl_alias_system))
                list.add(getString(R.string.dl_alias_attack))
                list.add(getString(R.string.dl_alias_squat))
                list.add(getString(R.string.dl_alias_run))
                list.add(getString(R.string.dl_alias_stand))
                list.add(getString(R.string.dl_alias_grenade))
                list.add(getString(R.string.dl_alias_c4))
                list.add(getString(R.string.dl_alias_reload))
                list.add(getString(R.string.dl_alias_map))
                list.add(getString(R.string.dl_alias_pickup))
                list.add(getString(R.string.dl_alias_ultimate_skill))
                list.add(getString(R.string.dl_alias_item))
                list.add(getString(R.string.dl_alias_mission))
                list.add(getString(R.string.dl_alias_property))
                list.add(getString(R.string.dl_alias_expression))
                list.add(getString(R.string.dl_alias_friend))
                list.add(getString(R.string.dl_alias_jump))
                list.add(getString(R.string.dl_alias_sell))
                list.add(getString(R.string.dl_alias_market))
            }
            adapter!!.setNewData(list)
            val recyclerView = view!!.findViewById<RecyclerView>(R.id.recycler_view)
            recyclerView.layoutManager = GridLayoutManager(context, 2)
        }

        adapter!!.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener<String, BaseRecyclerViewHolder> {

            override fun onItemClick(
                baseAdapter: BaseRecyclerAdapter<String, BaseRecyclerViewHolder>,
                view: View,
                position: Int
            ) {
                // The selection is updated before the listener check, so the highlight moves even
                // when nothing is notified.
                adapter!!.setSelectedPosition(position)
                // The type captured from the arguments is sent along so the receiver knows whether
                // the position refers to the icon list or the alias list.
                if (this@KeyAliasFragment::listener.isInitialized && type != null) {
                    this@KeyAliasFragment.listener.onAliasSelected(
                        type,
                        position,
                        baseAdapter.getItem(position) as String
                    )
                }
            }
        })

        // The adapter is attached only after its data and click handler are in place.
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.adapter = adapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dl_recycler_view, container, false)
    }

    /**
     * setupList runs here and not in onCreateView, because it finds the RecyclerView through the
     * fragment's view, which is only available from this point.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * type is 0 for an alias or 1 for an icon, position is the clicked position, and text is the
     * string at that position.
     */
    interface OnAliasSelectedListener {
        fun onAliasSelected(type: Int, position: Int, text: String)
    }

}
