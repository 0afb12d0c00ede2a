// Stand-in for the free-flow SDK's own speedway listener (cn.valronor.sdk, vendored, served by no
// registry), written from its caller SpeedwayService: what the SDK's speedway hears of the VPN service.
package cn.valronor.sdk

import cn.valronor.sdk.freeflow.speedway.SpeedwayService

interface SpeedwayListener {
    fun onServiceCreated(service: SpeedwayService)

    fun onServiceStarted(service: SpeedwayService)

    fun onServiceDestroyed()

    /** The pack is used up, or its checks keep failing: the VPN is to be closed. */
    fun onStopRequested()
}
