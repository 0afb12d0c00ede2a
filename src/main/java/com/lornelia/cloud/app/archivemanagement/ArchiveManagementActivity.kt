/*
 * Shows a fixed list of explanation texts and the current user's cloud saves, and lets the user
 * check saves in edit mode and delete them. initData starts the load, and the presenter answers
 * through showGames and showDeleteResult. The title bar toggle and the cancel button switch
 * editMode and keep the title text, the adapter's edit state and the action bar visibility in
 * step. The checked flags on the adapter's Game items are the only record of the selection: the
 * delete dialog reads them to build the request, and showDeleteResult reads them again to track
 * and remove rows.
 */
package com.lornelia.cloud.app.archivemanagement

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import butterknife.OnClick
import com.lornelia.cloud.R
import com.lornelia.cloud.app.archivemanagement.adapter.ExplainAdapter
import com.lornelia.cloud.app.archivemanagement.adapter.GameListAdapter
import com.lornelia.cloud.app.archivemanagement.bean.requestbean.ArchiveManagementRequest
import com.lornelia.cloud.app.archivemanagement.bean.responsebean.Game
import com.lornelia.cloud.core.base.BaseAcitivity
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar
import com.lornelia.cloud.util.CacheStore
import com.lornelia.cloud.util.EventTracker
import com.lornelia.cloud.wiget.dialog.GameSaveDeleteDialog
import com.lornelia.dlbaselib.util.ToastUtils

/**
 * Lists the current user's cloud saves and deletes the checked ones. The edit state lives in
 * editMode and is read through isEditMode.
 */
class ArchiveManagementActivity : BaseAcitivity<ArchiveManagementPresenter>(),
        ArchiveManagementContract.ArchiveManagementView, View.OnClickListener {

    /**
     * Starts false and is changed only through setEditMode. While it is false, taps on list items
     * do nothing.
     */
    private var editMode = false

    /**
     * One instance is reused for every call. The confirm path overwrites games on each deletion,
     * and the first load sends it as constructed.
     */
    private val request: ArchiveManagementRequest =
            ArchiveManagementRequest()
    private val gameListAdapter: GameListAdapter =
            GameListAdapter()

    /**
     * The dialog is built on the first getDeleteConfirmDialog call, which happens in initEvent
     * when its listener is attached.
     */
    private val deleteDialog: GameSaveDeleteDialog by lazy {
        GameSaveDeleteDialog(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_archive_management
    }

    override fun initData(savedInstanceState: Bundle?) {
        val explainRv = findViewById<RecyclerView>(R.id.archive_management_recyclerview_explain)
        // Filled once from the presenter's six fixed texts and never refreshed.
        explainRv.adapter = ExplainAdapter(presenter.getExplanations())

        val listRv = findViewById<RecyclerView>(R.id.archive_management_recyclerview_list)
        listRv.adapter = gameListAdapter

        val mineInfo = CacheStore.instance.getMineInfo()
        // When mineInfo is null or the name is empty, the presenter fetches mine info first.
        // loadMineInfo then calls loadArchives itself with a fresh request carrying the name.
        if (mineInfo?.getUname()?.isNotEmpty() == true) {
            presenter.loadArchives(request)
        } else {
            presenter.loadMineInfo()
        }
    }

    override fun initEvent() {
        super.initEvent()

        // Only in edit mode does a tap flip the checked flag of that row.
        gameListAdapter.setOnItemClickListener { _, _, position ->
            if (isEditMode()) {
                getGameListAdapter().toggleChecked(position)
            }
        }
        mTitleBar.setOnTitleBarClickListener(object : DLTitleBar.OnTitleBarClickListener {
            override fun onTitleBarClick(v: View?, action: Int, extra: String?) {
                // 2 closes the page, the other handled codes toggle edit mode
                when (action) {
                    2 -> {
                        finish()
                    }
                    3, 4, 6, 7 -> {
                        // Entering edit mode is refused while the list is empty, but leaving it is
                        // always allowed.
                        if (!isEditMode() && getGameListAdapter().data.isEmpty()) {
                            ToastUtils.showMessage("没有数据可编辑")
                            return
                        }

                        // The flag flips first, so every following line reads the new state.
                        setEditMode(!isEditMode())

                        mTitleBar.getmTvRight().text = if (isEditMode()) "取消" else "编辑"

                        // Checks are cleared both when entering and when leaving, so no selection
                        // carries over from an earlier edit session.
                        getGameListAdapter().setEditModeAndClearChecked(isEditMode())

                        val statusView = findViewById<LinearLayout>(R.id.archive_management_ll_action_btn)
                        statusView.visibility = if (isEditMode()) View.VISIBLE else View.GONE
                    }
                }
            }
        })
        getDeleteConfirmDialog().setListener(object : GameSaveDeleteDialog.DeleteConfirmListener {
            override fun onDeleteResult(result: Int) {
                // result 2 confirms the deletion of the checked games
                if (result == 2) {
                    // For example, with three games where only the second is checked, games
                    // becomes a list holding just the second game's gameName.
                    presenter.deleteArchives(getRequest().apply {
                        games = getGameListAdapter().data.filter {
                            it.checked
                        }.map {
                            it.gameName
                        }
                    })
                }
            }
        })
    }

    override fun showGames(games: List<Game>?) {
        // For a null or empty list, the list is hidden and the no-data text is shown. The
        // adapter's data is not replaced, so earlier rows stay in it while hidden.
        if (games.isNullOrEmpty()) {
            findViewById<RecyclerView>(R.id.archive_management_recyclerview_list).visibility = View.GONE
            findViewById<TextView>(R.id.archive_management_tv_no_list_data).visibility = View.VISIBLE
        } else {
            findViewById<RecyclerView>(R.id.archive_management_recyclerview_list).visibility = View.VISIBLE
            findViewById<TextView>(R.id.archive_management_tv_no_list_data).visibility = View.GONE
            gameListAdapter.setNewData(games)
        }
    }

    override fun showDeleteResult(success: Boolean) {

        if (success) {
            showToast("删除成功")

            // This runs only on success. Tracking happens before removal, while the checked games
            // are still in data. The position extra may be null if the intent lacks it.
            gameListAdapter.data.filter {
                it.checked
            }.forEach {
                EventTracker.trackGameSave(it.gameName, intent?.getStringExtra("KEY_GAME_SAVE_POSITION"))
            }

            // Indices are collected in ascending order, one for each checked game.
            gameListAdapter.removeItems(ArrayList<Int>().apply {
                gameListAdapter.data.forEachIndexed { index, game ->
                    if (game.checked) {
                        add(index)
                    }
                }
            })
        }
    }

    override fun showToast(text: String?) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show()
    }

    @OnClick(R.id.archive_management_tv_action_cancel,
            R.id.archive_management_tv_action_del)
    override fun onClick(v: View) {
        when (v.id) {
            // Does the same work as the title bar toggle but always forces edit mode off.
            R.id.archive_management_tv_action_cancel -> {
                setEditMode(false)

                getGameListAdapter().setEditModeAndClearChecked(isEditMode())

                mTitleBar.getmTvRight().text = "编辑"

                val statusView = findViewById<LinearLayout>(R.id.archive_management_ll_action_btn)
                statusView.visibility = View.GONE
            }
            R.id.archive_management_tv_action_del -> {
                // indexOfFirst returns -1 when no game is checked, so the dialog opens only when
                // there is at least one checked game.
                if (-1 == getGameListAdapter().data.indexOfFirst {
                            it.checked
                        }) {
                    ToastUtils.showMessage("请先选择要删除的存档")
                } else {
                    getDeleteConfirmDialog().show()
                }
            }
        }
    }

    fun isEditMode(): Boolean {
        return editMode
    }

    fun setEditMode(editMode: Boolean): Unit {
        this.editMode = editMode
    }

    fun getGameListAdapter(): GameListAdapter {
        return gameListAdapter
    }

    fun getDeleteConfirmDialog(): GameSaveDeleteDialog {
        return deleteDialog
    }

    fun getRequest(): ArchiveManagementRequest {
        return request
    }
}
