package com.lornelia.cloud

import android.app.Activity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lornelia.cloud.app.testserver.speedtest.NetworkTester
import com.lornelia.cloud.app.testserver.widget.CloudComputerTestServerDialog
import com.lornelia.cloud.bean.TransferSpeedList
import com.lornelia.cloud.data.io.connection.SpeedListRes

/** The remote computer's lines: as a server list, and speed-tested in the test dialog. */
object ServerListUtil {

    /** The lines in the server list's shape (their fields are the same). */
    @JvmStatic
    fun buildServerList(list: ArrayList<TransferSpeedList.Bean>): SpeedListRes {
        val gson = Gson()
        val servers: ArrayList<SpeedListRes.ListResponse> =
            gson.fromJson(gson.toJson(list), object : TypeToken<ArrayList<SpeedListRes.ListResponse>>() {}.type)
        return SpeedListRes(servers, null)
    }

    /**
     * Tests every line in the dialog; when the test ends, the callback gets the dialog, the
     * lines with their delays as JSON, and the first server (1).
     */
    @JvmStatic
    fun showSpeedTestDialog(
        activity: Activity,
        list: ArrayList<TransferSpeedList.Bean>,
        callback: (CloudComputerTestServerDialog, String, Int) -> Unit
    ) {
        val servers = buildServerList(list)
        val dialog = CloudComputerTestServerDialog(activity)
        dialog.show()
        val tester = NetworkTester()
        tester.setListener(object : NetworkTester.TestListener {
            override fun onStateChanged(state: Int, progress: Int, item: SpeedListRes.IdcListResponse?, enableIdc: ArrayList<SpeedListRes.IdcListResponse>?) {
                activity.runOnUiThread {
                    dialog.updateProgress(if (state == NetworkTester.STATE_TESTING) progress else 100)
                    if (state == NetworkTester.STATE_COMPLETE || state == NetworkTester.STATE_FAILED) {
                        callback(dialog, Gson().toJson(servers.list), 1)
                    }
                }
            }
        })
        tester.prepareTestNetwork(servers, false)
    }
}
